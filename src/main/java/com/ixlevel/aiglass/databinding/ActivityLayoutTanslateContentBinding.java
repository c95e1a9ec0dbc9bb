/*
 * Wraps the translation content screen, rooted in a ConstraintLayout, and exposes a nested binding
 * for an included balance panel plus buttons, a language picker, a RecyclerView, a Group and an
 * overlay view. inflate creates the tree detached, and bind resolves fifteen views by id in a
 * fixed sequence. The first absent view aborts with an error naming it, and only a complete set
 * produces the holder. Callers drive the screen through these fields and getRoot.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.new_ui.weight.LanguageBIDIPicker;

/**
 * Each public field references a view found inside the root, except balanceDetail, which is a
 * binding over the included panel rather than the view itself.
 */
public final class ActivityLayoutTanslateContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the panel's own binding so its children are reached as balanceDetail's fields instead
   * of by id lookups at the call site.
   */
  @NonNull
  public final LayoutBalanceDetailBindingBinding balanceDetail;

  @NonNull
  public final TextView btStart;

  @NonNull
  public final ImageView ivPauseOrResume;

  @NonNull
  public final LanguageBIDIPicker languagePickerView;

  @NonNull
  public final LinearLayout llPauseOrResume;

  @NonNull
  public final LinearLayout llSrcTarget;

  @NonNull
  public final LinearLayout llStop;

  @NonNull
  public final RecyclerView rvContian;

  /**
   * A ConstraintLayout Group, whose visibility changes apply to every view it references in the
   * layout.
   */
  @NonNull
  public final Group translateContentGroup;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPauseOrResume;

  @NonNull
  public final TextView tvSrc;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvTarget;

  @NonNull
  public final View viewDimOverlay;

  /**
   * Fifteen views plus the root arrive by position; several share the TextView or LinearLayout
   * types, so mixing up two of them would compile but bind the wrong view.
   */
  private ActivityLayoutTanslateContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutBalanceDetailBindingBinding balanceDetail, @NonNull TextView btStart,
      @NonNull ImageView ivPauseOrResume, @NonNull LanguageBIDIPicker languagePickerView,
      @NonNull LinearLayout llPauseOrResume, @NonNull LinearLayout llSrcTarget,
      @NonNull LinearLayout llStop, @NonNull RecyclerView rvContian,
      @NonNull Group translateContentGroup, @NonNull TextView tvContent,
      @NonNull TextView tvPauseOrResume, @NonNull TextView tvSrc, @NonNull TextView tvStop,
      @NonNull TextView tvTarget, @NonNull View viewDimOverlay) {
    this.rootView = rootView;
    this.balanceDetail = balanceDetail;
    this.btStart = btStart;
    this.ivPauseOrResume = ivPauseOrResume;
    this.languagePickerView = languagePickerView;
    this.llPauseOrResume = llPauseOrResume;
    this.llSrcTarget = llSrcTarget;
    this.llStop = llStop;
    this.rvContian = rvContian;
    this.translateContentGroup = translateContentGroup;
    this.tvContent = tvContent;
    this.tvPauseOrResume = tvPauseOrResume;
    this.tvSrc = tvSrc;
    this.tvStop = tvStop;
    this.tvTarget = tvTarget;
    this.viewDimOverlay = viewDimOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutTanslateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutTanslateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the ConstraintLayout itself, which bind casts;
    // addView below handles attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_layout_tanslate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutTanslateContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The included panel is found as a plain View and then wrapped by the panel binding's own
      // bind.
      id = R.id.balance_detail;
      View balanceDetail = ViewBindings.findChildViewById(rootView, id);
      if (balanceDetail == null) {
        break missingId;
      }
      // The wrapping happens before the remaining lookups, so the panel's binding is built even if
      // a later view turns out missing and the whole call then throws.
      LayoutBalanceDetailBindingBinding binding_balanceDetail = LayoutBalanceDetailBindingBinding.bind(balanceDetail);

      id = R.id.bt_start;
      TextView btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.iv_pause_or_resume;
      ImageView ivPauseOrResume = ViewBindings.findChildViewById(rootView, id);
      if (ivPauseOrResume == null) {
        break missingId;
      }

      // The lookup result is assigned to LanguageBIDIPicker, so a view of another class under this
      // id fails with a ClassCastException rather than returning null.
      id = R.id.language_picker_view;
      LanguageBIDIPicker languagePickerView = ViewBindings.findChildViewById(rootView, id);
      if (languagePickerView == null) {
        break missingId;
      }

      id = R.id.ll_pause_or_resume;
      LinearLayout llPauseOrResume = ViewBindings.findChildViewById(rootView, id);
      if (llPauseOrResume == null) {
        break missingId;
      }

      id = R.id.ll_src_target;
      LinearLayout llSrcTarget = ViewBindings.findChildViewById(rootView, id);
      if (llSrcTarget == null) {
        break missingId;
      }

      id = R.id.ll_stop;
      LinearLayout llStop = ViewBindings.findChildViewById(rootView, id);
      if (llStop == null) {
        break missingId;
      }

      // The order of these steps decides which id is reported when several are missing; if
      // rv_contian and tv_stop are both absent, only rv_contian is named.
      id = R.id.rv_contian;
      RecyclerView rvContian = ViewBindings.findChildViewById(rootView, id);
      if (rvContian == null) {
        break missingId;
      }

      id = R.id.translate_content_group;
      Group translateContentGroup = ViewBindings.findChildViewById(rootView, id);
      if (translateContentGroup == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_pause_or_resume;
      TextView tvPauseOrResume = ViewBindings.findChildViewById(rootView, id);
      if (tvPauseOrResume == null) {
        break missingId;
      }

      id = R.id.tv_src;
      TextView tvSrc = ViewBindings.findChildViewById(rootView, id);
      if (tvSrc == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_target;
      TextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.view_dim_overlay;
      // Held as a plain View, so a view of any class under this id passes the lookup.
      View viewDimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewDimOverlay == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; the constructor arguments are listed in field
      // order.
      return new ActivityLayoutTanslateContentBinding((ConstraintLayout) rootView, binding_balanceDetail,
          btStart, ivPauseOrResume, languagePickerView, llPauseOrResume, llSrcTarget, llStop,
          rvContian, translateContentGroup, tvContent, tvPauseOrResume, tvSrc, tvStop, tvTarget,
          viewDimOverlay);
    }
    // Resolves the numeric id saved before the failing lookup into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
