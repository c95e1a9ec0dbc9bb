/*
 * Binds a progress indicator, two text views and two layouts to six observable State values read
 * from a view model's state object, and routes clicks on two views to a click proxy. Setting the
 * vm or click variable, or a change to any registered State, sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits, and re-reads and re-applies
 * only the values whose masks match. Bits 0x1 to 0x20 belong to listener slots 0 to 5, 0x40 to the
 * vm, 0x80 to the click proxy and 0x100 to a full invalidation.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.generated.callback.OnClickListener;
import com.ixlevel.aiglass.ui.base.BaseViewModel;

/**
 * An implementation of ActivityGlassOtaUpdateBinding.
 */
public class ActivityGlassOtaUpdateBindingImpl extends ActivityGlassOtaUpdateBinding implements OnClickListener.Listener {

    /**
     * Null because mapBindings is given no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the title_bar view in slot 6 of the bindings array; mapBindings fills slots 0 to 5
        // from the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
    }
    // views
    @NonNull
    private final com.google.android.material.progressindicator.LinearProgressIndicator mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the version text.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Gets only the mCallback1 click listener and no data values.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Gets four separate bindings: the update text, the enabled flag, its visibility and the
     * mCallback2 click.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Its visibility follows the updateVisiable State.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Both callbacks carry a source id (1 and 2) that _internalCallbackOnClick switches on.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings collects 7 views, slots 0 to 6, from under root.
     */
    public ActivityGlassOtaUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityGlassOtaUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable listener slots, matching the updateRegistration ids 0
        // to 5 used in executeBindings.
        super(bindingComponent, root, 6
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[6]
            );
        // Field suffixes do not follow slot numbers: mboundView1 takes slot 5, mboundView2 slot 1,
        // and so on; each view's tag is then set back to null.
        this.mboundView1 = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[5];
        this.mboundView1.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[1];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[2];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[3];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[4];
        this.mboundView5.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Runs last, after both callbacks exist, because the 0x100 pass it schedules attaches them
        // to views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value with 0x100; every
                // mask in executeBindings includes 0x100, so the next pass reads and applies every
                // value.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x80, which executeBindings tests in no mask but still
            // clears.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 3 are the same ids setVm and setClick pass to notifyPropertyChanged; any other id
        // returns false so the caller can tell this layout has no such variable.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.bt.GlassOtaActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM Vm) {
        // Bit 0x40 is in all six State masks (0x141 to 0x160), so a new vm makes the next pass
        // re-read every State and move all six listener registrations to the new objects.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.bt.GlassOtaActivity.ClickProxy Click) {
        // No executeBindings mask tests 0x80, so the rebind changes no view; the new proxy still
        // takes effect because the click handler reads mClick when a click happens.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, and slot n sets bit 1<<n, e.g.
        // slot 4 (updateProcess) sets 0x10; a true result tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateUpdateText((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMStateUpdateBtnVisiable((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmMStateVersion((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmMStateIsUpdateBtnEnable((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmMStateUpdateProcess((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmMStateUpdateVisiable((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateUpdateText(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateUpdateText, int fieldId) {
        // Only field id 0 marks the slot dirty; other ids return false and leave the flags as they
        // were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateUpdateBtnVisiable(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmMStateUpdateBtnVisiable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateVersion(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateIsUpdateBtnEnable(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateIsUpdateBtnEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateUpdateProcess(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmMStateUpdateProcess, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateUpdateVisiable(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmMStateUpdateVisiable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the vm, its state, a State or its value is null: 0,
        // false or null.
        int vmMStateUpdateBtnVisiableUnboxed = 0;
        java.lang.Integer vmMStateUpdateBtnVisiableGet = null;
        int vmMStateUpdateVisiableUnboxed = 0;
        java.lang.Integer vmMStateUpdateVisiableGet = null;
        java.lang.String vmMStateUpdateTextGet = null;
        int vmMStateUpdateProcessUnboxed = 0;
        java.lang.Integer vmMStateUpdateProcessGet = null;
        com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState vmMState = null;
        java.lang.Boolean vmMStateIsUpdateBtnEnableGet = null;
        java.lang.String vmMStateVersionGet = null;

        BaseViewModel vm = mVm;
        boolean vmMStateIsUpdateBtnEnable = false;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmMStateUpdateText = null;
        com.kunminx.architecture.ui.state.State<java.lang.String> vmMStateVersion = null;
        com.kunminx.architecture.ui.state.State<java.lang.Boolean> vmMStateIsUpdateBtnEnableField = null;
        com.kunminx.architecture.ui.state.State<java.lang.Integer> vmMStateUpdateProcess = null;
        com.kunminx.architecture.ui.state.State<java.lang.Integer> vmMStateUpdateVisiable = null;
        com.kunminx.architecture.ui.state.State<java.lang.Integer> vmMStateUpdateBtnVisiable = null;

