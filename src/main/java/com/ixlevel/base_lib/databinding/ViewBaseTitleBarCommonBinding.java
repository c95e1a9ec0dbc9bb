/*
 * Wraps the view_base_title_bar_common layout, a single CommonTitleBar root with no child lookups.
 * Inflate builds it and adds it to parent only when attachToParent is true. Bind null-checks and
 * casts it, so getRoot hands back a CommonTitleBar.
 */
package com.ixlevel.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.base_lib.R;
import com.ixlevel.base_lib.base.weight.CommonTitleBar;

public final class ViewBaseTitleBarCommonBinding implements ViewBinding {
  @NonNull
  private final CommonTitleBar rootView;

  private ViewBaseTitleBarCommonBinding(@NonNull CommonTitleBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CommonTitleBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaseTitleBarCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaseTitleBarCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_base_title_bar_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaseTitleBarCommonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless rootView is a CommonTitleBar.
    return new ViewBaseTitleBarCommonBinding((CommonTitleBar) rootView);
  }
}
