/*
 * Concrete binding for the glass connection layout with no variables or expressions, only view
 * references. A static table maps each child id to a slot. mapBindings fills a fifteen-slot array
 * from the view tree, slot 0 being the root, and the constructor passes the other slots to the
 * superclass. The remaining code keeps the dirty-flag protocol: invalidateAll marks work pending,
 * requestRebind schedules it, and executeBindings simply clears the flag, since nothing is bound.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class ActivityLayoutGlassConnectBindingImpl extends ActivityLayoutGlassConnectBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the bindings array. Changing a number here also requires
        // changing the matching bindings[n] cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_bottom, 1);
        sViewsWithIds.put(R.id.tv_connect, 2);
        sViewsWithIds.put(R.id.ll_connect_state, 3);
        sViewsWithIds.put(R.id.iv_connect_state, 4);
        sViewsWithIds.put(R.id.tv_connect_state_tip, 5);
        sViewsWithIds.put(R.id.ll_battery, 6);
        sViewsWithIds.put(R.id.tv_batery_level, 7);
        sViewsWithIds.put(R.id.iv_glass_state, 8);
        sViewsWithIds.put(R.id.tv_glass_state, 9);
        sViewsWithIds.put(R.id.tv_device, 10);
        sViewsWithIds.put(R.id.item_device_info, 11);
        sViewsWithIds.put(R.id.item_device_pen_info, 12);
        sViewsWithIds.put(R.id.item_beginner_guidance, 13);
        sViewsWithIds.put(R.id.item_store, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLayoutGlassConnectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count: the root at 0 plus the fourteen mapped ids. A larger table would
        // need a larger count, or mapBindings could not store the extra views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutGlassConnectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 declares no observed local fields. That is why onFieldChange can return false
        // unconditionally.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.ixlevel.base_lib.weight.ItemSettingView) bindings[13]
            , (com.ixlevel.base_lib.weight.ItemSettingView) bindings[11]
            , (com.ixlevel.base_lib.weight.ItemSettingView) bindings[12]
            , (com.ixlevel.base_lib.weight.ItemSettingView) bindings[14]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // The root's tag is cleared and setRootTag then marks the view as owned by this binding.
        // invalidateAll runs last, once every field is set, so the first pass sees a complete
        // object.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the object's lock because hasPendingBindings and
        // executeBindings read or reset it under the same lock.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no expressions to evaluate, executing bindings only resets the flag, after which
        // hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
