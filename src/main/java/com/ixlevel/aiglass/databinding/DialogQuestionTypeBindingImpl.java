/*
 * Keeps a FeedBackVM and tracks in a bit mask which inputs changed. On each rebind it recomputes
 * the back arrow's visibility and the title. Setting vm, or a change in the registered
 * isShowingSecondaryTypes live data, sets a flag and requests a rebind. executeBindings takes and
 * clears the flags under the lock and then applies only the affected views. Taps on the arrow and
 * the close icon come back through _internalCallbackOnClick, where the source id selects the
 * view-model call.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ixlevel.aiglass.R;
import com.ixlevel.aiglass.generated.callback.OnClickListener;

/**
 * Reads vm.isShowingSecondaryTypes: while it is true the back arrow is shown and the title is the
 * chosen primary type, otherwise the arrow is gone and the title is the plain question-type label.
 * The live data is only observed when a lifecycle owner is set; the dialog sets none and rebinds by
 * hand. The back arrow calls vm.backToPrimaryTypes() and the close icon vm.hideQuestionTypeDialog().
 */
public class DialogQuestionTypeBindingImpl extends DialogQuestionTypeBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 and 5 hold the lists. They have no expressions and are reached only through
        // these ids.
        sViewsWithIds.put(R.id.rv_primary_types, 4);
        sViewsWithIds.put(R.id.rv_secondary_types, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * This is source id 1, the back arrow; mCallback2 is source id 2, the close icon. Both are
     * built once in the constructor and attached on the first full pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public DialogQuestionTypeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 1 to 3 are the back arrow, the title and the close icon (tagged binding_1 to
        // binding_3); 4 and 5 are the two lists found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogQuestionTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the isShowingSecondaryTypes live data.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.ivBack.setTag(null);
        this.ivClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // This runs after both callbacks are assigned, so the pass that attaches them reads the
        // built listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag that only invalidateAll sets. It makes the next pass attach the
                // click listeners, and because the 0x7 mask includes it, the pass also recomputes
                // the arrow and the title.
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
        // 18: vm
        if (18 == variableId) {
            // A value that is not a FeedBackVM throws ClassCastException. A null is accepted and
            // clears the view model.
            setVm((com.ixlevel.aiglass.ui.common.vm.FeedBackVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ixlevel.aiglass.ui.common.vm.FeedBackVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Only 0x2 is set, so the next pass rereads vm and re-registers its live data but does
            // not reattach the listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isShowingSecondaryTypes live data registered in
                // executeBindings. Any other id is not tracked and yields false.
                return onChangeVmIsShowingSecondaryTypes((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowingSecondaryTypes(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsShowingSecondaryTypes, int fieldId) {
        // Returning true tells the base class that the change matters, so it schedules a rebind
        // that sees flag 0x1.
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock. A change that arrives during the
            // pass sets fresh bits and leads to another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.ixlevel.aiglass.ui.common.vm.FeedBackVM vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsShowingSecondaryTypes = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsShowingSecondaryTypesGetValue = false;
        int vmIsShowingSecondaryTypesViewVISIBLEViewGONE = 0;
        java.lang.String vmIsShowingSecondaryTypesVmSelectedPrimaryTypeGetValueTvTitleAndroidStringFeedBackQuestionType = null;

        // Any of the three flags recomputes both values. With vm null the live data stays null,
        // safeUnbox turns the null value into false, and the pass hides the arrow and uses the
        // default title. Because a true value requires a non-null live data, vm is never null
        // where the title reads getSelectedPrimaryType.
        if ((dirtyFlags & 0x7L) != 0) {

                if (vm != null) {
                    // read vm.isShowingSecondaryTypes
                    vmIsShowingSecondaryTypes = vm.isShowingSecondaryTypes();
                }
                // Registering on every pass moves the observation to a new vm's live data and
                // drops the old one. Passing null just unregisters it.
                updateLiveDataRegistration(0, vmIsShowingSecondaryTypes);

                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isShowingSecondaryTypes.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsShowingSecondaryTypesGetValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) ((vmIsShowingSecondaryTypes != null) ? (vmIsShowingSecondaryTypes.getValue()) : null));

                // read vm.isShowingSecondaryTypes.getValue() ? View.VISIBLE : View.GONE
                vmIsShowingSecondaryTypesViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxVmIsShowingSecondaryTypesGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // read vm.isShowingSecondaryTypes.getValue() ? vm.selectedPrimaryType.getValue() : @string/feed_back_question_type
                vmIsShowingSecondaryTypesVmSelectedPrimaryTypeGetValueTvTitleAndroidStringFeedBackQuestionType = ((androidxDatabindingViewDataBindingSafeUnboxVmIsShowingSecondaryTypesGetValue) ? (vm.getSelectedPrimaryType().getValue()) : (tvTitle.getResources().getString(R.string.feed_back_question_type)));
        }
        // Only a full invalidation attaches the listeners. Passes caused by vm or live data
        // changes skip this, since the callbacks read mVm at tap time.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivBack.setOnClickListener(mCallback1);
            this.ivClose.setOnClickListener(mCallback2);
        }
        // Example: with isShowingSecondaryTypes holding true, the arrow becomes VISIBLE and the
        // title takes selectedPrimaryType's current value. With false or null, the arrow is GONE
        // and the title is the feed_back_question_type string. selectedPrimaryType is read but not
        // registered, so changing it alone does not refresh the title.
        if ((dirtyFlags & 0x7L) != 0) {
            this.ivBack.setVisibility(vmIsShowingSecondaryTypesViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, vmIsShowingSecondaryTypesVmSelectedPrimaryTypeGetValueTvTitleAndroidStringFeedBackQuestionType);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId matches the number given to each OnClickListener: 1 for the back arrow and 2
        // for the close icon. Any other id does nothing.
        switch(sourceId) {
            case 1: {
                // mVm is read when the tap happens, so a view model set after the listeners were
                // attached still gets the call. With no view model the tap is ignored.
                com.ixlevel.aiglass.ui.common.vm.FeedBackVM vm = mVm;
                if ((vm) != (null)) {
                    vm.backToPrimaryTypes();
                }
                break;
            }
            case 2: {
                com.ixlevel.aiglass.ui.common.vm.FeedBackVM vm = mVm;
                if ((vm) != (null)) {
                    vm.hideQuestionTypeDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isShowingSecondaryTypes
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
