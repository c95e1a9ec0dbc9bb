/*
 * Wraps the dialog_bottom_update layout: a ConstraintLayout root with an update button, a progress
 * bar and four text views. The single-argument inflate inflates with no parent. The three-argument
 * version inflates detached, optionally adds the result to the parent, and hands it to bind. bind
 * searches the root for the six children in a fixed order and builds the wrapper only if every one
 * is found. At the first absent view it throws a NullPointerException carrying that view's
 * resource name.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class DialogBottomUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnUpdate;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnUpdate, @NonNull ProgressBar progressBar,
      @NonNull TextView tvContent, @NonNull TextView tvLater, @NonNull TextView tvProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.progressBar = progressBar;
    this.tvContent = tvContent;
    this.tvLater = tvLater;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root that bind cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogBottomUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and attaching is done explicitly below so bind
    // always receives the layout's own root.
    View root = inflater.inflate(R.layout.dialog_bottom_update, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomUpdateBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // The labeled block exits early on the first null lookup, with id still set to the view that
    // was not found.
    missingId: {
      id = R.id.btnUpdate;
      // findChildViewById searches the root's descendants, so the view can sit at any depth in the
      // layout.
      AppCompatButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLater;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six children were found; a root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      return new DialogBottomUpdateBinding((ConstraintLayout) rootView, btnUpdate, progressBar,
          tvContent, tvLater, tvProgress, tvTitle);
    }
    // getResourceName turns the failing id into a readable name for the exception message, such as
    // the progress text view's entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
