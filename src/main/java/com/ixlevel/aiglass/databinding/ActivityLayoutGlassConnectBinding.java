/*
 * Declares the data-binding type for the glass connection screen, exposing fourteen child views as
 * final fields on top of ViewDataBinding. Every inflate overload ends in inflateInternal with this
 * layout id. The two-argument overloads first fill in the default component from DataBindingUtil.
 * bind works the same way through the base class's bind, then casts the result to this type.
 * Concrete state and rebinding live in a subclass such as the Impl in this document, which
 * supplies the views to the constructor.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.base_lib.weight.ItemSettingView;

public abstract class ActivityLayoutGlassConnectBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ItemSettingView itemBeginnerGuidance;

  @NonNull
  public final ItemSettingView itemDeviceInfo;

  @NonNull
  public final ItemSettingView itemDevicePenInfo;

  @NonNull
  public final ItemSettingView itemStore;

  @NonNull
  public final ImageFilterView ivConnectState;

  @NonNull
  public final ImageView ivGlassState;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llConnectState;

  @NonNull
  public final TextView tvBateryLevel;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnectStateTip;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvGlassState;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged. The subclass passes 0 because this
   * layout observes no fields.
   */
  public ActivityLayoutGlassConnectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clBottom, ItemSettingView itemBeginnerGuidance,
      ItemSettingView itemDeviceInfo, ItemSettingView itemDevicePenInfo, ItemSettingView itemStore,
      ImageFilterView ivConnectState, ImageView ivGlassState, LinearLayout llBattery,
      LinearLayout llConnectState, TextView tvBateryLevel, TextView tvConnect,
      TextView tvConnectStateTip, TextView tvDevice, TextView tvGlassState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.itemBeginnerGuidance = itemBeginnerGuidance;
    this.itemDeviceInfo = itemDeviceInfo;
    this.itemDevicePenInfo = itemDevicePenInfo;
    this.itemStore = itemStore;
    this.ivConnectState = ivConnectState;
    this.ivGlassState = ivGlassState;
    this.llBattery = llBattery;
    this.llConnectState = llConnectState;
    this.tvBateryLevel = tvBateryLevel;
    this.tvConnect = tvConnect;
    this.tvConnectStateTip = tvConnectStateTip;
    this.tvDevice = tvDevice;
    this.tvGlassState = tvGlassState;
  }

  @NonNull
  public static ActivityLayoutGlassConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated view is not attached, and this overload also uses the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLayoutGlassConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutGlassConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This overload does the real work: the others delegate to it or to the next one, so the
    // layout id appears only in these two calls.
    return ViewDataBinding.<ActivityLayoutGlassConnectBinding>inflateInternal(inflater, R.layout.activity_layout_glass_connect, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLayoutGlassConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null parent and no attaching.
    return ViewDataBinding.<ActivityLayoutGlassConnectBinding>inflateInternal(inflater, R.layout.activity_layout_glass_connect, null, false, component);
  }

  /**
   * Used when the view already exists, such as one inflated elsewhere. It supplies the default
   * component.
   */
  public static ActivityLayoutGlassConnectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutGlassConnectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind takes the component first and the view second. The cast throws if the lookup
    // yields a binding of another type.
    return (ActivityLayoutGlassConnectBinding)bind(component, view, R.layout.activity_layout_glass_connect);
  }
}
