/*
 * Wraps the view tree of the password login layout so callers reach its ten child views through
 * typed final fields instead of repeated id lookups. Either inflate overload builds the tree and
 * hands it to bind. bind resolves every child by id, stops at the first one not found and throws
 * an exception naming it, and otherwise calls the private constructor. Instances therefore come
 * only from inflate or bind, and every field is non-null once one exists.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutPasswordLoginBinding implements ViewBinding {
  /**
   * Root of the inflated tree, typed as LinearLayout because bind casts the view it receives to
   * that class; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edPassword;

  @NonNull
  public final AppCompatEditText edPhoneOrEmail;

  @NonNull
  public final ImageView ivPasswordVisiable;

  @NonNull
  public final ImageView ivPatrol;

  @NonNull
  public final LinearLayout llProtal;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvProtal;

  @NonNull
  public final TextView tvToRegister;

  @NonNull
  public final TextView tvToVertifyLogin;

  /**
   * Inflates without a parent, so the root's layout parameters are not resolved against any
   * container and the tree is left detached for the caller to place.
   */
  @NonNull
  public static ActivityLayoutPasswordLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives parent to the inflater but always tells it not to attach. Layout parameters can then
   * come from the parent without the view being added twice, since attaching is done explicitly
   * below.
   */
  @NonNull
  public static ActivityLayoutPasswordLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layout_password_login, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, so
    // attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityLayoutPasswordLoginBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edPassword, @NonNull AppCompatEditText edPhoneOrEmail,
      @NonNull ImageView ivPasswordVisiable, @NonNull ImageView ivPatrol,
      @NonNull LinearLayout llProtal, @NonNull TextView tvForgetPassword,
      @NonNull TextView tvLogin, @NonNull TextView tvProtal, @NonNull TextView tvToRegister,
      @NonNull TextView tvToVertifyLogin) {
    this.rootView = rootView;
    this.edPassword = edPassword;
    this.edPhoneOrEmail = edPhoneOrEmail;
    this.ivPasswordVisiable = ivPasswordVisiable;
    this.ivPatrol = ivPatrol;
    this.llProtal = llProtal;
    this.tvForgetPassword = tvForgetPassword;
    this.tvLogin = tvLogin;
    this.tvProtal = tvProtal;
    this.tvToRegister = tvToRegister;
    this.tvToVertifyLogin = tvToVertifyLogin;
  }

  /**
   * Looks up each child in a fixed order inside the labeled block. A miss jumps straight past the
   * return, with id still holding the id that failed.
   */
  @NonNull
  public static ActivityLayoutPasswordLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_password;
      // The generic lookup's result is cast at this assignment, so a view with this id but another
      // type throws ClassCastException instead of being treated as missing.
      AppCompatEditText edPassword = ViewBindings.findChildViewById(rootView, id);
      if (edPassword == null) {
        break missingId;
      }

      id = R.id.ed_phone_or_email;
      AppCompatEditText edPhoneOrEmail = ViewBindings.findChildViewById(rootView, id);
      if (edPhoneOrEmail == null) {
        break missingId;
      }

      id = R.id.iv_password_visiable;
      ImageView ivPasswordVisiable = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordVisiable == null) {
        break missingId;
      }

      id = R.id.iv_patrol;
      ImageView ivPatrol = ViewBindings.findChildViewById(rootView, id);
      if (ivPatrol == null) {
        break missingId;
      }

      id = R.id.ll_protal;
      LinearLayout llProtal = ViewBindings.findChildViewById(rootView, id);
      if (llProtal == null) {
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

      id = R.id.tv_protal;
      TextView tvProtal = ViewBindings.findChildViewById(rootView, id);
      if (tvProtal == null) {
        break missingId;
      }

      id = R.id.tv_to_register;
      TextView tvToRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvToRegister == null) {
        break missingId;
      }

      id = R.id.tv_to_vertify_login;
      TextView tvToVertifyLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvToVertifyLogin == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if the
      // view passed in is not a LinearLayout.
      return new ActivityLayoutPasswordLoginBinding((LinearLayout) rootView, edPassword,
          edPhoneOrEmail, ivPasswordVisiable, ivPatrol, llProtal, tvForgetPassword, tvLogin,
          tvProtal, tvToRegister, tvToVertifyLogin);
    }
    // Example: if ed_password is found but ed_phone_or_email is not, id still equals
    // R.id.ed_phone_or_email here and the message carries that resource's full name. Only the
    // first missing view is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
