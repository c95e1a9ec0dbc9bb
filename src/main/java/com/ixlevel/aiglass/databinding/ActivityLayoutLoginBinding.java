/*
 * Holds the eight required views of the login layout, whose root is a LinearLayout rather than a
 * ConstraintLayout. Input fields, an image, a nested LinearLayout and four TextViews are found by
 * id under that root. inflate creates the tree and always finishes by calling bind. bind runs the
 * lookups in a fixed order and throws at the first absent id, so a binding exists only when all
 * eight views were found. The fields and root never change after construction.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edPhoneOrEmail;

  @NonNull
  public final EditText edVertify;

  @NonNull
  public final ImageView ivPatrol;

  @NonNull
  public final LinearLayout llProtal;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvProtal;

  @NonNull
  public final TextView tvToPasswordLogin;

  @NonNull
  public final TextView tvVerfiyDownTime;

  /**
   * Private, so instances come only from bind; each argument has already been checked for null
   * there.
   */
  private ActivityLayoutLoginBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edPhoneOrEmail, @NonNull EditText edVertify,
      @NonNull ImageView ivPatrol, @NonNull LinearLayout llProtal, @NonNull TextView tvLogin,
      @NonNull TextView tvProtal, @NonNull TextView tvToPasswordLogin,
      @NonNull TextView tvVerfiyDownTime) {
    this.rootView = rootView;
    this.edPhoneOrEmail = edPhoneOrEmail;
    this.edVertify = edVertify;
    this.ivPatrol = ivPatrol;
    this.llProtal = llProtal;
    this.tvLogin = tvLogin;
    this.tvProtal = tvProtal;
    this.tvToPasswordLogin = tvToPasswordLogin;
    this.tvVerfiyDownTime = tvVerfiyDownTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and its layout_* attributes have
    // nothing to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because true would make LayoutInflater return the parent
    // and bind would search the wrong root. The parent is still passed so the root gets matching
    // layout params.
    View root = inflater.inflate(R.layout.activity_layout_login, parent, false);
    // Attaching needs a non-null parent; passing null with true throws NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id, searches, and breaks on null, so id always names the view that was not
    // found. Example: if the first five ids resolve but tv_protal does not, the loop stops with id
    // equal to R.id.tv_protal. The last two lookups never run, and the message names tv_protal.
    missingId: {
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

      id = R.id.tv_to_password_login;
      TextView tvToPasswordLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvToPasswordLogin == null) {
        break missingId;
      }

      id = R.id.tv_verfiy_down_time;
      TextView tvVerfiyDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVerfiyDownTime == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; a layout whose root has another type
      // throws ClassCastException here.
      return new ActivityLayoutLoginBinding((LinearLayout) rootView, edPhoneOrEmail, edVertify,
          ivPatrol, llProtal, tvLogin, tvProtal, tvToPasswordLogin, tvVerfiyDownTime);
    }
    // getResourceName gives the package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
