/*
 * Exposes the source and target TextViews of a translated sentence and the static factories for
 * R.layout.adapter_translate_content. Inflation always passes through
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads recover the binding
 * of an already inflated view. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent(). Both views arrive through the protected constructor and
 * stay fixed afterwards.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.adapter_translate_content: one translated sentence, source above target.
 */
public abstract class AdapterTranslateContentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTarget;

  /**
   * tvContent comes before tvContentTarget, matching slots 1 and 2 in the subclass. Both are
   * TextView, so a mix-up would compile and run yet swap which view shows which text.
   */
  protected AdapterTranslateContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent, TextView tvContentTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvContentTarget = tvContentTarget;
  }

  @NonNull
  public static AdapterTranslateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTranslateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with root's layout params; attachToRoot decides whether the row is also added to
    // root now.
    return ViewDataBinding.<AdapterTranslateContentBinding>inflateInternal(inflater, R.layout.adapter_translate_content, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterTranslateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterTranslateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent nothing supplies layout params, so the root's layout_ attributes are dropped.
    return ViewDataBinding.<AdapterTranslateContentBinding>inflateInternal(inflater, R.layout.adapter_translate_content, null, false, component);
  }

  public static AdapterTranslateContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterTranslateContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for view belongs to the translate-content layout.
    return (AdapterTranslateContentBinding)bind(component, view, R.layout.adapter_translate_content);
  }
}
