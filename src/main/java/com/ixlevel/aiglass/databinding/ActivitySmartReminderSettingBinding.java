/*
 * Abstract binding holder for the activity_smart_reminder_setting layout, exposing four
 * CheckItemView rows, two LinearLayout style groups and the top bar as final fields. It declares
 * no bindable variables. The static inflate and bind overloads that take no component forward
 * DataBindingUtil's default component to the overloads that call ViewDataBinding's inflateInternal
 * or bind with this layout id.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.widget.CheckItemView;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivitySmartReminderSettingBinding extends ViewDataBinding {
  @NonNull
  public final CheckItemView cvTypeSpeed1;

  @NonNull
  public final CheckItemView cvTypeSpeed2;

  @NonNull
  public final CheckItemView cvTypeSpeed3;

  @NonNull
  public final CheckItemView cvTypeSpeed4;

  @NonNull
  public final LinearLayout llOverlayStyle;

  @NonNull
  public final LinearLayout llSingleStyle;

  @NonNull
  public final TopBarWidget topBarWidget;

  /**
   * The views arrive already resolved; _localFieldCount is the number of observables the subclass
   * tracks, 0 in the implementation shown here.
   */
  public ActivitySmartReminderSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckItemView cvTypeSpeed1, CheckItemView cvTypeSpeed2,
      CheckItemView cvTypeSpeed3, CheckItemView cvTypeSpeed4, LinearLayout llOverlayStyle,
      LinearLayout llSingleStyle, TopBarWidget topBarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvTypeSpeed1 = cvTypeSpeed1;
    this.cvTypeSpeed2 = cvTypeSpeed2;
    this.cvTypeSpeed3 = cvTypeSpeed3;
    this.cvTypeSpeed4 = cvTypeSpeed4;
    this.llOverlayStyle = llOverlayStyle;
    this.llSingleStyle = llSingleStyle;
    this.topBarWidget = topBarWidget;
  }

  @NonNull
  public static ActivitySmartReminderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySmartReminderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySmartReminderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySmartReminderSettingBinding>inflateInternal(inflater, R.layout.activity_smart_reminder_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySmartReminderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root comes back detached.
    return ViewDataBinding.<ActivitySmartReminderSettingBinding>inflateInternal(inflater, R.layout.activity_smart_reminder_setting, null, false, component);
  }

  public static ActivitySmartReminderSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySmartReminderSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_smart_reminder_setting layout; the base bind
    // result is cast to this type.
    return (ActivitySmartReminderSettingBinding)bind(component, view, R.layout.activity_smart_reminder_setting);
  }
}
