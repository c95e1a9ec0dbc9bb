/*
 * Binds the activity_translate layout by finding the document-translate entry, the
 * realtime-translate entry and the title bar by id. The inflate methods always inflate without
 * attaching and then add the root to the parent themselves when asked. bind checks the ids in a
 * fixed order and fails on the first one it cannot find.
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
import com.ixlevel.aiglass.ui.widget.TopBarWidget;

public final class ActivityTranslateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llDocumentTranslate;

    @NonNull
    public final LinearLayout llRealtimeTranslate;

    @NonNull
    public final TopBarWidget titleBar;

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTranslateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the return value as the layout root, which bind
        // expects.
        View root = inflater.inflate(R.layout.activity_translate, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTranslateBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so breaking out of the labelled block leaves
        // id set to the first view that was not found.
        missingId: {
            id = R.id.ll_document_translate;
            LinearLayout llDocumentTranslate = ViewBindings.findChildViewById(rootView, id);
            if (llDocumentTranslate == null) {
                break missingId;
            }

            id = R.id.ll_realtime_translate;
            LinearLayout llRealtimeTranslate = ViewBindings.findChildViewById(rootView, id);
            if (llRealtimeTranslate == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TopBarWidget titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout, or a ClassCastException
            // is thrown.
            return new ActivityTranslateBinding((ConstraintLayout) rootView, llDocumentTranslate,
                    llRealtimeTranslate, titleBar);
        }
        // Turns the id into its resource name, so the exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    private ActivityTranslateBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llDocumentTranslate, @NonNull LinearLayout llRealtimeTranslate,
            @NonNull TopBarWidget titleBar) {
        this.rootView = rootView;
        this.llDocumentTranslate = llDocumentTranslate;
        this.llRealtimeTranslate = llRealtimeTranslate;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
