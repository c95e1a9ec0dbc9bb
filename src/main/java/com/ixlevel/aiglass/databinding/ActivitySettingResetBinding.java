/*
 * Declares the reset settings layout's views (a LinearLayout info block and the top bar) and its
 * vm and click proxy variables. It also provides static inflate and bind methods that pass
 * R.layout.activity_setting_reset to the data binding runtime. Overloads without a component use
 * DataBindingUtil's default one, and the subclass provides the setters.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.settings.SettingResetActivity;
import com.ixlevel.aiglass.ui.settings.vm.SettingResetVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivitySettingResetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llResetInfo;

  @NonNull
  public final TopBarWidget topBarWidget;

  /**
   * Hold the values last stored by the subclass setters; the getters return null until a value is
   * set.
   */
  @Bindable
  protected SettingResetActivity.ClickProxy mClick;

  @Bindable
  protected SettingResetVM mVm;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass uses.
   */
  public ActivitySettingResetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llResetInfo, TopBarWidget topBarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llResetInfo = llResetInfo;
    this.topBarWidget = topBarWidget;
  }

  @Nullable
  public SettingResetActivity.ClickProxy getClick() {
    return mClick;
  }

  @Nullable
  public SettingResetVM getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable SettingResetActivity.ClickProxy click);

  public abstract void setVm(@Nullable SettingResetVM vm);

  @NonNull
  public static ActivitySettingResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySettingResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so with a non-null root and true the inflated tree
    // is added to root.
    return ViewDataBinding.<ActivitySettingResetBinding>inflateInternal(inflater, R.layout.activity_setting_reset, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySettingResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so nothing is attached.
    return ViewDataBinding.<ActivitySettingResetBinding>inflateInternal(inflater, R.layout.activity_setting_reset, null, false, component);
  }

  public static ActivitySettingResetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingResetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an activity_setting_reset layout.
    return (ActivitySettingResetBinding)bind(component, view, R.layout.activity_setting_reset);
  }
}
