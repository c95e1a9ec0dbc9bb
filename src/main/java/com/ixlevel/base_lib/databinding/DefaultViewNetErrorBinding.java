/*
 * Binds the default_view_net_error layout, whose ConstraintLayout root holds the TextView
 * btnRetry, the ImageView ivLoadError, the TextView tvNetworkProblem and a plain View
 * viewBottomSpacer. Inflate builds the tree and delegates to bind, which resolves the four
 * children by id so the caller gets them as final fields. A tree missing any of them is rejected
 * with an exception that names the absent id.
 */
package com.ixlevel.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.base_lib.R;

public final class DefaultViewNetErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView ivLoadError;

  @NonNull
  public final TextView tvNetworkProblem;

  @NonNull
  public final View viewBottomSpacer;

  private DefaultViewNetErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRetry,
      @NonNull ImageView ivLoadError, @NonNull TextView tvNetworkProblem,
      @NonNull View viewBottomSpacer) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivLoadError = ivLoadError;
    this.tvNetworkProblem = tvNetworkProblem;
    this.viewBottomSpacer = viewBottomSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultViewNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultViewNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching to the single addView call below; attachToParent true with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.default_view_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultViewNetErrorBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // If btn_retry, iv_load_error and tv_network_problem are found but view_bottom_spacer is not,
    // the break leaves id at R.id.view_bottom_spacer and the exception names it.
    missingId: {
      id = R.id.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.iv_load_error;
      ImageView ivLoadError = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadError == null) {
        break missingId;
      }

      id = R.id.tv_network_problem;
      TextView tvNetworkProblem = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkProblem == null) {
        break missingId;
      }

      id = R.id.view_bottom_spacer;
      View viewBottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomSpacer == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new DefaultViewNetErrorBinding((ConstraintLayout) rootView, btnRetry, ivLoadError,
          tvNetworkProblem, viewBottomSpacer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
