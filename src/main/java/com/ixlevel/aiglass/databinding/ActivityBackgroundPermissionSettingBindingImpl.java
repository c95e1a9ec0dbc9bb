/*
 * Concrete binding for the background permission screen that turns clicks on two rows into calls
 * on the current ClickProxy. The constructor takes the three views collected by mapBindings and
 * wraps two OnClickListener objects tagged with source ids 1 and 2. It then calls invalidateAll,
 * so the first executeBindings attaches those listeners. Clicks come back through
 * _internalCallbackOnClick, which dispatches by source id. mDirtyFlags is shared between the
 * setters and executeBindings and is only read or written under the instance lock.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityBackgroundPermissionSettingBindingImpl extends ActivityBackgroundPermissionSettingBinding implements com.ixlevel.aiglass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // 0x1: click changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback8;

    public ActivityBackgroundPermissionSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array, matching the three bound views read below; no view
        // needs an id mapping, so both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityBackgroundPermissionSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        mCallback7 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which discards the initial -1 so that only the
                // full-rebind bit remains.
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
        // Id 3 is the same id that setClick reports through notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
        if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.common.BackgroudPermissionSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.common.BackgroudPermissionSettingActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Only the click bit is set, and executeBindings ignores it, because the callbacks
            // read mClick when a click happens; a new handler therefore takes effect without
            // reattaching listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            // Flags are copied and cleared in one locked step, so a setter running during this
            // pass marks a fresh change instead of having it lost.
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind. After construction the flags are 0x2, so
        // both rows get their callbacks; a later setClick alone gives 0x1 and skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mboundView1.setOnClickListener(mCallback7);
            this.mboundView2.setOnClickListener(mCallback8);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // mboundView1 carries source 1 and mboundView2 carries source 2, as set in the
        // constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.ixlevel.aiglass.ui.common.BackgroudPermissionSettingActivity.ClickProxy click = mClick;
                if (click != null) {
                    click.onBatterySetting();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.ixlevel.aiglass.ui.common.BackgroudPermissionSettingActivity.ClickProxy click = mClick;
                if (click != null) {
                    click.onBackManager();
                }
                break;
            }
        }
    }
}
