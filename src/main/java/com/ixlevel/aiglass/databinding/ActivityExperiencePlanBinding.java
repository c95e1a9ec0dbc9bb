/*
 * Declares the typed data-binding handle for the experience plan screen, holding four views of the
 * activity_experience_plan layout as public fields: a container, a switch button, a title bar and
 * a content text view. It declares no bindable variables, so it has no setters. The constructor
 * only forwards the binding component, root and local field count to ViewDataBinding before
 * storing the views. Every inflate and bind overload resolves to the base class with that single
 * layout resource.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.home.SwitchButtonView;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityExperiencePlanBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llExperience;

  @NonNull
  public final SwitchButtonView switchButton;

  @NonNull
  public final TopBarWidget titleBar;

  @NonNull
  public final TextView tvContent;

  public ActivityExperiencePlanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llExperience, SwitchButtonView switchButton,
      TopBarWidget titleBar, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llExperience = llExperience;
    this.switchButton = switchButton;
    this.titleBar = titleBar;
    this.tvContent = tvContent;
  }

  @NonNull
  public static ActivityExperiencePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates to the deprecated four-argument
    // overload, which does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExperiencePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExperiencePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root detached from any hierarchy.
    return ViewDataBinding.<ActivityExperiencePlanBinding>inflateInternal(inflater, R.layout.activity_experience_plan, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityExperiencePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExperiencePlanBinding>inflateInternal(inflater, R.layout.activity_experience_plan, root, attachToRoot, component);
  }

  public static ActivityExperiencePlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExperiencePlanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityExperiencePlanBinding)bind(component, view, R.layout.activity_experience_plan);
  }
}
