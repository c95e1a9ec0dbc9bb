/*
 * Declares the typed data-binding surface for the notification layout: six view fields, a
 * NotificationVM variable, a click-proxy variable and static factories. The setters are abstract
 * and the variable fields protected, so a subclass stores values and schedules rebinding, while
 * getVm and getClick return what was stored. Each non-deprecated factory forwards to a deprecated
 * overload with DataBindingUtil.getDefaultComponent(). Those overloads reach
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_notification.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin;
import com.ixlevel.aiglass.ui.notification.NotificationActivity;
import com.ixlevel.aiglass.ui.notification.vm.NotificationVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityNotificationBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final MenuViewPlugin mpApps;

  @NonNull
  public final RelativeLayout rlSortBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TopBarWidget topBarWidget;

  @NonNull
  public final TextView tvSort;

  /**
   * Protected so the subclass setter can write it; getVm returns null until setVm has run.
   */
  @Bindable
  protected NotificationVM mVm;

  @Bindable
  protected NotificationActivity.ClickProxy mClick;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the views arrive already resolved.
   */
  public ActivityNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flSearch, MenuViewPlugin mpApps, RelativeLayout rlSortBar, ScrollView scrollView,
      TopBarWidget topBarWidget, TextView tvSort) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flSearch = flSearch;
    this.mpApps = mpApps;
    this.rlSortBar = rlSortBar;
    this.scrollView = scrollView;
    this.topBarWidget = topBarWidget;
    this.tvSort = tvSort;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind; null is accepted and
   * clears what vm fed into the views.
   */
  public abstract void setVm(@Nullable NotificationVM vm);

  @Nullable
  public NotificationVM getVm() {
    return mVm;
  }

  /**
   * The stored proxy is read when a click happens, so replacing it takes effect on the next click.
   */
  public abstract void setClick(@Nullable NotificationActivity.ClickProxy click);

  @Nullable
  public NotificationActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call, so the returned object already holds the six
    // views.
    return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotificationBinding>inflateInternal(inflater, R.layout.activity_notification, null, false, component);
  }

  /**
   * bind returns the base type, so the cast narrows it; view is expected to be the root inflated
   * from R.layout.activity_notification.
   */
  @Deprecated
  public static ActivityNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNotificationBinding)bind(component, view, R.layout.activity_notification);
  }
}
