/*
 * Declares the binding for the glass OTA update screen. It exposes the title bar view, stores a
 * click proxy and an OTA view model as binding variables, and offers inflate and bind factories
 * tied to the activity_glass_ota_update layout. The setters are abstract, so a concrete subclass
 * decides how a new value reaches the views, while the getters only return the stored fields.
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
import com.ixlevel.aiglass.ui.bt.GlassOtaActivity;
import com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityGlassOtaUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TopBarWidget titleBar;

  @Bindable
  protected GlassOtaActivity.ClickProxy mClick;

  @Bindable
  protected GlassOtaVM mVm;

  /**
   * titleBar is the only view this layout exposes by id. It is final and assigned once here from
   * the view the subclass resolves.
   */
  public ActivityGlassOtaUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopBarWidget titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
  }

  public abstract void setClick(@Nullable GlassOtaActivity.ClickProxy click);

  @Nullable
  public GlassOtaActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable GlassOtaVM vm);

  @Nullable
  public GlassOtaVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityGlassOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the library's default component and passes everything to the four-argument
    // overload, which does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGlassOtaUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGlassOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root is detached and the caller must
    // attach it.
    return ViewDataBinding.<ActivityGlassOtaUpdateBinding>inflateInternal(inflater, R.layout.activity_glass_ota_update, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGlassOtaUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGlassOtaUpdateBinding>inflateInternal(inflater, R.layout.activity_glass_ota_update, root, attachToRoot, component);
  }

  public static ActivityGlassOtaUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGlassOtaUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding registered for activity_glass_ota_update, so the cast fails if the view
    // came from another layout.
    return (ActivityGlassOtaUpdateBinding)bind(component, view, R.layout.activity_glass_ota_update);
  }
}
