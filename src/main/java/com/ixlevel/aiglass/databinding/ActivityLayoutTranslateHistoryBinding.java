/*
 * Binds the translate-history layout's root LinearLayout and eight child views into final fields,
 * so callers reach them without repeated lookups. Both inflate overloads inflate the layout and
 * pass the result to bind. bind looks up each id in a fixed order and then either builds the
 * instance through the private constructor or throws, naming the first id it could not find. The
 * root must be a LinearLayout, since bind casts it to one.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.new_ui.weight.SearchEditView;

public final class ActivityLayoutTranslateHistoryBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectContian;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final RecyclerView rvContian;

  @NonNull
  public final SearchEditView sevItem;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvSort;

  private ActivityLayoutTranslateHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSelectContian, @NonNull LinearLayout llSort,
      @NonNull RecyclerView rvContian, @NonNull SearchEditView sevItem,
      @NonNull TextView tvDelete, @NonNull TextView tvRecord, @NonNull TextView tvSelect,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.llSelectContian = llSelectContian;
    this.llSort = llSort;
    this.rvContian = rvContian;
    this.sevItem = sevItem;
    this.tvDelete = tvDelete;
    this.tvRecord = tvRecord;
    this.tvSelect = tvSelect;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view is created detached, so the caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityLayoutTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityLayoutTranslateHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from parent,
    // while the attach is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_layout_translate_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All eight views are required, so a single absent one fails the whole bind and every layout
   * variant must keep every id.
   */
  @NonNull
  public static ActivityLayoutTranslateHistoryBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the failing view. For
    // example, if ll_select_contian is found but ll_sort is not, id equals R.id.ll_sort and the
    // message ends in id/ll_sort.
    missingId: {
      id = R.id.ll_select_contian;
      LinearLayout llSelectContian = ViewBindings.findChildViewById(rootView, id);
      if (llSelectContian == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.rv_contian;
      RecyclerView rvContian = ViewBindings.findChildViewById(rootView, id);
      if (rvContian == null) {
        break missingId;
      }

      id = R.id.sev_item;
      SearchEditView sevItem = ViewBindings.findChildViewById(rootView, id);
      if (sevItem == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ActivityLayoutTranslateHistoryBinding((LinearLayout) rootView, llSelectContian,
          llSort, rvContian, sevItem, tvDelete, tvRecord, tvSelect, tvSort);
    }
    // getResourceName turns the numeric id into package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
