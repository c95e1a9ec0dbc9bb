/*
 * Holds typed references to the root ConstraintLayout and nine child views of the
 * layout_language_bidi_picker layout. Callers either inflate the layout, which hands the new root
 * to bind, or call bind on an existing root. bind looks up each child by id and is the only caller
 * of the private constructor. Lookups run in a fixed order and stop at the first missing view,
 * which is reported by its full resource name in a NullPointerException.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class LayoutLanguageBidiPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomPlaceHolder;

  @NonNull
  public final Group groupPicker;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView ivSwap;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvRight;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvCurrentRight;

  @NonNull
  public final View viewSelectionBg;

  private LayoutLanguageBidiPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomPlaceHolder, @NonNull Group groupPicker,
      @NonNull Guideline guidelineCenter, @NonNull ImageView ivSwap,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvRight, @NonNull TextView tvCurrent,
      @NonNull TextView tvCurrentRight, @NonNull View viewSelectionBg) {
    this.rootView = rootView;
    this.bottomPlaceHolder = bottomPlaceHolder;
    this.groupPicker = groupPicker;
    this.guidelineCenter = guidelineCenter;
    this.ivSwap = ivSwap;
    this.rvContent = rvContent;
    this.rvRight = rvRight;
    this.tvCurrent = tvCurrent;
    this.tvCurrentRight = tvCurrentRight;
    this.viewSelectionBg = viewSelectionBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageBidiPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageBidiPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent can still supply layout params. Attaching is
    // done separately by addView, which throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.layout_language_bidi_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageBidiPickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names exactly the view that was
      // not found.
      id = R.id.bottom_place_holder;
      View bottomPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlaceHolder == null) {
        break missingId;
      }

      id = R.id.group_picker;
      Group groupPicker = ViewBindings.findChildViewById(rootView, id);
      if (groupPicker == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.iv_swap;
      ImageView ivSwap = ViewBindings.findChildViewById(rootView, id);
      if (ivSwap == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_right;
      RecyclerView rvRight = ViewBindings.findChildViewById(rootView, id);
      if (rvRight == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_current_right;
      TextView tvCurrentRight = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRight == null) {
        break missingId;
      }

      id = R.id.view_selection_bg;
      View viewSelectionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectionBg == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; any other root type fails here with
      // ClassCastException even when every child was found.
      return new LayoutLanguageBidiPickerBinding((ConstraintLayout) rootView, bottomPlaceHolder,
          groupPicker, guidelineCenter, ivSwap, rvContent, rvRight, tvCurrent, tvCurrentRight,
          viewSelectionBg);
    }
    // getResourceName gives the package:type/entry form, so if rv_right is missing after six views
    // were found, the message carries rv_right's full id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
