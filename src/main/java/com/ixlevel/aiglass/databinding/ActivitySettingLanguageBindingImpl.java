/*
 * Keeps the language settings screen in step with its view model. It pushes the vm's language item
 * list, selected index and selection listener into the SettingItemPlugin, and the click proxy's
 * back handler into the TopBarWidget. Setters and observable changes only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits and rewrites just the
 * views whose inputs changed. The two State observables are watched through local field slots 0
 * and 1, which are registered inside executeBindings, so onFieldChange can only fire after a
 * binding pass has read them.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingLanguageBindingImpl extends ActivitySettingLanguageBinding {

    /**
     * Both are null, so mapBindings finds every bound view by its binding tag rather than by a
     * view id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Binding for the included padding layout held in slot 3; it stays null when that slot is
     * empty.
     */
    @Nullable
    private final com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding mboundView11;

    public ActivitySettingLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array, read by the casts below as: 0 the root
        // ConstraintLayout, 1 the top bar, 2 the setting list, 3 the included padding layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivitySettingLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots, matching the registration ids 0 and 1 used in
        // executeBindings.
        super(bindingComponent, root, 2
            , (com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin) bindings[2]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[1]
            );
        this.mboundView11 = bindings[3] != null ? com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding.bind((android.view.View) bindings[3]) : null;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.rootLayout.setTag(null);
        this.settingItem.setTag(null);
        this.topBarWidget.setTag(null);
        setRootTag(root);
        // Puts the invalidation flag in place so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 alone is enough, because every mask tested in
                // executeBindings (0x17, 0x14, 0x15, 0x16, 0x18) includes bit 0x10, so all four
                // view updates run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work; 0 means nothing has changed since
            // the last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 3 are the same ids this class passes to notifyPropertyChanged for vm and click.
        // Any other id returns false, so the caller can tell that the variable does not belong to
        // this layout.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.settings.vm.SettingLanguageVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.settings.SettingLanguageActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.settings.vm.SettingLanguageVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 feeds masks 0x17, 0x14, 0x15 and 0x16. A new vm therefore has its listener, its
            // state and both observables re-read, and both registrations move to the new vm's
            // fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.settings.SettingLanguageActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x8 feeds only mask 0x18, so a new click proxy rebinds the top bar back handler and
            // nothing else.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is languageSelected and 1 is
        // languageItem.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateLanguageSelected((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmMStateLanguageItem((com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateLanguageSelected(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmMStateLanguageSelected, int fieldId) {
        // Only fieldId 0 counts as a change; it sets flag 0x1, which is picked up by mask 0x15 in
        // executeBindings. Returning true lets the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateLanguageItem(com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>> VmMStateLanguageItem, int fieldId) {
        // Same as above for the item list, setting flag 0x2 for mask 0x16.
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
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixlevel.aiglass.ui.settings.vm.SettingLanguageVM vm = mVm;
        com.ixlevel.aiglass.ui.settings.SettingLanguageActivity.ClickProxy click = mClick;
        java.lang.Integer vmMStateLanguageSelectedGet = null;
        android.view.View.OnClickListener clickTopBarClickHandler = null;
        int vmMStateLanguageSelectedGetUnbox = 0;
        java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem> vmMStateLanguageItemGet = null;
        com.ixlevel.aiglass.ui.settings.state.SettingLanguageUIState vmMState = null;
        com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin.OnSettingItemSelectedListener vmOnSettingLanguageChanged = null;
        androidx.databinding.ObservableField vmMStateLanguageItem = null;
        androidx.databinding.ObservableField vmMStateLanguageSelected = null;

        // Example: after only languageSelected changes, dirtyFlags is 0x1. 0x1 & 0x17 enters this
        // block and 0x15 matches, while 0x14, 0x16 and 0x18 do not, so only setSettingSelectCheck
        // runs below.
        if ((dirtyFlags & 0x17L) != 0) {


            if ((dirtyFlags & 0x14L) != 0) {
                    // read vm::onSettingLanguageChanged
                    vmOnSettingLanguageChanged = ((vm != null) ? vm.getOnSettingLanguageChanged() : null);
            }

            // read vm.mState
            vmMState = ((vm != null) ? vm.getMState() : null);

            // A null vm, null state or null value ends as selected index 0, because safeUnbox maps
            // a null Integer to 0.
            if ((dirtyFlags & 0x15L) != 0) {

                    // read vm.mState.languageSelected
                    vmMStateLanguageSelected = ((vmMState != null) ? vmMState.getLanguageSelected() : null);
                    // Re-registering slot 0 drops the listener on any previous state object and
                    // watches the current one; with a null vm or state the slot is simply cleared.
                    updateRegistration(0, vmMStateLanguageSelected);
                    // read vm.mState.languageSelected.get()
                    vmMStateLanguageSelectedGet = ((vmMStateLanguageSelected != null) ? (java.lang.Integer) vmMStateLanguageSelected.get() : null);

                    // read safeUnbox(vm.mState.languageSelected.get())
                    vmMStateLanguageSelectedGetUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateLanguageSelectedGet);
            }
            if ((dirtyFlags & 0x16L) != 0) {


                        // read vm.mState.languageItem
                        vmMStateLanguageItem = ((vmMState != null) ? vmMState.getLanguageItem() : null);
                        // Slot 1 tracks the item list the same way; a null anywhere in the chain
                        // leaves vmMStateLanguageItemGet null, and that null is passed to
                        // setSettingItems as is.
                        updateRegistration(1, vmMStateLanguageItem);
                        // read vm.mState.languageItem.get()
                        vmMStateLanguageItemGet = ((vmMStateLanguageItem != null) ? (java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>) vmMStateLanguageItem.get() : null);
            }
        }
        // The click proxy does not depend on vm, so its handler is read under its own mask 0x18,
        // which is set by a new click proxy or by full invalidation.
        if ((dirtyFlags & 0x18L) != 0) {



                    // read click::topBarClickHandler
                    clickTopBarClickHandler = ((click != null) ? click.getTopBarClickHandler() : null);
        }
        // View writes come after all reads, and each is guarded by the same mask as the value it
        // uses, so a read that was skipped is never written out as a null or 0.
        if ((dirtyFlags & 0x16L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSettingItems(this.settingItem, vmMStateLanguageItemGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSettingSelectCheck(this.settingItem, vmMStateLanguageSelectedGetUnbox);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setOnSettingSelectChangeListener(this.settingItem, vmOnSettingLanguageChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // A null click proxy hands the top bar a null back handler.
            com.ixlevel.aiglass.ui.widget.TopBarWidget.setTopBarBackClickListener(this.topBarWidget, clickTopBarClickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.languageSelected
        flag 1 (0x2L): vm.mState.languageItem
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
