/*
 * Declares the typed data-binding holder for the splash layout, exposing two guidelines, a logo
 * image and a version label as final fields. The static inflate and bind overloads delegate to
 * ViewDataBinding, which builds the concrete binding registered for this layout id. Overloads
 * without a component argument substitute DataBindingUtil's default component.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public abstract class ActivityLayoutSplashBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageFilterView ivLogo;

  @NonNull
  public final TextView tvVersion;

  /**
   * localFieldCount tells the base class how many observable fields to track; the views arrive
   * already resolved from the subclass.
   */
  public ActivityLayoutSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guidelineBottom, Guideline guidelineTop, ImageFilterView ivLogo,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guidelineBottom = guidelineBottom;
    this.guidelineTop = guidelineTop;
    this.ivLogo = ivLogo;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityLayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component, so the overload below does the actual inflation.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates activity_layout_splash with no parent and returns the binding built
    // for it, typed as this class.
    return ViewDataBinding.<ActivityLayoutSplashBinding>inflateInternal(inflater, R.layout.activity_layout_splash, null, false, component);
  }

  @NonNull
  public static ActivityLayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityLayoutSplashBinding>inflateInternal(inflater, R.layout.activity_layout_splash, parent, attachToParent, component);
  }

  public static ActivityLayoutSplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class attach the existing view to the matching binding; the cast
    // assumes the view was inflated from this layout.
    return (ActivityLayoutSplashBinding)bind(component, view, R.layout.activity_layout_splash);
  }
}
