/*
 * Implements the device selection dialog binding with a bit set of pending work. setAdapter and
 * setVm record which variable changed and ask for a rebind, and executeBindings later consumes the
 * bits to push the adapter into the RecyclerView and, on an invalidate-all pass, install the
 * close-icon listener. Clicks on the close icon arrive at _internalCallbackOnClick, which reads
 * the current FeedBackVM at click time rather than at bind time. Each method that reads or writes
 * the dirty bits does so under synchronized(this), since setters and the rebind pass may run at
 * different moments.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.generated.callback.OnClickListener;
import com.ixlevel.aiglass.ui.binding.RecyclerViewBindingAdapter;
import com.ixlevel.aiglass.ui.common.adapter.DeviceBindingAdapter;
import com.ixlevel.aiglass.ui.common.vm.FeedBackVM;

/**
 * 设备选择弹窗 - DataBinding实现类
 */
public class DialogDeviceSelectBindingImpl extends DialogDeviceSelectBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only line_blue is looked up by id; it lands in slot 3 of the bindings array, after the
        // root (0), close icon (1) and RecyclerView (2).
        sViewsWithIds.put(R.id.line_blue, 3);
    }
    
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Starts with all bits set, but the constructor's invalidateAll immediately replaces it with
     * 0x4.
     */
    private long mDirtyFlags = -1L;

    public DialogDeviceSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the length of the bindings array that mapBindings fills, one slot per view read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    
    private DialogDeviceSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (View) bindings[3], (RecyclerView) bindings[2]);
        
        // Clearing the tags removes the markers mapBindings used to locate these views, so the
        // views carry none afterwards.
        this.ivClose.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvDevices.setTag(null);
        setRootTag(root);
        // Source id 1 stands for the close icon; _internalCallbackOnClick does not inspect the id
        // because this is the only click callback.
        mCallback4 = new OnClickListener(this, 1);
        // Sets only bit 0x4, which makes the first executeBindings install the click listener and
        // also push the adapter, even if it is still null.
        invalidateAll();
    }
    
    @Override
    public void setAdapter(@Nullable DeviceBindingAdapter adapter) {
        this.mAdapter = adapter;
        synchronized (this) {
            // Bit 0x2 marks the adapter; executeBindings reacts to it by resetting the
            // RecyclerView adapter.
            mDirtyFlags |= 0x2L;
        }
        super.notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    @Override
    public void setVm(@Nullable FeedBackVM vm) {
        this.mVm = vm;
        synchronized (this) {
            // Bit 0x1 marks the vm; no view depends on it in executeBindings, since the click
            // handler reads mVm directly.
            mDirtyFlags |= 0x1L;
        }
        super.notifyPropertyChanged(18);
        super.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 18 and 2 are the ones setVm and setAdapter announce through notifyPropertyChanged;
        // any other id returns false, so the caller learns the variable does not belong to this
        // layout.
        if (18 == variableId) {
            setVm((FeedBackVM) variable);
        }
        else if (2 == variableId) {
            setAdapter((DeviceBindingAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying and clearing under the lock means a setter running during a pass sets fresh
            // bits that schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DeviceBindingAdapter adapter = mAdapter;
        // Example: after setAdapter alone the flags are 0x2, so 0x2 & 0x4 is 0 and the listener is
        // left alone, while 0x2 & 0x6 is 2 and the adapter is reapplied. After setVm alone (0x1),
        // neither branch runs.
        long dirtyFlagsOrVmInvalidateAll = dirtyFlags & 0x7L;

        if ((dirtyFlags & 0x4L) != 0) {
            this.ivClose.setOnClickListener(mCallback4);
        }
        if ((dirtyFlagsOrVmInvalidateAll & 0x6L) != 0) {
            RecyclerViewBindingAdapter.setAdapter(this.rvDevices, adapter);
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        FeedBackVM vm = this.mVm;
        if (vm != null) {
            vm.hideDeviceSelectDialog();
        }
    }
}
