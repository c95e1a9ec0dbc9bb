/*
 * Binds R.layout.fragment_meeting_assistant_history_item_content, whose only required child is a
 * RecyclerView with id rv_contian under a ConstraintLayout root. inflate creates the tree and
 * hands it to bind. bind either returns a binding holding both views or throws, naming the missing
 * id.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class FragmentMeetingAssistantHistoryItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContian;

  @NonNull
  public static FragmentMeetingAssistantHistoryItemContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingAssistantHistoryItemContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so the inflater uses parent only for layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_meeting_assistant_history_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentMeetingAssistantHistoryItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContian) {
    this.rootView = rootView;
    this.rvContian = rvContian;
  }

  @NonNull
  public static FragmentMeetingAssistantHistoryItemContentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a failed lookup can be reported by name.
    int id;
    missingId: {
      // With a single lookup, id is always rv_contian when the block is left early, so that is the
      // only name the error can report.
      id = R.id.rv_contian;
      RecyclerView rvContian = ViewBindings.findChildViewById(rootView, id);
      if (rvContian == null) {
        break missingId;
      }

      return new FragmentMeetingAssistantHistoryItemContentBinding((ConstraintLayout) rootView,
          rvContian);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
