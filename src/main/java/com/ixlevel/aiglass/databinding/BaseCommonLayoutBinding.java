/*
 * Supplies only the static factories for R.layout.base_common_layout; the binding holds no view
 * fields and no variables. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * that layout id, and bind recovers the binding of a view inflated from it. The non-deprecated
 * overloads add DataBindingUtil.getDefaultComponent(). Code needing a child view must find it on
 * getRoot() itself.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.base_common_layout, a plain container layout with no views reached by id and no variables.
 */
public abstract class BaseCommonLayoutBinding extends ViewDataBinding {
  /**
   * Only forwards to ViewDataBinding; BaseCommonLayoutBindingImpl passes 0 local fields.
   */
  protected BaseCommonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static BaseCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params to the inflated container, and attachToRoot true also adds it to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseCommonLayoutBinding>inflateInternal(inflater, R.layout.base_common_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the container's layout_ attributes are dropped, since no layout params are
    // built for it.
    return ViewDataBinding.<BaseCommonLayoutBinding>inflateInternal(inflater, R.layout.base_common_layout, null, false, component);
  }

  public static BaseCommonLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseCommonLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for view was made from this container layout.
    return (BaseCommonLayoutBinding)bind(component, view, R.layout.base_common_layout);
  }
}
