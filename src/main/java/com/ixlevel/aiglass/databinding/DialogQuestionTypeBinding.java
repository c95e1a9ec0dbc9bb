/*
 * Declares the question type sheet's views (back arrow, close icon, the primary and secondary
 * lists, and the title) together with the bindable FeedBackVM. setVm and the work of turning the
 * view model into view state are left to a concrete subclass. The static inflate and bind
 * overloads all reach ViewDataBinding with this dialog's layout id. The shorter overloads supply
 * DataBindingUtil's default component.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM;

/**
 * Binding for R.layout.dialog_question_type: the two-level question type sheet. The back arrow and the title follow vm.isShowingSecondaryTypes; the two lists are switched by the dialog.
 */
public abstract class DialogQuestionTypeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPrimaryTypes;

  @NonNull
  public final RecyclerView rvSecondaryTypes;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected FeedBackVM mVm;

  /**
   * All five views arrive resolved from the layout's bindings array. _localFieldCount tells the
   * base class how many observables the subclass may register.
   */
  protected DialogQuestionTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, ImageView ivClose, RecyclerView rvPrimaryTypes, RecyclerView rvSecondaryTypes, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.rvPrimaryTypes = rvPrimaryTypes;
    this.rvSecondaryTypes = rvSecondaryTypes;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable FeedBackVM vm);

  @Nullable
  public FeedBackVM getVm() {
    return mVm;
  }

  @NonNull
  public static DialogQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used, so no custom binding adapters are involved unless one is set
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the sheet is added to root as well as being returned.
    return ViewDataBinding.<DialogQuestionTypeBinding>inflateInternal(inflater, R.layout.dialog_question_type, root, attachToRoot, component);
  }

  @NonNull
  public static DialogQuestionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogQuestionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the sheet is inflated detached and without parent layout params.
    return ViewDataBinding.<DialogQuestionTypeBinding>inflateInternal(inflater, R.layout.dialog_question_type, null, false, component);
  }

  public static DialogQuestionTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogQuestionTypeBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from dialog_question_type, because the lookup is keyed by that layout id
    // before the cast.
    return (DialogQuestionTypeBinding)bind(component, view, R.layout.dialog_question_type);
  }
}
