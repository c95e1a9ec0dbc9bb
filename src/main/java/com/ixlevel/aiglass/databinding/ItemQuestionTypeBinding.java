/*
 * Declares the question type row's two bindable variables, clickListener and type, and the factory
 * methods that create the row. The setters are abstract and implemented in
 * ItemQuestionTypeBindingImpl. The getters return the protected fields those setters write. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.item_question_type, the shorter ones passing DataBindingUtil's default component.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.item_question_type: one question type row that shows type and calls clickListener when tapped.
 */
public abstract class ItemQuestionTypeBinding extends ViewDataBinding {
  /**
   * Applied to the row root as a plain View.OnClickListener, so the handler receives the tapped
   * view, not type.
   */
  @Bindable
  protected OnClickListener mClickListener;

  @Bindable
  protected String mType;

  protected ItemQuestionTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The new listener reaches the view only after pending bindings run.
   */
  public abstract void setClickListener(@Nullable OnClickListener clickListener);

  @Nullable
  public OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setType(@Nullable String type);

  @Nullable
  public String getType() {
    return mType;
  }

  @NonNull
  public static ItemQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemQuestionTypeBinding>inflateInternal(inflater, R.layout.item_question_type, root, attachToRoot, component);
  }

  @NonNull
  public static ItemQuestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemQuestionTypeBinding>inflateInternal(inflater, R.layout.item_question_type, null, false, component);
  }

  /**
   * Expects a view inflated from item_question_type; the library's result is cast to this type.
   */
  public static ItemQuestionTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemQuestionTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemQuestionTypeBinding)bind(component, view, R.layout.item_question_type);
  }
}
