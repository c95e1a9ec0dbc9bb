/*
 * Keeps the teleprompter settings screen in step with a TeleprompterSettingVM and sends clicks on
 * five check items to a ClickProxy. Calling setVm or setClick, or a change in any of twelve
 * observed State fields, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears the bits under the lock, re-reads only the fields whose bits are set,
 * re-registers their observers and pushes the values to the views. Clicks come back through
 * _internalCallbackOnClick, keyed by the source id each listener was built with. The bit table at
 * the end of the class is the contract that onFieldChange, the setters and executeBindings all
 * share.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

/**
 * Implements the click Listener so that the five shared OnClickListener objects built in the
 * constructor call back into this binding with their source id.
 */
public class ActivityTeleprompterSettingBindingImpl extends ActivityTeleprompterSettingBinding implements com.ixlevel.aiglass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no bound expression are put at fixed slots of the bindings array: the
        // title bar at 8 and the turn-mode layout at 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 8);
        sViewsWithIds.put(R.id.ll_turn_mode, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.ixlevel.aiglass.ui.widget.TextSwitchWidget mboundView1;
    @NonNull
    private final com.ixlevel.aiglass.ui.widget.TextSwitchWidget mboundView6;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ActivityTeleprompterSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of 10 slots, where slots 0 to 7 hold
        // the tagged bound views and slots 8 and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTeleprompterSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 passed here is the number of observable fields the base class tracks, which
        // matches localFieldId 0 to 11 in onFieldChange and the updateRegistration slots in
        // executeBindings.
        super(bindingComponent, root, 12
            , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[2]
            , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[1]
            , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[3]
            , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[4]
            , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[8]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to find it, so the
        // views no longer carry a binding tag.
        this.cvTypeLine.setTag(null);
        this.cvTypePage.setTag(null);
        this.cvTypeSpeed1.setTag(null);
        this.cvTypeSpeed2.setTag(null);
        this.cvTypeSpeed3.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The field names do not follow slot order: mboundView1 is slot 6 and shows
        // receiverMessage, while mboundView6 is slot 7 and shows useGlassMic.
        this.mboundView1 = (com.ixlevel.aiglass.ui.widget.TextSwitchWidget) bindings[6];
        this.mboundView1.setTag(null);
        this.mboundView6 = (com.ixlevel.aiglass.ui.widget.TextSwitchWidget) bindings[7];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 5);
        mCallback5 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 3);
        // Runs last, after the views and listeners are assigned, so that the first pass of
        // executeBindings finds everything in place and refreshes all of it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4000 is flag 14, the full-refresh bit. Every field block masks it in, so this
                // single bit makes all blocks run: for example 0x4000 & 0x5001 = 0x4000, which is
                // not zero. It is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x4000L;
        }
        // requestRebind schedules executeBindings to run later rather than running it here, so
        // several invalidations in a row lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work while any bit is set, which includes the time from construction
            // until the first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 3 are the same ids that setVm and setClick pass to notifyPropertyChanged. For any
        // other id the binding is left untouched and false is returned.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.teleprompter.vm.TeleprompterSettingVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.teleprompter.TeleprompterSettingActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.teleprompter.vm.TeleprompterSettingVM Vm) {
        // Bit 12 (0x1000) appears in the mask of every state block and of the listener read, so a
        // new vm, or null, causes all twelve fields to be re-read and re-registered and both
        // switch listeners to be re-read.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.teleprompter.TeleprompterSettingActivity.ClickProxy Click) {
        // Bit 13 (0x2000) is outside the 0x5fff and 0x5000 masks, so no view update follows. The
        // proxy is read only inside _internalCallbackOnClick, so a new proxy takes effect on the
        // next click.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateRegistration, and slot n
        // sets bit 1<<n, so case numbers, slots and the flag table must stay aligned. An unknown
        // id returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateUseGlassMic((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmMStateMTurnSpeed3((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmMStateMTurnSpeedText3((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmMStateMTurnTypeLineModeTitle((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmMStateMTurnSpeed1((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmMStateMTurnSpeedText1((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmMStateMTurnTypeLineMode((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeVmMStateMTurnTypePageModeTitle((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmMStateMTurnSpeedText2((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeVmMStateMTurnSpeed2((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeVmMStateReceiverMessage((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeVmMStateMTurnTypePageMode((com.kunminx.architecture.ui.state.State<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Acts only on a change reported with field id 0, the whole-value change that
     * ObservableField.set notifies; other property ids are ignored. Returning true lets the base
     * class request a rebind. Bit 0 feeds the checked state of mboundView6.
     */
    private boolean onChangeVmMStateUseGlassMic(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateUseGlassMic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 feeds the checked state of cvTypeSpeed3.
     */
    private boolean onChangeVmMStateMTurnSpeed3(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateMTurnSpeed3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 feeds the title of cvTypeSpeed3.
     */
    private boolean onChangeVmMStateMTurnSpeedText3(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateMTurnSpeedText3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 feeds the title of cvTypeLine.
     */
    private boolean onChangeVmMStateMTurnTypeLineModeTitle(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateMTurnTypeLineModeTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 feeds the checked state of cvTypeSpeed1.
     */
    private boolean onChangeVmMStateMTurnSpeed1(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateMTurnSpeed1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 feeds the title of cvTypeSpeed1.
     */
    private boolean onChangeVmMStateMTurnSpeedText1(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateMTurnSpeedText1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 feeds the checked state of cvTypeLine.
     */
    private boolean onChangeVmMStateMTurnTypeLineMode(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateMTurnTypeLineMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 feeds the title of cvTypePage.
     */
    private boolean onChangeVmMStateMTurnTypePageModeTitle(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateMTurnTypePageModeTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 feeds the title of cvTypeSpeed2.
     */
    private boolean onChangeVmMStateMTurnSpeedText2(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateMTurnSpeedText2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 feeds the checked state of cvTypeSpeed2.
     */
    private boolean onChangeVmMStateMTurnSpeed2(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateMTurnSpeed2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 feeds the checked state of mboundView1.
     */
    private boolean onChangeVmMStateReceiverMessage(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateReceiverMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 feeds the checked state of cvTypePage.
     */
    private boolean onChangeVmMStateMTurnTypePageMode(com.kunminx.architecture.ui.state.State<java.lang.Boolean> VmMStateMTurnTypePageMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives while the views
        // are being updated sets a fresh bit and causes another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm is read once into a local, so every block in this pass uses the same instance even if
        // setVm runs meanwhile.
        com.ixlevel.aiglass.ui.teleprompter.vm.TeleprompterSettingVM vm = mVm;
        com.ixlevel.aiglass.ui.teleprompter.state.TeleprompterSettingUIState vmMState = null;
        com.ixlevel.aiglass.ui.widget.TextSwitchWidget.OnCheckedChangeListener vmOnReceivedMessageChanged = null;
        com.ixlevel.aiglass.ui.widget.TextSwitchWidget.OnCheckedChangeListener vmOnUseGlassMicChanged = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMStateUseGlassMic = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMStateMTurnSpeed1 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMStateMTurnSpeed2 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMStateMTurnSpeed3 = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMStateMTurnTypeLineMode = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMStateMTurnTypePageMode = null;
        androidx.databinding.ObservableField<java.lang.Boolean> vmMStateReceiverMessage = null;
        androidx.databinding.ObservableField<java.lang.String> vmMStateMTurnSpeedText1 = null;
        androidx.databinding.ObservableField<java.lang.String> vmMStateMTurnSpeedText2 = null;
        androidx.databinding.ObservableField<java.lang.String> vmMStateMTurnSpeedText3 = null;
        androidx.databinding.ObservableField<java.lang.String> vmMStateMTurnTypeLineModeTitle = null;
        androidx.databinding.ObservableField<java.lang.String> vmMStateMTurnTypePageModeTitle = null;
        java.lang.Boolean vmMStateUseGlassMicGet = null;
        java.lang.Boolean vmMStateMTurnSpeed1Get = null;
        java.lang.Boolean vmMStateMTurnSpeed2Get = null;
        java.lang.Boolean vmMStateMTurnSpeed3Get = null;
        java.lang.Boolean vmMStateMTurnTypeLineModeGet = null;
        java.lang.Boolean vmMStateMTurnTypePageModeGet = null;
        java.lang.Boolean vmMStateReceiverMessageGet = null;
        java.lang.String vmMStateMTurnSpeedText1Get = null;
        java.lang.String vmMStateMTurnSpeedText2Get = null;
        java.lang.String vmMStateMTurnSpeedText3Get = null;
        java.lang.String vmMStateMTurnTypeLineModeTitleGet = null;
        java.lang.String vmMStateMTurnTypePageModeTitleGet = null;
        // These booleans default to false, and safeUnbox turns a null Boolean into false. A
        // missing vm, mState, field or value therefore leaves the switch or check item unchecked
        // instead of throwing.
        boolean safeUnboxVmMStateUseGlassMicGet = false;
        boolean safeUnboxVmMStateMTurnSpeed1Get = false;
        boolean safeUnboxVmMStateMTurnSpeed2Get = false;
        boolean safeUnboxVmMStateMTurnSpeed3Get = false;
        boolean vmMStateMTurnTypeLineModeGetBoolean = false;
        boolean vmMStateMTurnTypePageModeGetBoolean = false;
        boolean safeUnboxVmMStateReceiverMessageGet = false;

        // 0x5fff covers field bits 0 to 11, the vm bit 12 and the full-refresh bit 14. When only
        // the click bit 13 is set, all field reads are skipped.
        if ((dirtyFlags & 0x5fffL) != 0) {


            // Each block's mask is its own field bit plus 0x1000 and 0x4000; here 0x5001. After
            // setVm alone the flags are 0x1000, and 0x1000 & 0x5001 is not zero, so this block and
            // every sibling block run.
            if ((dirtyFlags & 0x5001L) != 0) {

                    // mState is fetched again in each block because any one block may run on its
                    // own when only its field bit is set.
                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.useGlassMic
                        vmMStateUseGlassMic = vmMState.getUseGlassMic();
                    }
                    // Replaces the observer in slot 0 with one on the current field, or drops it
                    // when the field is null. This makes later set calls reach onFieldChange case
                    // 0. It runs even when vm is null so that a field from a previous vm stops
                    // triggering rebinds.
                    updateRegistration(0, vmMStateUseGlassMic);


                    if (vmMStateUseGlassMic != null) {
                        // read vm.mState.useGlassMic.get()
                        vmMStateUseGlassMicGet = vmMStateUseGlassMic.get();
                    }


                    // read safe_unbox(vm.mState.useGlassMic.get())
                    safeUnboxVmMStateUseGlassMicGet = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateUseGlassMicGet);
            }
            if ((dirtyFlags & 0x5002L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnSpeed3
                        vmMStateMTurnSpeed3 = vmMState.getMTurnSpeed3();
                    }
                    updateRegistration(1, vmMStateMTurnSpeed3);


                    if (vmMStateMTurnSpeed3 != null) {
                        // read vm.mState.mTurnSpeed3.get()
                        vmMStateMTurnSpeed3Get = vmMStateMTurnSpeed3.get();
                    }


                    // read safe_unbox(vm.mState.mTurnSpeed3.get())
                    safeUnboxVmMStateMTurnSpeed3Get = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateMTurnSpeed3Get);
            }
            // String fields are passed through without unboxing, so a null title reaches setTitle
            // as null.
            if ((dirtyFlags & 0x5004L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnSpeedText3
                        vmMStateMTurnSpeedText3 = vmMState.getMTurnSpeedText3();
                    }
                    updateRegistration(2, vmMStateMTurnSpeedText3);


                    if (vmMStateMTurnSpeedText3 != null) {
                        // read vm.mState.mTurnSpeedText3.get()
                        vmMStateMTurnSpeedText3Get = vmMStateMTurnSpeedText3.get();
                    }
            }
            if ((dirtyFlags & 0x5008L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnTypeLineModeTitle
                        vmMStateMTurnTypeLineModeTitle = vmMState.getMTurnTypeLineModeTitle();
                    }
                    updateRegistration(3, vmMStateMTurnTypeLineModeTitle);


                    if (vmMStateMTurnTypeLineModeTitle != null) {
                        // read vm.mState.mTurnTypeLineModeTitle.get()
                        vmMStateMTurnTypeLineModeTitleGet = vmMStateMTurnTypeLineModeTitle.get();
                    }
            }
            if ((dirtyFlags & 0x5010L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnSpeed1
                        vmMStateMTurnSpeed1 = vmMState.getMTurnSpeed1();
                    }
                    updateRegistration(4, vmMStateMTurnSpeed1);


                    if (vmMStateMTurnSpeed1 != null) {
                        // read vm.mState.mTurnSpeed1.get()
                        vmMStateMTurnSpeed1Get = vmMStateMTurnSpeed1.get();
                    }


                    // read safe_unbox(vm.mState.mTurnSpeed1.get())
                    safeUnboxVmMStateMTurnSpeed1Get = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateMTurnSpeed1Get);
            }
            if ((dirtyFlags & 0x5020L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnSpeedText1
                        vmMStateMTurnSpeedText1 = vmMState.getMTurnSpeedText1();
                    }
                    updateRegistration(5, vmMStateMTurnSpeedText1);


                    if (vmMStateMTurnSpeedText1 != null) {
                        // read vm.mState.mTurnSpeedText1.get()
                        vmMStateMTurnSpeedText1Get = vmMStateMTurnSpeedText1.get();
                    }
            }
            if ((dirtyFlags & 0x5040L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnTypeLineMode
                        vmMStateMTurnTypeLineMode = vmMState.getMTurnTypeLineMode();
                    }
                    updateRegistration(6, vmMStateMTurnTypeLineMode);


                    if (vmMStateMTurnTypeLineMode != null) {
                        // read vm.mState.mTurnTypeLineMode.get()
                        vmMStateMTurnTypeLineModeGet = vmMStateMTurnTypeLineMode.get();
                    }


                    // read safe_unbox(vm.mState.mTurnTypeLineMode.get())
                    vmMStateMTurnTypeLineModeGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateMTurnTypeLineModeGet);
            }
            if ((dirtyFlags & 0x5080L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnTypePageModeTitle
                        vmMStateMTurnTypePageModeTitle = vmMState.getMTurnTypePageModeTitle();
                    }
                    updateRegistration(7, vmMStateMTurnTypePageModeTitle);


                    if (vmMStateMTurnTypePageModeTitle != null) {
                        // read vm.mState.mTurnTypePageModeTitle.get()
                        vmMStateMTurnTypePageModeTitleGet = vmMStateMTurnTypePageModeTitle.get();
                    }
            }
            if ((dirtyFlags & 0x5100L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnSpeedText2
                        vmMStateMTurnSpeedText2 = vmMState.getMTurnSpeedText2();
                    }
                    updateRegistration(8, vmMStateMTurnSpeedText2);


                    if (vmMStateMTurnSpeedText2 != null) {
                        // read vm.mState.mTurnSpeedText2.get()
                        vmMStateMTurnSpeedText2Get = vmMStateMTurnSpeedText2.get();
                    }
            }
            if ((dirtyFlags & 0x5200L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnSpeed2
                        vmMStateMTurnSpeed2 = vmMState.getMTurnSpeed2();
                    }
                    updateRegistration(9, vmMStateMTurnSpeed2);


                    if (vmMStateMTurnSpeed2 != null) {
                        // read vm.mState.mTurnSpeed2.get()
                        vmMStateMTurnSpeed2Get = vmMStateMTurnSpeed2.get();
                    }


                    // read safe_unbox(vm.mState.mTurnSpeed2.get())
                    safeUnboxVmMStateMTurnSpeed2Get = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateMTurnSpeed2Get);
            }
            if ((dirtyFlags & 0x5400L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.receiverMessage
                        vmMStateReceiverMessage = vmMState.getReceiverMessage();
                    }
                    updateRegistration(10, vmMStateReceiverMessage);


                    if (vmMStateReceiverMessage != null) {
                        // read vm.mState.receiverMessage.get()
                        vmMStateReceiverMessageGet = vmMStateReceiverMessage.get();
                    }


                    // read safe_unbox(vm.mState.receiverMessage.get())
                    safeUnboxVmMStateReceiverMessageGet = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateReceiverMessageGet);
            }
            if ((dirtyFlags & 0x5800L) != 0) {

                    if (vm != null) {
                        // read vm.mState
                        vmMState = vm.getMState();
                    }


                    if (vmMState != null) {
                        // read vm.mState.mTurnTypePageMode
                        vmMStateMTurnTypePageMode = vmMState.getMTurnTypePageMode();
                    }
                    updateRegistration(11, vmMStateMTurnTypePageMode);


                    if (vmMStateMTurnTypePageMode != null) {
                        // read vm.mState.mTurnTypePageMode.get()
                        vmMStateMTurnTypePageModeGet = vmMStateMTurnTypePageMode.get();
                    }


                    // read safe_unbox(vm.mState.mTurnTypePageMode.get())
                    vmMStateMTurnTypePageModeGetBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateMTurnTypePageModeGet);
            }
        }
        // The two switch listeners depend only on vm, so they are re-read on a vm change or a full
        // refresh, and not when a state field changes.
        if ((dirtyFlags & 0x5000L) != 0) {

                if (vm != null) {
                    // read vm.onReceivedMessageChanged
                    vmOnReceivedMessageChanged = vm.getOnReceivedMessageChanged();
                    // read vm.onUseGlassMicChanged
                    vmOnUseGlassMicChanged = vm.getOnUseGlassMicChanged();
                }
        }
        // The listener fields are final and never replaced, so they are attached once, on the
        // full-refresh pass.
        if ((dirtyFlags & 0x4000L) != 0) {

            // The resulting pairing is cvTypeLine to id 2 (onCheckLine), cvTypePage to id 1
            // (onCheckPage), and the three speed items to ids 3, 4 and 5 (onCheckSpeed 1, 2 and
            // 3).
            this.cvTypeLine.setOnClickListener(mCallback2);
            this.cvTypePage.setOnClickListener(mCallback1);
            this.cvTypeSpeed1.setOnClickListener(mCallback5);
            this.cvTypeSpeed2.setOnClickListener(mCallback3);
            this.cvTypeSpeed3.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x5040L) != 0) {

            // Each view update below uses the same mask as the block that read its value. The
            // value pushed is therefore always freshly read, and never the false or null default
            // left by a skipped block.
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setCheck(this.cvTypeLine, vmMStateMTurnTypeLineModeGetBoolean);
        }
        if ((dirtyFlags & 0x5008L) != 0) {

            this.cvTypeLine.setTitle(vmMStateMTurnTypeLineModeTitleGet);
        }
        if ((dirtyFlags & 0x5800L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setCheck(this.cvTypePage, vmMStateMTurnTypePageModeGetBoolean);
        }
        if ((dirtyFlags & 0x5080L) != 0) {

            this.cvTypePage.setTitle(vmMStateMTurnTypePageModeTitleGet);
        }
        if ((dirtyFlags & 0x5010L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setCheck(this.cvTypeSpeed1, safeUnboxVmMStateMTurnSpeed1Get);
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            this.cvTypeSpeed1.setTitle(vmMStateMTurnSpeedText1Get);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setCheck(this.cvTypeSpeed2, safeUnboxVmMStateMTurnSpeed2Get);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            this.cvTypeSpeed2.setTitle(vmMStateMTurnSpeedText2Get);
        }
        if ((dirtyFlags & 0x5002L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setCheck(this.cvTypeSpeed3, safeUnboxVmMStateMTurnSpeed3Get);
        }
        if ((dirtyFlags & 0x5004L) != 0) {

            this.cvTypeSpeed3.setTitle(vmMStateMTurnSpeedText3Get);
        }
        // When vm is null, both switches receive null listeners.
        if ((dirtyFlags & 0x5000L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setOnCheckedChangeListener(this.mboundView1, vmOnReceivedMessageChanged);
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setOnCheckedChangeListener(this.mboundView6, vmOnUseGlassMicChanged);
        }
        if ((dirtyFlags & 0x5400L) != 0) {

            // Slot 6 (mboundView1) shows receiverMessage, and slot 7 (mboundView6) below shows
            // useGlassMic.
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setTextSwitchChecked(this.mboundView1, safeUnboxVmMStateReceiverMessageGet);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setTextSwitchChecked(this.mboundView6, safeUnboxVmMStateUseGlassMicGet);
        }
    }
    /**
     * mClick is copied once, so the null check and the call use the same proxy even if setClick
     * runs concurrently. A null proxy or an unknown source id makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.ixlevel.aiglass.ui.teleprompter.TeleprompterSettingActivity.ClickProxy click = mClick;
        switch(sourceId) {
            case 1: {
                if (click != null) {
                    click.onCheckPage();
                }
                break;
            }
            case 2: {
                if (click != null) {
                    click.onCheckLine();
                }
                break;
            }
            case 3: {
                if (click != null) {
                    // Ids 3, 4 and 5 map to speeds 1, 2 and 3 in that order.
                    click.onCheckSpeed(1);
                }
                break;
            }
            case 4: {
                if (click != null) {
                    click.onCheckSpeed(2);
                }
                break;
            }
            case 5: {
                if (click != null) {
                    click.onCheckSpeed(3);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.useGlassMic
        flag 1 (0x2L): vm.mState.mTurnSpeed3
        flag 2 (0x4L): vm.mState.mTurnSpeedText3
        flag 3 (0x8L): vm.mState.mTurnTypeLineModeTitle
        flag 4 (0x10L): vm.mState.mTurnSpeed1
        flag 5 (0x20L): vm.mState.mTurnSpeedText1
        flag 6 (0x40L): vm.mState.mTurnTypeLineMode
        flag 7 (0x80L): vm.mState.mTurnTypePageModeTitle
        flag 8 (0x100L): vm.mState.mTurnSpeedText2
        flag 9 (0x200L): vm.mState.mTurnSpeed2
        flag 10 (0x400L): vm.mState.receiverMessage
        flag 11 (0x800L): vm.mState.mTurnTypePageMode
        flag 12 (0x1000L): vm
        flag 13 (0x2000L): click
        flag 14 (0x4000L): null
    flag mapping end*/
}
