/*
 * Binds the views of the meeting assistant back layout under a ConstraintLayout root. Nine views
 * are plain fields, and one included sub-layout is wrapped in its own LayoutBalanceDetailBinding.
 * inflate builds the tree and passes it to bind. bind checks ten ids in order, creating the nested
 * binding as soon as its root is found. A missing id stops everything with an exception naming it,
 * so every field of a returned binding is non-null.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutMeetingAssistantBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view; the views inside the included layout are reached
   * through it.
   */
  @NonNull
  public final LayoutBalanceDetailBinding balanceDetail;

  /**
   * Declared as ConstraintLayout, so the view under fl_contain must be one. The generic lookup in
   * bind is unchecked, so a different type fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final ConstraintLayout flContain;

  @NonNull
  public final FrameLayout flControlContain;

  @NonNull
  public final ImageView ivPauseOrResume;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final LinearLayout llChangeLanguage;

  @NonNull
  public final RecyclerView rvContian;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTargetLanguage;

  /**
   * Private; only bind constructs instances, after every lookup and the nested bind have
   * succeeded.
   */
  private ActivityLayoutMeetingAssistantBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBalanceDetailBinding balanceDetail, @NonNull ConstraintLayout flContain,
      @NonNull FrameLayout flControlContain, @NonNull ImageView ivPauseOrResume,
      @NonNull ImageView ivStop, @NonNull LinearLayout llChangeLanguage,
      @NonNull RecyclerView rvContian, @NonNull TextView tvContent, @NonNull TextView tvStart,
      @NonNull TextView tvTargetLanguage) {
    this.rootView = rootView;
    this.balanceDetail = balanceDetail;
    this.flContain = flContain;
    this.flControlContain = flControlContain;
    this.ivPauseOrResume = ivPauseOrResume;
    this.ivStop = ivStop;
    this.llChangeLanguage = llChangeLanguage;
    this.rvContian = rvContian;
    this.tvContent = tvContent;
    this.tvStart = tvStart;
    this.tvTargetLanguage = tvTargetLanguage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutMeetingAssistantBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that leaves the root detached, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutMeetingAssistantBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout's root rather than the parent,
    // which bind needs. Any attaching is done just below.
    View root = inflater.inflate(R.layout.activity_layout_meeting_assistant_back, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutMeetingAssistantBackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so on a break it holds the id that was not found. Example:
    // if balance_detail, fl_contain and fl_control_contain resolve but iv_pause_or_resume does
    // not, the exception names iv_pause_or_resume.
    missingId: {
      id = R.id.balance_detail;
      // This checks only that the included root exists; its inner views are checked by the nested
      // bind on the next line.
      View balanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetail == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are searched. Any exception it throws leaves
      // this method immediately, and the labelled block does not catch it.
      LayoutBalanceDetailBinding binding_balanceDetail = LayoutBalanceDetailBinding.bind(balanceDetail);

      id = R.id.fl_contain;
      ConstraintLayout flContain = ViewBindings.findChildViewById(rootView, id);
      if (flContain == null) {
        break missingId;
      }

      id = R.id.fl_control_contain;
      FrameLayout flControlContain = ViewBindings.findChildViewById(rootView, id);
      if (flControlContain == null) {
        break missingId;
      }

      id = R.id.iv_pause_or_resume;
      ImageView ivPauseOrResume = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseOrResume == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ll_change_language;
      LinearLayout llChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llChangeLanguage == null) {
        break missingId;
      }

      // Each later lookup has the same typing rule: the view found must match the declared type,
      // or the assignment throws ClassCastException.
      id = R.id.rv_contian;
      RecyclerView rvContian = ViewBindings.findChildViewById(rootView, id);
      if (rvContian == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_target_language;
      TextView tvTargetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetLanguage == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a ConstraintLayout; any other type
      // throws ClassCastException.
      return new ActivityLayoutMeetingAssistantBackBinding((ConstraintLayout) rootView,
          binding_balanceDetail, flContain, flControlContain, ivPauseOrResume, ivStop,
          llChangeLanguage, rvContian, tvContent, tvStart, tvTargetLanguage);
    }
    // Converts the id left from the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
