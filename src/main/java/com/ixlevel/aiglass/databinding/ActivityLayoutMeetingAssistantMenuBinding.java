/*
 * Holds direct references to the meeting-assistant menu layout, whose two rows are the live-record
 * and upload-record entries. The inflate methods build the views and call bind. bind finds both
 * rows by id and throws NullPointerException naming the first one that is missing.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutMeetingAssistantMenuBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llLivingRecord;

    @NonNull
    public final LinearLayout llUploadRecord;

    private ActivityLayoutMeetingAssistantMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llLivingRecord, @NonNull LinearLayout llUploadRecord) {
        // The constructor is private, so only bind creates instances, after both rows have been
        // found.
        this.rootView = rootView;
        this.llLivingRecord = llLivingRecord;
        this.llUploadRecord = llUploadRecord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantMenuBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantMenuBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and then adds the root by hand. When attachToParent is true,
        // parent must not be null.
        View root = inflater.inflate(R.layout.activity_layout_meeting_assistant_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantMenuBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // id is set before each lookup, so a break leaves it naming the missing row. For example,
        // if only ll_upload_record is absent, id holds R.id.ll_upload_record.
        missingId: {
            id = R.id.ll_living_record;
            LinearLayout llLivingRecord = ViewBindings.findChildViewById(rootView, id);
            if (llLivingRecord == null) {
                break missingId;
            }

            id = R.id.ll_upload_record;
            LinearLayout llUploadRecord = ViewBindings.findChildViewById(rootView, id);
            if (llUploadRecord == null) {
                break missingId;
            }

            return new ActivityLayoutMeetingAssistantMenuBinding((ConstraintLayout) rootView,
                    llLivingRecord, llUploadRecord);
        }
        // Resolves the id to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
