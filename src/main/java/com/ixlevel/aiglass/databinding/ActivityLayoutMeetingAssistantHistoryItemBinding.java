/*
 * Holds direct references to the views of one meeting-history item layout: a seek bar, time and
 * duration labels, a pause/resume icon, an export row and the content, outline and summary texts.
 * The inflate methods create the view tree and then call bind. bind finds each of the nine
 * children by id in a fixed order and constructs the binding only when every one exists. Otherwise
 * it throws NullPointerException carrying the resource name of the first missing id.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

public final class ActivityLayoutMeetingAssistantHistoryItemBinding implements ViewBinding {
    /**
     * Keeps the item's root for getRoot and is not exposed as a public field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flContain;

    @NonNull
    public final ImageView ivPauseOrResume;

    @NonNull
    public final LinearLayout llExport;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvMeetingContent;

    @NonNull
    public final TextView tvOutline;

    @NonNull
    public final TextView tvSummary;

    /**
     * Private, so a binding exists only after bind has found all nine child views.
     */
    private ActivityLayoutMeetingAssistantHistoryItemBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flContain, @NonNull ImageView ivPauseOrResume,
            @NonNull LinearLayout llExport, @NonNull SeekBar seekBar,
            @NonNull TextView tvCurrentTime, @NonNull TextView tvDuration,
            @NonNull TextView tvMeetingContent, @NonNull TextView tvOutline,
            @NonNull TextView tvSummary) {
        this.rootView = rootView;
        this.flContain = flContain;
        this.ivPauseOrResume = ivPauseOrResume;
        this.llExport = llExport;
        this.seekBar = seekBar;
        this.tvCurrentTime = tvCurrentTime;
        this.tvDuration = tvDuration;
        this.tvMeetingContent = tvMeetingContent;
        this.tvOutline = tvOutline;
        this.tvSummary = tvSummary;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantHistoryItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantHistoryItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with false and attaches by hand afterwards. This means attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_layout_meeting_assistant_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Shares bind's checks, so a layout missing any of the ids throws here as well.
        return bind(root);
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantHistoryItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step assigns id before searching, so breaking out of this block leaves id set to
        // the first view that was not found.
        missingId: {
            // The lookup order sets which id is reported when several are missing. For example,
            // with both fl_contain and tv_summary absent, only fl_contain is named.
            id = R.id.fl_contain;
            FrameLayout flContain = ViewBindings.findChildViewById(rootView, id);
            if (flContain == null) {
                break missingId;
            }

            id = R.id.iv_pause_or_resume;
            ImageView ivPauseOrResume = ViewBindings.findChildViewById(rootView, id);
            if (ivPauseOrResume == null) {
                break missingId;
            }

            id = R.id.ll_export;
            LinearLayout llExport = ViewBindings.findChildViewById(rootView, id);
            if (llExport == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_meeting_content;
            TextView tvMeetingContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMeetingContent == null) {
                break missingId;
            }

            id = R.id.tv_outline;
            TextView tvOutline = ViewBindings.findChildViewById(rootView, id);
            if (tvOutline == null) {
                break missingId;
            }

            id = R.id.tv_summary;
            TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
            if (tvSummary == null) {
                break missingId;
            }

            // Reached only when all nine lookups found their views.
            return new ActivityLayoutMeetingAssistantHistoryItemBinding((LinearLayout) rootView,
                    flContain, ivPauseOrResume, llExport, seekBar, tvCurrentTime, tvDuration,
                    tvMeetingContent, tvOutline, tvSummary);
        }
        // Converts the id to its full resource name so that the exception names the missing view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
