/*
 * Wraps the view_base_net_error_common layout, whose root is a NetErrorView; there are no child
 * fields, so the binding only holds that root. Both inflate overloads end in bind, which rejects a
 * null view with a NullPointerException and casts any other.
 */
package com.ixlevel.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.base_lib.R;
import com.ixlevel.base_lib.base.weight.NetErrorView;

public final class ViewBaseNetErrorCommonBinding implements ViewBinding {
  @NonNull
  private final NetErrorView rootView;

  private ViewBaseNetErrorCommonBinding(@NonNull NetErrorView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NetErrorView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseNetErrorCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseNetErrorCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_base_net_error_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseNetErrorCommonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException, so bind accepts only a
    // NetErrorView.
    return new ViewBaseNetErrorCommonBinding((NetErrorView) rootView);
  }
}
