/*
 * Declares the binding surface for the frequency selection dialog: a close icon, a divider and the
 * frequency RecyclerView, plus bindable FrequencyBindingAdapter and FeedBackVM variables whose
 * setters are left abstract. The getters return the protected fields as last stored by a subclass.
 * Inflation and binding go through ViewDataBinding with the dialog_frequency_select layout, using
 * the library default component unless the deprecated overloads supply one.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.common.adapter.FrequencyBindingAdapter;
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM;

public abstract class DialogFrequencySelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final View lineBlue;

  @NonNull
  public final RecyclerView rvFrequencies;

  /**
   * Null until setAdapter runs; the concrete subclass owns writes to both bindable fields.
   */
  @Bindable
  protected FrequencyBindingAdapter mAdapter;

  @Bindable
  protected FeedBackVM mVm;

  /**
   * View references arrive already resolved from the subclass, so this constructor only stores
   * them after passing the rest to ViewDataBinding.
   */
  public DialogFrequencySelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, View lineBlue, RecyclerView rvFrequencies) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.lineBlue = lineBlue;
    this.rvFrequencies = rvFrequencies;
  }

  public abstract void setAdapter(@Nullable FrequencyBindingAdapter adapter);

  @Nullable
  public FrequencyBindingAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setVm(@Nullable FeedBackVM vm);

  @Nullable
  public FeedBackVM getVm() {
    return mVm;
  }

  @NonNull
  public static DialogFrequencySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload with the default component, which inflates with no
    // parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFrequencySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFrequencySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument lets inflateInternal's generic return be used without a cast.
    return ViewDataBinding.<DialogFrequencySelectBinding>inflateInternal(inflater, R.layout.dialog_frequency_select, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogFrequencySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFrequencySelectBinding>inflateInternal(inflater, R.layout.dialog_frequency_select, null, false, component);
  }

  public static DialogFrequencySelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFrequencySelectBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind(Object, View, int) through inheritance, whose argument
    // order is component, view, layout id.
    return (DialogFrequencySelectBinding)bind(component, view, R.layout.dialog_frequency_select);
  }
}
