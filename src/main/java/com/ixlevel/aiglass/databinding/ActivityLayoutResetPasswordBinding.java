/*
 * Wraps the reset-password screen layout, whose root is a ConstraintLayout, and holds direct
 * references to its two password fields, a guideline and two text views. The inflate overloads
 * build the view tree and pass it to bind. bind looks up each child by id and requires every one
 * to exist. Only then does it construct the holder, and getRoot returns the top view for use as
 * screen content.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

/**
 * Holder with one final field per looked-up view; instances come only from bind, so every field is
 * non-null once built.
 */
public final class ActivityLayoutResetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edPassword;

  @NonNull
  public final AppCompatEditText edPasswordConfirm;

  @NonNull
  public final Guideline glLine;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  private ActivityLayoutResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edPassword, @NonNull AppCompatEditText edPasswordConfirm,
      @NonNull Guideline glLine, @NonNull TextView tvForgetPassword, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.edPassword = edPassword;
    this.edPasswordConfirm = edPasswordConfirm;
    this.glLine = glLine;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params, and the explicit addView below does the
    // attaching. With attach true the inflater would return the parent instead of the layout's own
    // top view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_layout_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutResetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order and the first null leaves the block, so id holds the earliest
    // missing view; if only tv_login is absent, the four earlier lookups succeed and the error
    // names tv_login.
    missingId: {
      id = R.id.ed_password;
      AppCompatEditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_password_confirm;
      AppCompatEditText edPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (edPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.gl_line;
      Guideline glLine = ViewBindings.findChildViewById(rootView, id);
      if (glLine == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView tvForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The cast requires the given view to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityLayoutResetPasswordBinding((ConstraintLayout) rootView, edPassword,
          edPasswordConfirm, glLine, tvForgetPassword, tvLogin);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
