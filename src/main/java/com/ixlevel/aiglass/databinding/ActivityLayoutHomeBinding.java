/*
 * Gives typed access to the five required views of the home layout: one FrameLayout and four
 * LinearLayouts under a ConstraintLayout root. Both inflate overloads create the view tree and
 * hand it to bind. bind looks up each id in turn and either builds an immutable holder or throws
 * an exception naming the first id it could not find. After that, getRoot() and the public fields
 * return the same view objects for the life of the binding.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContain;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llMine;

  @NonNull
  public final LinearLayout llTabContain;

  /**
   * Private, so every instance comes from bind, which passes the constructor only non-null views.
   */
  private ActivityLayoutHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContain, @NonNull LinearLayout llAi, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llMine, @NonNull LinearLayout llTabContain) {
    this.rootView = rootView;
    this.flContain = flContain;
    this.llAi = llAi;
    this.llHome = llHome;
    this.llMine = llMine;
    this.llTabContain = llTabContain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLayoutHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_* attributes have no parent to resolve against. The
    // returned root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLayoutHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This passes false even when attaching, because with attachToRoot true LayoutInflater returns
    // the parent instead of the inflated root. The parent is still used to build the root's layout
    // params, and adding the view by hand keeps root as the layout's top view for bind.
    View root = inflater.inflate(R.layout.activity_layout_home, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLayoutHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it holding the id that was not found.
    // Example: fl_contain and ll_ai are found but ll_home is absent; id is R.id.ll_home, and that
    // name goes into the exception.
    missingId: {
      id = R.id.fl_contain;
      FrameLayout flContain = ViewBindings.findChildViewById(rootView, id);
      if (flContain == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_home;
      LinearLayout llHome = ViewBindings.findChildViewById(rootView, id);
      if (llHome == null) {
        break missingId;
      }

      id = R.id.ll_mine;
      LinearLayout llMine = ViewBindings.findChildViewById(rootView, id);
      if (llMine == null) {
        break missingId;
      }

      id = R.id.ll_tab_contain;
      LinearLayout llTabContain = ViewBindings.findChildViewById(rootView, id);
      if (llTabContain == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityLayoutHomeBinding((ConstraintLayout) rootView, flContain, llAi, llHome,
          llMine, llTabContain);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
