/*
 * Binds the setting-row layout by inflating it and looking up its six child views by ID, keeping
 * each in a final public field next to the root LinearLayout. Both inflate overloads end in bind,
 * which can also be called on a view that is already inflated. bind either returns a complete
 * binding or throws, so every field of a built instance is non-null.
 */
package com.ixlevel.base_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.base_lib.R;
import com.ixlevel.base_lib.weight.SwitchView;

public final class ViewItemSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivArrowRight;

  @NonNull
  public final ImageFilterView ivIcon;

  @NonNull
  public final LinearLayout llSwith;

  @NonNull
  public final SwitchView svItem;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each view exists.
   */
  private ViewItemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageFilterView ivArrowRight, @NonNull ImageFilterView ivIcon,
      @NonNull LinearLayout llSwith, @NonNull SwitchView svItem, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrowRight = ivArrowRight;
    this.ivIcon = ivIcon;
    this.llSwith = llSwith;
    this.svItem = svItem;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, which is then added separately below. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.view_item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemSettingBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so if several views are missing, the error names the first
      // missing one in this sequence.
      id = R.id.iv_arrow_right;
      ImageFilterView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageFilterView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_swith;
      LinearLayout llSwith = ViewBindings.findChildViewById(rootView, id);
      if (llSwith == null) {
        break missingId;
      }

      id = R.id.sv_item;
      SwitchView svItem = ViewBindings.findChildViewById(rootView, id);
      if (svItem == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other type fails with
      // ClassCastException.
      return new ViewItemSettingBinding((LinearLayout) rootView, ivArrowRight, ivIcon, llSwith,
          svItem, tvTip, tvTitle);
    }
    // Turns the numeric ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
