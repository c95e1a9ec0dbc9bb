/*
 * Gives a live record row typed access to its three text views and supplies the usual factories
 * for R.layout.adapter_meeting_living_record. Inflation and binding both pass through
 * ViewDataBinding with that layout id, and the views found end up in the protected constructor,
 * where each is stored once in a final field. Callers set text directly on tvTime, tvContent and
 * tvContentTarget, and this class holds no row data itself.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.adapter_meeting_living_record: one live record row with its time, source text and translated text.
 */
public abstract class AdapterMeetingLivingRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContentTarget;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount sizes the base class's table of observed objects; the shown subclass passes
   * 0.
   */
  protected AdapterMeetingLivingRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent, TextView tvContentTarget, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvContentTarget = tvContentTarget;
    this.tvTime = tvTime;
  }

  /**
   * Returns the row unattached when attachToRoot is false, though root still decides its layout
   * params.
   */
  @NonNull
  public static AdapterMeetingLivingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMeetingLivingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterMeetingLivingRecordBinding>inflateInternal(inflater, R.layout.adapter_meeting_living_record, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterMeetingLivingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterMeetingLivingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterMeetingLivingRecordBinding>inflateInternal(inflater, R.layout.adapter_meeting_living_record, null, false, component);
  }

  /**
   * Adopts a view already inflated from this layout. The overload below casts the result to this
   * type.
   */
  public static AdapterMeetingLivingRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterMeetingLivingRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterMeetingLivingRecordBinding)bind(component, view, R.layout.adapter_meeting_living_record);
  }
}
