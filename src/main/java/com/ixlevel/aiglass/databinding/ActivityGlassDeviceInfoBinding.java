/*
 * Holds the typed view references and two binding variables, a click proxy and a view model, for
 * the glass device info screen. Instances come either from inflating the
 * activity_glass_device_info layout or from binding a view already inflated from it. Each inflate
 * and bind overload hands off to the data binding library, using the default component unless one
 * is passed in. The concrete subclass supplies the setters that schedule view updates.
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
import com.ixlevel.aiglass.ui.common.GLassDeviceActivity;
import com.ixlevel.aiglass.ui.common.vm.GlassDeviceVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityGlassDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TopBarWidget titleBar;

  @NonNull
  public final TextView tvUnbindBle;

  @Bindable
  protected GLassDeviceActivity.ClickProxy mClick;

  @Bindable
  protected GlassDeviceVM mVm;

  /**
   * The subclass passes in views it has already resolved from the layout, so these final fields
   * are set once here. _localFieldCount tells the base class how many observables it may watch.
   */
  public ActivityGlassDeviceInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llContent, TopBarWidget titleBar, TextView tvUnbindBle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.titleBar = titleBar;
    this.tvUnbindBle = tvUnbindBle;
  }

  /**
   * Implementations store the proxy in mClick, which the getter below only reads back.
   */
  public abstract void setClick(@Nullable GLassDeviceActivity.ClickProxy click);

  @Nullable
  public GLassDeviceActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable GlassDeviceVM vm);

  @Nullable
  public GlassDeviceVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityGlassDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGlassDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGlassDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<ActivityGlassDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_glass_device_info, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGlassDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGlassDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_glass_device_info, root, attachToRoot, component);
  }

  public static ActivityGlassDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGlassDeviceInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks the binding up by the activity_glass_device_info layout id, so this cast
    // holds only for a view inflated from that layout.
    return (ActivityGlassDeviceInfoBinding)bind(component, view, R.layout.activity_glass_device_info);
  }
}
