/*
 * Binds the item_translation_history layout, whose ConstraintLayout root holds a delete icon, a
 * selection dot and two TextViews. Both inflate overloads finish in bind, which resolves each
 * child by id in a fixed order and stops with a NullPointerException naming the first one that is
 * absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ItemTranslationHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as the root, because bind fills it with the root view itself rather than
   * with a looked-up child.
   */
  @NonNull
  public final ConstraintLayout clHistoryItemContainer;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivSelectionDot;

  @NonNull
  public final TextView tvHistoryItem;

  @NonNull
  public final TextView tvTime;

  private ItemTranslationHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHistoryItemContainer, @NonNull ImageView ivDelete,
      @NonNull ImageView ivSelectionDot, @NonNull TextView tvHistoryItem, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clHistoryItemContainer = clHistoryItemContainer;
    this.ivDelete = ivDelete;
    this.ivSelectionDot = ivSelectionDot;
    this.tvHistoryItem = tvHistoryItem;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTranslationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the view is added to it below when
    // attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_translation_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTranslationHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // Lookups run in this order, so if ivDelete and tv_time are both absent, only ivDelete is
      // reported, because the labeled block is left at the first null.
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivSelectionDot;
      ImageView ivSelectionDot = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectionDot == null) {
        break missingId;
      }

      id = R.id.tvHistoryItem;
      TextView tvHistoryItem = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryItem == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast root and rootView2 are the same view, so getRoot and clHistoryItemContainer
      // return one object.
      return new ItemTranslationHistoryBinding((ConstraintLayout) rootView, rootView2, ivDelete,
          ivSelectionDot, tvHistoryItem, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
