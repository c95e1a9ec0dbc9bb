/*
 * Holds typed references to the ten id-carrying views of one AI chat row and offers static
 * factories that inflate R.layout.adapter_frag_ai_message_item or wrap a view already inflated
 * from it. Every inflate and bind overload ends in ViewDataBinding with this layout id. The
 * constructor is protected, so instances come from a subclass such as
 * AdapterFragAiMessageItemBindingImpl. The fields are final and set once there, so code that keeps
 * the binding reaches each view without searching the tree again.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ixlevel.aiglass.R;

/**
 * Binding for R.layout.adapter_frag_ai_message_item: one chat row holding a user bubble (text or image, with a loading animation) and an AI bubble (text, loading animation and tip). The adapter fills and shows them by hand.
 */
public abstract class AdapterFragAiMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final LinearLayout llServer;

  @NonNull
  public final LinearLayout llServerContain;

  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final LinearLayout llUserContain;

  @NonNull
  public final LottieAnimationView lottieLoading;

  /**
   * The name matches the view id lottie_servier_loading, which the subclass maps to this field, so
   * renaming one means renaming the other.
   */
  @NonNull
  public final LottieAnimationView lottieServierLoading;

  @NonNull
  public final TextView tvServerMessage;

  @NonNull
  public final TextView tvServerTip;

  @NonNull
  public final TextView tvUserMessage;

  /**
   * _localFieldCount sets how many observed objects the base class tracks, and the shown subclass
   * passes 0. Each view argument is stored in the field of the same position, so a subclass must
   * pass the views in this exact order.
   */
  protected AdapterFragAiMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivUserImage, LinearLayout llServer, LinearLayout llServerContain, LinearLayout llUser, LinearLayout llUserContain, LottieAnimationView lottieLoading, LottieAnimationView lottieServierLoading, TextView tvServerMessage, TextView tvServerTip, TextView tvUserMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserImage = ivUserImage;
    this.llServer = llServer;
    this.llServerContain = llServerContain;
    this.llUser = llUser;
    this.llUserContain = llUserContain;
    this.lottieLoading = lottieLoading;
    this.lottieServierLoading = lottieServierLoading;
    this.tvServerMessage = tvServerMessage;
    this.tvServerTip = tvServerTip;
    this.tvUserMessage = tvUserMessage;
  }

  /**
   * Uses the default component. With attachToRoot false, root still supplies the row's layout
   * params but the row is not added to it, so the caller must add it.
   */
  @NonNull
  public static AdapterFragAiMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads without a component forward here. inflateInternal inflates the layout and binds
   * the result, so every field is filled before the call returns.
   */
  @NonNull
  @Deprecated
  public static AdapterFragAiMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterFragAiMessageItemBinding>inflateInternal(inflater, R.layout.adapter_frag_ai_message_item, root, attachToRoot, component);
  }

  /**
   * With no parent, the root view gets no container layout params until it is added somewhere.
   */
  @NonNull
  public static AdapterFragAiMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFragAiMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterFragAiMessageItemBinding>inflateInternal(inflater, R.layout.adapter_frag_ai_message_item, null, false, component);
  }

  /**
   * The two-argument overload below casts the result, so the view must come from this layout.
   */
  public static AdapterFragAiMessageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFragAiMessageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (AdapterFragAiMessageItemBinding)bind(component, view, R.layout.adapter_frag_ai_message_item);
  }
}
