/*
 * Holds the views of the dynamic picker dialog layout as final fields resolved once: a
 * LinearLayout root with a title, close icon, confirm button, a picker frame, a row container and
 * an overlay view. inflate always creates the root detached and optionally adds it to the parent.
 * bind then looks up each child by id and throws if any is absent, so a constructed instance never
 * holds a null view.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class DialogDynamicPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout pickerContainer;

  /**
   * pickersRow and pickerContainer are separate lookups; bind checks only that each exists
   * somewhere under the root, not how they are nested.
   */
  @NonNull
  public final LinearLayout pickersRow;

  /**
   * Typed as plain View, so any view class carrying the selection_overlay id satisfies bind.
   */
  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final TextView tvTitle;

  private DialogDynamicPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull ImageView ivClose, @NonNull FrameLayout pickerContainer,
      @NonNull LinearLayout pickersRow, @NonNull View selectionOverlay,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.pickerContainer = pickerContainer;
    this.pickersRow = pickersRow;
    this.selectionOverlay = selectionOverlay;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDynamicPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDynamicPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; adding the view afterwards
    // keeps the returned view the layout root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_dynamic_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDynamicPickerBinding bind(@NonNull View rootView) {
    // Lookup order is confirm button, close icon, picker container, pickers row, overlay, then
    // title; id keeps the id of the first one missing so the message names it.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.picker_container;
      FrameLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.pickers_row;
      LinearLayout pickersRow = ViewBindings.findChildViewById(rootView, id);
      if (pickersRow == null) {
        break missingId;
      }

      id = R.id.selection_overlay;
      View selectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (selectionOverlay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all six children were found.
      return new DialogDynamicPickerBinding((LinearLayout) rootView, btnConfirm, ivClose,
          pickerContainer, pickersRow, selectionOverlay, tvTitle);
    }
    // getResourceName turns the int id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
