/*
 * Declares the feedback screen's binding: public references to the toolbar, description input,
 * back icon, scroll view, image list and three selection text views, plus the bindable FeedBackVM.
 * All the inflate and bind factories end in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_feed_back. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies setVm, which stores the
 * model and schedules the views to refresh. getVm returns whatever was last set, which is null
 * until then.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM;

public abstract class ActivityFeedBackBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clToolBar;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvFeedbackImages;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvProblemFrequency;

  @NonNull
  public final TextView tvQuestionType;

  /**
   * Kept here so that getVm works against the abstract type. In the shown code, only setVm in the
   * implementation assigns it.
   */
  @Bindable
  protected FeedBackVM mVm;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * The view arguments arrive already cast from the mapped binding array.
   */
  public ActivityFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clToolBar, EditText etDesc, ImageView ivBack, NestedScrollView nestedScrollView,
      RecyclerView rvFeedbackImages, TextView tvDevice, TextView tvProblemFrequency,
      TextView tvQuestionType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clToolBar = clToolBar;
    this.etDesc = etDesc;
    this.ivBack = ivBack;
    this.nestedScrollView = nestedScrollView;
    this.rvFeedbackImages = rvFeedbackImages;
    this.tvDevice = tvDevice;
    this.tvProblemFrequency = tvProblemFrequency;
    this.tvQuestionType = tvQuestionType;
  }

  public abstract void setVm(@Nullable FeedBackVM vm);

  @Nullable
  public FeedBackVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFeedBackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent false the root is returned unattached, but a non-null parent still
    // supplies its layout params.
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment. The caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityFeedBackBinding>inflateInternal(inflater, R.layout.activity_feed_back, null, false, component);
  }

  @Deprecated
  public static ActivityFeedBackBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_feed_back layout for this cast to hold.
    return (ActivityFeedBackBinding)bind(component, view, R.layout.activity_feed_back);
  }
}
