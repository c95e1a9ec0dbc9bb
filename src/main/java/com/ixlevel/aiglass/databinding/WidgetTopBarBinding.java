/*
 * Binds the widget_top_bar layout into an existing container. inflate appends the layout's views
 * to parent, and bind uses parent as the root, so getRoot returns the caller's container. bind
 * requires four descendants, checked in this order: ivTopBarBack, ivTopBarSettings, rlTopBar, then
 * tvTopBarTitle. It returns them with the container, or throws naming the first absent id.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class WidgetTopBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTopBarBack;

  @NonNull
  public final ImageView ivTopBarSettings;

  @NonNull
  public final RelativeLayout rlTopBar;

  @NonNull
  public final TextView tvTopBarTitle;

  private WidgetTopBarBinding(@NonNull View rootView, @NonNull ImageView ivTopBarBack,
      @NonNull ImageView ivTopBarSettings, @NonNull RelativeLayout rlTopBar,
      @NonNull TextView tvTopBarTitle) {
    this.rootView = rootView;
    this.ivTopBarBack = ivTopBarBack;
    this.ivTopBarSettings = ivTopBarSettings;
    this.rlTopBar = rlTopBar;
    this.tvTopBarTitle = tvTopBarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the parameter name instead of passing null on to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate attaches the new views to it; the returned view is
    // ignored because bind searches parent.
    inflater.inflate(R.layout.widget_top_bar, parent);
    // Views already in parent also take part in the lookups, so a duplicate id earlier in the
    // container could be matched instead of the inflated one.
    return bind(parent);
  }

  @NonNull
  public static WidgetTopBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_top_bar_back;
      ImageView ivTopBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBarBack == null) {
        break missingId;
      }

      id = R.id.iv_top_bar_settings;
      ImageView ivTopBarSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBarSettings == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      // rlTopBar must be a descendant of the container; the container itself cannot satisfy this
      // id, because only its children and their descendants are searched.
      RelativeLayout rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }

      id = R.id.tv_top_bar_title;
      TextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      return new WidgetTopBarBinding(rootView, ivTopBarBack, ivTopBarSettings, rlTopBar,
          tvTopBarTitle);
    }
    // id holds the value from the failed lookup, so the exception names only the first missing
    // view, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
