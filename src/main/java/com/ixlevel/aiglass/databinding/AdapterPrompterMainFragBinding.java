/*
 * Exposes the prompter paragraph's TextView and the static ways to obtain a binding for
 * R.layout.adapter_prompter_main_frag. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and both bind overloads recover a binding
 * from an existing view. The non-deprecated forms only add DataBindingUtil.getDefaultComponent().
 * A concrete subclass supplies tvContent through the protected constructor.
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

/**
 * Binding for R.layout.adapter_prompter_main_frag: one paragraph of the teleprompter text.
 */
public abstract class AdapterPrompterMainFragBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  protected AdapterPrompterMainFragBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here; the field is final, so a binding refers to the same TextView for its whole
    // life.
    this.tvContent = tvContent;
  }

  @NonNull
  public static AdapterPrompterMainFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the row takes its layout params from that parent; attachToRoot true
    // would also add it to root immediately.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPrompterMainFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPrompterMainFragBinding>inflateInternal(inflater, R.layout.adapter_prompter_main_frag, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPrompterMainFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPrompterMainFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means no layout params are built for the inflated root, so the layout_
    // attributes on its root element are dropped.
    return ViewDataBinding.<AdapterPrompterMainFragBinding>inflateInternal(inflater, R.layout.adapter_prompter_main_frag, null, false, component);
  }

  public static AdapterPrompterMainFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPrompterMainFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for view belongs to this layout.
    return (AdapterPrompterMainFragBinding)bind(component, view, R.layout.adapter_prompter_main_frag);
  }
}
