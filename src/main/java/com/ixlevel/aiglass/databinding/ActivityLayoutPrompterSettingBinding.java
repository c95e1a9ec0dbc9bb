/*
 * Binds the prompter setting screen, rooted in a NestedScrollView, to eleven typed child views:
 * three ItemSettingView rows, two containers, two RecyclerViews, a SeekBar, a TabLayout and two
 * text views. inflate creates the tree from activity_layout_prompter_setting and passes it to
 * bind. bind searches for each child by id in a fixed order and either throws on the first absent
 * one or builds the binding through the private constructor. The class only locates views and
 * configures none of them.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.ixlevel.aiglass.R;
import com.ixlevel.base_lib.weight.ItemSettingView;

public final class ActivityLayoutPrompterSettingBinding implements ViewBinding {
  /**
   * Stored as NestedScrollView because bind casts the root to that type; getRoot hands it back
   * with the same static type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The rows use ItemSettingView from the shared base library, so the layout must use that class,
   * or a subclass, for item_loop, item_smart_notify and item_use_mic.
   */
  @NonNull
  public final ItemSettingView itemLoop;

  @NonNull
  public final ItemSettingView itemSmartNotify;

  @NonNull
  public final ItemSettingView itemUseMic;

  @NonNull
  public final LinearLayout llTadayContian;

  @NonNull
  public final LinearLayout llWeekContain;

  /**
   * bind only finds the two RecyclerViews. No adapter or layout manager is attached here, so
   * callers must set both before any items can appear.
   */
  @NonNull
  public final RecyclerView rvSpeedTime;

  @NonNull
  public final RecyclerView rvSrollMode;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSpeedLevel;

  /**
   * Inflates detached, with no parent to derive layout parameters from.
   */
  @NonNull
  public static ActivityLayoutPrompterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutPrompterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so a non-null parent affects only the
    // generated layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_layout_prompter_setting, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Private so that instances exist only after bind has confirmed all eleven views are present.
   */
  private ActivityLayoutPrompterSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemSettingView itemLoop, @NonNull ItemSettingView itemSmartNotify,
      @NonNull ItemSettingView itemUseMic, @NonNull LinearLayout llTadayContian,
      @NonNull LinearLayout llWeekContain, @NonNull RecyclerView rvSpeedTime,
      @NonNull RecyclerView rvSrollMode, @NonNull SeekBar sbSpeed, @NonNull TabLayout tabLayout,
      @NonNull TextView tvPlayTime, @NonNull TextView tvSpeedLevel) {
    this.rootView = rootView;
    this.itemLoop = itemLoop;
    this.itemSmartNotify = itemSmartNotify;
    this.itemUseMic = itemUseMic;
    this.llTadayContian = llTadayContian;
    this.llWeekContain = llWeekContain;
    this.rvSpeedTime = rvSpeedTime;
    this.rvSrollMode = rvSrollMode;
    this.sbSpeed = sbSpeed;
    this.tabLayout = tabLayout;
    this.tvPlayTime = tvPlayTime;
    this.tvSpeedLevel = tvSpeedLevel;
  }

  @NonNull
  public static ActivityLayoutPrompterSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so on a break the error path knows exactly which
    // view was absent.
    missingId: {
      id = R.id.item_loop;
      ItemSettingView itemLoop = ViewBindings.findChildViewById(rootView, id);
      if (itemLoop == null) {
        break missingId;
      }

      id = R.id.item_smart_notify;
      ItemSettingView itemSmartNotify = ViewBindings.findChildViewById(rootView, id);
      if (itemSmartNotify == null) {
        break missingId;
      }

      id = R.id.item_use_mic;
      ItemSettingView itemUseMic = ViewBindings.findChildViewById(rootView, id);
      if (itemUseMic == null) {
        break missingId;
      }

      id = R.id.ll_taday_contian;
      LinearLayout llTadayContian = ViewBindings.findChildViewById(rootView, id);
      if (llTadayContian == null) {
        break missingId;
      }

      id = R.id.ll_week_contain;
      LinearLayout llWeekContain = ViewBindings.findChildViewById(rootView, id);
      if (llWeekContain == null) {
        break missingId;
      }

      id = R.id.rv_speed_time;
      RecyclerView rvSpeedTime = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeedTime == null) {
        break missingId;
      }

      id = R.id.rv_sroll_mode;
      RecyclerView rvSrollMode = ViewBindings.findChildViewById(rootView, id);
      if (rvSrollMode == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      // This layout's tab strip uses id tab_layout, unlike R.id.tabLayout in the prompter main
      // binding, so the two bindings cannot share a layout for this view.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_speed_level;
      TextView tvSpeedLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLevel == null) {
        break missingId;
      }

      // Reached after all eleven lookups succeed; the NestedScrollView cast throws
      // ClassCastException if a different root type was passed in.
      return new ActivityLayoutPrompterSettingBinding((NestedScrollView) rootView, itemLoop,
          itemSmartNotify, itemUseMic, llTadayContian, llWeekContain, rvSpeedTime, rvSrollMode,
          sbSpeed, tabLayout, tvPlayTime, tvSpeedLevel);
    }
    // Reports only the first missing view. For example, if both sb_speed and tv_play_time were
    // absent, the message names sb_speed because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
