/*
 * Declares the binding for the app update dialog layout: eight view references, five bindable
 * variables and static factories. The view fields are final and come in through the constructor
 * from a subclass that maps them out of the inflated layout. Each variable has a getter that
 * returns the stored field and an abstract setter. The subclass setter stores the value, marks it
 * dirty and requests a rebind. The inflate and bind overloads all lead to
 * ViewDataBinding.inflateInternal or bind with layout dialog_app_update, and the overloads without
 * a component pass DataBindingUtil's default component.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.net.entity.AppUpdateInfoBean;
import com.ixlevel.aiglass.ui.common.dialog.AppUpdateDialog;

/**
 * app 更新弹框
 */
public abstract class DialogAppUpdateBinding extends ViewDataBinding {
  /**
   * The view fields are set once in the constructor and never reassigned; which slot of the
   * inflated layout feeds each one is decided by the subclass.
   */
  @NonNull
  public final TextView btnLater;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView tvForceUpdateTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateContent;

  /**
   * Its release notes become the text of tvUpdateContent when bindings run.
   */
  @Bindable
  protected AppUpdateInfoBean mUpdateInfo;

  /**
   * When true, btnLater and tvUpdateContent are hidden and tvForceUpdateTip is shown; null counts
   * as false.
   */
  @Bindable
  protected Boolean mIsForceUpdate;

  /**
   * When true, llButtons is hidden and progressBar is shown; null counts as false.
   */
  @Bindable
  protected Boolean mIsDownloading;

  /**
   * Drives progressBar's progress; null is shown as 0.
   */
  @Bindable
  protected Integer mDownloadProgress;

  /**
   * Receives the later and update button clicks, and it is read at click time rather than when
   * bindings run.
   */
  @Bindable
  protected AppUpdateDialog.OnUpdateClickListener mClickListener;

  public DialogAppUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLater, TextView btnUpdate, LinearLayout llButtons,
      LinearProgressIndicator progressBar, ScrollView scrollContent, TextView tvForceUpdateTip,
      TextView tvTitle, TextView tvUpdateContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLater = btnLater;
    this.btnUpdate = btnUpdate;
    this.llButtons = llButtons;
    this.progressBar = progressBar;
    this.scrollContent = scrollContent;
    this.tvForceUpdateTip = tvForceUpdateTip;
    this.tvTitle = tvTitle;
    this.tvUpdateContent = tvUpdateContent;
  }

  @Nullable
  public AppUpdateInfoBean getUpdateInfo() {
    // Returns the last value passed to the setter, which may be null.
    return mUpdateInfo;
  }

  /**
   * Setting a value does not update views at once; it marks the value dirty and the views change
   * on the next executeBindings.
   */
  public abstract void setUpdateInfo(@Nullable AppUpdateInfoBean updateInfo);

  @Nullable
  public Boolean getIsForceUpdate() {
    return mIsForceUpdate;
  }

  public abstract void setIsForceUpdate(@Nullable Boolean isForceUpdate);

  @Nullable
  public Boolean getIsDownloading() {
    return mIsDownloading;
  }

  public abstract void setIsDownloading(@Nullable Boolean isDownloading);

  @Nullable
  public Integer getDownloadProgress() {
    return mDownloadProgress;
  }

  public abstract void setDownloadProgress(@Nullable Integer downloadProgress);

  @Nullable
  public AppUpdateDialog.OnUpdateClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setClickListener(@Nullable AppUpdateDialog.OnUpdateClickListener clickListener);

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root.
    return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, root, attachToRoot, component);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogAppUpdateBinding>inflateInternal(inflater, R.layout.dialog_app_update, null, false, component);
  }

  /**
   * The view must already be the root of an inflated dialog_app_update layout.
   */
  public static DialogAppUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogAppUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (DialogAppUpdateBinding)bind(component, view, R.layout.dialog_app_update);
  }
}
