/*
 * Builds the binding for the change-password screen, whose ConstraintLayout root holds three
 * password edit fields, a guideline and a commit text view. Both inflate paths end in bind. bind
 * finds each child by id in declaration order and throws at the first missing one, naming it.
 * Callers read the edit fields and attach a click handler to tvCommit through these final
 * references.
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

public final class ActivityLayoutChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edCurrentPassword;

  @NonNull
  public final AppCompatEditText edPassword;

  @NonNull
  public final AppCompatEditText edPasswordComfirm;

  @NonNull
  public final Guideline glLine;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public static ActivityLayoutChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout's own root. The optional
    // addView then attaches it, and that call requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_layout_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityLayoutChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edCurrentPassword, @NonNull AppCompatEditText edPassword,
      @NonNull AppCompatEditText edPasswordComfirm, @NonNull Guideline glLine,
      @NonNull TextView tvCommit) {
    this.rootView = rootView;
    this.edCurrentPassword = edCurrentPassword;
    this.edPassword = edPassword;
    this.edPasswordComfirm = edPasswordComfirm;
    this.glLine = glLine;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public static ActivityLayoutChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces five nested ifs. Each failed lookup breaks out with id still set
    // to the view it was searching for.
    missingId: {
      id = R.id.ed_current_password;
      AppCompatEditText edCurrentPassword = ViewBindings.findChildViewById(rootView, id);
      if (edCurrentPassword == null) {
        break missingId;
      }

      id = R.id.ed_password;
      AppCompatEditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_password_comfirm;
      AppCompatEditText edPasswordComfirm = ViewBindings.findChildViewById(rootView, id);
      if (edPasswordComfirm == null) {
        break missingId;
      }

      id = R.id.gl_line;
      // The guideline is a required child like the others, so a layout that drops it fails binding
      // even though it draws nothing.
      Guideline glLine = ViewBindings.findChildViewById(rootView, id);
      if (glLine == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so every field of the new instance is
      // non-null.
      return new ActivityLayoutChangePasswordBinding((ConstraintLayout) rootView,
          edCurrentPassword, edPassword, edPasswordComfirm, glLine, tvCommit);
    }
    // For example, if ed_password_comfirm is missing, id equals that value and the message carries
    // its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
