/*
 * Binds the default_view_loading layout, a ConstraintLayout root with a top Guideline, the
 * LinearLayout llLoading, a Lottie animation view and a message TextView. Callers either inflate
 * through one of the inflate overloads or hand an existing tree to bind. In both cases bind finds
 * the four children by id and fails with a named error if any is absent. The binding only holds
 * references and does no work on the views.
 */
package com.ixlevel.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlevel.base_lib.R;

public final class DefaultViewLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LottieAnimationView lottieLoading;

  @NonNull
  public final TextView tvMessage;

  private DefaultViewLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineTop, @NonNull LinearLayout llLoading,
      @NonNull LottieAnimationView lottieLoading, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.guidelineTop = guidelineTop;
    this.llLoading = llLoading;
    this.lottieLoading = lottieLoading;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView does it when attachToParent is true, and in
    // that case parent must be non-null.
    View root = inflater.inflate(R.layout.default_view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultViewLoadingBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookups go guideline_top, ll_loading, lottie_loading, tv_message. If the guideline is found
    // and ll_loading is not, id stays R.id.ll_loading and the message carries its resource name.
    missingId: {
      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.lottie_loading;
      LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieLoading == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DefaultViewLoadingBinding((ConstraintLayout) rootView, guidelineTop, llLoading,
          lottieLoading, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
