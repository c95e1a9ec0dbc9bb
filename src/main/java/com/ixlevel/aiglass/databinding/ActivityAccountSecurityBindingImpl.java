/*
 * Binds the account security screen to its AccountSecurityVM: the vm's menuItem State supplies the
 * item list for the menu plugin, and a click on one text view calls vm.onLogOut. Writing mVm and
 * changing the observed State both set bits in mDirtyFlags and request a rebind. executeBindings
 * reads the list only when one of those bits, or the full-invalidate bit, is set.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.generated.callback.OnClickListener;
import com.ixlevel.aiglass.ui.me.state.AccountSecurityUIState;

public class ActivityAccountSecurityBindingImpl extends ActivityAccountSecurityBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the top bar is found by id, at index 4; mapBindings fills indexes 0 to 3 from
        // markers in the layout.
        sViewsWithIds.put(R.id.topBarWidget, 4);
    }
    // views
    @Nullable
    private final com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ActivityAccountSecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityAccountSecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One watched State field, registered as slot 0 in executeBindings.
        super(bindingComponent, root, 1
            , (com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin) bindings[1]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[4]
            );
        // Slot 3 holds the root of an included layout; it is wrapped with
        // GuidelinesPaddingBinding.bind only when present, otherwise the field stays null.
        this.mboundView0 = (bindings[3] != null) ? com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding.bind((View) bindings[3]) : null;
        this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.menuPlugin.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is inside both masks in executeBindings, so a full invalidate re-reads the
                // menu list and attaches the listener.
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
        // Id 18 goes to setVm and id 3 to setClick; any other id returns false.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.me.vm.AccountSecurityVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.me.AccountSecurityActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.me.vm.AccountSecurityVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x2 is inside 0xb, so a new vm makes the next pass fetch its menuItem State and move
            // the slot 0 registration onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.me.AccountSecurityActivity.ClickProxy Click) {
        // Stores the value only; no dirty bit is set and no rebind is requested.
        this.mClick = Click;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateMenuItem((com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateMenuItem(com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>> VmMStateMenuItem, int fieldId) {
        // Only field id 0 sets 0x1; the next pass then re-reads the list and hands it to
        // setMenuItems.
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
            // Taking the snapshot and clearing it under the lock keeps a change made during this
            // pass for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixlevel.aiglass.ui.me.vm.AccountSecurityVM vm = mVm;
        java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem> vmMStateMenuItemGet = null;
        com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>> vmMStateMenuItem = null;
        com.ixlevel.aiglass.ui.me.state.AccountSecurityUIState vmMState = null;

        if ((dirtyFlags & 0xbL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    // With a null vm, the state, the State and the list all stay null, so
                    // setMenuItems receives null.
                    if (vm != null) {
                        // read vm.mState
                        vmMState = (AccountSecurityUIState) vm.getMState();
                    }


                    // read vm.mState.menuItem
                    vmMStateMenuItem = ((vmMState) != null) ? (vmMState.getMenuItem()) : null;

                    updateRegistration(0, vmMStateMenuItem);


                    // read vm.mState.menuItem.get()
                    vmMStateMenuItemGet = ((vmMStateMenuItem) != null) ? (vmMStateMenuItem.get()) : null;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener is attached only when 0x8 is set, and only invalidateAll sets that bit.
            this.mboundView2.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setMenuItems(this.menuPlugin, vmMStateMenuItemGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.ixlevel.aiglass.ui.me.vm.AccountSecurityVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        // sourceId is not checked because only one listener exists; mVm is read at click time, and
        // a null vm makes the click do nothing.
        if (vmJavaLangObjectNull) {
            vm.onLogOut();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.menuItem
        flag 1 (0x2L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
