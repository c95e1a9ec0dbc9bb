/*
 * Implements the upgrade-log screen binding by mapping the inflated views into fields, tracking
 * changed inputs as bits in mDirtyFlags and applying them in executeBindings. setVm and changes to
 * the vm's isLoading observable set bits and request a rebind. executeBindings then takes and
 * clears the bits, re-reads vm.mState.isLoading to show or hide the progress bar, and reruns
 * setupUpgradeLogs on the list when vm changed. It attaches the back-button listener only on the
 * initial bind. Back clicks come through _internalCallbackOnClick, which calls vm.onBackClick when
 * a vm is set.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.generated.callback.OnClickListener;

public class ActivityUpgradeLogBindingImpl extends ActivityUpgradeLogBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are located by id; the toolbar goes to slot 4 of the
        // bindings array, after slots 0 to 3 for the root, back button, list and progress bar.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_tool_bar, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView3;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;

    public ActivityUpgradeLogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns five views, indexed by the slot numbers the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityUpgradeLogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields; only slot 0, the isLoading observable,
        // is ever registered.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ProgressBar) bindings[3];
        this.mboundView3.setTag(null);
        this.rvUpgradeLogs.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, leaving only the initial-bind bit 0x4. Every mask
                // tested in executeBindings (0x7, 0x4, 0x6) includes 0x4, so all steps run on this
                // pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the variable id for vm, the same id setVm reports through notifyPropertyChanged;
        // any other id is ignored and reported with false.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Sets the vm bit before requesting a rebind. The next pass recomputes visibility
            // (mask 0x7) and reruns setupUpgradeLogs (mask 0x6) but skips the listener step (mask
            // 0x4).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isLoading observable registered in executeBindings.
                return onChangeVmMStateIsLoading((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateIsLoading(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateIsLoading, int fieldId) {
        // fieldId 0 means the observable's whole value changed. Returning true asks for a rebind,
        // and bit 0x1 is tested only by the visibility step, so the list adapter is not rerun.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags under the lock, so changes that arrive during this pass
            // set fresh bits for the next one instead of being lost.
            mDirtyFlags = 0;
        }
        int vmMStateIsLoadingBoolean0 = 0;
        java.lang.Boolean vmMStateIsLoadingBoolean = null;
        com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM vm = mVm;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMStateIsLoading = null;
        boolean vmMStateIsLoadingGet = false;
        com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState vmMState = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.mState
                    vmMState = vm.getMState();
                }
                if (vmMState != null) {
                    // read vm.mState.isLoading
                    vmMStateIsLoading = vmMState.isLoading();
                }
                // Re-registers on every pass so a replaced vm or state switches the observed
                // field; passing null drops the previous registration.
                updateRegistration(0, vmMStateIsLoading);


                if (vmMStateIsLoading != null) {
                    // read vm.mState.isLoading.get()
                    vmMStateIsLoadingBoolean = vmMStateIsLoading.get();
                }


                // read safeUnbox(vm.mState.isLoading.get())
                vmMStateIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateIsLoadingBoolean);
            if((dirtyFlags & 0x7L) != 0) {
                if(vmMStateIsLoadingGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read safeUnbox(vm.mState.isLoading.get()) ? View.VISIBLE : View.GONE
                vmMStateIsLoadingBoolean0 = ((vmMStateIsLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivBack.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: with no vm, or with isLoading holding null, safeUnbox yields false and the
            // progress bar is set to GONE; with isLoading true it is set to VISIBLE.
            this.mboundView3.setVisibility(vmMStateIsLoadingBoolean0);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Runs for a vm change or the initial bind, never for an isLoading change alone; vm
            // may be null here.
            com.ixlevel.aiglass.ui.bt.adapter.UpgradeLogBindingAdapterKt.setupUpgradeLogs(this.rvUpgradeLogs, vm);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads the vm at click time, so a vm set after binding is still used, and with no vm the
        // click does nothing. sourceId is not checked because this binding owns a single callback.
        com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.onBackClick();
        }
    }
    // dirty flag: 0x1 isLoading, 0x2 vm, 0x4 initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
