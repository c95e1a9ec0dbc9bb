/*
 * Binds a scrolling layout's eight child views to typed fields after checking that each one is
 * present. inflate creates the layout and passes its root to bind, which looks up each id in turn.
 * bind constructs the holder only if every lookup finds a view, and otherwise throws with the name
 * of the missing id.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.base_lib.weight.ItemSettingView;

public final class FragmentLayoutMineBinding implements ViewBinding {
  /**
   * Root view, exposed only through getRoot.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * ItemSettingView is a base-library widget, so these four ids must use that class in the layout
   * or bind fails with a cast error.
   */
  @NonNull
  public final ItemSettingView itemAbout;

  @NonNull
  public final ItemSettingView itemFeedBack;

  @NonNull
  public final ItemSettingView itemPlan;

  @NonNull
  public final ItemSettingView itemSafeAccount;

  /**
   * Typed as ImageFilterView from ConstraintLayout utils, so iv_head_image must be that class
   * rather than a plain ImageView.
   */
  @NonNull
  public final ImageFilterView ivHeadImage;

  @NonNull
  public final ImageView ivScanCode;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so bind is the only entry point; it trusts bind to have found all eight views.
   */
  private FragmentLayoutMineBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemSettingView itemAbout, @NonNull ItemSettingView itemFeedBack,
      @NonNull ItemSettingView itemPlan, @NonNull ItemSettingView itemSafeAccount,
      @NonNull ImageFilterView ivHeadImage, @NonNull ImageView ivScanCode,
      @NonNull LinearLayout llUserInfo, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.itemAbout = itemAbout;
    this.itemFeedBack = itemFeedBack;
    this.itemPlan = itemPlan;
    this.itemSafeAccount = itemSafeAccount;
    this.ivHeadImage = ivHeadImage;
    this.ivScanCode = ivScanCode;
    this.llUserInfo = llUserInfo;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLayoutMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLayoutMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_layout_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a NestedScrollView root with all eight ids as descendants; it stops at the first id
   * not found.
   */
  @NonNull
  public static FragmentLayoutMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If item_about and item_feed_back are found but item_plan is not, id is left as
    // R.id.item_plan and the remaining five ids are never checked.
    missingId: {
      id = R.id.item_about;
      ItemSettingView itemAbout = ViewBindings.findChildViewById(rootView, id);
      if (itemAbout == null) {
        break missingId;
      }

      id = R.id.item_feed_back;
      ItemSettingView itemFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (itemFeedBack == null) {
        break missingId;
      }

      id = R.id.item_plan;
      ItemSettingView itemPlan = ViewBindings.findChildViewById(rootView, id);
      if (itemPlan == null) {
        break missingId;
      }

      id = R.id.item_safe_account;
      ItemSettingView itemSafeAccount = ViewBindings.findChildViewById(rootView, id);
      if (itemSafeAccount == null) {
        break missingId;
      }

      id = R.id.iv_head_image;
      ImageFilterView ivHeadImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadImage == null) {
        break missingId;
      }

      id = R.id.iv_scan_code;
      ImageView ivScanCode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanCode == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the cast fails if the root is not a
      // NestedScrollView.
      return new FragmentLayoutMineBinding((NestedScrollView) rootView, itemAbout, itemFeedBack,
          itemPlan, itemSafeAccount, ivHeadImage, ivScanCode, llUserInfo, tvUserName);
    }
    // Turns the numeric id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
