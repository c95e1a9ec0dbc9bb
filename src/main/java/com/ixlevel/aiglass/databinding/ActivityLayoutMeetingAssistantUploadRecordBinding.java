/*
 * Holds direct references to the views of the upload-record meeting screen: a list, play controls,
 * the start and history labels, and the content texts. The inflate methods create the view tree
 * and then call bind. bind looks up nine children by id, in order, and builds the binding only
 * when all are found. Otherwise it throws NullPointerException with the first missing view's
 * resource name.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutMeetingAssistantUploadRecordBinding implements ViewBinding {
    /**
     * Keeps the root for getRoot. It is not exposed as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Despite the fl prefix, the code looks this view up and casts it as a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout flContain;

    @NonNull
    public final FrameLayout flControlContain;

    @NonNull
    public final ImageView ivPauseOrResume;

    @NonNull
    public final ImageView ivStop;

    @NonNull
    public final RecyclerView rvContian;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final TextView tvStart;

    @NonNull
    public final TextView tvUploadRecord;

    /**
     * Private, so instances exist only after bind has located every view.
     */
    private ActivityLayoutMeetingAssistantUploadRecordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout flContain, @NonNull FrameLayout flControlContain,
            @NonNull ImageView ivPauseOrResume, @NonNull ImageView ivStop,
            @NonNull RecyclerView rvContian, @NonNull TextView tvContent, @NonNull TextView tvHistory,
            @NonNull TextView tvStart, @NonNull TextView tvUploadRecord) {
        this.rootView = rootView;
        this.flContain = flContain;
        this.flControlContain = flControlContain;
        this.ivPauseOrResume = ivPauseOrResume;
        this.ivStop = ivStop;
        this.rvContian = rvContian;
        this.tvContent = tvContent;
        this.tvHistory = tvHistory;
        this.tvStart = tvStart;
        this.tvUploadRecord = tvUploadRecord;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantUploadRecordBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantUploadRecordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here and adds the root afterwards. This means attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_layout_meeting_assistant_upload_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Applies bind's checks, so a layout lacking any of the ids throws here too.
        return bind(root);
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantUploadRecordBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each lookup assigns id first, so a break leaves id pointing at the first view not found.
        missingId: {
            id = R.id.fl_contain;
            // If the view with this id exists but is not a ConstraintLayout, the assignment throws
            // ClassCastException instead of reaching the missing-id path.
            ConstraintLayout flContain = ViewBindings.findChildViewById(rootView, id);
            if (flContain == null) {
                break missingId;
            }

            id = R.id.fl_control_contain;
            FrameLayout flControlContain = ViewBindings.findChildViewById(rootView, id);
            if (flControlContain == null) {
                break missingId;
            }

            id = R.id.iv_pause_or_resume;
            ImageView ivPauseOrResume = ViewBindings.findChildViewById(rootView, id);
            if (ivPauseOrResume == null) {
                break missingId;
            }

            id = R.id.iv_stop;
            ImageView ivStop = ViewBindings.findChildViewById(rootView, id);
            if (ivStop == null) {
                break missingId;
            }

            // Lookup order decides which id is reported. For example, if both rv_contian and
            // tv_start are absent, only rv_contian is named.
            id = R.id.rv_contian;
            RecyclerView rvContian = ViewBindings.findChildViewById(rootView, id);
            if (rvContian == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_history;
            TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory == null) {
                break missingId;
            }

            id = R.id.tv_start;
            TextView tvStart = ViewBindings.findChildViewById(rootView, id);
            if (tvStart == null) {
                break missingId;
            }

            id = R.id.tv_upload_record;
            TextView tvUploadRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvUploadRecord == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views.
            return new ActivityLayoutMeetingAssistantUploadRecordBinding((ConstraintLayout) rootView,
                    flContain, flControlContain, ivPauseOrResume, ivStop, rvContian, tvContent,
                    tvHistory, tvStart, tvUploadRecord);
        }
        // Turns the stored id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
