/*
 * Binds the select-image dialog layout to three click handlers, for cancel, pick from gallery and
 * take photo. The static inflate and bind factories all lead to ViewDataBinding, which builds the
 * concrete generated subclass for the layout. Callers pass listeners through the abstract setters,
 * and the subclass stores them in the protected bindable fields. The getters then read those
 * fields back.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public abstract class DialogSelectImageBinding extends ViewDataBinding {

  public DialogSelectImageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the app-wide default binding component and hands off to the overload that takes an
    // explicit component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                 boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under the given parent and attach flag, then wraps the
    // result in this binding type; a null component is accepted.
    return ViewDataBinding.<DialogSelectImageBinding>inflateInternal(inflater, R.layout.dialog_select_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add getRoot() to a view tree itself.
    return ViewDataBinding.<DialogSelectImageBinding>inflateInternal(inflater, R.layout.dialog_select_image, null, false, component);
  }

  public static DialogSelectImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSelectImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind works on the untyped ViewDataBinding, so the cast narrows it; the view
    // must be the root of this layout.
    return (DialogSelectImageBinding)bind(component, view, R.layout.dialog_select_image);
  }

  /**
   * The subclass both stores the listener and schedules a rebind, so a new listener reaches the
   * view only after the next binding pass.
   */
  public abstract void setOnCancel(@Nullable View.OnClickListener OnCancel);

  @Nullable
  public View.OnClickListener getOnCancel() {
    return mOnCancel;
  }

  public abstract void setOnSelectFromGallery(@Nullable View.OnClickListener OnSelectFromGallery);

  @Nullable
  public View.OnClickListener getOnSelectFromGallery() {
    return mOnSelectFromGallery;
  }

  public abstract void setOnTakePhoto(@Nullable View.OnClickListener OnTakePhoto);

  @Nullable
  public View.OnClickListener getOnTakePhoto() {
    return mOnTakePhoto;
  }

  @Bindable
  protected View.OnClickListener mOnCancel;
  @Bindable
  protected View.OnClickListener mOnSelectFromGallery;
  @Bindable
  protected View.OnClickListener mOnTakePhoto;
}
