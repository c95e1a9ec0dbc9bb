/*
 * Concrete binding that maps the dialog's root LinearLayout and three TextViews, then wires the
 * stored listeners onto those views. Each setter stores its listener, sets one dirty bit under the
 * object lock, notifies the property change and requests a rebind. executeBindings then takes and
 * clears the bits and updates only the views whose masks match. The bits are 0x1 gallery, 0x2
 * cancel, 0x4 take photo and 0x8 invalidate-all, and mDirtyFlags is the state shared by the
 * setters and the binding pass.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DialogSelectImageBindingImpl extends DialogSelectImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set so hasPendingBindings is true before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public DialogSelectImageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 4 views of the layout into an array indexed by binding
        // position; both static tables are null because the layout has no includes and no views
        // picked up by ID alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogSelectImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange has nothing to track.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the 0x8 bit so the first binding pass applies all three listeners, null ones
        // included.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x8 alone falls inside every view mask used in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a setter or invalidateAll has not yet been applied by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The IDs 13, 11 and 14 match the ones the setters pass to notifyPropertyChanged; any
        // other ID returns false so the caller knows this binding lacks that variable.
        if (13 == variableId) {
            setOnSelectFromGallery((View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setOnCancel((View.OnClickListener) variable);
        }
        else if (14 == variableId) {
            setOnTakePhoto((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnCancel(@Nullable View.OnClickListener OnCancel) {
        this.mOnCancel = OnCancel;
        synchronized(this) {
            // Cancel uses bit 0x2, which the 0xa mask in executeBindings checks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setOnSelectFromGallery(@Nullable View.OnClickListener OnSelectFromGallery) {
        this.mOnSelectFromGallery = OnSelectFromGallery;
        synchronized(this) {
            // Gallery uses bit 0x1, which the 0x9 mask checks.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setOnTakePhoto(@Nullable View.OnClickListener OnTakePhoto) {
        this.mOnTakePhoto = OnTakePhoto;
        synchronized(this) {
            // Take photo uses bit 0x4, which the 0xc mask checks.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a setter that runs during this pass sets
            // a fresh bit and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onSelectFromGallery = mOnSelectFromGallery;
        android.view.View.OnClickListener onCancel = mOnCancel;
        android.view.View.OnClickListener onTakePhoto = mOnTakePhoto;

        // 0xc is take photo (0x4) or invalidate-all (0x8). After only setOnTakePhoto the flags are
        // 0x4, so 0x4 & 0xc is nonzero and mboundView1 is updated, while 0x4 & 0x9 and 0x4 & 0xa
        // are zero.
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView1.setOnClickListener(onTakePhoto);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Matches on gallery (0x1) or invalidate-all (0x8).
            this.mboundView2.setOnClickListener(onSelectFromGallery);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Matches on cancel (0x2) or invalidate-all (0x8).
            this.mboundView3.setOnClickListener(onCancel);
        }
    }
}
