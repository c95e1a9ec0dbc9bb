/*
 * Keeps the about-me screen in step with its AboutMeVM. Four State fields of the vm's
 * AboutMeUIState drive two version texts and the visibility of two new-tag labels, and six views
 * forward clicks to the ClickProxy. Setters and field observers only set bits in mDirtyFlags and
 * request a rebind. executeBindings later snapshots those bits, reads just the affected state
 * values and writes them to views. Click listeners are fixed objects that carry a source id, and
 * the click handler looks up mClick at the moment of the click, so the listeners are attached only
 * once.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.state.State;
import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.generated.callback.OnClickListener;
import com.ixlevel.aiglass.ui.common.state.AboutMeUIState;

public class ActivityAboutMeBindingImpl extends ActivityAboutMeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title bar is found by id, at index 11 of the bindings array; the other indexes
        // are filled by mapBindings from markers in the layout.
        sViewsWithIds.put(R.id.title_bar, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.utils.widget.ImageFilterView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback34;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public ActivityAboutMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 12-slot array, and the private constructor
        // reads indexes 0 to 11 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAboutMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of watched State fields, matching registrations 0 to 3 in
        // executeBindings and the cases of onFieldChange; index 3 and index 6 are the two new-tag
        // labels, and index 11 is the title bar.
        super(bindingComponent, root, 4
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAppVersionNewTag.setTag(null);
        this.tvGlassVersionNewTag.setTag(null);
        // Stores this binding on the root view so a later lookup of the binding for that view can
        // find it.
        setRootTag(root);
        // listeners
        mCallback38 = new OnClickListener(this, 6);
        mCallback36 = new OnClickListener(this, 4);
        mCallback37 = new OnClickListener(this, 5);
        mCallback34 = new OnClickListener(this, 2);
        mCallback35 = new OnClickListener(this, 3);
        mCallback33 = new OnClickListener(this, 1);
        // Runs after the field initializer, so it replaces the all-ones start value with just
        // 0x40; every mask in executeBindings contains 0x40, so the first pass reads all state and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough because 0x40 alone selects every branch
                // of executeBindings.
                mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings rather than running it here, so several changes in a row are
        // handled by one later pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A pass is pending whenever any dirty bit is set; the check holds the same lock as
            // every writer of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 18 routes to setVm and id 3 to setClick; any other id returns false, telling
        // the caller this layout has no such variable.
        if (18 == variableId) {
            setVm((com.ixlevel.aiglass.ui.common.vm.AboutMeVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.common.AboutMeActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.common.vm.AboutMeVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in every state mask (0x51, 0x52, 0x54, 0x58), so a new vm makes the next
            // pass re-read all four State fields and re-register observers on the new objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.common.AboutMeActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x20 appears in no mask of executeBindings: clicks read mClick when they happen, so
            // storing the field is all that matters for them.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 glassVersion, 1
        // appNewTagVisiable, 2 glassNewTagVisiable, 3 version. Returning true tells the base class
        // to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMStateGlassVersion((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmMStateAppNewTagVisiable((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmMStateGlassNewTagVisiable((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeVmMStateVersion((com.kunminx.architecture.ui.state.State<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMStateGlassVersion(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateGlassVersion, int fieldId) {
        // Only field id 0 marks the bit; any other id returns false and causes no rebind. Bit 0x1
        // later refreshes only the glass version text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateAppNewTagVisiable(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmMStateAppNewTagVisiable, int fieldId) {
        // Same rule as above; bit 0x2 later refreshes only the visibility of the app new-tag
        // label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateGlassNewTagVisiable(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmMStateGlassNewTagVisiable, int fieldId) {
        // Same rule; bit 0x4 later refreshes only the visibility of the glass new-tag label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMStateVersion(com.kunminx.architecture.ui.state.State<java.lang.String> VmMStateVersion, int fieldId) {
        // Same rule; bit 0x8 later refreshes only the app version text.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMStateGlassVersionGet = null;
        int safeUnboxVmMStateAppNewTagVisiableGet = 0;
        int safeUnboxVmMStateGlassNewTagVisiableGet = 0;
        com.ixlevel.aiglass.ui.common.vm.AboutMeVM vm = mVm;
        AboutMeUIState vmMState = null;
        State<String> vmMStateGlassVersion = null;
        State<Integer> vmMStateAppNewTagVisiable = null;
        State<Integer> vmMStateGlassNewTagVisiable = null;
        java.lang.String vmMStateVersionGet = null;
        State<String> vmMStateVersion = null;

        // 0x5f is every bit except click's 0x20; when only the click bit is set, the vm is not
        // touched at all.
        if ((dirtyFlags & 0x5fL) != 0) {

            // A null vm leaves vmMState null, which makes every State below null; the texts are
            // then set to null and both visibilities get 0.
            if (vm != null) {
                // read vm.mState
                vmMState = (AboutMeUIState) vm.getMState();
            }

            // Example: a glassVersion change sets only 0x1, so just this block and the mboundView7
            // text write run; a new vm (0x10) or invalidateAll (0x40) also passes this mask.
            if ((dirtyFlags & 0x51L) != 0) {

                    // read vm.mState.glassVersion
                    vmMStateGlassVersion = (vmMState != null) ? (vmMState.getGlassVersion()) : null;

                    // Registers slot 0 on the current State, which moves the observer when the vm
                    // or its state has been replaced.
                    updateRegistration(0, vmMStateGlassVersion);

                    // read vm.mState.glassVersion.get()
                    vmMStateGlassVersionGet = (vmMStateGlassVersion != null) ? (vmMStateGlassVersion.get()) : null;
            }
            // safeUnbox below turns a missing State or a null Integer into 0, so setVisibility is
            // given a plain int.
            if ((dirtyFlags & 0x52L) != 0) {

                    // read vm.mState.appNewTagVisiable
                    vmMStateAppNewTagVisiable = (vmMState != null) ? (vmMState.getAppNewTagVisiable()) : null;

                    updateRegistration(1, vmMStateAppNewTagVisiable);

                    // read safeUnbox(vm.mState.appNewTagVisiable.get())
                    safeUnboxVmMStateAppNewTagVisiableGet = androidx.databinding.ViewDataBinding.safeUnbox((vmMStateAppNewTagVisiable != null) ? (vmMStateAppNewTagVisiable.get()) : null);
            }
            if ((dirtyFlags & 0x54L) != 0) {

                    // read vm.mState.glassNewTagVisiable
                    vmMStateGlassNewTagVisiable = (vmMState != null) ? (vmMState.getGlassNewTagVisiable()) : null;

                    updateRegistration(2, vmMStateGlassNewTagVisiable);

                    // read safeUnbox(vm.mState.glassNewTagVisiable.get())
                    safeUnboxVmMStateGlassNewTagVisiableGet = androidx.databinding.ViewDataBinding.safeUnbox((vmMStateGlassNewTagVisiable != null) ? (vmMStateGlassNewTagVisiable.get()) : null);
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    // read vm.mState.version
                    vmMStateVersion = (vmMState != null) ? (vmMState.getVersion()) : null;

                    updateRegistration(3, vmMStateVersion);

                    // read vm.mState.version.get()
                    vmMStateVersionGet = (vmMStateVersion != null) ? (vmMStateVersion.get()) : null;
            }
        }
        // The listeners never change, so they are attached only on a full invalidate; in this
        // class only invalidateAll sets 0x40.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView1.setOnClickListener(mCallback33);
            this.mboundView10.setOnClickListener(mCallback38);
            this.mboundView2.setOnClickListener(mCallback34);
            this.mboundView5.setOnClickListener(mCallback35);
            this.mboundView8.setOnClickListener(mCallback36);
            this.mboundView9.setOnClickListener(mCallback37);
        }
        // Each view write uses the same mask as the read block above, so the local value it uses
        // has been filled in whenever the write runs; version goes to mboundView4 and glass
        // version to mboundView7.
        if ((dirtyFlags & 0x58L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmMStateVersionGet);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmMStateGlassVersionGet);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setVisibility(this.tvAppVersionNewTag, safeUnboxVmMStateAppNewTagVisiableGet);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setVisibility(this.tvGlassVersionNewTag, safeUnboxVmMStateGlassNewTagVisiableGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to the listener in the constructor. Each case reads mClick at
        // click time and does nothing when it is null, so clicks made before setClick are dropped.
        switch (sourceId) {
            case 4: {
                com.ixlevel.aiglass.ui.common.AboutMeActivity.ClickProxy clickVm = mClick;
                boolean clickVmClickToUserPartolJavaLangObjectNull = (clickVm) != (null);
                if (clickVmClickToUserPartolJavaLangObjectNull) {
                    clickVm.toUserPartol();
                }
                break;
            }
            case 5: {
                com.ixlevel.aiglass.ui.common.AboutMeActivity.ClickProxy clickVm = mClick;
                boolean clickVmClickToYinSiPartolJavaLangObjectNull = (clickVm) != (null);
                if (clickVmClickToYinSiPartolJavaLangObjectNull) {
                    clickVm.toYinSiPartol();
                }
                break;
            }
            case 6: {
                com.ixlevel.aiglass.ui.common.AboutMeActivity.ClickProxy clickVm = mClick;
                boolean clickVmClickToSafeWebJavaLangObjectNull = (clickVm) != (null);
                if (clickVmClickToSafeWebJavaLangObjectNull) {
                    clickVm.toSafeWeb();
                }
                break;
            }
            case 2: {
                com.ixlevel.aiglass.ui.common.AboutMeActivity.ClickProxy clickVm = mClick;
                boolean clickVmClickUpdateAppJavaLangObjectNull = (clickVm) != (null);
                if (clickVmClickUpdateAppJavaLangObjectNull) {
                    clickVm.updateApp();
                }
                break;
            }
            case 3: {
                com.ixlevel.aiglass.ui.common.AboutMeActivity.ClickProxy clickVm = mClick;
                boolean clickVmClickOnLoopGlassInfoJavaLangObjectNull = (clickVm) != (null);
                if (clickVmClickOnLoopGlassInfoJavaLangObjectNull) {
                    clickVm.onLoopGlassInfo();
                }
                break;
            }
            case 1: {
                com.ixlevel.aiglass.ui.common.AboutMeActivity.ClickProxy clickVm = mClick;
                boolean clickVmClickToTestActivityJavaLangObjectNull = (clickVm) != (null);
                if (clickVmClickToTestActivityJavaLangObjectNull) {
                    clickVm.toTestActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mState.glassVersion
        flag 1 (0x2L): vm.mState.appNewTagVisiable
        flag 2 (0x4L): vm.mState.glassNewTagVisiable
        flag 3 (0x8L): vm.mState.version
        flag 4 (0x10L): vm
        flag 5 (0x20L): click
        flag 6 (0x40L): null
    flag mapping end*/
}
