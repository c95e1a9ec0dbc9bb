/*
 * Binding for the adapter_frag_ai_funcation_item layout that exposes an icon ImageView and the
 * tvFuncation TextView. Every static factory forwards to ViewDataBinding with
 * R.layout.adapter_frag_ai_funcation_item, and the runtime builds the concrete subclass that finds
 * both views. Factories without a component use DataBindingUtil.getDefaultComponent(); the ones
 * that take a component are marked deprecated.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public abstract class AdapterFragAiFuncationItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvFuncation;

  /**
   * Takes the two child views already found by the subclass and passes _localFieldCount up
   * unchanged.
   */
  public AdapterFragAiFuncationItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIcon, TextView tvFuncation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvFuncation = tvFuncation;
  }

  @NonNull
  public static AdapterFragAiFuncationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFragAiFuncationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot controls whether the inflated item is added to root right away.
    return ViewDataBinding.<AdapterFragAiFuncationItemBinding>inflateInternal(inflater, R.layout.adapter_frag_ai_funcation_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFragAiFuncationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFragAiFuncationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place the returned root itself.
    return ViewDataBinding.<AdapterFragAiFuncationItemBinding>inflateInternal(inflater, R.layout.adapter_frag_ai_funcation_item, null, false, component);
  }

  public static AdapterFragAiFuncationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFragAiFuncationItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the runtime check that the view was inflated from this item layout before
    // the cast.
    return (AdapterFragAiFuncationItemBinding)bind(component, view, R.layout.adapter_frag_ai_funcation_item);
  }
}
