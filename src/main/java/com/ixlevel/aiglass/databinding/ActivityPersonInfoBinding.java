/*
 * Binds the person-info layout, a ConstraintLayout holding one MenuViewPlugin under the ID
 * menuPlugin. inflate builds the view tree and delegates to bind. bind requires that child and
 * otherwise throws NullPointerException naming its resource. The holder only stores the two
 * references; filling the menu is up to the code that owns the binding.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin;

public final class ActivityPersonInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MenuViewPlugin menuPlugin;

  /**
   * Reachable only through bind, which has already checked that menuPlugin exists.
   */
  private ActivityPersonInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MenuViewPlugin menuPlugin) {
    this.rootView = rootView;
    this.menuPlugin = menuPlugin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_person_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInfoBinding bind(@NonNull View rootView) {
    int id;
    // Even with a single lookup, the labeled block gives one error path: a break here lands on the
    // resource-name message below.
    missingId: {
      id = R.id.menuPlugin;
      MenuViewPlugin menuPlugin = ViewBindings.findChildViewById(rootView, id);
      if (menuPlugin == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivityPersonInfoBinding((ConstraintLayout) rootView, menuPlugin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
