/*
 * Declares the data-binding holder for the personal screen. It has three views with IDs as public
 * fields and two bindable variables, a click proxy and a PersonalVM. Their setters are left to a
 * concrete subclass, which tracks changes and refreshes the views. Every static inflate and bind
 * entry point goes through ViewDataBinding with the activity_personal layout, so the object
 * returned is the concrete subclass that the data-binding runtime picks. The overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin;
import com.ixlevel.aiglass.ui.me.PersonalActivity;
import com.ixlevel.aiglass.ui.me.vm.PersonalVM;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityPersonalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final MenuViewPlugin menuPlugin;

  @NonNull
  public final TopBarWidget topBarWidget;

  /**
   * The subclass reads this only when a click arrives, so replacing it changes the handling of
   * later clicks without any rebind.
   */
  @Bindable
  protected PersonalActivity.ClickProxy mClick;

  @Bindable
  protected PersonalVM mVm;

  /**
   * The local field count goes to ViewDataBinding and sets how many observed fields the subclass
   * can register.
   */
  public ActivityPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomButtonLayout, MenuViewPlugin menuPlugin, TopBarWidget topBarWidget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonLayout = bottomButtonLayout;
    this.menuPlugin = menuPlugin;
    this.topBarWidget = topBarWidget;
  }

  /**
   * Implementations store the value, mark it dirty and request a rebind; the getter below just
   * returns the stored field.
   */
  public abstract void setClick(@Nullable PersonalActivity.ClickProxy click);

  @Nullable
  public PersonalActivity.ClickProxy getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable PersonalVM vm);

  @Nullable
  public PersonalVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attach false, so the root is inflated without layout params from a
    // container.
    return ViewDataBinding.<ActivityPersonalBinding>inflateInternal(inflater, R.layout.activity_personal, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPersonalBinding>inflateInternal(inflater, R.layout.activity_personal, root, attachToRoot, component);
  }

  public static ActivityPersonalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersonalBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind picks the binding class by layout ID and returns it; the
    // view must come from activity_personal for the cast to hold.
    return (ActivityPersonalBinding)bind(component, view, R.layout.activity_personal);
  }
}
