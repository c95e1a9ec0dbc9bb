/*
 * View binding for activy_notify_message that exposes only the root ConstraintLayout. Both inflate
 * overloads end in bind, which wraps the root without any id lookup, so the class holds no
 * references to child views.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.aiglass.R;

public final class ActivyNotifyMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivyNotifyMessageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivyNotifyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivyNotifyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches afterwards, so attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.activy_notify_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivyNotifyMessageBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what rejects a null root; a root that is not a
    // ConstraintLayout fails the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivyNotifyMessageBinding((ConstraintLayout) rootView);
  }
}
