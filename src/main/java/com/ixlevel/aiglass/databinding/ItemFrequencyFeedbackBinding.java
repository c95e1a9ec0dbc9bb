/*
 * Declares the bindable frequency and onItemClick variables of one frequency row and the factory
 * methods that create the row. The setters are abstract and ItemFrequencyFeedbackBindingImpl
 * supplies them, while the getters here read the protected fields those setters write. Every
 * inflate and bind overload funnels into ViewDataBinding.inflateInternal or bind with
 * R.layout.item_frequency_feedback. The shorter overloads pass DataBindingUtil's default
 * component.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.common.adapter.OnFrequencyItemClickListener;

/**
 * Binding for R.layout.item_frequency_feedback: one frequency row of the feedback frequency picker; a tap hands frequency to onItemClick.
 */
public abstract class ItemFrequencyFeedbackBinding extends ViewDataBinding {
  /**
   * Written only by the subclass setter, and read back both by getFrequency and by the click
   * callback at the moment of a tap.
   */
  @Bindable
  protected String mFrequency;

  @Bindable
  protected OnFrequencyItemClickListener mOnItemClick;

  /**
   * _localFieldCount is the number of observable fields the layout watches; the subclass passes 0
   * because neither variable is observed.
   */
  protected ItemFrequencyFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Storing a value only schedules a rebind; the text view changes once pending bindings run.
   */
  public abstract void setFrequency(@Nullable String frequency);

  @Nullable
  public String getFrequency() {
    return mFrequency;
  }

  public abstract void setOnItemClick(@Nullable OnFrequencyItemClickListener onItemClick);

  @Nullable
  public OnFrequencyItemClickListener getOnItemClick() {
    return mOnItemClick;
  }

  @NonNull
  public static ItemFrequencyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFrequencyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFrequencyFeedbackBinding>inflateInternal(inflater, R.layout.item_frequency_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFrequencyFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemFrequencyFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFrequencyFeedbackBinding>inflateInternal(inflater, R.layout.item_frequency_feedback, null, false, component);
  }

  /**
   * Expects a view already inflated from item_frequency_feedback; the library's result is cast to
   * this type, so a view from another layout does not yield a usable row binding.
   */
  public static ItemFrequencyFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFrequencyFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFrequencyFeedbackBinding)bind(component, view, R.layout.item_frequency_feedback);
  }
}
