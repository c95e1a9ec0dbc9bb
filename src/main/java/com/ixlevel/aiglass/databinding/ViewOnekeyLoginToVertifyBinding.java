/*
 * Binds the view_onekey_login_to_vertify layout. inflate builds the tree, which has a LinearLayout
 * root, and bind finds its one required child, ivVertifyLogin. bind returns a holder for the root
 * and that child, or throws naming the child's id if it is absent.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ViewOnekeyLoginToVertifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVertifyLogin;

  private ViewOnekeyLoginToVertifyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivVertifyLogin) {
    this.rootView = rootView;
    this.ivVertifyLogin = ivVertifyLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnekeyLoginToVertifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnekeyLoginToVertifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent only shapes the root's layout params, and any
    // attaching is done by addView in the next step.
    View root = inflater.inflate(R.layout.view_onekey_login_to_vertify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnekeyLoginToVertifyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks to the error path after the block, so the constructor only ever
    // receives a found view.
    missingId: {
      id = R.id.iv_vertify_login;
      ImageView ivVertifyLogin = ViewBindings.findChildViewById(rootView, id);
      if (ivVertifyLogin == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root that is not a LinearLayout throws
      // ClassCastException even when the child was found.
      return new ViewOnekeyLoginToVertifyBinding((LinearLayout) rootView, ivVertifyLogin);
    }
    // id still holds the value of the failed lookup, so the exception names iv_vertify_login in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
