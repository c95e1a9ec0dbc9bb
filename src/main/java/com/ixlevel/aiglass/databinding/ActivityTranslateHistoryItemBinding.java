/*
 * Binds the activity_translate_history_item layout, which adds playback views (a play icon, a seek
 * bar and current and total time labels) to a title bar, a results list and the language and
 * export rows. inflate and bind cooperate as in the sibling bindings. inflate produces the root,
 * optionally adds it to a parent, and delegates to bind. bind resolves the twelve required
 * children in alphabetical id order and only then builds the instance. Several ids here, such as
 * ll_export, ll_text_setting and rv_translate_results, also appear in activity_translate_file_new,
 * but this class expects them as LinearLayout rather than ButtonCornerLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public final class ActivityTranslateHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LinearLayout llExport;

  @NonNull
  public final LinearLayout llFileBar;

  @NonNull
  public final LinearLayout llTextSetting;

  @NonNull
  public final LinearLayout llVoiceControl;

  @NonNull
  public final RecyclerView rvTranslateResults;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TopBarWidget titleBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvSourceLanguageSetting;

  @NonNull
  public final TextView tvTargetLanguageSetting;

  @NonNull
  public final TextView tvTotalDuration;

  /**
   * The constructor is private, so bind is the single place where instances are made. Each public
   * field is final and set once from a successful lookup.
   */
  private ActivityTranslateHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPlay, @NonNull LinearLayout llExport, @NonNull LinearLayout llFileBar,
      @NonNull LinearLayout llTextSetting, @NonNull LinearLayout llVoiceControl,
      @NonNull RecyclerView rvTranslateResults, @NonNull SeekBar seekBar,
      @NonNull TopBarWidget titleBar, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvSourceLanguageSetting, @NonNull TextView tvTargetLanguageSetting,
      @NonNull TextView tvTotalDuration) {
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.llExport = llExport;
    this.llFileBar = llFileBar;
    this.llTextSetting = llTextSetting;
    this.llVoiceControl = llVoiceControl;
    this.rvTranslateResults = rvTranslateResults;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvSourceLanguageSetting = tvSourceLanguageSetting;
    this.tvTargetLanguageSetting = tvTargetLanguageSetting;
    this.tvTotalDuration = tvTotalDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root that bind verified and cast. It is the same object as the
    // view created by inflate.
    return rootView;
  }

  @NonNull
  public static ActivityTranslateHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent and does not attach, so the returned root has no parent until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed at false so that the call returns the layout root itself rather
    // than the parent. The parent is used only for layout params, and attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.activity_translate_history_item, parent, false);
    // A true attachToParent with a null parent fails in addView, so callers that attach must
    // supply a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before the lookup and breaks on null, which makes the code after the
    // block see the first missing view's id. For example, if iv_play, ll_export and ll_file_bar
    // resolve but ll_text_setting does not, ll_text_setting is reported, even if seek_bar is also
    // absent.
    missingId: {
      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ll_export;
      // This lookup shares its id name with the file-import screen, but here the result is
      // assigned as a LinearLayout. A mismatched view class would throw ClassCastException instead
      // of being reported as missing.
      LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_file_bar;
      LinearLayout llFileBar = ViewBindings.findChildViewById(rootView, id);
      if (llFileBar == null) {
        break missingId;
      }

      id = R.id.ll_text_setting;
      LinearLayout llTextSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTextSetting == null) {
        break missingId;
      }

      id = R.id.ll_voice_control;
      LinearLayout llVoiceControl = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceControl == null) {
        break missingId;
      }

      id = R.id.rv_translate_results;
      RecyclerView rvTranslateResults = ViewBindings.findChildViewById(rootView, id);
      if (rvTranslateResults == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TopBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_source_language_setting;
      TextView tvSourceLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceLanguageSetting == null) {
        break missingId;
      }

      id = R.id.tv_target_language_setting;
      TextView tvTargetLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetLanguageSetting == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups succeed. The root cast still requires the
      // layout's top-level view to be a ConstraintLayout.
      return new ActivityTranslateHistoryItemBinding((ConstraintLayout) rootView, ivPlay, llExport,
          llFileBar, llTextSetting, llVoiceControl, rvTranslateResults, seekBar, titleBar,
          tvCurrentTime, tvSourceLanguageSetting, tvTargetLanguageSetting, tvTotalDuration);
    }
    // getResourceName maps the leftover id to its readable name, so the NullPointerException below
    // names the exact view that was missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
