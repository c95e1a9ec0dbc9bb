/*
 * View binding for the picture-picking pop-up layout, exposing camera and select-picture
 * LinearLayouts plus the root. inflate inflates the layout unattached, optionally adds it to the
 * parent, and then calls bind. bind finds the two children by ID and throws a NullPointerException
 * that names the first ID it could not find.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class DialogSelectPicturePopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCamera;

  /**
   * The same object as the root view, not a separate child.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llSelectPicture;

  private DialogSelectPicturePopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCamera, @NonNull LinearLayout llRoot,
      @NonNull LinearLayout llSelectPicture) {
    this.rootView = rootView;
    this.llCamera = llCamera;
    this.llRoot = llRoot;
    this.llSelectPicture = llSelectPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectPicturePopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectPicturePopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root; a true
    // attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.dialog_select_picture_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectPicturePopBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so that the message after the labelled block names the missing
    // view.
    int id;
    missingId: {
      id = R.id.llCamera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      // Needs no lookup because the root itself carries this ID, so it can't be missing. The cast
      // fails if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.ll_select_picture;
      LinearLayout llSelectPicture = ViewBindings.findChildViewById(rootView, id);
      if (llSelectPicture == null) {
        break missingId;
      }

      return new DialogSelectPicturePopBinding((LinearLayout) rootView, llCamera, llRoot,
          llSelectPicture);
    }
    // Reached only when one of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
