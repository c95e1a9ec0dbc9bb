/*
 * Declares the typed binding for the upgrade-log screen, with fields for the toolbar, back button
 * and log list plus a bindable GlassOtaVM variable. The static inflate and bind methods pass the
 * activity_upgrade_log layout id to ViewDataBinding, which builds the instance and fills these
 * fields. setVm is abstract; a concrete subclass implements it along with the rebinding logic.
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
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM;

public abstract class ActivityUpgradeLogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvUpgradeLogs;

  /**
   * Backing field for the vm variable: subclasses assign it in setVm and read it when rebinding,
   * and getVm returns it as is, null until set.
   */
  @Bindable
  protected GlassOtaVM mVm;

  public ActivityUpgradeLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clToolBar, ImageView ivBack, RecyclerView rvUpgradeLogs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clToolBar = clToolBar;
    this.ivBack = ivBack;
    this.rvUpgradeLogs = rvUpgradeLogs;
  }

  public abstract void setVm(@Nullable GlassOtaVM vm);

  @Nullable
  public GlassOtaVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityUpgradeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component and delegates to the four-argument overload,
    // which does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityUpgradeLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one step, treating root and attachToRoot
    // the way LayoutInflater does.
    return ViewDataBinding.<ActivityUpgradeLogBinding>inflateInternal(inflater, R.layout.activity_upgrade_log, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityUpgradeLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityUpgradeLogBinding>inflateInternal(inflater, R.layout.activity_upgrade_log, null, false, component);
  }

  public static ActivityUpgradeLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpgradeLogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast assumes that view came from the
    // activity_upgrade_log layout.
    return (ActivityUpgradeLogBinding)bind(component, view, R.layout.activity_upgrade_log);
  }
}
