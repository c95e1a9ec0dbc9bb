/*
 * Connects the notification layout to a NotificationVM and a NotificationActivity.ClickProxy
 * through data binding. Setting vm or click, or a change in an observed State field, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings later copies the flags and clears them under
 * the lock, then pushes only values whose bits were set into the menu plugin, the sort TextView
 * and the sort bar's click listener. Clicks on rlSortBar arrive through mCallback5 in
 * _internalCallbackOnClick, which reads mClick at click time.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class ActivityNotificationBindingImpl extends ActivityNotificationBinding implements com.ixlevel.aiglass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns the three id-bearing views fixed slots 5, 6 and 7 of the bindings array, which
        // the private constructor reads back by those indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBarWidget, 5);
        sViewsWithIds.put(R.id.fl_search, 6);
        sViewsWithIds.put(R.id.scrollView, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Null when slot 4 of the bindings array is empty, as the constructor checks before calling
     * GuidelinesPaddingBinding.bind.
     */
    @Nullable
    private final com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding guidelinesPaddingBinding;
    /**
     * Single listener shared by rlSortBar; the 1 passed as source id reaches
     * _internalCallbackOnClick, which does not branch on it.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ActivityNotificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array, matching slots 0 through 7 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityNotificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching registration slots 0 (sortText) and 1
        // (menuItem) used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[6]
            , (com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ScrollView) bindings[7]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.guidelinesPaddingBinding = bindings[4] != null ? com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding.bind((android.view.View) bindings[4]) : null;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mpApps.setTag(null);
        this.rlSortBar.setTag(null);
        this.tvSort.setTag(null);
        // After the mapped views' tags are cleared, setRootTag records this binding on root.
        setRootTag(root);
        mCallback5 = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 1);
        // Sets flag 4, so the first executeBindings pushes every value, including the click
        // listener, which no other flag sets.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces the all-ones starting value with flag 4
                // alone; every mask in executeBindings includes 0x10, so all branches still run.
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

    // Variable ids: 18 is vm, 3 is click.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that the variable does not belong to
        // this layout.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.notification.vm.NotificationVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.notification.NotificationActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.notification.vm.NotificationVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 2 is part of masks 0x14, 0x15 and 0x16, so a new vm refreshes the listener and
            // both values read through vm.mState.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.notification.NotificationActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // Flag 3 is set, but no mask in executeBindings tests 0x8, because the proxy is only
            // read when a click arrives.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for sortText, 1 for menuItem.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateSortText((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMStateMenuItem((com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateSortText(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateSortText, int fieldId) {
        // Only fieldId 0, a change to the whole observed object, marks it dirty; any other id
        // returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateMenuItem(com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>> VmMStateMenuItem, int fieldId) {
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
        synchronized(this) {
            // Reading and clearing under the lock makes the snapshot atomic, so a flag set by a
            // setter after this point survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem>> vmMStateMenuItem = null;
        java.util.List<com.ixlevel.aiglass.plugins.menuItem.MenuItem> vmMStateMenuItemGet = null;
        java.lang.String vmMStateSortTextGet = null;
        com.ixlevel.aiglass.plugins.menuItem.MenuViewPlugin.OnCheckedChangeListener vmOnAppSwitchChanged = null;
        androidx.databinding.ObservableField<java.lang.String> vmMStateSortText = null;
        com.ixlevel.aiglass.ui.notification.vm.NotificationVM vm = mVm;
        com.ixlevel.aiglass.ui.notification.state.NotificationUIState vmMState = null;

        // 0x17 covers sortText, menuItem, vm and the invalidate flag; a change of click alone
        // (0x8) skips every read.
        if ((dirtyFlags & 0x17L) != 0) {

                // The listener comes straight from vm rather than from an observable, so it is
                // read only when vm changed or on a full invalidate.
                if ((dirtyFlags & 0x14L) != 0 && vm != null) {
                    // read vm.onAppSwitchChanged
                    vmOnAppSwitchChanged = vm.getOnAppSwitchChanged();
                }

                // A null vm leaves every value null, so the setters below clear the views instead
                // of throwing.
                if (vm != null) {
                    // read vm.mState
                    vmMState = vm.getMState();
                }

                // Example: if only sortText fires, dirtyFlags is 0x1, so 0x15 matches while 0x14
                // and 0x16 do not, and only tvSort is refreshed.
                if ((dirtyFlags & 0x15L) != 0) {

                        if (vmMState != null) {
                            // read vm.mState.sortText
                            vmMStateSortText = vmMState.getSortText();
                        }
                        // Registering even a null field at slot 0 replaces the observer on any
                        // earlier sortText when vm or its state is swapped.
                        updateRegistration(0, vmMStateSortText);

                        if (vmMStateSortText != null) {
                            // read vm.mState.sortText.get()
                            vmMStateSortTextGet = vmMStateSortText.get();
                        }
                }
                if ((dirtyFlags & 0x16L) != 0) {

                        if (vmMState != null) {
                            // read vm.mState.menuItem
                            vmMStateMenuItem = vmMState.getMenuItem();
                        }
                        // Slot 1 follows the same rule for menuItem, so a swapped state object
                        // does not leave the old list observed.
                        updateRegistration(1, vmMStateMenuItem);

                        if (vmMStateMenuItem != null) {
                            // read vm.mState.menuItem.get()
                            vmMStateMenuItemGet = vmMStateMenuItem.get();
                        }
                }
        }

        // Each view update is gated by the same mask used to read its value, so a view is touched
        // only when its source changed.
        if ((dirtyFlags & 0x16L) != 0) {
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setMenuItems(this.mpApps, vmMStateMenuItemGet);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setOnAppSwitchChangeListener(this.mpApps, vmOnAppSwitchChanged);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on a full invalidate, because mCallback5 never changes after
            // construction.
            this.rlSortBar.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSort, vmMStateSortTextGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.ixlevel.aiglass.ui.notification.NotificationActivity.ClickProxy click = mClick;
        boolean clickJavaLangObjectNull = false;

        // A null click proxy makes the tap do nothing instead of throwing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {

            click.onSortClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.sortText
        flag 1 (0x2L): vm.mState.menuItem
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
