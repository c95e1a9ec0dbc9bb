/*
 * Declares the typed data-binding handle for the background permission setting layout, whose only
 * bindable variable is a click handler of the activity's ClickProxy type. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the same layout resource. Both bind overloads pass
 * that layout to the base bind, so callers receive whatever concrete subclass the data binding
 * runtime creates. The handler is stored here, but it is written through the abstract setClick,
 * which the subclass implements so that it also marks its bindings dirty.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.common.BackgroudPermissionSettingActivity;

public abstract class ActivityBackgroundPermissionSettingBinding extends ViewDataBinding {
  /**
   * Read by the click callbacks at the moment of a click; while it is null, clicks on the rows do
   * nothing.
   */
  @Bindable
  protected BackgroudPermissionSettingActivity.ClickProxy mClick;

  public ActivityBackgroundPermissionSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setClick(@Nullable BackgroudPermissionSettingActivity.ClickProxy click);

  @Nullable
  public BackgroudPermissionSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityBackgroundPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the app-wide default component, so callers without a custom DataBindingComponent
    // take the same path as the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBackgroundPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBackgroundPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false returns the inflated root detached; the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ActivityBackgroundPermissionSettingBinding>inflateInternal(inflater, R.layout.activity_background_permission_setting, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBackgroundPermissionSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBackgroundPermissionSettingBinding>inflateInternal(inflater, R.layout.activity_background_permission_setting, root, attachToRoot, component);
  }

  public static ActivityBackgroundPermissionSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBackgroundPermissionSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityBackgroundPermissionSettingBinding)bind(component, view, R.layout.activity_background_permission_setting);
  }
}
