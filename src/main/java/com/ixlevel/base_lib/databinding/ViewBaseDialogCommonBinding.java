/*
 * Binds the view_base_dialog_common layout, whose root is itself a LoadingView with no child
 * looked up by id. Inflate creates that root and passes it to bind. Bind only checks it for null
 * and casts it, so getRoot returns it already typed.
 */
package com.ixlevel.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.base_lib.R;
import com.ixlevel.base_lib.base.weight.LoadingView;

public final class ViewBaseDialogCommonBinding implements ViewBinding {
  @NonNull
  private final LoadingView rootView;

  private ViewBaseDialogCommonBinding(@NonNull LoadingView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LoadingView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through addView, and only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_base_dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseDialogCommonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBaseDialogCommonBinding((LoadingView) rootView);
  }
}
