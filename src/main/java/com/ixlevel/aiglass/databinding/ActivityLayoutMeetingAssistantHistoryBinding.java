/*
 * Holds direct references to the views of the meeting-history screen layout. The inflate calls
 * build the view tree and pass its root to bind. bind then looks up each required child by id, one
 * after another, and builds the binding only when all eight are present. When one is missing, bind
 * throws NullPointerException with that view's resource name.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.new_ui.weight.SearchEditView;

public final class ActivityLayoutMeetingAssistantHistoryBinding implements ViewBinding {
    /**
     * Keeps the layout's root for getRoot and never exposes it as a public field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llSelectContian;

    @NonNull
    public final LinearLayout llSort;

    @NonNull
    public final RecyclerView rvContian;

    @NonNull
    public final SearchEditView sevItem;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvRecord;

    @NonNull
    public final TextView tvSelect;

    @NonNull
    public final TextView tvSort;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private ActivityLayoutMeetingAssistantHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llSelectContian, @NonNull LinearLayout llSort,
            @NonNull RecyclerView rvContian, @NonNull SearchEditView sevItem,
            @NonNull TextView tvDelete, @NonNull TextView tvRecord, @NonNull TextView tvSelect,
            @NonNull TextView tvSort) {
        this.rootView = rootView;
        this.llSelectContian = llSelectContian;
        this.llSort = llSort;
        this.rvContian = rvContian;
        this.sevItem = sevItem;
        this.tvDelete = tvDelete;
        this.tvRecord = tvRecord;
        this.tvSelect = tvSelect;
        this.tvSort = tvSort;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantHistoryBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout params come from no parent and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantHistoryBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false here and attaches by hand below. When attachToParent is true, parent
        // must be non-null or addView fails.
        View root = inflater.inflate(R.layout.activity_layout_meeting_assistant_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the same id checks as binding an existing view, so an inflated layout without one
        // of the ids still throws.
        return bind(root);
    }

    @NonNull
    public static ActivityLayoutMeetingAssistantHistoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Labelled block: each lookup stores its id in id before searching, so a break leaves id
        // holding the first view not found.
        missingId: {
            id = R.id.ll_select_contian;
            LinearLayout llSelectContian = ViewBindings.findChildViewById(rootView, id);
            if (llSelectContian == null) {
                break missingId;
            }

            id = R.id.ll_sort;
            LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
            if (llSort == null) {
                break missingId;
            }

            id = R.id.rv_contian;
            RecyclerView rvContian = ViewBindings.findChildViewById(rootView, id);
            if (rvContian == null) {
                break missingId;
            }

            id = R.id.sev_item;
            SearchEditView sevItem = ViewBindings.findChildViewById(rootView, id);
            if (sevItem == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_record;
            TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvRecord == null) {
                break missingId;
            }

            id = R.id.tv_select;
            TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
            if (tvSelect == null) {
                break missingId;
            }

            id = R.id.tv_sort;
            TextView tvSort = ViewBindings.findChildViewById(rootView, id);
            if (tvSort == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null views.
            return new ActivityLayoutMeetingAssistantHistoryBinding((LinearLayout) rootView,
                    llSelectContian, llSort, rvContian, sevItem, tvDelete, tvRecord, tvSelect,
                    tvSort);
        }
        // Turns the numeric id into its full resource name for the message. For example, if
        // ll_sort is absent, id still holds R.id.ll_sort and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
