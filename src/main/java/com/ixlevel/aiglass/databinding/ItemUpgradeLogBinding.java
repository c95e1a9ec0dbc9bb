/*
 * Declares the data-binding base for the item_upgrade_log layout, with two bindable variables, a
 * FirmwareVersion and a click listener, whose setters a subclass implements. Each inflate and bind
 * overload funnels into ViewDataBinding with this layout id, and the shorter overloads fill in
 * DataBindingUtil's default component.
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
import com.ixlevel.aiglass.network.ota.FirmwareVersion;

public abstract class ItemUpgradeLogBinding extends ViewDataBinding {
  /**
   * Read through getUpgradeLog and written by the subclass's setUpgradeLog.
   */
  @Bindable
  protected FirmwareVersion mUpgradeLog;

  @Bindable
  protected View.OnClickListener mClickListener;

  public ItemUpgradeLogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setUpgradeLog(@Nullable FirmwareVersion upgradeLog);

  @Nullable
  public FirmwareVersion getUpgradeLog() {
    return mUpgradeLog;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @NonNull
  public static ItemUpgradeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemUpgradeLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemUpgradeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_upgrade_log and returns the binding typed by the explicit type
    // argument, with root and attachToRoot keeping their LayoutInflater meaning.
    return ViewDataBinding.<ItemUpgradeLogBinding>inflateInternal(inflater, R.layout.item_upgrade_log, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemUpgradeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemUpgradeLogBinding>inflateInternal(inflater, R.layout.item_upgrade_log, null, false, component);
  }

  public static ItemUpgradeLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUpgradeLogBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind returns a general binding, and this cast throws
    // ClassCastException if the view does not yield this type.
    return (ItemUpgradeLogBinding)bind(component, view, R.layout.item_upgrade_log);
  }
}
