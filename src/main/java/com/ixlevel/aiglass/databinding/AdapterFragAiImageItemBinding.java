/*
 * Binding for the adapter_frag_ai_image_item layout that exposes four views: a FrameLayout
 * container, add and delete ImageViews, and an ImageFilterView for the image. Inflating and
 * binding both go to ViewDataBinding with R.layout.adapter_frag_ai_image_item, and the runtime
 * supplies the subclass that finds these views. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public abstract class AdapterFragAiImageItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageFilterView ivImage;

  /**
   * Receives all four views already found by the subclass, in the order flImage, ivAdd, ivDelete,
   * ivImage.
   */
  public AdapterFragAiImageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flImage, ImageView ivAdd, ImageView ivDelete,
      ImageFilterView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flImage = flImage;
    this.ivAdd = ivAdd;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
  }

  @NonNull
  public static AdapterFragAiImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component to the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFragAiImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the item is added to root now; when false the caller adds it
    // later.
    return ViewDataBinding.<AdapterFragAiImageItemBinding>inflateInternal(inflater, R.layout.adapter_frag_ai_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterFragAiImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterFragAiImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, which fits callers that attach the view themselves.
    return ViewDataBinding.<AdapterFragAiImageItemBinding>inflateInternal(inflater, R.layout.adapter_frag_ai_image_item, null, false, component);
  }

  public static AdapterFragAiImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterFragAiImageItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from adapter_frag_ai_image_item, which the layout id passed
    // here identifies to the runtime.
    return (AdapterFragAiImageItemBinding)bind(component, view, R.layout.adapter_frag_ai_image_item);
  }
}
