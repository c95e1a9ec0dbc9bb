/*
 * View binding for the language-selection dialog layout, whose root LinearLayout holds a single
 * RecyclerView. inflate inflates the layout, optionally attaches it, and then binds it. bind needs
 * only one lookup, because llRoot is the root view itself.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class DialogSiSelectLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRoot;

  /**
   * The list container inside the root; the name is kept as the layout's ID.
   */
  @NonNull
  public final RecyclerView rvContian;

  private DialogSiSelectLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRoot, @NonNull RecyclerView rvContian) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rvContian = rvContian;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSiSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSiSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand; attachToParent set to true with a null
    // parent throws in addView.
    View root = inflater.inflate(R.layout.dialog_si_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSiSelectLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from the root, so it needs no null check; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rv_contian;
      RecyclerView rvContian = ViewBindings.findChildViewById(rootView, id);
      // The only view that can be missing, so id at the throw always names rv_contian.
      if (rvContian == null) {
        break missingId;
      }

      return new DialogSiSelectLanguageBinding((LinearLayout) rootView, llRoot, rvContian);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
