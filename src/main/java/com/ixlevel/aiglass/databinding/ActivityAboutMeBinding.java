/*
 * Declares the typed binding for the about-me layout. It exposes the title bar and the two version
 * "new" tag views as final fields, holds the bindable vm and click variables, and offers static
 * factories. Every inflate and bind overload ends at ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_about_me. The class is abstract, so any instance returned is of a concrete
 * class that implements setVm and setClick and keeps the views in step with those variables.
 */
package com.ixlevel.aiglass.databinding;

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
import com.ixlevel.aiglass.ui.common.AboutMeActivity;
import com.ixlevel.aiglass.ui.common.vm.AboutMeVM;

public abstract class ActivityAboutMeBinding extends ViewDataBinding {
  @NonNull
  public final com.ixlevel.aiglass.ui.widget.TopBarWidget titleBar;

  @NonNull
  public final TextView tvAppVersionNewTag;

  @NonNull
  public final TextView tvGlassVersionNewTag;

  @Bindable
  protected AboutMeVM mVm;

  @Bindable
  protected AboutMeActivity.ClickProxy mClick;

  /**
   * The three views arrive already located by the subclass; _localFieldCount tells the base class
   * how many observable fields the subclass may register.
   */
  public ActivityAboutMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.ixlevel.aiglass.ui.widget.TopBarWidget titleBar, TextView tvAppVersionNewTag,
      TextView tvGlassVersionNewTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.tvAppVersionNewTag = tvAppVersionNewTag;
    this.tvGlassVersionNewTag = tvGlassVersionNewTag;
  }

  /**
   * Implemented by the subclass, which stores the value and also schedules a rebind so the views
   * pick up the new vm.
   */
  public abstract void setVm(@Nullable AboutMeVM vm);

  @Nullable
  public AboutMeVM getVm() {
    return mVm;
  }

  public abstract void setClick(@Nullable AboutMeActivity.ClickProxy click);

  @Nullable
  public AboutMeActivity.ClickProxy getClick() {
    return mClick;
  }

  @NonNull
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component from DataBindingUtil and goes through the two-argument
    // overload, which inflates with no parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching only when attachToRoot is true, and
    // returns the binding for it.
    return ViewDataBinding.<ActivityAboutMeBinding>inflateInternal(inflater, R.layout.activity_about_me, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutMeBinding>inflateInternal(inflater, R.layout.activity_about_me, null, false, component);
  }

  public static ActivityAboutMeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutMeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutMeBinding)bind(component, view, R.layout.activity_about_me);
  }
}
