/*
 * Gives a map search result row typed access to tvAddress and tvTitle, with static factories that
 * inflate R.layout.adapter_navigation_map_item or bind a view already inflated from it. Each
 * convenience overload adds DataBindingUtil.getDefaultComponent and forwards to a deprecated
 * overload. That overload asks ViewDataBinding to inflate or bind with this layout id, and the
 * resulting binding fills the fields through the protected constructor.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.adapter_navigation_map_item: one place found by a map search, with its name and address.
 */
public abstract class AdapterNavigationMapItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvTitle;

  /**
   * The address view is passed before the title, matching slots 1 and 2 in the subclass.
   */
  protected AdapterNavigationMapItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAddress, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, the returned view is not added to root, so the caller adds it.
   */
  @NonNull
  public static AdapterNavigationMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNavigationMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterNavigationMapItemBinding>inflateInternal(inflater, R.layout.adapter_navigation_map_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterNavigationMapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterNavigationMapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterNavigationMapItemBinding>inflateInternal(inflater, R.layout.adapter_navigation_map_item, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast below assumes it came from this layout.
   */
  public static AdapterNavigationMapItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterNavigationMapItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterNavigationMapItemBinding)bind(component, view, R.layout.adapter_navigation_map_item);
  }
}
