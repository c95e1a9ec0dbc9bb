/*
 * Base class of the data binding for the teleprompter setting layout. It holds seven views and two
 * bindable variables, a click proxy and a view model, that a binding's expressions can read. The
 * setters are abstract, so a subclass decides how a new value is stored and which bindings are
 * refreshed; the getters just return the stored fields. Every inflate overload ends in
 * ViewDataBinding.inflateInternal, and every bind overload ends in ViewDataBinding.bind, both with
 * the same layout id, and the overloads without a component use DataBindingUtil's default
 * component.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.teleprompter.TeleprompterSettingActivity;
import com.ixlevel.aiglass.ui.teleprompter.vm.TeleprompterSettingVM;
import com.ixlevel.aiglass.ui.widget.CheckItemView;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityTeleprompterSettingBinding extends ViewDataBinding {
  @NonNull
  public final CheckItemView cvTypeLine;

  @NonNull
  public final CheckItemView cvTypePage;

  @NonNull
  public final CheckItemView cvTypeSpeed1;

  @NonNull
  public final CheckItemView cvTypeSpeed2;

  @NonNull
  public final CheckItemView cvTypeSpeed3;

  @NonNull
  public final LinearLayout llTurnMode;

  @NonNull
  public final TopBarWidget titleBar;

  /**
   * Null until a subclass setClick stores a value; getClick returns whatever is held.
   */
  @Bindable
  protected TeleprompterSettingActivity.ClickProxy mClick;

  /**
   * Null until a subclass setVm stores a value; getVm returns it as is.
   */
  @Bindable
  protected TeleprompterSettingVM mVm;

  /**
   * Forwards the component, root and local field count to ViewDataBinding and stores the views
   * passed in, without checks.
   */
  public ActivityTeleprompterSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckItemView cvTypeLine, CheckItemView cvTypePage,
      CheckItemView cvTypeSpeed1, CheckItemView cvTypeSpeed2, CheckItemView cvTypeSpeed3,
      LinearLayout llTurnMode, TopBarWidget titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvTypeLine = cvTypeLine;
    this.cvTypePage = cvTypePage;
    this.cvTypeSpeed1 = cvTypeSpeed1;
    this.cvTypeSpeed2 = cvTypeSpeed2;
    this.cvTypeSpeed3 = cvTypeSpeed3;
    this.llTurnMode = llTurnMode;
    this.titleBar = titleBar;
  }

  /**
   * Abstract, so how the proxy is kept and when the layout refreshes depends on the subclass.
   */
  public abstract void setClick(@Nullable TeleprompterSettingActivity.ClickProxy click);

  @Nullable
  public TeleprompterSettingActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable TeleprompterSettingVM vm);

  @Nullable
  public TeleprompterSettingVM getVm() {
    return mVm;
  }

  /**
   * Inflates with no parent and no attaching, using the default component.
   */
  @NonNull
  public static ActivityTeleprompterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Forwards to the four-argument form with the default component, keeping root and attachToRoot
   * as given.
   */
  @NonNull
  public static ActivityTeleprompterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTeleprompterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the result type; inflateInternal builds the layout from the setting
    // layout resource.
    return ViewDataBinding.<ActivityTeleprompterSettingBinding>inflateInternal(inflater, R.layout.activity_teleprompter_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityTeleprompterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<ActivityTeleprompterSettingBinding>inflateInternal(inflater, R.layout.activity_teleprompter_setting, null, false, component);
  }

  /**
   * Binds an existing view using the default component.
   */
  public static ActivityTeleprompterSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTeleprompterSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so the result is cast to this class.
    return (ActivityTeleprompterSettingBinding)bind(component, view, R.layout.activity_teleprompter_setting);
  }
}
