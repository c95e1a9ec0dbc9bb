/*
 * Holds typed references to the ten required child views of the activity_translate_file_new
 * layout, plus its root. Callers get an instance either from inflate, which inflates the layout
 * detached and hands its root to bind, or by calling bind directly on an already inflated root.
 * bind looks up every child by id and builds the immutable instance only after all ten are found.
 * A missing child makes bind throw instead of returning a partly filled binding, and the root must
 * be a ConstraintLayout because bind casts it.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.new_ui.weight.LanguageSinglePicker;
import com.ixlevel.aiglass.ui.widget.ButtonCornerLayout;

public final class ActivityTranslateFileNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LanguageSinglePicker languagePicker;

  @NonNull
  public final ButtonCornerLayout llExport;

  @NonNull
  public final ButtonCornerLayout llImport;

  @NonNull
  public final ButtonCornerLayout llTextSetting;

  @NonNull
  public final RecyclerView rvTranslateResults;

  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final TextView tvSourceLanguageSetting;

  @NonNull
  public final TextView tvTargetLanguageSetting;

  @NonNull
  public final View viewDimOverlay;

  /**
   * The constructor is private, so the only way to get an instance is through bind, after every
   * lookup has returned a non-null view.
   */
  private ActivityTranslateFileNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LanguageSinglePicker languagePicker, @NonNull ButtonCornerLayout llExport,
      @NonNull ButtonCornerLayout llImport, @NonNull ButtonCornerLayout llTextSetting,
      @NonNull RecyclerView rvTranslateResults, @NonNull TextView tvExport,
      @NonNull TextView tvImport, @NonNull TextView tvSourceLanguageSetting,
      @NonNull TextView tvTargetLanguageSetting, @NonNull View viewDimOverlay) {
    this.rootView = rootView;
    this.languagePicker = languagePicker;
    this.llExport = llExport;
    this.llImport = llImport;
    this.llTextSetting = llTextSetting;
    this.rvTranslateResults = rvTranslateResults;
    this.tvExport = tvExport;
    this.tvImport = tvImport;
    this.tvSourceLanguageSetting = tvSourceLanguageSetting;
    this.tvTargetLanguageSetting = tvTargetLanguageSetting;
    this.viewDimOverlay = viewDimOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslateFileNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout's root gets no layout params from a container, and
    // the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateFileNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when the caller asked to
    // attach. With true, LayoutInflater would return the parent rather than the layout root, and
    // bind would then search the wrong view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_translate_file_new, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateFileNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in alphabetical order of id name, and that order decides which id is reported
    // when several views are absent. For example, if both ll_import and tv_export are missing, the
    // block is left at ll_import and that name appears in the message.
    missingId: {
      id = R.id.language_picker;
      // The generic return type is cast to the declared variable type. If a view with this id
      // exists but is not a LanguageSinglePicker, a ClassCastException is thrown here rather than
      // the missing-view exception.
      LanguageSinglePicker languagePicker = ViewBindings.findChildViewById(rootView, id);
      if (languagePicker == null) {
        break missingId;
      }

      id = R.id.ll_export;
      ButtonCornerLayout llExport = ViewBindings.findChildViewById(rootView, id);
      if (llExport == null) {
        break missingId;
      }

      id = R.id.ll_import;
      ButtonCornerLayout llImport = ViewBindings.findChildViewById(rootView, id);
      if (llImport == null) {
        break missingId;
      }

      id = R.id.ll_text_setting;
      ButtonCornerLayout llTextSetting = ViewBindings.findChildViewById(rootView, id);
      if (llTextSetting == null) {
        break missingId;
      }

      id = R.id.rv_translate_results;
      RecyclerView rvTranslateResults = ViewBindings.findChildViewById(rootView, id);
      if (rvTranslateResults == null) {
        break missingId;
      }

      id = R.id.tv_export;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_import;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.tv_source_language_setting;
      TextView tvSourceLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceLanguageSetting == null) {
        break missingId;
      }

      id = R.id.tv_target_language_setting;
      TextView tvTargetLanguageSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetLanguageSetting == null) {
        break missingId;
      }

      id = R.id.view_dim_overlay;
      View viewDimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewDimOverlay == null) {
        break missingId;
      }

      // The cast runs only after all ten lookups succeed, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new ActivityTranslateFileNewBinding((ConstraintLayout) rootView, languagePicker,
          llExport, llImport, llTextSetting, rvTranslateResults, tvExport, tvImport,
          tvSourceLanguageSetting, tvTargetLanguageSetting, viewDimOverlay);
    }
    // This is reached only through a break, so id holds the first id whose lookup returned null.
    // getResourceName turns that int into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
