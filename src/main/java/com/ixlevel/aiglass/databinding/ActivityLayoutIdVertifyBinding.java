/*
 * Binds the six required views of the ID verify layout: two AppCompatEditText inputs, a plain
 * EditText, a Guideline and two TextViews, all under a ConstraintLayout root. The inflate
 * overloads build the tree and pass it to bind. bind checks every id in a fixed order and stops at
 * the first one missing. A returned binding therefore holds a non-null reference for every field,
 * and its getRoot() is the view that was bound.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutIdVertifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edPassword;

  @NonNull
  public final AppCompatEditText edPhoneOrEmail;

  @NonNull
  public final EditText edVertify;

  /**
   * The Guideline only helps position other views, but bind still treats it as required. Removing
   * it from the layout makes bind throw even if every input is present.
   */
  @NonNull
  public final Guideline glLine;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvVerfiyDownTime;

  /**
   * Only bind calls this constructor, and only after all six lookups succeed.
   */
  private ActivityLayoutIdVertifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edPassword, @NonNull AppCompatEditText edPhoneOrEmail,
      @NonNull EditText edVertify, @NonNull Guideline glLine, @NonNull TextView tvLogin,
      @NonNull TextView tvVerfiyDownTime) {
    this.rootView = rootView;
    this.edPassword = edPassword;
    this.edPhoneOrEmail = edPhoneOrEmail;
    this.edVertify = edVertify;
    this.glLine = glLine;
    this.tvLogin = tvLogin;
    this.tvVerfiyDownTime = tvVerfiyDownTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutIdVertifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: the parent is null and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutIdVertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the layout's own root rather than the parent;
    // attaching happens on the next step. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_layout_id_vertify, parent, false);
    // When the flag is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutIdVertifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break jumps straight to the throw, with id left at the id last searched. Example: if
    // ed_password, ed_phone_or_email and ed_vertify are found but gl_line is not, id is
    // R.id.gl_line, and the message names it.
    missingId: {
      id = R.id.ed_password;
      AppCompatEditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_phone_or_email;
      AppCompatEditText edPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneOrEmail == null) {
        break missingId;
      }

      id = R.id.ed_vertify;
      EditText edVertify = ViewBindings.findChildViewById(rootView, id);
      if (edVertify == null) {
        break missingId;
      }

      id = R.id.gl_line;
      Guideline glLine = ViewBindings.findChildViewById(rootView, id);
      if (glLine == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_verfiy_down_time;
      TextView tvVerfiyDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVerfiyDownTime == null) {
        break missingId;
      }

      // The root must actually be a ConstraintLayout; otherwise this cast throws
      // ClassCastException.
      return new ActivityLayoutIdVertifyBinding((ConstraintLayout) rootView, edPassword,
          edPhoneOrEmail, edVertify, glLine, tvLogin, tvVerfiyDownTime);
    }
    // The id is turned back into its resource name so the exception says which view is missing
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
