/*
 * Declares the bindable deviceName and onItemClick for one row of the feedback device picker, with
 * no view fields. Setting the two values and rebinding are left to a concrete subclass. The static
 * inflate and bind overloads all delegate to ViewDataBinding with this row's layout id, and the
 * shorter ones use DataBindingUtil's default component.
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
import com.ixlevel.aiglass.ui.common.adapter.OnDeviceItemClickListener;

/**
 * Binding for R.layout.item_device_feedback: one device row of the feedback device picker; a tap hands deviceName to onItemClick.
 */
public abstract class ItemDeviceFeedbackBinding extends ViewDataBinding {
  @Bindable
  protected String mDeviceName;

  /**
   * getOnItemClick returns this field unchanged, so null until a listener has been stored.
   */
  @Bindable
  protected OnDeviceItemClickListener mOnItemClick;

  /**
   * The layout exposes no views by id, so only the base arguments are taken and callers reach the
   * root through the binding itself.
   */
  protected ItemDeviceFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDeviceName(@Nullable String deviceName);

  @Nullable
  public String getDeviceName() {
    return mDeviceName;
  }

  public abstract void setOnItemClick(@Nullable OnDeviceItemClickListener onItemClick);

  @Nullable
  public OnDeviceItemClickListener getOnItemClick() {
    return mOnItemClick;
  }

  @NonNull
  public static ItemDeviceFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so with true the row is also added to root.
    return ViewDataBinding.<ItemDeviceFeedbackBinding>inflateInternal(inflater, R.layout.item_device_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated without a parent and is left detached, as a list adapter needs before
    // handing it over.
    return ViewDataBinding.<ItemDeviceFeedbackBinding>inflateInternal(inflater, R.layout.item_device_feedback, null, false, component);
  }

  public static ItemDeviceFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_device_feedback, because the lookup uses that layout id before
    // the cast.
    return (ItemDeviceFeedbackBinding)bind(component, view, R.layout.item_device_feedback);
  }
}
