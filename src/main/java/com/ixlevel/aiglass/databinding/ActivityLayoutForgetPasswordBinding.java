/*
 * Builds the binding for the forgot-password screen, whose ConstraintLayout root holds a
 * phone-or-email field, a verification-code field, a guideline and two text views. Inflation hands
 * the view to bind. bind looks up the five children by id in order and returns a populated
 * instance, or throws naming the first id it could not find.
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

public final class ActivityLayoutForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText edPhoneOrEmail;

  @NonNull
  public final EditText edVertify;

  @NonNull
  public final Guideline glLine;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvVerfiyDownTime;

  @NonNull
  public static ActivityLayoutForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterward keeps root as the inflated layout itself, which is
    // what bind expects. Attaching with a null parent would throw.
    View root = inflater.inflate(R.layout.activity_layout_forget_password, parent, false);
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

  private ActivityLayoutForgetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText edPhoneOrEmail, @NonNull EditText edVertify,
      @NonNull Guideline glLine, @NonNull TextView tvLogin, @NonNull TextView tvVerfiyDownTime) {
    this.rootView = rootView;
    this.edPhoneOrEmail = edPhoneOrEmail;
    this.edVertify = edVertify;
    this.glLine = glLine;
    this.tvLogin = tvLogin;
    this.tvVerfiyDownTime = tvVerfiyDownTime;
  }

  @NonNull
  public static ActivityLayoutForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_phone_or_email;
      // The lookup's generic return type is checked at this assignment. A view with this id but a
      // different class throws ClassCastException rather than breaking out.
      AppCompatEditText edPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneOrEmail == null) {
        break missingId;
      }

      id = R.id.ed_vertify;
      // This field is a plain EditText, unlike edPhoneOrEmail, so the layout may use any EditText
      // subclass here.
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

      // The root is cast without a check. A layout whose root is not a ConstraintLayout fails
      // here, after every child was found.
      return new ActivityLayoutForgetPasswordBinding((ConstraintLayout) rootView, edPhoneOrEmail,
          edVertify, glLine, tvLogin, tvVerfiyDownTime);
    }
    // Only a break reaches this line; id then names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
