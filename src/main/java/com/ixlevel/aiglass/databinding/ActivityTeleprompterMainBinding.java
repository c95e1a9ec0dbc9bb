/*
 * Holds typed references to the views of the teleprompter main layout, so callers do not look each
 * view up by id. The inflate overloads build the layout from its resource, attach it to a parent
 * if asked, and pass the root to bind. bind finds each of the sixteen child views by id and hands
 * them, with the root, to the private constructor. Because the constructor is private, bind is the
 * only way to get an instance, and a missing view throws instead of yielding a partly filled
 * binding. All fields are final, so a binding keeps the views found at bind time.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.teleprompter.CustomSeekBar;

public final class ActivityTeleprompterMainBinding implements ViewBinding {
  /**
   * The layout's top view, exposed through getRoot; bind casts the view it receives to
   * ConstraintLayout, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivUniform;

  @NonNull
  public final LinearLayout llBottomBar;

  @NonNull
  public final LinearLayout llTextSizeContainer;

  @NonNull
  public final LinearLayout llUniformScroll;

  @NonNull
  public final LinearLayout llVoiceScroll;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * A project-specific seek bar; the lookup in bind assigns the found view to this type, so a view
   * of another class under this id fails with ClassCastException.
   */
  @NonNull
  public final CustomSeekBar sbTextSize;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView teleprompterSettings;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvTextSize;

  @NonNull
  public final TextView tvTextSizeValue;

  @NonNull
  public final TextView tvUniform;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the references without checking them; bind only calls this after every lookup has
   * returned a non-null view.
   */
  private ActivityTeleprompterMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView ivMic, @NonNull ImageView ivUniform,
      @NonNull LinearLayout llBottomBar, @NonNull LinearLayout llTextSizeContainer,
      @NonNull LinearLayout llUniformScroll, @NonNull LinearLayout llVoiceScroll,
      @NonNull RelativeLayout rlTitleBar, @NonNull CustomSeekBar sbTextSize,
      @NonNull TabLayout tabLayout, @NonNull ImageView teleprompterSettings, @NonNull TextView tvMic,
      @NonNull TextView tvTextSize, @NonNull TextView tvTextSizeValue, @NonNull TextView tvUniform,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivMic = ivMic;
    this.ivUniform = ivUniform;
    this.llBottomBar = llBottomBar;
    this.llTextSizeContainer = llTextSizeContainer;
    this.llUniformScroll = llUniformScroll;
    this.llVoiceScroll = llVoiceScroll;
    this.rlTitleBar = rlTitleBar;
    this.sbTextSize = sbTextSize;
    this.tabLayout = tabLayout;
    this.teleprompterSettings = teleprompterSettings;
    this.tvMic = tvMic;
    this.tvTextSize = tvTextSize;
    this.tvTextSizeValue = tvTextSizeValue;
    this.tvUniform = tvUniform;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root view that bind received, so callers can add or show the whole layout at
   * once.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the layout root's XML layout params are not resolved
   * against any parent.
   */
  @NonNull
  public static ActivityTeleprompterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeleprompterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the call would
    // return the parent rather than the layout root, and bind would then search the wrong tree;
    // the parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.activity_teleprompter_main, parent, false);
    // If attachToParent is true while parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeleprompterMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts with its id.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the throw, with id
    // still holding the id that was tried last.
    missingId: {
      // findChildViewById searches the descendants of rootView, not rootView itself.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = R.id.iv_uniform;
      ImageView ivUniform = ViewBindings.findChildViewById(rootView, id);
      if (ivUniform == null) {
        break missingId;
      }

      id = R.id.ll_bottom_bar;
      LinearLayout llBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBar == null) {
        break missingId;
      }

      id = R.id.ll_text_size_container;
      LinearLayout llTextSizeContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextSizeContainer == null) {
        break missingId;
      }

      id = R.id.ll_uniform_scroll;
      LinearLayout llUniformScroll = ViewBindings.findChildViewById(rootView, id);
      if (llUniformScroll == null) {
        break missingId;
      }

      id = R.id.ll_voice_scroll;
      LinearLayout llVoiceScroll = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceScroll == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.sb_text_size;
      CustomSeekBar sbTextSize = ViewBindings.findChildViewById(rootView, id);
      if (sbTextSize == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.teleprompter_settings;
      ImageView teleprompterSettings = ViewBindings.findChildViewById(rootView, id);
      if (teleprompterSettings == null) {
        break missingId;
      }

      id = R.id.tv_mic;
      TextView tvMic = ViewBindings.findChildViewById(rootView, id);
      if (tvMic == null) {
        break missingId;
      }

      id = R.id.tv_text_size;
      TextView tvTextSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSize == null) {
        break missingId;
      }

      id = R.id.tv_text_size_value;
      TextView tvTextSizeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSizeValue == null) {
        break missingId;
      }

      id = R.id.tv_uniform;
      TextView tvUniform = ViewBindings.findChildViewById(rootView, id);
      if (tvUniform == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded, so every argument is non-null as the
      // constructor requires.
      return new ActivityTeleprompterMainBinding((ConstraintLayout) rootView, btnBack, ivMic,
          ivUniform, llBottomBar, llTextSizeContainer, llUniformScroll, llVoiceScroll, rlTitleBar,
          sbTextSize, tabLayout, teleprompterSettings, tvMic, tvTextSize, tvTextSizeValue,
          tvUniform, viewPager);
    }
    // Reached only through a break, so id is the first lookup that returned null; when several
    // views are missing, the lookup order decides which one is named.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the full resource name, for
    // example "com.ixlevel.aiglass:id/iv_mic".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
