/*
 * Implements the personal screen's binding: it takes the views out of the inflated tree, feeds the
 * view model's menu list into the MenuViewPlugin, and routes taps on three TextViews to the click
 * proxy. Setters and observed-state changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits, clears them and refreshes just the parts they cover. The
 * menu list is observed through a State registered as local field 0, so its changes set bit 0x1
 * without the view model being set again.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class ActivityPersonalBindingImpl extends ActivityPersonalBinding implements com.ixlevel.aiglass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the IDs of the top bar and the bottom layout to slots 6 and 7 of the eight-slot
        // array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBarWidget, 6);
        sViewsWithIds.put(R.id.bottomButtonLayout, 7);
    }
    @Nullable
    private final com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;

    public ActivityPersonalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot layout of the eight: 0 is the root ConstraintLayout, 1 the menu plugin, 2 to 4 the
        // click targets, 5 the included padding layout, 6 and 7 the views with IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityPersonalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field is declared, matching the single State registered as field 0
        // in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[7]
            , (com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin) bindings[1]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[6]
            );
        // The included layout may be absent; its binding is then null rather than an error.
        this.mboundView0 = (bindings[5] != null) ? com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.menuPlugin.setTag(null);
        setRootTag(root);
        // Each listener carries a source ID that _internalCallbackOnClick switches on: mCallback13
        // has 1, mCallback14 has 2, mCallback15 has 3.
        mCallback14 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 2);
        mCallback15 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 1);
        // Leaves only bit 0x8 set, so the first executeBindings both attaches the listeners and
        // loads the menu.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: a full invalidate replaces pending bits with 0x8, and
                // both mask checks in executeBindings include that bit.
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
        // IDs 18 and 3 match those passed to notifyPropertyChanged in setVm and setClick. Any
        // other ID returns false, telling the caller that the variable was not handled.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.me.vm.PersonalVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.me.PersonalActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.ixlevel.aiglass.ui.me.vm.PersonalVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is inside the 0xb mask, so the next executeBindings re-reads the state chain
            // and moves the observer to the new State.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public void setClick(@Nullable com.ixlevel.aiglass.ui.me.PersonalActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x4 is in neither mask used by executeBindings, so setting only the click proxy
            // refreshes no views; the listeners read mClick when tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateMenuItem((com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateMenuItem(com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>> MStateMenuItem, int fieldId) {
        // Field ID 0 is the general change notification; only that marks the menu list dirty, and
        // returning true lets the base class schedule a rebind.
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
        // Taking and clearing the flags under the lock means a change arriving during the update
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem> vmMStateMenuItemGet = null;
        com.ixlevel.aiglass.ui.me.vm.PersonalVM vm = mVm;
        com.ixlevel.aiglass.ui.me.state.PersonalUIState vmMState = null;
        com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>> vmMStateMenuItem = null;

        // 0xb is 0x1 | 0x2 | 0x8, so the menu is refreshed when its State changed, the view model
        // was replaced, or everything was invalidated. For example, flags 0x4 give 0x4 & 0xb = 0,
        // so nothing is re-read.
        if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    // read vm.mState
                    vmMState = vm.getMState();
                }

                if (vmMState != null) {
                    // read vm.mState.menuItem
                    vmMStateMenuItem = vmMState.getMenuItem();
                }
                // Called even when the State is null, so the previous registration is replaced or
                // dropped; this keeps later list changes reaching onFieldChange.
                updateRegistration(0, vmMStateMenuItem);

                if (vmMStateMenuItem != null) {
                    // read vm.mState.menuItem.get()
                    vmMStateMenuItemGet = vmMStateMenuItem.get();
                }
        }
        // The listeners are fixed objects, so they are attached only on a full invalidate, such as
        // the one the constructor requests.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback13);
            this.mboundView3.setOnClickListener(mCallback14);
            this.mboundView4.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // The list is null when the view model, its state or the State is missing; the adapter
            // decides how the plugin shows that.
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setMenuItems(this.menuPlugin, vmMStateMenuItemGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source IDs 1, 2 and 3 belong to the listeners on mboundView2, mboundView3 and
        // mboundView4. A null proxy makes the tap do nothing.
        switch(sourceId) {
            case 1: {
                com.ixlevel.aiglass.ui.me.PersonalActivity.ClickProxy clickProxy = mClick;

                if ((clickProxy) != (null)) {
                    clickProxy.onTakePhoto();
                }
                break;
            }
            case 2: {
                com.ixlevel.aiglass.ui.me.PersonalActivity.ClickProxy clickProxy = mClick;

                if ((clickProxy) != (null)) {
                    clickProxy.onPickFromAlbum();
                }
                break;
            }
            case 3: {
                com.ixlevel.aiglass.ui.me.PersonalActivity.ClickProxy clickProxy = mClick;

                if ((clickProxy) != (null)) {
                    clickProxy.onCancel();
                }
                break;
            }
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll runs after this initializer and
     * narrows the value to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.menuItem
        flag 1 (0x2L): vm
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
}
