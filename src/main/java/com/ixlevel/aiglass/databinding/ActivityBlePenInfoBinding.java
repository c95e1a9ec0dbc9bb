/*
 * Declares the typed data-binding handle for the pen info layout. It exposes the content
 * container, title bar and unbind text view as public fields, along with two bindable variables: a
 * BlePenVM and a click handler. The constructor receives those views already resolved by the
 * subclass from the inflated hierarchy. All inflate and bind overloads go through the base class
 * with the activity_ble_pen_info layout, and the non-deprecated ones fill in the default binding
 * component. The subclass implements the abstract setters and also schedules a rebind from them.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.common.BlePenInfoActivity;
import com.ixlevel.aiglass.ui.common.vm.BlePenVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityBlePenInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TopBarWidget titleBar;

  @NonNull
  public final TextView tvUnbindBle;

  @Bindable
  protected BlePenVM mVm;

  @Bindable
  protected BlePenInfoActivity.ClickProxy mClick;

  public ActivityBlePenInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent, TopBarWidget titleBar, TextView tvUnbindBle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.titleBar = titleBar;
    this.tvUnbindBle = tvUnbindBle;
  }

  public abstract void setVm(@Nullable BlePenVM vm);

  @Nullable
  public BlePenVM getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable BlePenInfoActivity.ClickProxy click);

  @Nullable
  public BlePenInfoActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityBlePenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBlePenInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBlePenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the root detached, because parent is null and attachToRoot is false.
    return ViewDataBinding.<ActivityBlePenInfoBinding>inflateInternal(inflater, R.layout.activity_ble_pen_info, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityBlePenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlePenInfoBinding>inflateInternal(inflater, R.layout.activity_ble_pen_info, root, attachToRoot, component);
  }

  public static ActivityBlePenInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlePenInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBlePenInfoBinding)bind(component, view, R.layout.activity_ble_pen_info);
  }
}
