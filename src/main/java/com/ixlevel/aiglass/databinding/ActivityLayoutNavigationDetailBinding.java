/*
 * Wraps the view tree of the navigation detail layout so callers reach its eight required child
 * views through typed final fields instead of repeated id lookups. Callers either inflate the
 * layout with one of the two inflate methods, which both end in bind, or pass a tree they already
 * have to bind. bind looks up each child by id in a fixed order and builds the object only after
 * every lookup succeeds, so every public field is set once an instance exists. The instance only
 * holds references and changes nothing in the tree.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.navi.AMapNaviView;
import com.ixlevel.aiglass.R;

public final class ActivityLayoutNavigationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMode;

  @NonNull
  public final LinearLayout llBottomDialog;

  @NonNull
  public final AMapNaviView naviMap;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvEndNavigation;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvTime;

  private ActivityLayoutNavigationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivMode, @NonNull LinearLayout llBottomDialog,
      @NonNull AMapNaviView naviMap, @NonNull TextView tvDistance,
      @NonNull TextView tvEndNavigation, @NonNull TextView tvEndTime, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMode = ivMode;
    this.llBottomDialog = llBottomDialog;
    this.naviMap = naviMap;
    this.tvDistance = tvDistance;
    this.tvEndNavigation = tvEndNavigation;
    this.tvEndTime = tvEndTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutNavigationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutNavigationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout parameters from the parent
    // while still returning the layout's own root. With attach true the inflater would return the
    // parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.activity_layout_navigation_detail, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutNavigationDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mode;
      ImageView ivMode = ViewBindings.findChildViewById(rootView, id);
      if (ivMode == null) {
        break missingId;
      }

      id = R.id.ll_bottom_dialog;
      LinearLayout llBottomDialog = ViewBindings.findChildViewById(rootView, id);
      if (llBottomDialog == null) {
        break missingId;
      }

      id = R.id.navi_map;
      AMapNaviView naviMap = ViewBindings.findChildViewById(rootView, id);
      if (naviMap == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tv_end_navigation;
      TextView tvEndNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvEndNavigation == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ActivityLayoutNavigationDetailBinding((ConstraintLayout) rootView, ivBack, ivMode,
          llBottomDialog, naviMap, tvDistance, tvEndNavigation, tvEndTime, tvTime);
    }
    // id still holds the value set just before the failing lookup. If both iv_back and tv_time are
    // absent, the message names iv_back, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
