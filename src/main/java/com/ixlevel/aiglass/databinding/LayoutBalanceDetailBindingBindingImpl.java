/*
 * Shows an AccountBalance's used count and used total in two TextViews, and recomputes both
 * whenever a new account is set or everything is invalidated. The constructor fills seven view
 * slots through mapBindings, sets the dirty bits and requests a rebind. setAccount or setVariable
 * stores the account and raises bit 0x1, and executeBindings later takes and clears the bits under
 * the lock and writes both texts. The dirty-flag field is the only state shared between callers
 * and the rebind pass, so each read and write of it is synchronized.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public class LayoutBalanceDetailBindingBindingImpl extends LayoutBalanceDetailBindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Id-to-slot table for the views found by id: slots 3 to 6 hold the two cards and the two
        // icons. Slots 0, 1 and 2 (the root and both value texts) are filled by mapBindings
        // without an entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_left, 3);
        sViewsWithIds.put(R.id.iv_count_icon, 4);
        sViewsWithIds.put(R.id.card_right, 5);
        sViewsWithIds.put(R.id.iv_duration_icon, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutBalanceDetailBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, cover every view handed to the superclass below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private LayoutBalanceDetailBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the three views without an id entry have their tags cleared here.
        this.rootLayout.setTag(null);
        this.tvCountValue.setTag(null);
        this.tvDurationValue.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes text even if no account is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs; bit 0x2 alone is enough, because either bit makes
                // executeBindings recompute both texts.
                mDirtyFlags = 0x2L;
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
        // 1 is the binding id of the "account" variable
        if (1 == variableId) {
            setAccount((com.ixlevel.base_lib.billing.api.AccountBalance) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAccount(@Nullable com.ixlevel.base_lib.billing.api.AccountBalance Account) {
        // The field is written before the lock is taken; only the dirty bit is guarded.
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear in one locked step, so a setAccount that arrives during this pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountUsedTotalFormatted = null;
        java.lang.String accountUsedCountString = null;
        long accountUsedTotal = 0;
        long accountUsedCount = 0;
        com.ixlevel.base_lib.billing.api.AccountBalance account = mAccount;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null account both numbers stay 0, so the count shows "0" and the duration
                // comes from formatSecondsToHours(0); an account with usedCount 12 shows "12".
                if (account != null) {
                    // read account.usedTotal()
                    accountUsedTotal = account.usedTotal();
                    // read account.usedCount()
                    accountUsedCount = account.usedCount();
                }


                // read com.ixlevel.base_lib.billing.api.AccountBalance.formatSecondsToHours(account.usedTotal())
                accountUsedTotalFormatted = com.ixlevel.base_lib.billing.api.AccountBalance.formatSecondsToHours(accountUsedTotal);
                // read String.valueOf(account.usedCount())
                accountUsedCountString = java.lang.String.valueOf(accountUsedCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountValue, accountUsedCountString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDurationValue, accountUsedTotalFormatted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): null
    flag mapping end*/
}
