/*
 * Binds the layout_language_single_picker layout to its root ConstraintLayout and seven named
 * children. inflate creates the view tree and passes its root to bind. bind resolves each child by
 * id in declaration order and either returns an instance with every field filled or throws a
 * NullPointerException naming the first id it could not find. The constructor is private, so bind
 * is the only way an instance is built.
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

public final class LayoutLanguageSinglePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomPlaceHolder;

  @NonNull
  public final Group groupPicker;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final View viewSelectionBg;

  private LayoutLanguageSinglePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomPlaceHolder, @NonNull Group groupPicker,
      @NonNull Guideline guidelineCenter, @NonNull ImageView ivArrow,
      @NonNull RecyclerView rvContent, @NonNull TextView tvCurrent,
      @NonNull View viewSelectionBg) {
    this.rootView = rootView;
    this.bottomPlaceHolder = bottomPlaceHolder;
    this.groupPicker = groupPicker;
    this.guidelineCenter = guidelineCenter;
    this.ivArrow = ivArrow;
    this.rvContent = rvContent;
    this.tvCurrent = tvCurrent;
    this.viewSelectionBg = viewSelectionBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageSinglePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached, and the root is laid out without parent-derived params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLanguageSinglePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. addView then attaches when asked, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.layout_language_single_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageSinglePickerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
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

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.view_selection_bg;
      View viewSelectionBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectionBg == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new LayoutLanguageSinglePickerBinding((ConstraintLayout) rootView, bottomPlaceHolder,
          groupPicker, guidelineCenter, ivArrow, rvContent, tvCurrent, viewSelectionBg);
    }
    // id still holds the failed lookup; for example, a missing tv_current puts its
    // package:type/entry name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
