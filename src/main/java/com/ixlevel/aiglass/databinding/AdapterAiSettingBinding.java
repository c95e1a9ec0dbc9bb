/*
 * Binding for the adapter_ai_setting layout that exposes its single ItemCheckView, named
 * itemContian. Inflation and binding all pass R.layout.adapter_ai_setting to ViewDataBinding, and
 * the runtime supplies the concrete subclass that finds the view. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent().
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
import com.ixlevel.base_lib.weight.ItemCheckView;

public abstract class AdapterAiSettingBinding extends ViewDataBinding {
  @NonNull
  public final ItemCheckView itemContian;

  /**
   * Receives the ItemCheckView already found in the layout; _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  public AdapterAiSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemCheckView itemContian) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContian = itemContian;
  }

  @NonNull
  public static AdapterAiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and passes root and attachToRoot on as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view joins root at once or must be added by the caller.
    return ViewDataBinding.<AdapterAiSettingBinding>inflateInternal(inflater, R.layout.adapter_ai_setting, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached and without a parent, so the caller decides where the view goes.
    return ViewDataBinding.<AdapterAiSettingBinding>inflateInternal(inflater, R.layout.adapter_ai_setting, null, false, component);
  }

  public static AdapterAiSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterAiSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from adapter_ai_setting, identified by the layout id passed
    // to the runtime.
    return (AdapterAiSettingBinding)bind(component, view, R.layout.adapter_ai_setting);
  }
}
