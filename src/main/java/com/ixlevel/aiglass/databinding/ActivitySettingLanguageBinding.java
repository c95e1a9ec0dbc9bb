/*
 * Declares the typed binding for the activity_setting_language layout. It has a setting item
 * plugin and a top bar as final view fields, plus a click proxy and a SettingLanguageVM as
 * bindable variables. Static factories inflate that layout or bind to a view already made from it.
 * The plain inflate and bind overloads use DataBindingUtil's default component and fall through to
 * the deprecated overloads, which give the layout id to ViewDataBinding.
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
import com.ixlevel.aiglass.ui.settings.SettingLanguageActivity;
import com.ixlevel.aiglass.ui.settings.vm.SettingLanguageVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivitySettingLanguageBinding extends ViewDataBinding {
  @NonNull
  public final SettingItemPlugin settingItem;

  @NonNull
  public final TopBarWidget topBarWidget;

  @Bindable
  protected SettingLanguageActivity.ClickProxy mClick;

  @Bindable
  protected SettingLanguageVM mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The subclass chooses
   * this count.
   */
  public ActivitySettingLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingItemPlugin settingItem, TopBarWidget topBarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingItem = settingItem;
    this.topBarWidget = topBarWidget;
  }

  /**
   * These setters are abstract, so what a set triggers, such as marking dirty bits or requesting a
   * rebind, is defined by the subclass.
   */
  public abstract void setClick(@Nullable SettingLanguageActivity.ClickProxy click);

  public abstract void setVm(@Nullable SettingLanguageVM vm);

  @Nullable
  public SettingLanguageActivity.ClickProxy getClick() {
    return mClick;
  }

  @Nullable
  public SettingLanguageVM getVm() {
    return mVm;
  }

  /**
   * Inflates a detached copy of the layout with no parent, through the two-argument deprecated
   * overload.
   */
  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the next overload, with the layout id fixed to
   * activity_setting_language.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingLanguageBinding>inflateInternal(inflater, R.layout.activity_setting_language, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingLanguageBinding>inflateInternal(inflater, R.layout.activity_setting_language, null, false, component);
  }

  /**
   * Binds to an existing view built from this layout instead of inflating a new one.
   */
  public static ActivitySettingLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingLanguageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingLanguageBinding)bind(component, view, R.layout.activity_setting_language);
  }
}
