/*
 * Data binding holder for the meeting assistant layout: twelve view fields plus the
 * ViewDataBinding machinery it extends. Every inflate and bind overload hands off to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's id and a binding
 * component. The overloads without a component fill it in from
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so those calls return a concrete
 * subclass, and the final fields are set once by this class's constructor through that subclass.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.new_ui.weight.LanguageSinglePicker;
import com.ixlevel.base_lib.weight.SwitchView;

/**
 * Abstract: instances come from inflateInternal or bind, never from new in this class.
 */
public abstract class ActivityLayoutMeetingAssistantBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBalanceDetailBindingBinding balanceDetail;

  @NonNull
  public final Guideline guidelineVertical50;

  @NonNull
  public final ImageView ivPauseOrResume;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final LanguageSinglePicker languagePickerView;

  @NonNull
  public final ConstraintLayout meetingRoot;

  @NonNull
  public final RecyclerView rvContian;

  @NonNull
  public final Group startMeetingGroup;

  @NonNull
  public final ConstraintLayout switchGroup;

  @NonNull
  public final SwitchView switchTranslate;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final View viewDimOverlay;

  /**
   * Public so a subclass can call it. super must run first, and it receives the binding component,
   * the root view and the local field count unchanged. The twelve views are then stored as given.
   */
  public ActivityLayoutMeetingAssistantBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBalanceDetailBindingBinding balanceDetail,
      Guideline guidelineVertical50, ImageView ivPauseOrResume, ImageView ivStop,
      LanguageSinglePicker languagePickerView, ConstraintLayout meetingRoot, RecyclerView rvContian,
      Group startMeetingGroup, ConstraintLayout switchGroup, SwitchView switchTranslate,
      TextView tvStart, View viewDimOverlay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balanceDetail = balanceDetail;
    this.guidelineVertical50 = guidelineVertical50;
    this.ivPauseOrResume = ivPauseOrResume;
    this.ivStop = ivStop;
    this.languagePickerView = languagePickerView;
    this.meetingRoot = meetingRoot;
    this.rvContian = rvContian;
    this.startMeetingGroup = startMeetingGroup;
    this.switchGroup = switchGroup;
    this.switchTranslate = switchTranslate;
    this.tvStart = tvStart;
    this.viewDimOverlay = viewDimOverlay;
  }

  @NonNull
  public static ActivityLayoutMeetingAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; the non-deprecated overloads route
   * through it or its sibling with the default.
   */
  @Deprecated
  @NonNull
  public static ActivityLayoutMeetingAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the root is not attached and its layout_* attributes have no parent
    // to resolve against.
    return ViewDataBinding.<ActivityLayoutMeetingAssistantBinding>inflateInternal(inflater, R.layout.activity_layout_meeting_assistant, null, false, component);
  }

  @NonNull
  public static ActivityLayoutMeetingAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, adding only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLayoutMeetingAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the ViewBinding classes, attaching is left to inflateInternal rather than done here
    // with addView.
    return ViewDataBinding.<ActivityLayoutMeetingAssistantBinding>inflateInternal(inflater, R.layout.activity_layout_meeting_assistant, root, attachToRoot, component);
  }

  public static ActivityLayoutMeetingAssistantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLayoutMeetingAssistantBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind gets the layout id together with the view, and its result is cast to this
    // class.
    return (ActivityLayoutMeetingAssistantBinding)bind(component, view, R.layout.activity_layout_meeting_assistant);
  }
}
