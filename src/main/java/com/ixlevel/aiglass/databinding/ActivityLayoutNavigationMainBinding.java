/*
 * Wraps the view tree of the navigation main layout and exposes thirty required child views as
 * typed final fields next to the root. Either inflate method inflates the layout and then hands
 * the root to bind. bind fetches the children one by one in field order. It returns a filled
 * instance only when every lookup succeeds; otherwise it throws a NullPointerException naming the
 * first id that was not found. Nothing in the class changes after construction, so an instance is
 * a fixed snapshot of references into the tree it was bound to.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.ixlevel.aiglass.R;

public final class ActivityLayoutNavigationMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by its own id among the root's descendants, so it is a separate view from rootView
   * even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clContian;

  @NonNull
  public final CoordinatorLayout coorlContain;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivSearchAndBack;

  @NonNull
  public final LinearLayout llBottomDialog;

  @NonNull
  public final LinearLayout llBottomSheet;

  @NonNull
  public final LinearLayout llHistoryContain;

  @NonNull
  public final LinearLayout llModeCaring;

  @NonNull
  public final LinearLayout llModeCycling;

  @NonNull
  public final LinearLayout llModeWalking;

  /**
   * llWay1 to llWay3, together with the nine tvWay fields below, form three parallel groups
   * sharing the numbers 1, 2 and 3. Code that fills them must keep each number's container and
   * text views in step.
   */
  @NonNull
  public final LinearLayout llWay1;

  @NonNull
  public final LinearLayout llWay2;

  @NonNull
  public final LinearLayout llWay3;

  /**
   * The binding stores this reference only and makes no calls on it. Any setup the map needs has
   * to come from the code that owns this binding.
   */
  @NonNull
  public final MapView naviView;

  /**
   * bind sets no adapter or layout manager on this list. The caller has to supply both.
   */
  @NonNull
  public final RecyclerView rvContain;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCurrentLocation;

  @NonNull
  public final TextView tvEndLocation;

  @NonNull
  public final TextView tvNavigation;

  @NonNull
  public final TextView tvWay1Distance;

  @NonNull
  public final TextView tvWay1Time;

  @NonNull
  public final TextView tvWay1Traffic;

  @NonNull
  public final TextView tvWay2Distance;

  @NonNull
  public final TextView tvWay2Time;

  @NonNull
  public final TextView tvWay2Traffic;

  @NonNull
  public final TextView tvWay3Distance;

  @NonNull
  public final TextView tvWay3Time;

  @NonNull
  public final TextView tvWay3Traffic;

  /**
   * Private, and the only caller is bind, which passes each view only after checking it is
   * non-null. That is what lets every field carry NonNull.
   */
  private ActivityLayoutNavigationMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContian, @NonNull CoordinatorLayout coorlContain,
      @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull ImageView ivLocation,
      @NonNull ImageView ivSearchAndBack, @NonNull LinearLayout llBottomDialog,
      @NonNull LinearLayout llBottomSheet, @NonNull LinearLayout llHistoryContain,
      @NonNull LinearLayout llModeCaring, @NonNull LinearLayout llModeCycling,
      @NonNull LinearLayout llModeWalking, @NonNull LinearLayout llWay1,
      @NonNull LinearLayout llWay2, @NonNull LinearLayout llWay3, @NonNull MapView naviView,
      @NonNull RecyclerView rvContain, @NonNull TextView tvClear,
      @NonNull TextView tvCurrentLocation, @NonNull TextView tvEndLocation,
      @NonNull TextView tvNavigation, @NonNull TextView tvWay1Distance,
      @NonNull TextView tvWay1Time, @NonNull TextView tvWay1Traffic,
      @NonNull TextView tvWay2Distance, @NonNull TextView tvWay2Time,
      @NonNull TextView tvWay2Traffic, @NonNull TextView tvWay3Distance,
      @NonNull TextView tvWay3Time, @NonNull TextView tvWay3Traffic) {
    // Arguments are positional. Adding or removing a view means keeping this parameter list, these
    // assignments and the call in bind in the same order, or views end up in the wrong fields
    // without any error when two neighbours share a type.
    this.rootView = rootView;
    this.clContian = clContian;
    this.coorlContain = coorlContain;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivLocation = ivLocation;
    this.ivSearchAndBack = ivSearchAndBack;
    this.llBottomDialog = llBottomDialog;
    this.llBottomSheet = llBottomSheet;
    this.llHistoryContain = llHistoryContain;
    this.llModeCaring = llModeCaring;
    this.llModeCycling = llModeCycling;
    this.llModeWalking = llModeWalking;
    this.llWay1 = llWay1;
    this.llWay2 = llWay2;
    this.llWay3 = llWay3;
    this.naviView = naviView;
    this.rvContain = rvContain;
    this.tvClear = tvClear;
    this.tvCurrentLocation = tvCurrentLocation;
    this.tvEndLocation = tvEndLocation;
    this.tvNavigation = tvNavigation;
    this.tvWay1Distance = tvWay1Distance;
    this.tvWay1Time = tvWay1Time;
    this.tvWay1Traffic = tvWay1Traffic;
    this.tvWay2Distance = tvWay2Distance;
    this.tvWay2Time = tvWay2Time;
    this.tvWay2Traffic = tvWay2Traffic;
    this.tvWay3Distance = tvWay3Distance;
    this.tvWay3Time = tvWay3Time;
    this.tvWay3Traffic = tvWay3Traffic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root receives no container layout parameters and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutNavigationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so the inflater returns the layout's own
    // root and not the parent. The parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_layout_navigation_main, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflating. If attachToParent is true, parent must be
      // non-null, or addView throws NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * May also be called directly on a tree inflated elsewhere. That tree must hold every id below
   * beneath rootView with the declared type. A view found under an id but of another type fails
   * with ClassCastException when it is assigned to its local.
   */
  @NonNull
  public static ActivityLayoutNavigationMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of checks does not change the result when all views exist. It only decides which
    // id is reported when several are missing.
    missingId: {
      // Each id is stored before its lookup, so after a break id names exactly the lookup that
      // came back null.
      id = R.id.cl_contian;
      ConstraintLayout clContian = ViewBindings.findChildViewById(rootView, id);
      if (clContian == null) {
        break missingId;
      }

      id = R.id.coorl_contain;
      CoordinatorLayout coorlContain = ViewBindings.findChildViewById(rootView, id);
      if (coorlContain == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.iv_search_and_back;
      ImageView ivSearchAndBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchAndBack == null) {
        break missingId;
      }

      id = R.id.ll_bottom_dialog;
      LinearLayout llBottomDialog = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDialog == null) {
        break missingId;
      }

      id = R.id.ll_bottom_sheet;
      LinearLayout llBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSheet == null) {
        break missingId;
      }

      id = R.id.ll_history_contain;
      LinearLayout llHistoryContain = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryContain == null) {
        break missingId;
      }

      id = R.id.ll_mode_caring;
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

      id = R.id.navi_view;
      MapView naviView = ViewBindings.findChildViewById(rootView, id);
      if (naviView == null) {
        break missingId;
      }

      id = R.id.rv_contain;
      RecyclerView rvContain = ViewBindings.findChildViewById(rootView, id);
      if (rvContain == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_current_location;
      TextView tvCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLocation == null) {
        break missingId;
      }

      id = R.id.tv_end_location;
      TextView tvEndLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvEndLocation == null) {
        break missingId;
      }

      id = R.id.tv_navigation;
      TextView tvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvNavigation == null) {
        break missingId;
      }

      id = R.id.tv_way1_distance;
      TextView tvWay1Distance = ViewBindings.findChildViewById(rootView, id);
      if (tvWay1Distance == null) {
        break missingId;
      }

      id = R.id.tv_way1_time;
      TextView tvWay1Time = ViewBindings.findChildViewById(rootView, id);
      if (tvWay1Time == null) {
        break missingId;
      }

      id = R.id.tv_way1_traffic;
      TextView tvWay1Traffic = ViewBindings.findChildViewById(rootView, id);
      if (tvWay1Traffic == null) {
        break missingId;
      }

      id = R.id.tv_way2_distance;
      TextView tvWay2Distance = ViewBindings.findChildViewById(rootView, id);
      if (tvWay2Distance == null) {
        break missingId;
      }

      id = R.id.tv_way2_time;
      TextView tvWay2Time = ViewBindings.findChildViewById(rootView, id);
      if (tvWay2Time == null) {
        break missingId;
      }

      id = R.id.tv_way2_traffic;
      TextView tvWay2Traffic = ViewBindings.findChildViewById(rootView, id);
      if (tvWay2Traffic == null) {
        break missingId;
      }

      id = R.id.tv_way3_distance;
      TextView tvWay3Distance = ViewBindings.findChildViewById(rootView, id);
      if (tvWay3Distance == null) {
        break missingId;
      }

      id = R.id.tv_way3_time;
      TextView tvWay3Time = ViewBindings.findChildViewById(rootView, id);
      if (tvWay3Time == null) {
        break missingId;
      }

      id = R.id.tv_way3_traffic;
      TextView tvWay3Traffic = ViewBindings.findChildViewById(rootView, id);
      if (tvWay3Traffic == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The cast still requires the root
      // itself to be a ConstraintLayout, or it fails with ClassCastException instead of the
      // missing-view message.
      return new ActivityLayoutNavigationMainBinding((ConstraintLayout) rootView, clContian,
          coorlContain, etSearch, ivBack, ivLocation, ivSearchAndBack, llBottomDialog,
          llBottomSheet, llHistoryContain, llModeCaring, llModeCycling, llModeWalking, llWay1,
          llWay2, llWay3, naviView, rvContain, tvClear, tvCurrentLocation, tvEndLocation,
          tvNavigation, tvWay1Distance, tvWay1Time, tvWay1Traffic, tvWay2Distance, tvWay2Time,
          tvWay2Traffic, tvWay3Distance, tvWay3Time, tvWay3Traffic);
    }
    // Example: if et_search and tv_clear are both missing, the block exits at the et_search check.
    // id is still R.id.et_search, so the thrown message ends with that id's full resource name,
    // not tv_clear's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
