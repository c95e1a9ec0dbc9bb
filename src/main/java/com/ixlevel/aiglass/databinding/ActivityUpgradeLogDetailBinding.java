/*
 * Declares the typed binding for the upgrade-log detail screen, with toolbar and back button
 * fields and a bindable GlassOtaVM variable. The static inflate and bind methods pass the
 * activity_upgrade_log_detail layout id to ViewDataBinding. setVm is abstract; a concrete subclass
 * implements it and the rebinding logic.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM;

public abstract class ActivityUpgradeLogDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Backing field for the vm variable, written by the subclass's setVm and returned unchanged by
   * getVm; null until set.
   */
  @Bindable
  protected GlassOtaVM mVm;

  public ActivityUpgradeLogDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clToolBar, ImageView ivBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clToolBar = clToolBar;
    this.ivBack = ivBack;
  }

  public abstract void setVm(@Nullable GlassOtaVM vm);

  @Nullable
  public GlassOtaVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityUpgradeLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates to the four-argument overload that performs
    // the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpgradeLogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one call, honouring root and attachToRoot as
    // LayoutInflater does.
    return ViewDataBinding.<ActivityUpgradeLogDetailBinding>inflateInternal(inflater, R.layout.activity_upgrade_log_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeLogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUpgradeLogDetailBinding>inflateInternal(inflater, R.layout.activity_upgrade_log_detail, null, false, component);
  }

  public static ActivityUpgradeLogDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpgradeLogDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view; the cast assumes it was inflated from activity_upgrade_log_detail.
    return (ActivityUpgradeLogDetailBinding)bind(component, view, R.layout.activity_upgrade_log_detail);
  }
}
