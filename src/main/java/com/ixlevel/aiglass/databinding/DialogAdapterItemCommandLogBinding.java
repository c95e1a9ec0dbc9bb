/*
 * Exposes the TextView of one command-log line and the static factories for
 * R.layout.dialog_adapter_item_command_log. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and each bind overload recovers the binding
 * of an already inflated view. The non-deprecated overloads supply
 * DataBindingUtil.getDefaultComponent(). The concrete subclass hands tvContent to the protected
 * constructor, which fixes it for the binding's life.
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
 * Binding for R.layout.dialog_adapter_item_command_log: one line of the glasses command log.
 */
public abstract class DialogAdapterItemCommandLogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  protected DialogAdapterItemCommandLogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent) {
    // _localFieldCount goes to ViewDataBinding, which sizes its tracking of observable fields by
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
  }

  @NonNull
  public static DialogAdapterItemCommandLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params to the inflated line; attachToRoot true also adds it to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdapterItemCommandLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogAdapterItemCommandLogBinding>inflateInternal(inflater, R.layout.dialog_adapter_item_command_log, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdapterItemCommandLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdapterItemCommandLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's layout_ attributes are dropped.
    return ViewDataBinding.<DialogAdapterItemCommandLogBinding>inflateInternal(inflater, R.layout.dialog_adapter_item_command_log, null, false, component);
  }

  public static DialogAdapterItemCommandLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdapterItemCommandLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for view belongs to the command-log line layout.
    return (DialogAdapterItemCommandLogBinding)bind(component, view, R.layout.dialog_adapter_item_command_log);
  }
}
