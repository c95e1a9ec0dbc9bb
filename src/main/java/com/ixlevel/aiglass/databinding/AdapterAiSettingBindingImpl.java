/*
 * Concrete binding for adapter_ai_setting that finds the root ConstraintLayout and the
 * ItemCheckView in one mapping pass, and keeps a dirty flag. The layout has no variables or
 * observables, so the bind cycle only sets the flag in invalidateAll and clears it in
 * executeBindings. hasPendingBindings reports whether that clear has happened yet.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.ixlevel.aiglass.R;
import com.ixlevel.base_lib.weight.ItemCheckView;

public class AdapterAiSettingBindingImpl extends AdapterAiSettingBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // item_contian goes to slot 1, after the root in slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_contian, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public AdapterAiSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // An array of 2: the root and the single view with an id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AdapterAiSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; there is no observable data in this layout.
        super(bindingComponent, root, 0
            , (ItemCheckView) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared after mapping, because the runtime uses it only to find views.
        this.mboundView0.setTag(null);
        // Ties this binding to the root view so later bind or getBinding calls on it return this
        // instance.
        setRootTag(root);
        // Queues an initial rebind by marking the binding dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is needed, since there is nothing finer to track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps nothing; no variables exist to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes are never reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The rebind has no view updates; zeroing the flag is the whole effect.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
