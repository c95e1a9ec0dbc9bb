/*
 * Exposes the language row's title TextView and the static factories for
 * R.layout.adapter_si_select_language. The inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout id, and the bind overloads recover a binding
 * from a view already inflated from it. The non-deprecated forms fill in
 * DataBindingUtil.getDefaultComponent(). Nothing here sets the title's enabled state; it has to be
 * applied to tvTitle from outside.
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
 * Binding for R.layout.adapter_si_select_language: one language row; the title is enabled while the language is selected.
 */
public abstract class AdapterSiSelectLanguageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  protected AdapterSiSelectLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and assigned once, so tvTitle names the same view for as long as the binding lives.
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AdapterSiSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks up DataBindingUtil's default component at call time and delegates to the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSiSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterSiSelectLanguageBinding>inflateInternal(inflater, R.layout.adapter_si_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterSiSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterSiSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params and its layout_ attributes from the
    // file are dropped.
    return ViewDataBinding.<AdapterSiSelectLanguageBinding>inflateInternal(inflater, R.layout.adapter_si_select_language, null, false, component);
  }

  public static AdapterSiSelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterSiSelectLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding came from this language-row layout.
    return (AdapterSiSelectLanguageBinding)bind(component, view, R.layout.adapter_si_select_language);
  }
}
