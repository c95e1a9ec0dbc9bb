/*
 * Holds typed references to the views of the teleprompter new-file layout, so callers do not look
 * each view up by id. The inflate overloads build the layout, attach it to a parent if asked, and
 * pass the root to bind. bind finds ten child views by id, takes the root itself as rootLayout,
 * and calls the private constructor. A missing view stops binding with an exception, so no partly
 * filled binding is returned.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityTeleprompterNewFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRedo;

  @NonNull
  public final ImageView ivUndo;

  @NonNull
  public final LinearLayout llTitleBar;

  @NonNull
  public final RelativeLayout rlTitleBar;

  /**
   * The same object as rootView and getRoot(), not a separate child view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSaveFile;

  /**
   * Assigns references without checks; bind passes only views it has already found.
   */
  private ActivityTeleprompterNewFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etContent, @NonNull EditText etTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivRedo, @NonNull ImageView ivUndo, @NonNull LinearLayout llTitleBar,
      @NonNull RelativeLayout rlTitleBar, @NonNull ConstraintLayout rootLayout,
      @NonNull ScrollView svContent, @NonNull TextView tvDate, @NonNull TextView tvSaveFile) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.ivBack = ivBack;
    this.ivRedo = ivRedo;
    this.ivUndo = ivUndo;
    this.llTitleBar = llTitleBar;
    this.rlTitleBar = rlTitleBar;
    this.rootLayout = rootLayout;
    this.svContent = svContent;
    this.tvDate = tvDate;
    this.tvSaveFile = tvSaveFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeleprompterNewFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeleprompterNewFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root by hand, so the returned view is the layout root
    // rather than the parent; bind needs that root to find the children.
    View root = inflater.inflate(R.layout.activity_teleprompter_new_file, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeleprompterNewFileBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts with its id.
    int id;
    // When several views are missing, the lookup order below decides which id is reported, because
    // the first failure ends the block.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_redo;
      ImageView ivRedo = ViewBindings.findChildViewById(rootView, id);
      if (ivRedo == null) {
        break missingId;
      }

      id = R.id.iv_undo;
      ImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      // Taken by casting rootView rather than by a descendant lookup, so it can never be reported
      // missing; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sv_content;
      ScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_save_file;
      TextView tvSaveFile = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveFile == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and rootLayout hold one
      // object.
      return new ActivityTeleprompterNewFileBinding((ConstraintLayout) rootView, etContent, etTitle,
          ivBack, ivRedo, ivUndo, llTitleBar, rlTitleBar, rootLayout, svContent, tvDate, tvSaveFile);
    }
    // Reached only after a break, so id is the first lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name of the missing id, such as
    // "com.ixlevel.aiglass:id/tv_date".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
