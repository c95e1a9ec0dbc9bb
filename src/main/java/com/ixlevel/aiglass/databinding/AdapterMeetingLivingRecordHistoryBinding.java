/*
 * Wraps one saved meeting row from R.layout.adapter_meeting_living_record_history and keeps its
 * two images and two texts as final fields. Callers get a binding from the static inflate
 * overloads, which create a fresh view, or from bind, which adopts an existing one. Both routes go
 * through ViewDataBinding with the same layout id before the protected constructor fills the
 * fields. Showing or hiding ivSelectionDot and ivRight is left to the code that holds the binding,
 * because nothing here toggles them.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.adapter_meeting_living_record_history: one saved meeting row with title, time, the selection dot of edit mode and the arrow shown otherwise.
 */
public abstract class AdapterMeetingLivingRecordHistoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelectionDot;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The two ImageViews come first and then the two TextViews, the same order the subclass casts
   * them from its slots.
   */
  protected AdapterMeetingLivingRecordHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivRight, ImageView ivSelectionDot, TextView tvTime, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRight = ivRight;
    this.ivSelectionDot = ivSelectionDot;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Forwards with the default component and is the entry point for creating a row inside a parent.
   */
  @NonNull
  public static AdapterMeetingLivingRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMeetingLivingRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMeetingLivingRecordHistoryBinding>inflateInternal(inflater, R.layout.adapter_meeting_living_record_history, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMeetingLivingRecordHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMeetingLivingRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterMeetingLivingRecordHistoryBinding>inflateInternal(inflater, R.layout.adapter_meeting_living_record_history, null, false, component);
  }

  public static AdapterMeetingLivingRecordHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from this layout.
   */
  @Deprecated
  public static AdapterMeetingLivingRecordHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterMeetingLivingRecordHistoryBinding)bind(component, view, R.layout.adapter_meeting_living_record_history);
  }
}
