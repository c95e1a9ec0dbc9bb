/*
 * Abstract data-binding holder for the activity_setting_theme layout: it exposes the settings-item
 * view and the top bar as final fields and keeps the view model and click proxy variables. The
 * static inflate and bind overloads that take no component pass DataBindingUtil's default
 * component on to the overloads that do, which hand this layout id to ViewDataBinding's
 * inflateInternal or bind. The subclass in this document supplies setVm and setClick and the
 * rebinding logic.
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
import com.ixlevel.aiglass.ui.settings.SettingThemeActivity;
import com.ixlevel.aiglass.ui.settings.vm.SettingThemeVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivitySettingThemeBinding extends ViewDataBinding {
  @NonNull
  public final SettingItemPlugin settingItem;

  @NonNull
  public final TopBarWidget topBarWidget;

  /**
   * Read by getVm; only the subclass setter writes it, so it stays null until setVm is called.
   */
  @Bindable
  protected SettingThemeVM mVm;

  /**
   * Returned by getClick; it stays null until setClick has been called.
   */
  @Bindable
  protected SettingThemeActivity.ClickProxy mClick;

  public ActivitySettingThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItemPlugin settingItem, TopBarWidget topBarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingItem = settingItem;
    this.topBarWidget = topBarWidget;
  }

  /**
   * The implementation stores the view model, sets its dirty bit and requests a rebind.
   */
  public abstract void setVm(@Nullable SettingThemeVM vm);

  public abstract void setClick(@Nullable SettingThemeActivity.ClickProxy click);

  @Nullable
  public SettingThemeVM getVm() {
    return mVm;
  }

  @Nullable
  public SettingThemeActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivitySettingThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingThemeBinding>inflateInternal(inflater, R.layout.activity_setting_theme, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root comes back detached.
    return ViewDataBinding.<ActivitySettingThemeBinding>inflateInternal(inflater, R.layout.activity_setting_theme, null, false, component);
  }

  public static ActivitySettingThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated activity_setting_theme layout; the base bind result is
    // cast to this type.
    return (ActivitySettingThemeBinding)bind(component, view, R.layout.activity_setting_theme);
  }
}
