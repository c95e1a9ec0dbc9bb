/*
 * Binds the layout_balance_detail layout, a ConstraintLayout holding six TextViews found by id.
 * Each inflate overload ends in bind, which resolves the six ids in a fixed order and stops at the
 * first absent one with a NullPointerException carrying its resource name.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class LayoutBalanceDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, unlike the public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvLabelBalance;

  @NonNull
  public final TextView tvLabelMonth;

  @NonNull
  public final TextView tvLabelTotal;

  @NonNull
  public final TextView tvUsageMonth;

  @NonNull
  public final TextView tvUsageTotal;

  private LayoutBalanceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBalance, @NonNull TextView tvLabelBalance,
      @NonNull TextView tvLabelMonth, @NonNull TextView tvLabelTotal,
      @NonNull TextView tvUsageMonth, @NonNull TextView tvUsageTotal) {
    this.rootView = rootView;
    this.tvBalance = tvBalance;
    this.tvLabelBalance = tvLabelBalance;
    this.tvLabelMonth = tvLabelMonth;
    this.tvLabelTotal = tvLabelTotal;
    this.tvUsageMonth = tvUsageMonth;
    this.tvUsageTotal = tvUsageTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view whose layout params are not derived from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only contributes layout params. Attaching,
    // when requested, goes through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_balance_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBalanceDetailBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it below.
    int id;
    missingId: {
      // The order of checks decides the message. With tv_label_month and tv_usage_total both
      // absent, the error names tv_label_month, because the block exits at the first null.
      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_label_balance;
      TextView tvLabelBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBalance == null) {
        break missingId;
      }

      id = R.id.tv_label_month;
      TextView tvLabelMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMonth == null) {
        break missingId;
      }

      id = R.id.tv_label_total;
      TextView tvLabelTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTotal == null) {
        break missingId;
      }

      id = R.id.tv_usage_month;
      TextView tvUsageMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageMonth == null) {
        break missingId;
      }

      id = R.id.tv_usage_total;
      TextView tvUsageTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageTotal == null) {
        break missingId;
      }

      // All six views exist at this point, and the cast requires the layout root to be a
      // ConstraintLayout or it throws ClassCastException.
      return new LayoutBalanceDetailBinding((ConstraintLayout) rootView, tvBalance,
          tvLabelBalance, tvLabelMonth, tvLabelTotal, tvUsageMonth, tvUsageTotal);
    }
    // id still holds the value assigned just before the failing lookup, so getResourceName reports
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
