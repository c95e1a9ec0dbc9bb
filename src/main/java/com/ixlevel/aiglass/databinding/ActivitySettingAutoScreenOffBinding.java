/*
 * Declares the typed binding for the activity_setting_auto_screen_off layout. It exposes the
 * layout's setting item and top bar as final view fields, and holds the click proxy and view model
 * variables that the concrete subclass binds. Static factories either inflate that layout or bind
 * to a view already made from it. The plain inflate and bind overloads pass DataBindingUtil's
 * default component to the deprecated overloads, which hand the layout id to ViewDataBinding so it
 * creates the binding for that layout.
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
import com.ixlevel.aiglass.ui.settings.SettingAutoScreenOffActivity;
import com.ixlevel.aiglass.ui.settings.vm.SettingAutoScreenOffVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivitySettingAutoScreenOffBinding extends ViewDataBinding {
  @NonNull
  public final SettingItemPlugin settingItem;

  @NonNull
  public final TopBarWidget topBarWidget;

  @Bindable
  protected SettingAutoScreenOffActivity.ClickProxy mClick;

  @Bindable
  protected SettingAutoScreenOffVM mVm;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The Impl passes 2, one
   * slot for the item list State and one for the selected index State.
   */
  public ActivitySettingAutoScreenOffBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingItemPlugin settingItem, TopBarWidget topBarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingItem = settingItem;
    this.topBarWidget = topBarWidget;
  }

  /**
   * These setters are abstract so the subclass decides their effect. Its setVm marks the view
   * model dirty and schedules a rebind, while its setClick only stores the proxy.
   */
  public abstract void setClick(@Nullable SettingAutoScreenOffActivity.ClickProxy click);

  public abstract void setVm(@Nullable SettingAutoScreenOffVM vm);

  @Nullable
  public SettingAutoScreenOffActivity.ClickProxy getClick() {
    return mClick;
  }

  @Nullable
  public SettingAutoScreenOffVM getVm() {
    return mVm;
  }

  /**
   * Inflates a detached copy of the layout with no parent, through the two-argument deprecated
   * overload.
   */
  @NonNull
  public static ActivitySettingAutoScreenOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingAutoScreenOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends here or in the overload below, with the layout id fixed to
   * activity_setting_auto_screen_off.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingAutoScreenOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingAutoScreenOffBinding>inflateInternal(inflater, R.layout.activity_setting_auto_screen_off, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingAutoScreenOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingAutoScreenOffBinding>inflateInternal(inflater, R.layout.activity_setting_auto_screen_off, null, false, component);
  }

  /**
   * Binds to an existing view built from this layout instead of inflating a new one.
   */
  public static ActivitySettingAutoScreenOffBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingAutoScreenOffBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingAutoScreenOffBinding)bind(component, view, R.layout.activity_setting_auto_screen_off);
  }
}
