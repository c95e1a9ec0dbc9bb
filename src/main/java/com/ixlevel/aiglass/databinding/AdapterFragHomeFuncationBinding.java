/*
 * Exposes the icon and the two text views of a home function card as final fields, with static
 * factories that inflate R.layout.adapter_frag_home_funcation or wrap a view already inflated from
 * it. Each overload without a component argument fetches DataBindingUtil.getDefaultComponent and
 * forwards to a deprecated overload, which hands the layout id to ViewDataBinding. The protected
 * constructor is reached only through a subclass such as AdapterFragHomeFuncationBindingImpl.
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

/**
 * Binding for R.layout.adapter_frag_home_funcation: one home function card with its icon, title and description.
 */
public abstract class AdapterFragHomeFuncationBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvFunction;

  /**
   * Each view is stored once in its final field. A subclass must pass them in the declared order:
   * ivIcon, then tvDescription, then tvFunction.
   */
  protected AdapterFragHomeFuncationBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, TextView tvDescription, TextView tvFunction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvDescription = tvDescription;
    this.tvFunction = tvFunction;
  }

  /**
   * With attachToRoot false, root supplies the card's layout params without adding the card, so
   * the caller must add it.
   */
  @NonNull
  public static AdapterFragHomeFuncationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFragHomeFuncationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFragHomeFuncationBinding>inflateInternal(inflater, R.layout.adapter_frag_home_funcation, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFragHomeFuncationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root has no container layout params until it is attached.
   */
  @NonNull
  @Deprecated
  public static AdapterFragHomeFuncationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFragHomeFuncationBinding>inflateInternal(inflater, R.layout.adapter_frag_home_funcation, null, false, component);
  }

  /**
   * The overload below casts the result, so the view must have been inflated from this layout.
   */
  public static AdapterFragHomeFuncationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFragHomeFuncationBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterFragHomeFuncationBinding)bind(component, view, R.layout.adapter_frag_home_funcation);
  }
}
