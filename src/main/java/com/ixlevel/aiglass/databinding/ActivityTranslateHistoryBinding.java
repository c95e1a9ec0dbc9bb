/*
 * Binds the activity_translate_history layout: a root ConstraintLayout and twelve required
 * children, including the title bar, the history list, the search container and two alternative
 * top bars for totals and deletion. The flow is the same as in the other bindings. inflate creates
 * the view tree without attaching it to a parent, adds it to the parent only if asked, and passes
 * the root to bind. bind resolves each id in turn, then builds an instance whose public fields are
 * final and set once. If any child is absent, no binding is created and a NullPointerException
 * names the first missing id.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public final class ActivityTranslateHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final LinearLayout llBottomContain;

  @NonNull
  public final RelativeLayout rlDeleteHistoryBar;

  @NonNull
  public final RelativeLayout rlTotalHistoryBar;

  @NonNull
  public final RecyclerView rvTranslateHistory;

  @NonNull
  public final TopBarWidget titleBar;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContentSort;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvDeleteHistories;

  @NonNull
  public final TextView tvHistoryCount;

  /**
   * The constructor is reachable only from bind, so every field is guaranteed non-null once an
   * instance exists.
   */
  private ActivityTranslateHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flSearch, @NonNull LinearLayout llBottomContain,
      @NonNull RelativeLayout rlDeleteHistoryBar, @NonNull RelativeLayout rlTotalHistoryBar,
      @NonNull RecyclerView rvTranslateHistory, @NonNull TopBarWidget titleBar,
      @NonNull TextView tvAllSelect, @NonNull TextView tvCancel, @NonNull TextView tvContentSort,
      @NonNull TextView tvDelete, @NonNull TextView tvDeleteHistories,
      @NonNull TextView tvHistoryCount) {
    this.rootView = rootView;
    this.flSearch = flSearch;
    this.llBottomContain = llBottomContain;
    this.rlDeleteHistoryBar = rlDeleteHistoryBar;
    this.rlTotalHistoryBar = rlTotalHistoryBar;
    this.rvTranslateHistory = rvTranslateHistory;
    this.titleBar = titleBar;
    this.tvAllSelect = tvAllSelect;
    this.tvCancel = tvCancel;
    this.tvContentSort = tvContentSort;
    this.tvDelete = tvDelete;
    this.tvDeleteHistories = tvDeleteHistories;
    this.tvHistoryCount = tvHistoryCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, cast to ConstraintLayout. This is the view
    // the host places on screen.
    return rootView;
  }

  @NonNull
  public static ActivityTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload yields an unattached root, leaving the caller to decide where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is always false. If it were true, the call would
    // return the parent instead of the layout root, which bind cannot search for these ids.
    View root = inflater.inflate(R.layout.activity_translate_history, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but it must be non-null whenever attachToParent is
      // true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable is assigned before each lookup, so a break leaves it pointing at the view
    // that failed. For example, if fl_search and ll_bottom_contain exist but rl_delete_history_bar
    // does not, the exception names rl_delete_history_bar. The lookups are in alphabetical order,
    // so earlier names win when several views are missing.
    missingId: {
      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.ll_bottom_contain;
      LinearLayout llBottomContain = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContain == null) {
        break missingId;
      }

      id = R.id.rl_delete_history_bar;
      RelativeLayout rlDeleteHistoryBar = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteHistoryBar == null) {
        break missingId;
      }

      id = R.id.rl_total_history_bar;
      RelativeLayout rlTotalHistoryBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTotalHistoryBar == null) {
        break missingId;
      }

      id = R.id.rv_translate_history;
      RecyclerView rvTranslateHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvTranslateHistory == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // TopBarWidget comes from this app's widget package. A view with the title_bar id but of
      // another class would raise ClassCastException at this assignment, not the missing-view
      // exception.
      TopBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all_select;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_content_sort;
      TextView tvContentSort = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSort == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_delete_histories;
      TextView tvDeleteHistories = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteHistories == null) {
        break missingId;
      }

      id = R.id.tv_history_count;
      TextView tvHistoryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryCount == null) {
        break missingId;
      }

      // All twelve children are non-null at this point. A root that is not a ConstraintLayout
      // still fails here with ClassCastException.
      return new ActivityTranslateHistoryBinding((ConstraintLayout) rootView, flSearch,
          llBottomContain, rlDeleteHistoryBar, rlTotalHistoryBar, rvTranslateHistory, titleBar,
          tvAllSelect, tvCancel, tvContentSort, tvDelete, tvDeleteHistories, tvHistoryCount);
    }
    // Converts the numeric id left behind by the break into its resource name, so the error
    // message is readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
