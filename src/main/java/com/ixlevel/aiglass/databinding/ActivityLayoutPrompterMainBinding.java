/*
 * Gives typed access to the prompter main layout's thirteen child views, including a
 * CustomSeekBar, a TabLayout and a ViewPager2, through final fields on one object. inflate builds
 * the tree from activity_layout_prompter_main and delegates to bind. bind looks up each child in
 * field order and aborts with a NullPointerException naming the first id it cannot find. Otherwise
 * it passes every child, with the root cast to ConstraintLayout, to the private constructor. The
 * references never change after construction, so a binding always points into the tree it was
 * bound to.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.teleprompter.CustomSeekBar;

public final class ActivityLayoutPrompterMainBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the incoming root to that class; a layout with
   * another root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  /**
   * Typed as the app's CustomSeekBar, so the view with id sb_text must be that class or a
   * subclass; any other type fails the cast during bind.
   */
  @NonNull
  public final CustomSeekBar sbText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMic;

  @NonNull
  public final TextView tvTextSize;

  @NonNull
  public final TextView tvTextSizeValue;

  @NonNull
  public final TextView tvUniform;

  @NonNull
  public final ViewPager2 vpContain;

  /**
   * Convenience overload: no parent, no attachment, so the caller decides where the returned root
   * goes.
   */
  @NonNull
  public static ActivityLayoutPrompterMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutPrompterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here; attachment is deferred to the check below so
    // the flag is honored exactly once.
    View root = inflater.inflate(R.layout.activity_layout_prompter_main, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout so callers can use
   * constraint-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ActivityLayoutPrompterMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMic, @NonNull ImageView ivUniform, @NonNull LinearLayout llBottomBar,
      @NonNull LinearLayout llTextSizeContainer, @NonNull LinearLayout llUniformScroll,
      @NonNull LinearLayout llVoiceScroll, @NonNull CustomSeekBar sbText,
      @NonNull TabLayout tabLayout, @NonNull TextView tvMic, @NonNull TextView tvTextSize,
      @NonNull TextView tvTextSizeValue, @NonNull TextView tvUniform,
      @NonNull ViewPager2 vpContain) {
    this.rootView = rootView;
    this.ivMic = ivMic;
    this.ivUniform = ivUniform;
    this.llBottomBar = llBottomBar;
    this.llTextSizeContainer = llTextSizeContainer;
    this.llUniformScroll = llUniformScroll;
    this.llVoiceScroll = llVoiceScroll;
    this.sbText = sbText;
    this.tabLayout = tabLayout;
    this.tvMic = tvMic;
    this.tvTextSize = tvTextSize;
    this.tvTextSizeValue = tvTextSizeValue;
    this.tvUniform = tvUniform;
    this.vpContain = vpContain;
  }

  @NonNull
  public static ActivityLayoutPrompterMainBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block, skipping construction and leaving id at the value
    // that failed.
    missingId: {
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

      id = R.id.sb_text;
      CustomSeekBar sbText = ViewBindings.findChildViewById(rootView, id);
      if (sbText == null) {
        break missingId;
      }

      // The id is R.id.tabLayout rather than a snake_case name, so the layout must declare exactly
      // that id. The setting layout's tab_layout is a separate resource.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      id = R.id.vp_contain;
      ViewPager2 vpContain = ViewBindings.findChildViewById(rootView, id);
      if (vpContain == null) {
        break missingId;
      }

      // All thirteen views exist at this point; the root cast throws ClassCastException if the
      // caller passed a view that is not a ConstraintLayout.
      return new ActivityLayoutPrompterMainBinding((ConstraintLayout) rootView, ivMic, ivUniform,
          llBottomBar, llTextSizeContainer, llUniformScroll, llVoiceScroll, sbText, tabLayout,
          tvMic, tvTextSize, tvTextSizeValue, tvUniform, vpContain);
    }
    // Turns the numeric id into its resource name. For example, a missing vp_contain yields a
    // message ending in that full resource name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
