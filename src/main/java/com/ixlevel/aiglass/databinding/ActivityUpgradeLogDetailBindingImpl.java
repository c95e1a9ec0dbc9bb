/*
 * Implements the upgrade-log detail binding, which shows the vm state's selectedUpgradeLog string
 * in a text view and sends back-button clicks to the vm. setVm and changes to the
 * selectedUpgradeLog observable set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits, re-reads and re-registers the observed field, and sets the text. It
 * attaches the click listener only when the initial-bind bit is present.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.generated.callback.OnClickListener;

public class ActivityUpgradeLogDetailBindingImpl extends ActivityUpgradeLogDetailBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar has no expression, so it is found by id into slot 3; slots 0 to 2 hold the
        // root, back button and text view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_tool_bar, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;

    public ActivityUpgradeLogDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, matching the indices the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityUpgradeLogDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        this.ivBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only bit 0x4; since every mask in executeBindings includes it, the first
                // pass both sets the text and attaches the listener.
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
        // 18 is the vm variable id, matching the notifyPropertyChanged call in setVm; other ids
        // return false.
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
            // After a vm change, mask 0x7 re-reads and sets the text, while the listener step,
            // which tests only 0x4, is skipped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateSelectedUpgradeLog((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateSelectedUpgradeLog(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateSelectedUpgradeLog, int fieldId) {
        // fieldId 0 signals a whole-value change of the observed string; it sets bit 0x1, which
        // only the text step tests.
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
            // Clearing under the lock lets changes made during this pass mark bits for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String vmMStateSelectedUpgradeLogGet = null;
        // Held as its base type here, so the state read below is cast back to GlassOtaUIState.
        com.ixlevel.aiglass.ui.base.BaseViewModel vm = mVm;
        androidx.databinding.ObservableField<java.lang.String> vmMStateSelectedUpgradeLog = null;
        com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState vmMState = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.mState
                    vmMState = ((com.ixlevel.aiglass.ui.bt.state.GlassOtaUIState) vm.getMState());
                }
                if (vmMState != null) {
                    // read vm.mState.selectedUpgradeLog
                    vmMStateSelectedUpgradeLog = vmMState.getSelectedUpgradeLog();
                }
                // Follows whatever field the current vm exposes; a null field clears the earlier
                // registration.
                updateRegistration(0, vmMStateSelectedUpgradeLog);


                if (vmMStateSelectedUpgradeLog != null) {
                    // read vm.mState.selectedUpgradeLog.get()
                    vmMStateSelectedUpgradeLogGet = vmMStateSelectedUpgradeLog.get();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.ivBack.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Receives null when the vm, its state or the field is missing, or when the field
            // holds no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMStateSelectedUpgradeLogGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Looked up at click time; with no vm the click is ignored.
        com.ixlevel.aiglass.ui.bt.vm.GlassOtaVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.onBackClick();
        }
    }
    // dirty flag: 0x1 selectedUpgradeLog, 0x2 vm, 0x4 initial bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
