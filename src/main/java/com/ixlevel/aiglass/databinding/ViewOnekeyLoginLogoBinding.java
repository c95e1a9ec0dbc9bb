/*
 * Wraps the view_onekey_login_logo layout, whose root is a single ImageView with no children to
 * find, so binding is only a null check and a cast.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.aiglass.R;

public final class ViewOnekeyLoginLogoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private ViewOnekeyLoginLogoBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOnekeyLoginLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOnekeyLoginLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_onekey_login_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOnekeyLoginLogoBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else would touch rootView before the constructor; a null cast
    // succeeds, so without this check a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageView.
    return new ViewOnekeyLoginLogoBinding((ImageView) rootView);
  }
}
