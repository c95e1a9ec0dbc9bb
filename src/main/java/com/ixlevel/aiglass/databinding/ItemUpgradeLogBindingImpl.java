/*
 * Implements the item_upgrade_log binding. Each setter stores the click listener or firmware
 * version, sets a bit in mDirtyFlags and requests a rebind, and executeBindings later copies only
 * the flagged values onto the two views. The flag word is read and cleared under the instance
 * lock, so a setter that runs during a rebind leaves a bit that the next pass picks up.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemUpgradeLogBindingImpl extends ItemUpgradeLogBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;

  public ItemUpgradeLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects two views, index 0 the LinearLayout root and index 1 the TextView, with
    // no includes and no extra id lookups.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemUpgradeLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Replaces the initial all-ones flags with 0x4, which matches both masks in executeBindings,
    // so the first pass writes both the listener and the text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Variable ids 4 and 17 go to clickListener and upgradeLog. Any other id returns false, so the
    // caller can tell the variable was not applied.
    if (4 == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else if (17 == variableId) {
      setUpgradeLog((com.ixlevel.aiglass.network.ota.FirmwareVersion) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  @Override
  public void setUpgradeLog(@Nullable com.ixlevel.aiglass.network.ota.FirmwareVersion UpgradeLog) {
    this.mUpgradeLog = UpgradeLog;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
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
    android.view.View.OnClickListener clickListener = mClickListener;
    com.ixlevel.aiglass.network.ota.FirmwareVersion upgradeLog = mUpgradeLog;
    java.lang.String upgradeLogGetVersionName = null;

    // Mask 0x6 covers upgradeLog (0x2) and the full-invalidate bit (0x4). After only
    // setUpgradeLog, the flags are 0x2, which passes here but fails the 0x5 test below, so the
    // listener is left untouched.
    if ((dirtyFlags & 0x6L) != 0) {



        // A null upgradeLog leaves the name null, so setText below receives null.
        if (upgradeLog != null) {
          // read upgradeLog.versionName
          upgradeLogGetVersionName = upgradeLog.getVersionName();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

      this.mboundView0.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, upgradeLogGetVersionName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickListener
      flag 1 (0x2L): upgradeLog
      flag 2 (0x4L): null
    flag mapping end*/
}
