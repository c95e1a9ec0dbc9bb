/*
 * Holds typed references to the title bar and the web view of the activity_web_common layout, plus
 * static factories that inflate that layout or wrap a view already inflated from it. Every factory
 * ends in ViewDataBinding's inflateInternal or bind with R.layout.activity_web_common, so the data
 * binding runtime chooses the concrete subclass that finds the views. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public abstract class ActivityWebCommonBinding extends ViewDataBinding {
  @NonNull
  public final TopBarWidget titleBar;

  @NonNull
  public final WebView webCommon;

  /**
   * Subclasses pass in views they have already found in the layout; _localFieldCount is how many
   * observable fields the subclass tracks.
   */
  public ActivityWebCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TopBarWidget titleBar, WebView webCommon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.webCommon = webCommon;
  }

  @NonNull
  public static ActivityWebCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so callers do not have to choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through unchanged, so it controls whether the inflated tree is added
    // to root.
    return ViewDataBinding.<ActivityWebCommonBinding>inflateInternal(inflater, R.layout.activity_web_common, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and detached, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityWebCommonBinding>inflateInternal(inflater, R.layout.activity_web_common, null, false, component);
  }

  public static ActivityWebCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_web_common; the layout id tells the runtime
    // which binding class to build.
    return (ActivityWebCommonBinding)bind(component, view, R.layout.activity_web_common);
  }
}
