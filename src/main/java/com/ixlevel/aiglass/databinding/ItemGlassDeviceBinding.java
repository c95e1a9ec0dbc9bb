/*
 * Declares one device row's binding: the two text views that callers can reach, and the bindable
 * item, a BluetoothDevice. setItem is abstract and implemented in ItemGlassDeviceBindingImpl,
 * which reads the name and address from item. getItem returns the field that setter writes. The
 * inflate and bind overloads all route to ViewDataBinding's inflateInternal or bind with
 * R.layout.item_glass_device, using DataBindingUtil's default component when none is passed.
 */
package com.ixlevel.aiglass.databinding;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.item_glass_device: one scanned glasses device, showing the name and address of item.
 */
public abstract class ItemGlassDeviceBinding extends ViewDataBinding {
  /**
   * Public so callers can reach it directly, but any text written here is replaced on every rebind
   * that item triggers.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected BluetoothDevice mItem;

  /**
   * _localFieldCount is 0 from the subclass, since item is not observed for field changes.
   */
  protected ItemGlassDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAddress, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  /**
   * Storing a device only schedules a rebind; the texts change once pending bindings run.
   */
  public abstract void setItem(@Nullable BluetoothDevice item);

  @Nullable
  public BluetoothDevice getItem() {
    return mItem;
  }

  @NonNull
  public static ItemGlassDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlassDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGlassDeviceBinding>inflateInternal(inflater, R.layout.item_glass_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGlassDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGlassDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGlassDeviceBinding>inflateInternal(inflater, R.layout.item_glass_device, null, false, component);
  }

  /**
   * Expects a view inflated from item_glass_device; the library's result is cast to this type.
   */
  public static ItemGlassDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGlassDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGlassDeviceBinding)bind(component, view, R.layout.item_glass_device);
  }
}
