/*
 * Binds the language picker dialog's confirm button and its LanguagePickView to typed fields under
 * a LinearLayout root. inflate builds R.layout.dialog_language_picker and passes it to bind. bind
 * either returns a complete binding or throws, naming the first missing ID.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.dialog.LanguagePickView;

public final class DialogLanguagePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  /**
   * bind assigns the generic lookup result to this type. A view of another class at
   * R.id.languagePickView therefore throws ClassCastException rather than reporting a missing
   * view.
   */
  @NonNull
  public final LanguagePickView languagePickView;

  private DialogLanguagePickerBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirm,
      @NonNull LanguagePickView languagePickView) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.languagePickView = languagePickView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params but returns the layout root. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_language_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_confirm is checked before languagePickView, so if both are absent the message names
   * btn_confirm.
   */
  @NonNull
  public static DialogLanguagePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.languagePickView;
      LanguagePickView languagePickView = ViewBindings.findChildViewById(rootView, id);
      if (languagePickView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogLanguagePickerBinding((LinearLayout) rootView, btnConfirm, languagePickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
