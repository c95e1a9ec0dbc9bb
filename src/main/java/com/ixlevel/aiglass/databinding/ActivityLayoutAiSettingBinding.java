/*
 * Builds the binding for the AI settings screen, whose NestedScrollView root holds two
 * LinearLayout containers and two RecyclerViews. Inflation flows into bind, and bind resolves all
 * four children by id before the private constructor runs. A missing child aborts with an
 * exception naming its id, so an instance exists only when every field is non-null.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutAiSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llTadayContian;

  @NonNull
  public final LinearLayout llWeekContain;

  @NonNull
  public final RecyclerView rvSpeedTime;

  @NonNull
  public final RecyclerView rvSrollMode;

  @NonNull
  public static ActivityLayoutAiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutAiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by the addView call below rather than by the inflater. A true flag
    // with a null parent therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_layout_ai_setting, parent, false);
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

  private ActivityLayoutAiSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llTadayContian, @NonNull LinearLayout llWeekContain,
      @NonNull RecyclerView rvSpeedTime, @NonNull RecyclerView rvSrollMode) {
    this.rootView = rootView;
    this.llTadayContian = llTadayContian;
    this.llWeekContain = llWeekContain;
    this.rvSpeedTime = rvSpeedTime;
    this.rvSrollMode = rvSrollMode;
  }

  @NonNull
  public static ActivityLayoutAiSettingBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order, and each one overwrites id first. A missing
    // rv_speed_time, for example, leaves id at that value when the block is exited.
    missingId: {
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

      // Only the root is cast here. The children were already typed by the generic lookup, which
      // throws ClassCastException if a view with the right id has a different class.
      return new ActivityLayoutAiSettingBinding((NestedScrollView) rootView, llTadayContian,
          llWeekContain, rvSpeedTime, rvSrollMode);
    }
    // Only a break can reach this line, because the block returns once all lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
