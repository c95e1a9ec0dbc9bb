/*
 * Shows one device name in a row and forwards taps. setDeviceName and setOnItemClick store their
 * value, set a dirty bit and request a rebind. executeBindings applies the text, and on a full
 * invalidation it also attaches the row's single click callback. The callback reads both stored
 * values when the tap happens, so the listener never needs reattaching after a change.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixlevel.aiglass.generated.callback.OnClickListener;

/**
 * The text view shows deviceName. A tap on the row calls onItemClick.onDeviceItemClick(deviceName) with the values current at
 * the time of the tap; a null onItemClick ignores it.
 */
public class ItemDeviceFeedbackBindingImpl extends ItemDeviceFeedbackBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id. mapBindings reaches the root and the text view through the
        // layout's binding tags, filling slots 0 and 1.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemDeviceFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemDeviceFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because neither variable is an observable that needs registering.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 belongs to invalidateAll alone. It attaches the click callback and, because
                // it is in the 0x5 mask, also sets the text.
                mDirtyFlags = 0x4L;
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
        // 5 is deviceName and 12 is onItemClick.
        if (5 == variableId) {
            // A non-String value throws ClassCastException. A null clears the shown name.
            setDeviceName((java.lang.String) variable);
        }
        else if (12 == variableId) {
            setOnItemClick((com.ixlevel.aiglass.ui.common.adapter.OnDeviceItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceName(@Nullable java.lang.String DeviceName) {
        this.mDeviceName = DeviceName;
        synchronized(this) {
            // Flag 0x1 alone rebinds the text but skips the listener step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setOnItemClick(@Nullable com.ixlevel.aiglass.ui.common.adapter.OnDeviceItemClickListener OnItemClick) {
        this.mOnItemClick = OnItemClick;
        synchronized(this) {
            // Flag 0x2 is outside both masks in executeBindings, so a new listener causes a pass
            // that changes no view. The tap reads mOnItemClick directly instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceName = mDeviceName;

        // The click callback is attached only on a full invalidation, which happens once from the
        // constructor unless invalidateAll is called again.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
        // 0x5 covers a deviceName change and full invalidation. For example, setDeviceName on a
        // bound row gives flags 0x1, which updates the text here while 0x1 & 0x4 skips the
        // listener.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deviceName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both values are read at tap time, so the listener gets the name currently shown even if
        // it was set after the callback was attached. A null listener ignores the tap.
        com.ixlevel.aiglass.ui.common.adapter.OnDeviceItemClickListener onItemClick = mOnItemClick;
        java.lang.String deviceName = mDeviceName;
        if ((onItemClick) != (null)) {
            onItemClick.onDeviceItemClick(deviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceName
        flag 1 (0x2L): onItemClick
        flag 2 (0x4L): null
    flag mapping end*/
}
