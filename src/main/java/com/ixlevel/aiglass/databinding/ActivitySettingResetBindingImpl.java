/*
 * Binds the reset settings screen, whose only bound behaviour is a click listener on the reset
 * text that calls the click proxy's onReset. The listener object is created once in the
 * constructor and attached in the first executeBindings pass. It reads mClick each time it fires,
 * so a proxy set later takes effect without reattaching the listener. No observables are watched,
 * and setVm only stores the vm.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class ActivitySettingResetBindingImpl extends ActivitySettingResetBinding implements com.ixlevel.aiglass.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The top bar and info block are found by view id into slots 3 and 4; only the root and
        // the reset text are found by tag and have their tags cleared.
        sViewsWithIds.put(R.id.topBarWidget, 3);
        sViewsWithIds.put(R.id.ll_reset_info, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView resetText;
    /**
     * Binding for the included padding layout held in slot 2; it is null when that slot is empty.
     */
    @Nullable
    private final com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener resetCallback;

    public ActivitySettingResetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 the reset text, 2 the included padding layout, 3 the top bar,
        // 4 the info block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySettingResetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since nothing is observed here; onFieldChange therefore always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[3]
            );
        this.mboundView2 = bindings[2] != null ? com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding.bind((android.view.View) bindings[2]) : null;
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.resetText = (android.widget.TextView) bindings[1];
        this.resetText.setTag(null);
        setRootTag(root);
        // listeners
        resetCallback = new com.ixlevel.aiglass.generated.callback.OnClickListener(this, 1);
        // Runs after resetCallback is created, so the first pass has a listener to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit executeBindings tests, so the listener is attached on the
                // first pass after construction or after a full invalidation.
                mDirtyFlags = 0x4L;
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
            setVm((com.ixlevel.aiglass.ui.settings.vm.SettingResetVM) variable);
        }
        else if (3 == variableId) {
            setClick((com.ixlevel.aiglass.ui.settings.SettingResetActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.settings.vm.SettingResetVM Vm) {
        // Only stores the vm: no flag is set and no rebind is requested.
        this.mVm = Vm;
    }
    @Override
    public void setClick(@Nullable com.ixlevel.aiglass.ui.settings.SettingResetActivity.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x2 requests a rebind, but executeBindings tests only 0x4, so that pass just clears
            // the flags. The new proxy is picked up when the listener reads mClick on the next
            // click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.resetText.setOnClickListener(this.resetCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.ixlevel.aiglass.ui.settings.SettingResetActivity.ClickProxy click = mClick;



        // mClick is copied once, so the null check and the call use the same value even if
        // setClick runs in between; with no proxy set, a click does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {




            click.onReset();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
