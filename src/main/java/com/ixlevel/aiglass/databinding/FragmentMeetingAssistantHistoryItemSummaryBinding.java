/*
 * Binds R.layout.fragment_meeting_assistant_history_item_summary using the same ids and view types
 * as the outline binding: a ScrollView sv_contain and a TextView tv_content under a
 * ConstraintLayout root. inflate delegates to bind, and bind returns only once both lookups
 * succeed, so neither public field is ever null.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class FragmentMeetingAssistantHistoryItemSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView svContain;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public static FragmentMeetingAssistantHistoryItemSummaryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetingAssistantHistoryItemSummaryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent serves only for layout params. With
    // attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_meeting_assistant_history_item_summary, parent, false);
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

  private FragmentMeetingAssistantHistoryItemSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView svContain, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.svContain = svContain;
    this.tvContent = tvContent;
  }

  @NonNull
  public static FragmentMeetingAssistantHistoryItemSummaryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.sv_contain;
      ScrollView svContain = ViewBindings.findChildViewById(rootView, id);
      if (svContain == null) {
        break missingId;
      }

      // Reached only after sv_contain was found. If tv_content is then missing, id stays at
      // tv_content and the error names it.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new FragmentMeetingAssistantHistoryItemSummaryBinding((ConstraintLayout) rootView,
          svContain, tvContent);
    }
    // getResourceName maps the int id to its full resource name, so the message is readable rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
