/*
 * Binds R.layout.fragment_live_recording to typed fields: a LinearLayout root holding a
 * ConstraintLayout and a TextView found by id. inflate builds the tree and delegates to bind. bind
 * either returns a binding with both children set or throws, naming the missing one.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class FragmentLiveRecordingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout flContain;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public static FragmentLiveRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, so parent supplies layout params only. A null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_live_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private FragmentLiveRecordingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout flContain, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.flContain = flContain;
    this.tvContent = tvContent;
  }

  @NonNull
  public static FragmentLiveRecordingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a failed lookup can be reported by name.
    int id;
    missingId: {
      // fl_contain is checked first, so if both views are missing the error names fl_contain,
      // never tv_content.
      id = R.id.fl_contain;
      ConstraintLayout flContain = ViewBindings.findChildViewById(rootView, id);
      if (flContain == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Unlike the prompter bindings, the root here must be a LinearLayout, or this cast throws
      // ClassCastException.
      return new FragmentLiveRecordingBinding((LinearLayout) rootView, flContain, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
