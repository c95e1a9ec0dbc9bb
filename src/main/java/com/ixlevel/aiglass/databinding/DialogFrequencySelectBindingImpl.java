/*
 * Implements the frequency selection dialog binding by tracking pending work in three dirty bits,
 * listed in the mapping comment at the end. Setters set their bit, announce the property and
 * request a rebind. executeBindings takes and clears the bits under a lock, wires the close icon's
 * click listener on a full invalidation, and pushes the adapter into the RecyclerView when the
 * adapter changed or everything was invalidated. A click on the close icon reaches
 * _internalCallbackOnClick, which asks the current FeedBackVM, if any, to hide the frequency
 * dialog.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.generated.callback.OnClickListener;

public class DialogFrequencySelectBindingImpl extends DialogFrequencySelectBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // line_blue is mapped by id into slot 3, while slots 0 to 2 hold the root, close icon and
        // RecyclerView.
        sViewsWithIds.put(R.id.line_blue, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Starts with all bits set, though invalidateAll in the constructor narrows it to 0x4 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;

    public DialogFrequencySelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 sets the length of the bindings array, matching the highest slot, 3, used below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogFrequencySelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0  , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );

        this.ivClose.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvFrequencies.setTag(null);

        this.setRootTag(root);

        // Created once and reused; executeBindings installs this same instance on every
        // invalidate-all pass.
        this.mCallback1 = new OnClickListener(this, 1);
        // Schedules the first pass with bit 0x4, which both installs the click listener and
        // applies the current adapter, null at this point.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after any setter.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than 18 and 2, so callers can tell the variable is not part
        // of this layout.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.common.vm.FeedBackVM) variable);
        }
        else if (2 == variableId) {
            setAdapter((com.ixlevel.aiglass.ui.common.adapter.FrequencyBindingAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ixlevel.aiglass.ui.common.vm.FeedBackVM Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces under id 18, the same id setVariable maps to the vm.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.ixlevel.aiglass.ui.common.adapter.FrequencyBindingAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixlevel.aiglass.ui.common.adapter.FrequencyBindingAdapter adapter = mAdapter;
        // With the flags at 0x4 after construction, both checks pass. After setAdapter only (0x2),
        // only the adapter branch runs. After setVm only (0x1), the 0x6 mask filters it out and
        // nothing is rebound.
        long dirtyFlagsOrVmInvalidateAll = dirtyFlags & 0x7L;

        if ((dirtyFlags & 0x4L) != 0) {
            this.ivClose.setOnClickListener(mCallback1);
        }
        if ((dirtyFlagsOrVmInvalidateAll & 0x6L) != 0) {
            // Reapplies the adapter even when it is unchanged, since every 0x4 pass reaches this
            // branch.
            com.ixlevel.aiglass.ui.binding.RecyclerViewBindingAdapter.setAdapter(this.rvFrequencies, adapter);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.ixlevel.aiglass.ui.common.vm.FeedBackVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // mVm is read at click time, so a vm set after the last bind pass still receives the
        // click; with no vm the click does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.hideFrequencyDialog();
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): adapter
        flag 2 (0x4L): null
    flag mapping end*/
}
