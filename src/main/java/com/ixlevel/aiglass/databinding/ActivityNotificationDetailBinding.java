/*
 * Binds the notification-detail screen's layout to typed fields. inflate loads the layout without
 * attaching it, adds it to a parent only when asked, then hands the root to bind. bind looks up
 * six child views by ID and builds the holder from them. The lookups run in a fixed order and stop
 * at the first view not found, which is reported by its resource name. Callers reach the views
 * through the public final fields and the root through getRoot; the holder keeps no listeners or
 * state beyond those references.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityNotificationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout rlJumpBar;

  @NonNull
  public final TextView tvDetailPkg;

  @NonNull
  public final TextView tvDetailText;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvJumpApp;

  /**
   * Private, so an instance comes only from bind, and bind calls this only after every lookup has
   * returned a view.
   */
  private ActivityNotificationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull RelativeLayout rlJumpBar, @NonNull TextView tvDetailPkg,
      @NonNull TextView tvDetailText, @NonNull TextView tvDetailTitle, @NonNull TextView tvJumpApp) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.rlJumpBar = rlJumpBar;
    this.tvDetailPkg = tvDetailPkg;
    this.tvDetailText = tvDetailText;
    this.tvDetailTitle = tvDetailTitle;
    this.tvJumpApp = tvJumpApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the inflated root takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies layout params and attaching is
    // done separately below. When attachToParent is true the parent must be non-null, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_notification_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDetailBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the first view that was
    // missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.rl_jump_bar;
      RelativeLayout rlJumpBar = ViewBindings.findChildViewById(rootView, id);
      if (rlJumpBar == null) {
        break missingId;
      }

      id = R.id.tv_detail_pkg;
      TextView tvDetailPkg = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPkg == null) {
        break missingId;
      }

      id = R.id.tv_detail_text;
      TextView tvDetailText = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailText == null) {
        break missingId;
      }

      id = R.id.tv_detail_title;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_jump_app;
      TextView tvJumpApp = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityNotificationDetailBinding((ConstraintLayout) rootView, btnBack, rlJumpBar,
          tvDetailPkg, tvDetailText, tvDetailTitle, tvJumpApp);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
