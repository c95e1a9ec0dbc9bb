/*
 * Wraps the teleprompter countdown dialog's root LinearLayout with the countdown text and the skip
 * text. inflate creates the view, attaching it to a parent only when asked, and bind resolves both
 * children by id. A missing child makes bind throw instead of returning a half-filled binding.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

/**
 * View binding for R.layout.dialog_prompter_down_time: the countdown before the teleprompter starts, with its skip button.
 */
public final class DialogPrompterDownTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDownTime;

  @NonNull
  public final TextView tvSkip;

  private DialogPrompterDownTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDownTime, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.tvDownTime = tvDownTime;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrompterDownTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrompterDownTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the parent only supplies layout params. The addView call below
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_prompter_down_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrompterDownTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // tv_down_time is looked up before tv_skip, so if both are missing the error names
    // tv_down_time.
    missingId: {
      id = R.id.tv_down_time;
      TextView tvDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTime == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root must be the LinearLayout from this layout, or the cast throws ClassCastException.
      return new DialogPrompterDownTimeBinding((LinearLayout) rootView, tvDownTime, tvSkip);
    }
    // This is reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
