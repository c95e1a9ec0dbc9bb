/*
 * Wraps the inflated dialog_common layout, a ConstraintLayout root holding title, content, cancel
 * and confirm text views, so callers reach those views through final fields instead of repeated
 * lookups. Both inflate overloads end in bind, which resolves each child by id once and builds the
 * holder. getRoot hands back the root view for the caller to place.
 */
package com.ixlevel.aiglass.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevel.aiglass.R;

/**
 * 通用弹窗 - ViewBinding类
 */
public final class DialogCommonBinding implements ViewBinding {
    
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    
    @NonNull
    public final TextView tvTitle;
    
    @NonNull
    public final TextView tvContent;
    
    @NonNull
    public final TextView tvCancel;
    
    @NonNull
    public final TextView tvConfirm;
    
    /**
     * Private, so every instance comes from bind, which has already checked that all four children
     * exist.
     */
    private DialogCommonBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TextView tvTitle,
                               @NonNull TextView tvContent,
                               @NonNull TextView tvCancel,
                               @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout_ attributes are not resolved against
        // any container and the view is left detached.
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand afterwards. This keeps
        // the returned view the layout root rather than the parent, which bind needs for its
        // ConstraintLayout cast.
        View root = inflater.inflate(R.layout.dialog_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static DialogCommonBinding bind(@NonNull View rootView) {
        // id holds the last id tried, so when a lookup fails the code after the labelled block
        // knows which view was absent. Lookups run cancel, confirm, content, then title, and the
        // first missing one ends the search and is the one reported.
        int id;
        missingId: {
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            
            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }
            
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            
            // The cast assumes the layout root is a ConstraintLayout; any other root type raises
            // ClassCastException here, after all four children were found.
            return new DialogCommonBinding((ConstraintLayout) rootView, tvTitle, tvContent, tvCancel, tvConfirm);
        }
        // The message ends with the full resource name, e.g. "com.ixlevel.aiglass:id/tv_confirm".
        String missingId_ = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId_));
    }
}
