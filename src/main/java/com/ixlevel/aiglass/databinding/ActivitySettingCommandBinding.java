/*
 * Declares the typed binding for the activity_setting_command layout. It exposes the RecyclerView
 * and the title bar as final fields and keeps the SettingCommandVM variable for the subclass to
 * bind. The plain inflate and bind overloads pass DataBindingUtil's default component to the
 * deprecated overloads, which hand the layout id to ViewDataBinding to create the binding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.settings.vm.SettingCommandVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivitySettingCommandBinding extends ViewDataBinding {
  /**
   * The subclass only maps this view from slot 2. No binding expression writes to it.
   */
  @NonNull
  public final RecyclerView rvContian;

  @NonNull
  public final TopBarWidget titleBar;

  @Bindable
  protected SettingCommandVM mVm;

  /**
   * The Impl passes 1 as _localFieldCount, for the single title State it observes.
   */
  public ActivitySettingCommandBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvContian, TopBarWidget titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContian = rvContian;
    this.titleBar = titleBar;
  }

  /**
   * The subclass stores vm, sets its dirty bit and requests a rebind, so the title is re-read on
   * the next pass.
   */
  public abstract void setVm(@Nullable SettingCommandVM vm);

  @Nullable
  public SettingCommandVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivitySettingCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySettingCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySettingCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the next overload, with the layout id fixed to
    // activity_setting_command.
    return ViewDataBinding.<ActivitySettingCommandBinding>inflateInternal(inflater, R.layout.activity_setting_command, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySettingCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingCommandBinding>inflateInternal(inflater, R.layout.activity_setting_command, null, false, component);
  }

  /**
   * Binds to an existing view built from this layout instead of inflating a new one.
   */
  public static ActivitySettingCommandBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySettingCommandBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySettingCommandBinding)bind(component, view, R.layout.activity_setting_command);
  }
}
