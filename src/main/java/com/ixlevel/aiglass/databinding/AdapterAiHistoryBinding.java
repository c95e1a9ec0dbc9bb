/*
 * Binding for the adapter_ai_history layout that exposes its title TextView and the static ways to
 * get an instance. Inflating and binding both go through ViewDataBinding with
 * R.layout.adapter_ai_history, and the runtime builds the concrete subclass that finds tvTitle.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public abstract class AdapterAiHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the title view already found by the subclass; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  public AdapterAiHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AdapterAiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and keeps the caller's root and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the returned root is not yet in root's hierarchy, and the caller
    // must add it.
    return ViewDataBinding.<AdapterAiHistoryBinding>inflateInternal(inflater, R.layout.adapter_ai_history, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterAiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterAiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, which suits cases where the caller attaches the view later, as adapters
    // do.
    return ViewDataBinding.<AdapterAiHistoryBinding>inflateInternal(inflater, R.layout.adapter_ai_history, null, false, component);
  }

  public static AdapterAiHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterAiHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the runtime check that the view came from adapter_ai_history before
    // casting.
    return (AdapterAiHistoryBinding)bind(component, view, R.layout.adapter_ai_history);
  }
}
