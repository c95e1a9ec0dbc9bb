/*
 * Concrete binding for the pen info screen. It copies four fields of the pen bean held in the view
 * model's connect state into four text views, and it routes clicks on the unbind text to
 * ClickProxy.unBindDevice. Setters and field-change callbacks only OR bits into mDirtyFlags and
 * request a rebind; executeBindings later reads and clears those bits and updates just the
 * affected views. The connect State object is observed as local field 0, so setting a new value on
 * it marks the text dirty even when vm itself is unchanged. All access to mDirtyFlags happens
 * under the instance lock.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public class ActivityBlePenInfoBindingImpl extends ActivityBlePenInfoBinding implements com.ixlevel.aiglass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are found by id: the title bar goes to slot 6 and the
        // content container to slot 7 of the bindings array, while slots 0 to 5 come from tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.ll_content, 7);
    }
    // 0x1: connectState changed, 0x2: vm, 0x4: click, 0x8: full rebind
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @Nullable
    private final View.OnClickListener mCallback12;

    public ActivityBlePenInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityBlePenInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields, namely the connect State registered as field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvUnbindBle.setTag(null);
        setRootTag(root);
        mCallback12 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 1);
        // Starts from the full-rebind bit, so the first pass both fills the text and attaches the
        // click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Id 18 is vm and id 3 is click, the same ids the setters pass to notifyPropertyChanged.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.common.vm.BlePenVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.common.BlePenInfoActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.common.vm.BlePenVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.common.BlePenInfoActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the connect State, is observed; returning true tells the base class
        // the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateConnectState((com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.BlePenBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateConnectState(com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.BlePenBean> VmMStateConnectState, int fieldId) {
        // fieldId 0 is the id for a change of the whole observable, which is how a new value set
        // on the State arrives.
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
            mDirtyFlags = 0;
        }
        java.lang.String vmMStateConnectStateSerializableCode = null;
        java.lang.String vmMStateConnectStateBluetoothMac = null;
        java.lang.String vmMStateConnectStateGlassType = null;
        com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.BlePenBean> vmMStateConnectState = null;
        com.ixlevel.aiglass.bean.BlePenBean vmMStateConnectStateGet = null;
        com.ixlevel.aiglass.ui.common.state.BlePenUIState vmMState = null;
        java.lang.String vmMStateConnectStateDeviceName = null;
        com.ixlevel.aiglass.ui.base.BaseViewModel vm = mVm;

        // 0xb is 0x1 | 0x2 | 0x8, so the text is recomputed when the State value, the vm or
        // everything has changed, but not for a click-only change. For example, after setVm the
        // flags are 0x2, 0x2 & 0xb is 0x2, and the text refreshes; after setClick alone the flags
        // are 0x4 and this block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {



                if (vm != null) {
                    // read vm.mState
                    vmMState = (com.ixlevel.aiglass.ui.common.state.BlePenUIState) vm.getMState();
                }


                if (vmMState != null) {
                    // read vm.mState.connectState
                    vmMStateConnectState = vmMState.getConnectState();
                }
                // Called even with null, which makes the runtime drop any observer on a previously
                // registered State, so an old view model stops triggering rebinds.
                updateRegistration(0, vmMStateConnectState);


                // Each step of the chain is null-checked, so a missing vm, state, State or bean
                // leaves all four strings null, and they are written as null text.
                if (vmMStateConnectState != null) {
                    // read vm.mState.connectState.get()
                    vmMStateConnectStateGet = vmMStateConnectState.get();
                }


                if (vmMStateConnectStateGet != null) {
                    // read vm.mState.connectState.get().serializableCode
                    vmMStateConnectStateSerializableCode = vmMStateConnectStateGet.getSerializableCode();
                    // read vm.mState.connectState.get().bluetoothMac
                    vmMStateConnectStateBluetoothMac = vmMStateConnectStateGet.getBluetoothMac();
                    // read vm.mState.connectState.get().glassType
                    vmMStateConnectStateGlassType = vmMStateConnectStateGet.getGlassType();
                    // read vm.mState.connectState.get().deviceName
                    vmMStateConnectStateDeviceName = vmMStateConnectStateGet.getDeviceName();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmMStateConnectStateDeviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMStateConnectStateGlassType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmMStateConnectStateSerializableCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmMStateConnectStateBluetoothMac);
        }
        // The listener needs attaching only once, because _internalCallbackOnClick reads mClick at
        // click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.tvUnbindBle.setOnClickListener(mCallback12);
        }
    }

    /**
     * Only one callback exists here, with source id 1, so sourceId is not checked.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        com.ixlevel.aiglass.ui.common.BlePenInfoActivity.ClickProxy click = mClick;
        if (click != null) {
            click.unBindDevice();
        }
    }
}
