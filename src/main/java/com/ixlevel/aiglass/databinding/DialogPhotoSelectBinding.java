/*
 * Holds the photo picker dialog's root and its three views: the cancel text and the two image
 * views for choosing or taking a photo. inflate creates the layout and hands it to bind. bind
 * resolves the views in a fixed order and fails on the first one that is absent, so a successful
 * call always yields all four references non-null.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

/**
 * View binding for R.layout.dialog_photo_select: the bottom sheet to pick a photo from the gallery or take one, and cancel.
 */
public final class DialogPhotoSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ImageView ivSelectPhone;

  @NonNull
  public final ImageView ivTakePhone;

  private DialogPhotoSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel, @NonNull ImageView ivSelectPhone, @NonNull ImageView ivTakePhone) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ivSelectPhone = ivSelectPhone;
    this.ivTakePhone = ivTakePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhotoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhotoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, which gives the same tree as attaching
    // directly while still using the parent for layout params.
    View root = inflater.inflate(R.layout.dialog_photo_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhotoSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was not found.
    // For example, a missing iv_take_phone is reported by that id even though cancel and
    // iv_select_phone were found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iv_select_phone;
      ImageView ivSelectPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectPhone == null) {
        break missingId;
      }

      id = R.id.iv_take_phone;
      ImageView ivTakePhone = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind accepts only a view whose root has that type.
      // Any other type throws ClassCastException.
      return new DialogPhotoSelectBinding((LinearLayout) rootView, cancel, ivSelectPhone, ivTakePhone);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
