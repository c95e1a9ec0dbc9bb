/*
 * Holds direct references to the views of the realtime translation screen layout so callers reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass its root to
 * bind. bind finds each required child by id and hands them all to the private constructor. It
 * either returns a fully populated instance or throws. Every field is then final and non-null, and
 * getRoot returns the same ConstraintLayout that bind received.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public final class ActivityTranslateRealtimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included balance_detail layout rather than a plain view; the views
   * inside that include are reached through its own fields.
   */
  @NonNull
  public final LayoutBalanceDetailBinding balanceDetail;

  @NonNull
  public final ImageView ivConvert;

  @NonNull
  public final ImageView ivTranslateState;

  @NonNull
  public final LinearLayout llLanguageSetting;

  @NonNull
  public final LinearLayout llStop;

  @NonNull
  public final LinearLayout llTextSetting;

  @NonNull
  public final LinearLayout llTranslateSetting;

  @NonNull
  public final LinearLayout llTranslateState;

  @NonNull
  public final RecyclerView rvTranslateResults;

  @NonNull
  public final TopBarWidget titleBar;

  @NonNull
  public final TextView tvRealtimeHistory;

  @NonNull
  public final TextView tvSourceLanguage;

  @NonNull
  public final TextView tvSourceLanguageSetting;

  @NonNull
  public final TextView tvTargetLanguage;

  @NonNull
  public final TextView tvTargetLanguageSetting;

  @NonNull
  public final TextView tvTranslateState;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that
   * every argument was found in the tree.
   */
  private ActivityTranslateRealtimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBalanceDetailBinding balanceDetail, @NonNull ImageView ivConvert,
      @NonNull ImageView ivTranslateState, @NonNull LinearLayout llLanguageSetting,
      @NonNull LinearLayout llStop, @NonNull LinearLayout llTextSetting,
      @NonNull LinearLayout llTranslateSetting, @NonNull LinearLayout llTranslateState,
      @NonNull RecyclerView rvTranslateResults, @NonNull TopBarWidget titleBar,
      @NonNull TextView tvRealtimeHistory, @NonNull TextView tvSourceLanguage,
      @NonNull TextView tvSourceLanguageSetting, @NonNull TextView tvTargetLanguage,
      @NonNull TextView tvTargetLanguageSetting, @NonNull TextView tvTranslateState) {
    this.rootView = rootView;
    this.balanceDetail = balanceDetail;
    this.ivConvert = ivConvert;
    this.ivTranslateState = ivTranslateState;
    this.llLanguageSetting = llLanguageSetting;
    this.llStop = llStop;
    this.llTextSetting = llTextSetting;
    this.llTranslateSetting = llTranslateSetting;
    this.llTranslateState = llTranslateState;
    this.rvTranslateResults = rvTranslateResults;
    this.titleBar = titleBar;
    this.tvRealtimeHistory = tvRealtimeHistory;
    this.tvSourceLanguage = tvSourceLanguage;
    this.tvSourceLanguageSetting = tvSourceLanguageSetting;
    this.tvTargetLanguage = tvTargetLanguage;
    this.tvTargetLanguageSetting = tvTargetLanguageSetting;
    this.tvTranslateState = tvTranslateState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was called with, cast to ConstraintLayout, which is the outermost view
    // of the inflated layout.
    return rootView;
  }

  @NonNull
  public static ActivityTranslateRealtimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is left detached and its layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateRealtimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, because attaching during
    // inflate would return the parent rather than the layout's root, and bind needs the root. The
    // parent must be non-null whenever attachToParent is true, or addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_translate_realtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateRealtimeBinding bind(@NonNull View rootView) {
    // Each step assigns the id it is about to look up, so when a lookup fails and breaks out of
    // the block, id still names the missing view for the error message.
    int id;
    // Labelled block: any missing view jumps past the constructor call to the throw below, and
    // reaching the return means all sixteen views were found.
    missingId: {
      id = R.id.balance_detail;
      View balanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetail == null) {
        break missingId;
      }
      // The included layout's root goes to its own binding class, and that binding, not the raw
      // view, is what the constructor receives.
      LayoutBalanceDetailBinding binding_balanceDetail = LayoutBalanceDetailBinding.bind(balanceDetail);

      id = R.id.iv_convert;
      ImageView ivConvert = ViewBindings.findChildViewById(rootView, id);
      if (ivConvert == null) {
        break missingId;
      }

      id = R.id.iv_translate_state;
      ImageView ivTranslateState = ViewBindings.findChildViewById(rootView, id);
      if (ivTranslateState == null) {
        break missingId;
      }

      id = R.id.ll_language_setting;
      LinearLayout llLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (llLanguageSetting == null) {
        break missingId;
      }

      id = R.id.ll_stop;
      LinearLayout llStop = ViewBindings.findChildViewById(rootView, id);
      if (llStop == null) {
        break missingId;
      }

      id = R.id.ll_text_setting;
      LinearLayout llTextSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTextSetting == null) {
        break missingId;
      }

      id = R.id.ll_translate_setting;
      LinearLayout llTranslateSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateSetting == null) {
        break missingId;
      }

      id = R.id.ll_translate_state;
      LinearLayout llTranslateState = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateState == null) {
        break missingId;
      }

      id = R.id.rv_translate_results;
      RecyclerView rvTranslateResults = ViewBindings.findChildViewById(rootView, id);
      if (rvTranslateResults == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TopBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_realtime_history;
      TextView tvRealtimeHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvRealtimeHistory == null) {
        break missingId;
      }

      id = R.id.tv_source_language;
      TextView tvSourceLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceLanguage == null) {
        break missingId;
      }

      id = R.id.tv_source_language_setting;
      TextView tvSourceLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceLanguageSetting == null) {
        break missingId;
      }

      id = R.id.tv_target_language;
      TextView tvTargetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetLanguage == null) {
        break missingId;
      }

      id = R.id.tv_target_language_setting;
      TextView tvTargetLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetLanguageSetting == null) {
        break missingId;
      }

      id = R.id.tv_translate_state;
      TextView tvTranslateState = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateState == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root fails
      // here with a ClassCastException.
      return new ActivityTranslateRealtimeBinding((ConstraintLayout) rootView,
          binding_balanceDetail, ivConvert, ivTranslateState, llLanguageSetting, llStop,
          llTextSetting, llTranslateSetting, llTranslateState, rvTranslateResults, titleBar,
          tvRealtimeHistory, tvSourceLanguage, tvSourceLanguageSetting, tvTargetLanguage,
          tvTargetLanguageSetting, tvTranslateState);
    }
    // Example: if the iv_convert lookup returns null, id still holds R.id.iv_convert, so the
    // exception message ends with that id's full resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
