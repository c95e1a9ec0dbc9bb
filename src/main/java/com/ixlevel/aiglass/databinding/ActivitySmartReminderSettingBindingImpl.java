/*
 * Concrete binding for the smart-reminder settings screen that only maps views: seven children are
 * found by id into slots 1 to 7 and handed to the base constructor, and the root LinearLayout
 * fills slot 0. With no variables and no observed fields, the dirty-flag cycle has nothing to
 * apply, so executeBindings just clears the single flag that invalidateAll sets.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public class ActivitySmartReminderSettingBindingImpl extends ActivitySmartReminderSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.topBarWidget, 1);
    sViewsWithIds.put(R.id.ll_overlay_style, 2);
    sViewsWithIds.put(R.id.ll_single_style, 3);
    sViewsWithIds.put(R.id.cv_type_speed1, 4);
    sViewsWithIds.put(R.id.cv_type_speed2, 5);
    sViewsWithIds.put(R.id.cv_type_speed3, 6);
    sViewsWithIds.put(R.id.cv_type_speed4, 7);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ActivitySmartReminderSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root at 0 plus the seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivitySmartReminderSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, since nothing here is observed.
    super(bindingComponent, root, 0
        , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[4]
        , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[5]
        , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[6]
        , (com.ixlevel.aiglass.ui.widget.CheckItemView) bindings[7]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag; hasPendingBindings stays true until executeBindings clears it.
        mDirtyFlags = 0x1L;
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id although no variable is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
