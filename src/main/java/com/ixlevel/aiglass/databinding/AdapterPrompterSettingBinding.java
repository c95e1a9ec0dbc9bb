/*
 * Exposes the row's ItemCheckView and the static ways to get a binding for
 * R.layout.adapter_prompter_setting. Inflation routes through ViewDataBinding.inflateInternal with
 * that layout id, and bind goes through ViewDataBinding's view lookup with the same id. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). A concrete subclass
 * calls the protected constructor with the view it found under R.id.item_contian.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.base_lib.weight.ItemCheckView;

/**
 * Binding for R.layout.adapter_prompter_setting: one checkable teleprompter scroll mode row.
 */
public abstract class AdapterPrompterSettingBinding extends ViewDataBinding {
  @NonNull
  public final ItemCheckView itemContian;

  protected AdapterPrompterSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ItemCheckView itemContian) {
    // _localFieldCount tells the base class how many observable objects to track;
    // AdapterPrompterSettingBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemContian = itemContian;
  }

  @NonNull
  public static AdapterPrompterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root the row takes its layout params from that parent; passing true also
    // adds the row to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPrompterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AdapterPrompterSettingBinding>inflateInternal(inflater, R.layout.adapter_prompter_setting, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPrompterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPrompterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the inflated root has no parent to build layout params from, so
    // its layout_ attributes are dropped.
    return ViewDataBinding.<AdapterPrompterSettingBinding>inflateInternal(inflater, R.layout.adapter_prompter_setting, null, false, component);
  }

  public static AdapterPrompterSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPrompterSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding recovered for view was made from this layout.
    return (AdapterPrompterSettingBinding)bind(component, view, R.layout.adapter_prompter_setting);
  }
}
