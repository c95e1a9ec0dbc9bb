/*
 * Binds the meeting-assistant screen layout and keeps two of its views in step with the translate
 * switch. The static tables give mapBindings a 12-slot layout: slot 2 holds the included
 * balance-detail layout, and slots 3–11 hold plain views found by id. Pending work is kept as bits
 * in mDirtyFlags. The switch's inverse listener, changes to the included binding and invalidateAll
 * each set a bit and request a rebind. executeBindings then reads and clears the bits under the
 * same lock, applies visibility and the listener, and finally runs the included binding's own
 * pass.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.BR;
import com.ixlevel.aiglass.R;

public class ActivityLayoutMeetingAssistantBindingImpl extends ActivityLayoutMeetingAssistantBinding  {

    /**
     * Describes a 12-slot binding array in which slot 0 (the root) includes
     * layout_balance_detail_binding, and that include is stored in slot 2.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, 
            new String[] {"layout_balance_detail_binding"},
            new int[] {2},
            new int[] {R.layout.layout_balance_detail_binding});
        // Maps the ids of views that take no binding expressions to their fixed slots 3–11. The
        // constructor casts bindings[n] by these same slot numbers, so the two must stay in
        // agreement.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.switch_group, 3);
        sViewsWithIds.put(R.id.switch_translate, 4);
        sViewsWithIds.put(R.id.guideline_vertical_50, 5);
        sViewsWithIds.put(R.id.rv_contian, 6);
        sViewsWithIds.put(R.id.iv_pause_or_resume, 7);
        sViewsWithIds.put(R.id.iv_stop, 8);
        sViewsWithIds.put(R.id.tv_start, 9);
        sViewsWithIds.put(R.id.view_dim_overlay, 10);
        sViewsWithIds.put(R.id.start_meeting_group, 11);
    }
    // Marks switchTranslate.isSwitch as changed and schedules a rebind
    private androidx.databinding.InverseBindingListener switchTranslateisSwitchAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Uses the same lock that executeBindings holds while copying and clearing the flags,
            // so a switch change is never lost between the read and the clear.
            synchronized (ActivityLayoutMeetingAssistantBindingImpl.this) {
                mDirtyFlags |= 0x2L;
            }
            requestRebind();
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLayoutMeetingAssistantBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityLayoutMeetingAssistantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the count of observed local fields. The only such field is id 0, the
        // balance-detail binding, which onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.ixlevel.aiglass.databinding.LayoutBalanceDetailBindingBinding) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (com.ixlevel.aiglass.new_ui.weight.LanguageSinglePicker) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.ixlevel.base_lib.weight.SwitchView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        // Attaches the included binding to this one as its parent.
        setContainedBinding(this.balanceDetail);
        this.languagePickerView.setTag(null);
        this.meetingRoot.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, so the first pass both applies visibility from the switch and installs the
        // switch listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits rather than adding to them. This is enough because 0x4
                // alone satisfies both the 0x6 and the 0x4 checks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        balanceDetail.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Counts work still pending in the included binding, even when this binding has no bits
        // set.
        if (balanceDetail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        balanceDetail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBalanceDetail((com.ixlevel.aiglass.databinding.LayoutBalanceDetailBindingBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBalanceDetail(com.ixlevel.aiglass.databinding.LayoutBalanceDetailBindingBinding BalanceDetail, int fieldId) {
        // Only a whole-object change marks bit 0x1 and returns true. Any specific field id returns
        // false and leaves the flags untouched.
        if (fieldId == BR._all) {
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
            // Takes a snapshot of the flags and clears them. A switch change that arrives during
            // this pass sets fresh bits, which are handled on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // switchTranslate.isSwitch ? View.VISIBLE : View.GONE
        int switchTranslateIsSwitchViewVISIBLEViewGONE = 0;

        // Runs on a switch change or a full invalidation. For example, with dirtyFlags 0x2 the
        // switch is read and the visibility is applied, but the 0x4 listener step is skipped.
        if ((dirtyFlags & 0x6L) != 0) {

                // read switchTranslate.isSwitch
                boolean switchTranslateIsSwitch = this.switchTranslate.isSwitch();

            if((dirtyFlags & 0x6L) != 0) {
                if(switchTranslateIsSwitch) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // The default of 0 equals View.VISIBLE. When the switch is on, both views show; when
            // it is off, both get View.GONE.
            if (!switchTranslateIsSwitch) {
                switchTranslateIsSwitchViewVISIBLEViewGONE = View.GONE;
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.balanceDetail.getRoot().setVisibility(switchTranslateIsSwitchViewVISIBLEViewGONE);
            this.languagePickerView.setVisibility(switchTranslateIsSwitchViewVISIBLEViewGONE);
        }
        // Installs the switch listener only on full invalidation, not on every toggle, so the same
        // listener is not set again on each change.
        if ((dirtyFlags & 0x4L) != 0) {

            com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSwitchListener(this.switchTranslate, switchTranslateisSwitchAttrChanged);
        }
        // Runs the included binding's pending work after this binding's own updates.
        executeBindingsOn(balanceDetail);
    }
}
