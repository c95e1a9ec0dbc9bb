/*
 * Binds six LinearLayout rows of the navigation dialog to typed fields: three ll_mode_* rows and
 * three ll_way_* rows, under a LinearLayout root. inflate builds
 * R.layout.dialog_layout_navigation_mian and passes it to bind. bind resolves the six IDs in order
 * and either returns a complete binding or throws, naming the first missing ID. No listeners or
 * state are set here; the binding only holds references.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class DialogLayoutNavigationMianBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the six row fields is non-null after bind, because bind throws rather than construct a
   * binding with a missing row.
   */
  @NonNull
  public final LinearLayout llModeCaring;

  @NonNull
  public final LinearLayout llModeCycling;

  @NonNull
  public final LinearLayout llModeWalking;

  @NonNull
  public final LinearLayout llWay1;

  @NonNull
  public final LinearLayout llWay2;

  @NonNull
  public final LinearLayout llWay3;

  /**
   * Private, so instances come only from bind after every row has been found.
   */
  private DialogLayoutNavigationMianBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llModeCaring, @NonNull LinearLayout llModeCycling,
      @NonNull LinearLayout llModeWalking, @NonNull LinearLayout llWay1,
      @NonNull LinearLayout llWay2, @NonNull LinearLayout llWay3) {
    this.rootView = rootView;
    this.llModeCaring = llModeCaring;
    this.llModeCycling = llModeCycling;
    this.llModeWalking = llModeWalking;
    this.llWay1 = llWay1;
    this.llWay2 = llWay2;
    this.llWay3 = llWay3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLayoutNavigationMianBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLayoutNavigationMianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params but returns the layout root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_layout_navigation_mian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go mode caring, cycling, walking, then way 1 to 3. If only ll_way_2 is missing, the
   * first four succeed, id is R.id.ll_way_2 at the break, and ll_way_3 is never searched.
   */
  @NonNull
  public static DialogLayoutNavigationMianBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.ll_mode_caring;
      // The generic result is cast to LinearLayout on assignment. A view of another type at this
      // ID throws ClassCastException instead of breaking out.
      LinearLayout llModeCaring = ViewBindings.findChildViewById(rootView, id);
      if (llModeCaring == null) {
        break missingId;
      }

      id = R.id.ll_mode_cycling;
      LinearLayout llModeCycling = ViewBindings.findChildViewById(rootView, id);
      if (llModeCycling == null) {
        break missingId;
      }

      id = R.id.ll_mode_walking;
      LinearLayout llModeWalking = ViewBindings.findChildViewById(rootView, id);
      if (llModeWalking == null) {
        break missingId;
      }

      id = R.id.ll_way_1;
      LinearLayout llWay1 = ViewBindings.findChildViewById(rootView, id);
      if (llWay1 == null) {
        break missingId;
      }

      id = R.id.ll_way_2;
      LinearLayout llWay2 = ViewBindings.findChildViewById(rootView, id);
      if (llWay2 == null) {
        break missingId;
      }

      id = R.id.ll_way_3;
      LinearLayout llWay3 = ViewBindings.findChildViewById(rootView, id);
      if (llWay3 == null) {
        break missingId;
      }

      // Reached only when all six rows were found. The root itself must also be a LinearLayout, or
      // this cast throws.
      return new DialogLayoutNavigationMianBinding((LinearLayout) rootView, llModeCaring,
          llModeCycling, llModeWalking, llWay1, llWay2, llWay3);
    }
    // Only reached after a break. It turns the saved ID into its resource name so the message
    // shows which row was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
