/*
 * Binds the translate-history detail layout: a root LinearLayout holding an ImageView, two
 * LinearLayouts, a RecyclerView, a SeekBar and four TextViews, each kept in a final field. The
 * inflate overloads create the view tree from R.layout.activity_layout_translate_history_detail
 * and hand it to bind. bind resolves the nine child ids in declaration order and stops at the
 * first one it cannot find. Only when all are present does it build the instance, casting the root
 * to LinearLayout.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutTranslateHistoryDetailBinding implements ViewBinding {
  /**
   * Private, with read access only through getRoot; the other fields are public because callers
   * use them directly.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPauseOrResume;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llSrcTarget;

  @NonNull
  public final RecyclerView rvContian;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvSrc;

  @NonNull
  public final TextView tvTarget;

  private ActivityLayoutTranslateHistoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPauseOrResume, @NonNull LinearLayout llExport,
      @NonNull LinearLayout llSrcTarget, @NonNull RecyclerView rvContian,
      @NonNull SeekBar seekBar, @NonNull TextView tvCurrentTime, @NonNull TextView tvDuration,
      @NonNull TextView tvSrc, @NonNull TextView tvTarget) {
    this.rootView = rootView;
    this.ivPauseOrResume = ivPauseOrResume;
    this.llExport = llExport;
    this.llSrcTarget = llSrcTarget;
    this.rvContian = rvContian;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvSrc = tvSrc;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the result is unattached and carries no parent
   * layout params.
   */
  @NonNull
  public static ActivityLayoutTranslateHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true while parent is null, parent.addView throws, so callers that attach
   * must supply a parent.
   */
  @NonNull
  public static ActivityLayoutTranslateHistoryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching manually afterwards keeps the root as the
    // returned view, which bind needs to search.
    View root = inflater.inflate(R.layout.activity_layout_translate_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any already inflated view tree with these ids, not only one produced by
   * inflate here.
   */
  @NonNull
  public static ActivityLayoutTranslateHistoryDetailBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id always holds the id being looked up, so after a break it identifies the first missing
    // view. If ll_export is absent, the break happens on the second lookup with id set to
    // R.id.ll_export, and later views are never searched.
    missingId: {
      id = R.id.iv_pause_or_resume;
      ImageView ivPauseOrResume = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseOrResume == null) {
        break missingId;
      }

      id = R.id.ll_export;
      LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_src_target;
      LinearLayout llSrcTarget = ViewBindings.findChildViewById(rootView, id);
      if (llSrcTarget == null) {
        break missingId;
      }

      id = R.id.rv_contian;
      RecyclerView rvContian = ViewBindings.findChildViewById(rootView, id);
      if (rvContian == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_src;
      TextView tvSrc = ViewBindings.findChildViewById(rootView, id);
      if (tvSrc == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // Runs only when all nine lookups returned non-null; a root that is not a LinearLayout
      // causes a ClassCastException here rather than the NullPointerException below.
      return new ActivityLayoutTranslateHistoryDetailBinding((LinearLayout) rootView,
          ivPauseOrResume, llExport, llSrcTarget, rvContian, seekBar, tvCurrentTime, tvDuration,
          tvSrc, tvTarget);
    }
    // Reports only one missing id per call, so fixing a layout may reveal further missing ids on
    // the next run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
