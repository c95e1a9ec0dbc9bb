/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, so the
 * parent itself serves as the binding root. inflate adds the layout's views to that parent and
 * then runs bind on it, and bind finds the container and the tab row among its descendants.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class PagerTabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llTabs;

  private PagerTabViewBinding(@NonNull View rootView, @NonNull FrameLayout flContainer,
      @NonNull LinearLayout llTabs) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.llTabs = llTabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it both receives the views and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent at once.
    inflater.inflate(R.layout.pager_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PagerTabViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_tabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }

      // The root is kept as a plain View, with no cast, since it can be any parent.
      return new PagerTabViewBinding(rootView, flContainer, llTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
