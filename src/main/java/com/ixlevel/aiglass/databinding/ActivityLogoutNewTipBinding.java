/*
 * Binds a small layout whose root is a ScrollView and which holds three required TextViews.
 * Inflation goes through bind. bind looks up tv_cancel, tv_comfirm and tv_content in that order
 * and throws with the resource name of the first one that is absent.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLogoutNewTipBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so the layout's root element must stay a ScrollView or bind's cast fails.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvComfirm;

  @NonNull
  public final TextView tvContent;

  private ActivityLogoutNewTipBinding(@NonNull ScrollView rootView, @NonNull TextView tvCancel,
      @NonNull TextView tvComfirm, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvComfirm = tvComfirm;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached view; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityLogoutNewTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation; it must be non-null when attachToParent is
   * true, because addView is then called on it.
   */
  @NonNull
  public static ActivityLogoutNewTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_logout_new_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup must succeed before the next runs; any missing one ends the block with id still
   * set to it.
   */
  @NonNull
  public static ActivityLogoutNewTipBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_comfirm;
      TextView tvComfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvComfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Constructed only after all three views were found.
      return new ActivityLogoutNewTipBinding((ScrollView) rootView, tvCancel, tvComfirm, tvContent);
    }
    // Example: with tv_cancel present and tv_comfirm absent, the message names tv_comfirm's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
