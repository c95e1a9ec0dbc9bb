/*
 * Declares the device row's check box and name views and its bindable BluetoothDevice item, and
 * leaves setItem and the rebinding to a concrete subclass. Every static inflate and bind overload
 * ends in a ViewDataBinding call with this row's layout id. The overloads without a component
 * argument use DataBindingUtil's default component. Callers either inflate a new row, optionally
 * attaching it to a parent, or wrap a view that was already inflated from this layout.
 */
package com.ixlevel.aiglass.databinding;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.dialog_adapter_item_glass_device_find_list: one found device with its name and the check box that marks the chosen one.
 */
public abstract class DialogAdapterItemGlassDeviceFindListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox tvCheck;

  @NonNull
  public final TextView tvName;

  @Bindable
  protected BluetoothDevice mItem;

  /**
   * tvCheck and tvName arrive already resolved from the layout, and the fields are final, so they
   * point at the same views for the binding's whole life.
   */
  protected DialogAdapterItemGlassDeviceFindListBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox tvCheck, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCheck = tvCheck;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable BluetoothDevice item);

  @Nullable
  public BluetoothDevice getItem() {
    return mItem;
  }

  @NonNull
  public static DialogAdapterItemGlassDeviceFindListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates to the deprecated four-argument form, passing the process-wide default
    // DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdapterItemGlassDeviceFindListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so a true value adds the row to root as well as binding it.
    return ViewDataBinding.<DialogAdapterItemGlassDeviceFindListBinding>inflateInternal(inflater, R.layout.dialog_adapter_item_glass_device_find_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAdapterItemGlassDeviceFindListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogAdapterItemGlassDeviceFindListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row is inflated without a parent's layout params and is left
    // detached.
    return ViewDataBinding.<DialogAdapterItemGlassDeviceFindListBinding>inflateInternal(inflater, R.layout.dialog_adapter_item_glass_device_find_list, null, false, component);
  }

  public static DialogAdapterItemGlassDeviceFindListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAdapterItemGlassDeviceFindListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout, because the lookup is keyed by the
    // layout id.
    return (DialogAdapterItemGlassDeviceFindListBinding)bind(component, view, R.layout.dialog_adapter_item_glass_device_find_list);
  }
}
