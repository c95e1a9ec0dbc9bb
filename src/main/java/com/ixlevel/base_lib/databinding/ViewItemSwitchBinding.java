/*
 * Binds a layout whose root is itself a single ImageView, so there are no children to look up.
 * Both inflate overloads inflate that layout and pass it to bind, which exposes the root as
 * viewSwitch.
 */
package com.ixlevel.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlevel.base_lib.R;

public final class ViewItemSwitchBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView viewSwitch;

  private ViewItemSwitchBinding(@NonNull ImageView rootView, @NonNull ImageView viewSwitch) {
    this.rootView = rootView;
    this.viewSwitch = viewSwitch;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSwitchBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with a named message rather than at the cast
    // below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // viewSwitch and rootView are the same object; the cast throws ClassCastException if the root
    // is not an ImageView.
    ImageView viewSwitch = (ImageView) rootView;

    return new ViewItemSwitchBinding((ImageView) rootView, viewSwitch);
  }
}
