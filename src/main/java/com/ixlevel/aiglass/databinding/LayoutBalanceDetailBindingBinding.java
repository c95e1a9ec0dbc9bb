/*
 * Declares the data-binding base for layout_balance_detail_binding. Two ConstraintLayouts, two
 * ImageViews and two TextViews are handed in through the constructor, along with one bindable
 * AccountBalance variable whose setter a subclass implements. Every inflate and bind overload
 * routes to ViewDataBinding with this layout id, and the shorter overloads supply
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.base_lib.billing.api.AccountBalance;

public abstract class LayoutBalanceDetailBindingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardLeft;

  @NonNull
  public final ConstraintLayout cardRight;

  @NonNull
  public final ImageView ivCountIcon;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final TextView tvCountValue;

  @NonNull
  public final TextView tvDurationValue;

  /**
   * Read through getAccount, while storing it is left to the abstract setAccount.
   */
  @Bindable
  protected AccountBalance mAccount;

  /**
   * The six views arrive already resolved, so unlike the view-binding classes, no id lookup or
   * missing-view check happens here.
   */
  public LayoutBalanceDetailBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cardLeft, ConstraintLayout cardRight,
      ImageView ivCountIcon, ImageView ivDurationIcon, TextView tvCountValue,
      TextView tvDurationValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.ivCountIcon = ivCountIcon;
    this.ivDurationIcon = ivDurationIcon;
    this.tvCountValue = tvCountValue;
    this.tvDurationValue = tvDurationValue;
  }

  public abstract void setAccount(@Nullable AccountBalance account);

  @Nullable
  public AccountBalance getAccount() {
    return mAccount;
  }

  @NonNull
  public static LayoutBalanceDetailBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both overloads without a component fill in DataBindingUtil.getDefaultComponent() and
    // delegate to the deprecated overloads that take one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBalanceDetailBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutBalanceDetailBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding typed by the explicit type
    // argument, with root and attachToRoot keeping their LayoutInflater meaning.
    return ViewDataBinding.<LayoutBalanceDetailBindingBinding>inflateInternal(inflater, R.layout.layout_balance_detail_binding, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutBalanceDetailBindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBalanceDetailBindingBinding>inflateInternal(inflater, R.layout.layout_balance_detail_binding, null, false, component);
  }

  public static LayoutBalanceDetailBindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBalanceDetailBindingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The general bind result is cast, which throws ClassCastException if the view does not
    // produce this binding type.
    return (LayoutBalanceDetailBindingBinding)bind(component, view, R.layout.layout_balance_detail_binding);
  }
}
