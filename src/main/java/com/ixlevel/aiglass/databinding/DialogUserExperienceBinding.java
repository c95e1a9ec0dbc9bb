/*
 * View binding for the user-experience dialog layout, a ConstraintLayout holding a content
 * LinearLayout, a SwitchButtonView and title, content, confirm and cancel TextViews. inflate
 * always goes through bind, which looks up all six children by ID in a fixed order. Every child is
 * required. The first lookup that finds nothing stops the sequence and produces a
 * NullPointerException naming that ID.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.home.SwitchButtonView;

public final class DialogUserExperienceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * A custom view type from the app's home UI package, found the same way as the standard views.
   */
  @NonNull
  public final SwitchButtonView switchButton;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogUserExperienceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llContent, @NonNull SwitchButtonView switchButton,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.switchButton = switchButton;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root; addView then
    // attaches it when requested and throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_user_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserExperienceBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it names the first missing child and the
    // later lookups are skipped.
    int id;
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.switch_button;
      // findChildViewById returns the view typed to the variable, so a view with this ID that is
      // not a SwitchButtonView fails with a ClassCastException, not the missing-ID error.
      SwitchButtonView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast fails if the layout root is not a
      // ConstraintLayout.
      return new DialogUserExperienceBinding((ConstraintLayout) rootView, llContent, switchButton,
          tvCancel, tvConfirm, tvContent, tvTitle);
    }
    // For example, if tv_confirm is absent then id was last set to R.id.tv_confirm, and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
