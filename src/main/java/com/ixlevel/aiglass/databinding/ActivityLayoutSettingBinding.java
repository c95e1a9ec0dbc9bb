/*
 * Wraps the settings screen layout, a NestedScrollView holding eight ItemSettingView rows, one per
 * setting. inflate builds the tree and passes it to bind, which resolves each row by id in a fixed
 * order. bind stops at the first row not found and reports it by resource name; otherwise it
 * constructs the holder. Callers read rows through the public final fields and use getRoot as the
 * screen content.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.base_lib.weight.ItemSettingView;

/**
 * Every field is assigned once in the private constructor, which only bind calls after all eight
 * lookups succeed.
 */
public final class ActivityLayoutSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ItemSettingView itemBackgroudPermission;

  @NonNull
  public final ItemSettingView itemGlassMic;

  @NonNull
  public final ItemSettingView itemGlassMode;

  @NonNull
  public final ItemSettingView itemLanguage;

  @NonNull
  public final ItemSettingView itemOffTime;

  @NonNull
  public final ItemSettingView itemResetData;

  @NonNull
  public final ItemSettingView itemSafePrivacy;

  @NonNull
  public final ItemSettingView itemTheme;

  /**
   * Argument order follows the field order; since all parameters share one type, swapping two
   * would compile but wire the wrong row to a field.
   */
  private ActivityLayoutSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemSettingView itemBackgroudPermission, @NonNull ItemSettingView itemGlassMic,
      @NonNull ItemSettingView itemGlassMode, @NonNull ItemSettingView itemLanguage,
      @NonNull ItemSettingView itemOffTime, @NonNull ItemSettingView itemResetData,
      @NonNull ItemSettingView itemSafePrivacy, @NonNull ItemSettingView itemTheme) {
    this.rootView = rootView;
    this.itemBackgroudPermission = itemBackgroudPermission;
    this.itemGlassMic = itemGlassMic;
    this.itemGlassMode = itemGlassMode;
    this.itemLanguage = itemLanguage;
    this.itemOffTime = itemOffTime;
    this.itemResetData = itemResetData;
    this.itemSafePrivacy = itemSafePrivacy;
    this.itemTheme = itemTheme;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and a false attach flag give a detached tree with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout's own NestedScrollView, which
    // bind casts; with attach true the inflater would return the parent instead. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_layout_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step stores the id before its lookup, so when the block is left early, id names exactly
    // the row that failed; with all eight present, control reaches the return and never the throw.
    missingId: {
      id = R.id.item_backgroud_permission;
      ItemSettingView itemBackgroudPermission = ViewBindings.findChildViewById(rootView, id);
      if (itemBackgroudPermission == null) {
        break missingId;
      }

      id = R.id.item_glass_mic;
      ItemSettingView itemGlassMic = ViewBindings.findChildViewById(rootView, id);
      if (itemGlassMic == null) {
        break missingId;
      }

      id = R.id.item_glass_mode;
      ItemSettingView itemGlassMode = ViewBindings.findChildViewById(rootView, id);
      if (itemGlassMode == null) {
        break missingId;
      }

      id = R.id.item_language;
      ItemSettingView itemLanguage = ViewBindings.findChildViewById(rootView, id);
      if (itemLanguage == null) {
        break missingId;
      }

      id = R.id.item_off_time;
      ItemSettingView itemOffTime = ViewBindings.findChildViewById(rootView, id);
      if (itemOffTime == null) {
        break missingId;
      }

      id = R.id.item_reset_data;
      ItemSettingView itemResetData = ViewBindings.findChildViewById(rootView, id);
      if (itemResetData == null) {
        break missingId;
      }

      id = R.id.item_safe_privacy;
      ItemSettingView itemSafePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (itemSafePrivacy == null) {
        break missingId;
      }

      id = R.id.item_theme;
      ItemSettingView itemTheme = ViewBindings.findChildViewById(rootView, id);
      if (itemTheme == null) {
        break missingId;
      }

      // The root must be a NestedScrollView or this cast throws ClassCastException.
      return new ActivityLayoutSettingBinding((NestedScrollView) rootView, itemBackgroudPermission,
          itemGlassMic, itemGlassMode, itemLanguage, itemOffTime, itemResetData, itemSafePrivacy,
          itemTheme);
    }
    // The error text joins a fixed prefix with the resource name of the first absent row, for
    // example the name of item_theme when only that row is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
