/*
 * Wires the glass device info screen to its view model. It reads a DeviceInfoBean out of the view
 * model's state, writes six of its fields into text views, and routes taps on the unbind button to
 * the click proxy. Setters, the observer callback and invalidateAll each set a bit in mDirtyFlags
 * under a lock and ask for a rebind. executeBindings later takes those bits, re-reads the bean,
 * re-points the observer and updates only the views whose bits are set. Taps do not depend on
 * those bits: one shared listener forwards to whatever proxy is stored when the tap happens.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class ActivityGlassDeviceInfoBindingImpl extends ActivityGlassDeviceInfoBinding implements com.ixlevel.aiglass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.ll_content, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView deviceNameText;
    @NonNull
    private final android.widget.TextView glassTypeText;
    @NonNull
    private final android.widget.TextView appVersionText;
    @NonNull
    private final android.widget.TextView hardwareVersionText;
    @NonNull
    private final android.widget.TextView serialCodeText;
    @NonNull
    private final android.widget.TextView bluetoothMacText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener unbindClickListener;

    public ActivityGlassDeviceInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns 10 slots, indexed as the static
        // table and the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGlassDeviceInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding can watch at once; only local field 0,
        // the connectState holder, is ever registered.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[9]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceNameText = (android.widget.TextView) bindings[1];
        this.deviceNameText.setTag(null);
        this.glassTypeText = (android.widget.TextView) bindings[2];
        this.glassTypeText.setTag(null);
        this.appVersionText = (android.widget.TextView) bindings[3];
        this.appVersionText.setTag(null);
        this.hardwareVersionText = (android.widget.TextView) bindings[4];
        this.hardwareVersionText.setTag(null);
        this.serialCodeText = (android.widget.TextView) bindings[5];
        this.serialCodeText.setTag(null);
        this.bluetoothMacText = (android.widget.TextView) bindings[6];
        this.bluetoothMacText.setTag(null);
        this.tvUnbindBle.setTag(null);
        setRootTag(root);
        // listeners
        unbindClickListener = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 1);
        // Makes the first executeBindings fill every text view and attach the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here because 0x8 alone passes both the 0xb text check
                // and the 0x8 listener check in executeBindings.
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
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.common.vm.GlassDeviceVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.common.GLassDeviceActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ixlevel.aiglass.ui.common.vm.GlassDeviceVM Vm) {
        // The field is written before the flag so the next pass reads the new view model. Because
        // 0x2 lies inside the 0xb mask, all six texts are refreshed.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setClick(@Nullable com.ixlevel.aiglass.ui.common.GLassDeviceActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 is outside both masks in executeBindings, so a new proxy updates no views; taps
            // read mClick only when they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateConnectState((com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.DeviceInfoBean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateConnectState(com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.DeviceInfoBean> VmMStateConnectState, int fieldId) {
        // Only field id 0 sets the connectState bit and returns true so a rebind follows. Any
        // other id changes nothing.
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
            // Copying and clearing under the lock means bits set by setters during this pass are
            // kept for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmDeviceInfoBeanGlassTypeText = null;
        java.lang.String vmDeviceInfoBeanAppVersionText = null;
        java.lang.String vmDeviceInfoBeanSerialCodeText = null;
        com.ixlevel.aiglass.bean.DeviceInfoBean vmMStateConnectStateGet = null;
        // mVm is read once, so the whole pass uses one view model even if setVm runs meanwhile.
        com.ixlevel.aiglass.ui.common.vm.GlassDeviceVM vm = mVm;
        java.lang.String vmDeviceInfoBeanHardwareVersionText = null;
        com.ixlevel.aiglass.ui.common.state.GlassDeviceUIState vmMState = null;
        com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.DeviceInfoBean> vmMStateConnectState = null;
        java.lang.String vmDeviceInfoBeanDeviceNameText = null;
        java.lang.String vmDeviceInfoBeanBluetoothMacText = null;

        // 0xb covers 0x1, 0x2 and 0x8: a changed state value, a new view model or a full
        // invalidation. A click-only change (0x4) skips every read below.
        if ((dirtyFlags & 0xbL) != 0) {



                // Each link in vm, mState, connectState and get() is null-checked, so a missing
                // link leaves all six texts null instead of throwing.
                if (vm != null) {
                    // read vm.mState
                    vmMState = (com.ixlevel.aiglass.ui.common.state.GlassDeviceUIState) vm.getMState();
                }


                if (vmMState != null) {
                    // read vm.mState.connectState
                    vmMStateConnectState = vmMState.getConnectState();
                }

                // Runs even when connectState is null, so the observer follows the current State
                // object and stops tracking one that was replaced.
                updateRegistration(0, vmMStateConnectState);


                if (vmMStateConnectState != null) {
                    // read vm.mState.connectState.get()
                    vmMStateConnectStateGet = vmMStateConnectState.get();
                }


                // For example, a bean with a device name but a null MAC gives the name view that
                // name and the MAC view null.
                if (vmMStateConnectStateGet != null) {
                    // read vm.mState.connectState.get().glassType
                    vmDeviceInfoBeanGlassTypeText = vmMStateConnectStateGet.getGlassType();
                    // read vm.mState.connectState.get().appVersion
                    vmDeviceInfoBeanAppVersionText = vmMStateConnectStateGet.getAppVersion();
                    // read vm.mState.connectState.get().serializableCode
                    vmDeviceInfoBeanSerialCodeText = vmMStateConnectStateGet.getSerializableCode();
                    // read vm.mState.connectState.get().glassHardwareVersion
                    vmDeviceInfoBeanHardwareVersionText = vmMStateConnectStateGet.getGlassHardwareVersion();
                    // read vm.mState.connectState.get().deviceName
                    vmDeviceInfoBeanDeviceNameText = vmMStateConnectStateGet.getDeviceName();
                    // read vm.mState.connectState.get().bluetoothMac
                    vmDeviceInfoBeanBluetoothMacText = vmMStateConnectStateGet.getBluetoothMac();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceNameText, vmDeviceInfoBeanDeviceNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.glassTypeText, vmDeviceInfoBeanGlassTypeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.appVersionText, vmDeviceInfoBeanAppVersionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hardwareVersionText, vmDeviceInfoBeanHardwareVersionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialCodeText, vmDeviceInfoBeanSerialCodeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bluetoothMacText, vmDeviceInfoBeanBluetoothMacText);
        }
        // Only a full invalidation sets 0x8, so the listener is attached after construction and
        // again after any later invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            this.tvUnbindBle.setOnClickListener(this.unbindClickListener);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.ixlevel.aiglass.ui.common.GLassDeviceActivity.ClickProxy click = mClick;



        // mClick is copied to a local first, so a setClick on another thread cannot null it
        // between this check and the call. With no proxy set, a tap does nothing, and sourceId is
        // unused because the only listener has id 1.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.unBindDevice();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.connectState
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
