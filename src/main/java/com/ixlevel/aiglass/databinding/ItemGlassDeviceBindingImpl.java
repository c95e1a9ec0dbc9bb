/*
 * Mirrors item's name and address into the two text views. setItem stores the device, marks bit
 * 0x1 and requests a rebind. executeBindings copies and clears the bits under the lock, reads both
 * strings only when item is non-null, and writes them together. A null item therefore leaves both
 * views empty.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixlevel.aiglass.R;

/**
 * Shows item.name in tv_name and item.address in tv_address. A null item clears both texts.
 */
public class ItemGlassDeviceBindingImpl extends ItemGlassDeviceBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemGlassDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Both text views carry expressions, so they are found by their binding_1 and binding_2
        // tags and keep their ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemGlassDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes tvAddress and slot 1 tvName; swapping them would show the address in the
        // name view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAddress.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks the first pass; 0x2 & 0x3 is non-zero, so both texts are written even
                // before any item is set, in that case with nulls.
                mDirtyFlags = 0x2L;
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
        // 10: item
        if (10 == variableId) {
            setItem((android.bluetooth.BluetoothDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable android.bluetooth.BluetoothDevice Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * On newer Android, getName is guarded by the Bluetooth connect permission. The lint warning
     * for it is suppressed here, so callers are expected to hold that permission before rows are
     * bound.
     */
    @android.annotation.SuppressLint("MissingPermission")
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        java.lang.String itemAddress = null;
        android.bluetooth.BluetoothDevice item = mItem;

        // Both checks test the same 0x3 mask, so whenever item changes, both views are rewritten
        // in one pass.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item skips the reads, leaving itemName and itemAddress null, so both texts
            // are cleared.
            if (item != null) {
                // read item.name
                itemName = item.getName();
                // read item.address
                itemAddress = item.getAddress();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, itemAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, itemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
