/*
 * Declares the view fields and bindable variables of the mode settings layout, plus static inflate
 * and bind entry points that pass R.layout.activity_setting_mode to the data binding runtime.
 * Every overload ends in inflateInternal or the base bind, using DataBindingUtil's default
 * component when none is given. The concrete subclass supplies the setters that turn a new vm or
 * click proxy into flags and rebinds.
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
import com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin;
import com.ixlevel.aiglass.ui.settings.SettingModeActivity;
import com.ixlevel.aiglass.ui.settings.vm.SettingModeVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivitySettingModeBinding extends ViewDataBinding {
  @NonNull
  public final SettingItemPlugin settingItem;

  @NonNull
  public final TopBarWidget topBarWidget;

  /**
   * mClick and mVm hold whatever the subclass setters last stored; the getters return null until a
   * value is set.
   */
  @Bindable
  protected SettingModeActivity.ClickProxy mClick;

  @Bindable
  protected SettingModeVM mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the views come from
   * the layout's binding array.
   */
  public ActivitySettingModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItemPlugin settingItem, TopBarWidget topBarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingItem = settingItem;
    this.topBarWidget = topBarWidget;
  }

  @Nullable
  public SettingModeActivity.ClickProxy getClick() {
    return mClick;
  }

  @Nullable
  public SettingModeVM getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable SettingModeActivity.ClickProxy click);

  public abstract void setVm(@Nullable SettingModeVM vm);

  @NonNull
  public static ActivitySettingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so this overload behaves the same as the component overload
    // with a null-safe default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so with a non-null root and true the inflated tree
    // is added to root.
    return ViewDataBinding.<ActivitySettingModeBinding>inflateInternal(inflater, R.layout.activity_setting_mode, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout is not attached to any view group.
    return ViewDataBinding.<ActivitySettingModeBinding>inflateInternal(inflater, R.layout.activity_setting_mode, null, false, component);
  }

  public static ActivitySettingModeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingModeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_setting_mode layout.
    return (ActivitySettingModeBinding)bind(component, view, R.layout.activity_setting_mode);
  }
}
