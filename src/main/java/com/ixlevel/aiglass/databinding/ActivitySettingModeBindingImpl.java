/*
 * Binds the mode settings screen: the vm's mode item list, selected index and change listener flow
 * into the SettingItemPlugin through ViewBindingAdapter. As in the language screen's binding,
 * setVm and observable changes set bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the bits and updates only the affected properties. The two State observables
 * sit in local slots 0 (modeItem) and 1 (modeSelected), which are registered during
 * executeBindings. The top bar gets no binding here, and setClick stores the proxy without marking
 * anything dirty.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class ActivitySettingModeBindingImpl extends ActivitySettingModeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The top bar is found by its view id into slot 3 rather than by tag, which is why its tag
        // is not cleared in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBarWidget, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Binding for the included padding layout held in slot 2; it is null when that slot is empty.
     */
    @Nullable
    private final com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding mboundView1;

    public ActivitySettingModeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots: 0 the root, 1 the setting list, 2 the included padding layout, 3 the top bar
        // (found by id).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySettingModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots, one for modeItem and one for modeSelected.
        super(bindingComponent, root, 2
            , (com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin) bindings[1]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[3]
            );
        this.mboundView1 = bindings[2] != null ? com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding.bind((android.view.View) bindings[2]) : null;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.settingItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every mask tested in executeBindings, so this one assignment makes
                // the next pass refresh the item list, the selection and the listener.
                mDirtyFlags = 0x10L;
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
        // Ids 18 and 3 select vm and click, matching notifyPropertyChanged(18) in setVm; any other
        // id returns false.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.settings.vm.SettingModeVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.settings.SettingModeActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.settings.vm.SettingModeVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 hits masks 0x17, 0x14, 0x15 and 0x16, so a new vm has all its values re-read and
            // both registrations moved.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.settings.SettingModeActivity.ClickProxy Click) {
        // Stores the proxy only: no flag is set, no rebind is requested, and executeBindings reads
        // no click value.
        this.mClick = Click;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot order is swapped relative to the language binding: here 0 is modeItem (flag
        // 0x1) and 1 is modeSelected (flag 0x2).
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateModeItem((com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>>) object, fieldId);
            case 1 :
                return onChangeVmMStateModeSelected((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateModeItem(com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>> VmMStateModeItem, int fieldId) {
        // fieldId 0 sets 0x1, which executeBindings tests through mask 0x15 to push the item list
        // again; returning true lets the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateModeSelected(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmMStateModeSelected, int fieldId) {
        // Sets 0x2, which is tested through mask 0x16 to push the selected index again.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so changes arriving mid-pass set new bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixlevel.aiglass.ui.settings.vm.SettingModeVM vm = mVm;
        com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin.OnSettingItemSelectedListener vmOnSettingModeChanged = null;
        java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem> vmMStateModeItemGet = null;
        androidx.databinding.ObservableField vmMStateModeItem = null;
        com.ixlevel.aiglass.ui.settings.state.SettingModeUIState vmMState = null;
        androidx.databinding.ObservableField vmMStateModeSelected = null;
        java.lang.Integer vmMStateModeSelectedGet = null;
        int vmMStateModeSelectedGetUnbox = 0;

        // Example: with dirtyFlags 0x2 (modeSelected changed) this block runs and mask 0x16
        // re-reads the selection. 0x14 and 0x15 are false, so only setSettingSelectCheck is called
        // and the listener and list are left alone.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x14L) != 0) {
                    // read vm::onSettingModeChanged
                    vmOnSettingModeChanged = ((vm != null) ? vm.getOnSettingModeChanged() : null);
            }

            // read vm.mState
            vmMState = ((vm != null) ? vm.getMState() : null);

            if ((dirtyFlags & 0x15L) != 0) {

                    // read vm.mState.modeItem
                    vmMStateModeItem = ((vmMState != null) ? vmMState.getModeItem() : null);
                    // Registering slot 0 here moves the watch to the current modeItem; a null vm
                    // or state clears the slot.
                    updateRegistration(0, vmMStateModeItem);
                    // read vm.mState.modeItem.get()
                    vmMStateModeItemGet = ((vmMStateModeItem != null) ? (java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>) vmMStateModeItem.get() : null);
            }
            // A null vm, null state or null value yields index 0 through safeUnbox.
            if ((dirtyFlags & 0x16L) != 0) {


                        // read vm.mState.modeSelected
                        vmMStateModeSelected = ((vmMState != null) ? vmMState.getModeSelected() : null);
                        updateRegistration(1, vmMStateModeSelected);
                        // read vm.mState.modeSelected.get()
                        vmMStateModeSelectedGet = ((vmMStateModeSelected != null) ? (java.lang.Integer) vmMStateModeSelected.get() : null);

                        // read safeUnbox(vm.mState.modeSelected.get())
                        vmMStateModeSelectedGetUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateModeSelectedGet);
            }
        }
        // Writes follow all reads and use the same masks, so each adapter receives a value read in
        // this pass.
        if ((dirtyFlags & 0x15L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSettingItems(this.settingItem, vmMStateModeItemGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSettingSelectCheck(this.settingItem, vmMStateModeSelectedGetUnbox);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setOnSettingSelectChangeListener(this.settingItem, vmOnSettingModeChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.modeItem
        flag 1 (0x2L): vm.mState.modeSelected
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
