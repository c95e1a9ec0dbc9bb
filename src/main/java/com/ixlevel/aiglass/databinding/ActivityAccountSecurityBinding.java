/*
 * Declares the typed binding for the account security layout: the menu plugin and the top bar are
 * final view fields, mVm and mClick are the bindable variables, and static factories inflate or
 * bind R.layout.activity_account_security. Each factory overload funnels into
 * ViewDataBinding.inflateInternal or bind with that layout id. The class is abstract, so any
 * instance returned is of a concrete class that supplies setVm and setClick.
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
import com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin;
import com.ixlevel.aiglass.ui.me.AccountSecurityActivity;
import com.ixlevel.aiglass.ui.me.vm.AccountSecurityVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityAccountSecurityBinding extends ViewDataBinding {
  @NonNull
  public final MenuViewPlugin menuPlugin;

  @NonNull
  public final TopBarWidget topBarWidget;

  @Bindable
  protected AccountSecurityVM mVm;

  @Bindable
  protected AccountSecurityActivity.ClickProxy mClick;

  /**
   * Receives views already located by the subclass; _localFieldCount tells the base class how many
   * observable fields may be registered.
   */
  public ActivityAccountSecurityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MenuViewPlugin menuPlugin, TopBarWidget topBarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.menuPlugin = menuPlugin;
    this.topBarWidget = topBarWidget;
  }

  /**
   * Left abstract so the subclass decides how a new vm is stored and whether it triggers a rebind.
   */
  public abstract void setVm(@Nullable AccountSecurityVM vm);

  @Nullable
  public AccountSecurityVM getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable AccountSecurityActivity.ClickProxy click);

  @Nullable
  public AccountSecurityActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and delegates to the two-argument overload, which passes a null
    // parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_account_security, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAccountSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountSecurityBinding>inflateInternal(inflater, R.layout.activity_account_security, null, false, component);
  }

  public static ActivityAccountSecurityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSecurityBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the binding for view using the layout id; the cast narrows it
    // to this type.
    return (ActivityAccountSecurityBinding)bind(component, view, R.layout.activity_account_security);
  }
}