        // 0x17f is every bit except 0x80, so a pass caused only by setClick skips all reads.
        if ((dirtyFlags & 0x17fL) != 0) {


            // The state object from getMState is cast to GlassOtaUIState.
            if (vm != null) {
                // read vm.mState
                vmMState = (com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState) vm.getMState();
            }


            // 0x141 is full invalidation, a vm change or an updateText change; e.g. a text change
            // sets 0x1, which enters this block and the setText on mboundView4 below.
            if ((dirtyFlags & 0x141L) != 0) {

                    if (vmMState != null) {
                        // read vm.mState.updateText
                        vmMStateUpdateText = vmMState.getUpdateText();
                    }
                    // Runs even when the State is null, so the listener on slot 0 is dropped when
                    // no vm or state is present, and an old State stops triggering rebinds once
                    // the vm is replaced.
                    updateRegistration(0, vmMStateUpdateText);


                    if (vmMStateUpdateText != null) {
                        // read vm.mState.updateText.get()
                        vmMStateUpdateTextGet = vmMStateUpdateText.get();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (vmMState != null) {
                        // read vm.mState.updateBtnVisiable
                        vmMStateUpdateBtnVisiable = vmMState.getUpdateBtnVisiable();
                    }
                    updateRegistration(1, vmMStateUpdateBtnVisiable);


                    // A null State or value unboxes to 0 through safeUnbox, which setVisibility
                    // reads as View.VISIBLE.
                    if (vmMStateUpdateBtnVisiable != null) {
                        // read vm.mState.updateBtnVisiable.get()
                        vmMStateUpdateBtnVisiableGet = vmMStateUpdateBtnVisiable.get();
                    }


                    // read ViewDataBinding.safeUnbox(vm.mState.updateBtnVisiable.get())
                    vmMStateUpdateBtnVisiableUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateUpdateBtnVisiableGet);
            }
            if ((dirtyFlags & 0x144L) != 0) {

                    if (vmMState != null) {
                        // read vm.mState.version
                        vmMStateVersion = vmMState.getVersion();
                    }
                    updateRegistration(2, vmMStateVersion);


                    if (vmMStateVersion != null) {
                        // read vm.mState.version.get()
                        vmMStateVersionGet = vmMStateVersion.get();
                    }
            }
            if ((dirtyFlags & 0x148L) != 0) {

                    if (vmMState != null) {
                        // read vm.mState.isUpdateBtnEnable
                        vmMStateIsUpdateBtnEnableField = vmMState.isUpdateBtnEnable();
                    }
                    updateRegistration(3, vmMStateIsUpdateBtnEnableField);


                    // A null State or value unboxes to false, so mboundView4 is then disabled.
                    if (vmMStateIsUpdateBtnEnableField != null) {
                        // read vm.mState.isUpdateBtnEnable.get()
                        vmMStateIsUpdateBtnEnableGet = vmMStateIsUpdateBtnEnableField.get();
                    }


                    // read ViewDataBinding.safeUnbox(vm.mState.isUpdateBtnEnable.get())
                    vmMStateIsUpdateBtnEnable = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateIsUpdateBtnEnableGet);
            }
            if ((dirtyFlags & 0x150L) != 0) {

                    if (vmMState != null) {
                        // read vm.mState.updateProcess
                        vmMStateUpdateProcess = vmMState.getUpdateProcess();
                    }
                    updateRegistration(4, vmMStateUpdateProcess);


                    // A missing progress value unboxes to 0.
                    if (vmMStateUpdateProcess != null) {
                        // read vm.mState.updateProcess.get()
                        vmMStateUpdateProcessGet = vmMStateUpdateProcess.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.mState.updateProcess.get())
                    vmMStateUpdateProcessUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateUpdateProcessGet);
            }
            if ((dirtyFlags & 0x160L) != 0) {

                    if (vmMState != null) {
                        // read vm.mState.updateVisiable
                        vmMStateUpdateVisiable = vmMState.getUpdateVisiable();
                    }
                    updateRegistration(5, vmMStateUpdateVisiable);


                    // Same rule as the button visibility: a null value unboxes to 0, which is
                    // VISIBLE.
                    if (vmMStateUpdateVisiable != null) {
                        // read vm.mState.updateVisiable.get()
                        vmMStateUpdateVisiableGet = vmMStateUpdateVisiable.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.mState.updateVisiable.get())
                    vmMStateUpdateVisiableUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateUpdateVisiableGet);
            }
        }
        // Each view write is guarded by the same mask as the read that produced its value, so a
        // view is written only when its source was just read.
        if ((dirtyFlags & 0x144L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMStateVersionGet);
        }
        // Only a full invalidation attaches the listeners; later passes leave them on the views.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            // The enabled flag, text, visibility and click on mboundView4 come from different
            // bits, so each one updates on its own.
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setEnable(this.mboundView4, vmMStateIsUpdateBtnEnable);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmMStateUpdateTextGet);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            this.mboundView4.setVisibility(vmMStateUpdateBtnVisiableUnboxed);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            this.mboundView5.setVisibility(vmMStateUpdateVisiableUnboxed);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            // The progress value goes to mboundView1, which holds bindings slot 5.
            this.mboundView1.setProgress(vmMStateUpdateProcessUnboxed);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener: 1 is on mboundView3 and calls
        // onViewLog, 2 is on mboundView4 and calls onUpdate. A null proxy means the click is
        // ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                com.ixlevel.aiglass.ui.bt.GlassOtaActivity.ClickProxy click = mClick;
                if (click != null) {
                    click.onViewLog();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.ixlevel.aiglass.ui.bt.GlassOtaActivity.ClickProxy click = mClick;
                if (click != null) {
                    click.onUpdate();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
