/*
 * Binds the registration layout to six typed child views: two AppCompatEditText fields, a plain
 * EditText, an ImageView and two text views. inflate builds the tree from activity_layout_register
 * and calls bind. bind looks each child up by id, throws naming the first missing one, or
 * constructs the binding with the root cast to LinearLayout. Several ids match those in the
 * password login binding, but each binding searches only beneath its own root.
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

public final class ActivityLayoutRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edPassword;

  @NonNull
  public final AppCompatEditText edPhoneOrEmail;

  /**
   * A plain EditText, unlike the two AppCompatEditText fields, so ed_vertify may be any EditText
   * subclass in the layout.
   */
  @NonNull
  public final EditText edVertify;

  @NonNull
  public final ImageView ivPasswordVisiable;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvVerfiyDownTime;

  @NonNull
  public static ActivityLayoutRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent forced to false, then adds the root itself only when asked; a
   * null parent with true fails at addView.
   */
  @NonNull
  public static ActivityLayoutRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_layout_register, parent, false);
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

  private ActivityLayoutRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edPassword, @NonNull AppCompatEditText edPhoneOrEmail,
      @NonNull EditText edVertify, @NonNull ImageView ivPasswordVisiable,
      @NonNull TextView tvLogin, @NonNull TextView tvVerfiyDownTime) {
    this.rootView = rootView;
    this.edPassword = edPassword;
    this.edPhoneOrEmail = edPhoneOrEmail;
    this.edVertify = edVertify;
    this.ivPasswordVisiable = ivPasswordVisiable;
    this.tvLogin = tvLogin;
    this.tvVerfiyDownTime = tvVerfiyDownTime;
  }

  /**
   * Checks the six children in field order inside the labeled block, so any null lookup skips
   * construction and goes to the error path.
   */
  @NonNull
  public static ActivityLayoutRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ed_password;
      // Both this binding and the password login binding use R.id.ed_password. Since the search is
      // confined to rootView's tree, the same id resolves to this layout's own view.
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

      id = R.id.iv_password_visiable;
      ImageView ivPasswordVisiable = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordVisiable == null) {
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

      // Only reached with all six views found; the root cast throws ClassCastException if the view
      // passed to bind is not a LinearLayout.
      return new ActivityLayoutRegisterBinding((LinearLayout) rootView, edPassword, edPhoneOrEmail,
          edVertify, ivPasswordVisiable, tvLogin, tvVerfiyDownTime);
    }
    // id holds the last id assigned, which is the one that failed. For example, a missing
    // tv_verfiy_down_time gives a message naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
