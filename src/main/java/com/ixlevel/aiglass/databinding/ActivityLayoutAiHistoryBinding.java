/*
 * Builds the binding for the AI history screen, whose root is a NestedScrollView holding two
 * LinearLayout containers and two RecyclerViews. Both inflate overloads pass the inflated view to
 * bind. bind looks up each required child by id and stops at the first one it cannot find,
 * throwing an exception that names it. After construction the fields never change, so callers take
 * getRoot for the content view and read the public fields directly.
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

public final class ActivityLayoutAiHistoryBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout llTadayContian;

  @NonNull
  public final LinearLayout llWeekContain;

  @NonNull
  public final RecyclerView rvInWeek;

  @NonNull
  public final RecyclerView rvToday;

  @NonNull
  public static ActivityLayoutAiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutAiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout params. Attaching is
    // done by hand below, so when attachToParent is true the parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_layout_ai_history, parent, false);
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

  private ActivityLayoutAiHistoryBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout llTadayContian, @NonNull LinearLayout llWeekContain,
      @NonNull RecyclerView rvInWeek, @NonNull RecyclerView rvToday) {
    this.rootView = rootView;
    this.llTadayContian = llTadayContian;
    this.llWeekContain = llWeekContain;
    this.rvInWeek = rvInWeek;
    this.rvToday = rvToday;
  }

  @NonNull
  public static ActivityLayoutAiHistoryBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names exactly the child that was
    // missing.
    int id;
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

      id = R.id.rv_in_week;
      RecyclerView rvInWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvInWeek == null) {
        break missingId;
      }

      id = R.id.rv_today;
      RecyclerView rvToday = ViewBindings.findChildViewById(rootView, id);
      if (rvToday == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView. Any other root type fails
      // here with ClassCastException, not the missing-view error.
      return new ActivityLayoutAiHistoryBinding((NestedScrollView) rootView, llTadayContian,
          llWeekContain, rvInWeek, rvToday);
    }
    // Reached only through a break. For example, if rv_today is absent, the message ends with that
    // id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
