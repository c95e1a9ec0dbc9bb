/*
 * Concrete binding for the theme-settings screen that pushes the view model's state into the
 * SettingItemPlugin through ViewBindingAdapter. Setting the view model, or a change in either
 * observed ObservableField, sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears the flags under the lock, and recomputes and applies only the values whose bits
 * are set. The two fields, themeSelected and ThemeItem, are re-registered as local fields 0 and 1
 * on each pass that touches them, so a new view model moves the listeners to its own fields.
 */
package com.ixlevel.aiglass.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevel.aiglass.R;

public class ActivitySettingThemeBindingImpl extends ActivitySettingThemeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only topBarWidget is mapped by id; it lands in slot 3 of the bindings array.
    sViewsWithIds.put(R.id.topBarWidget, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView01;
  /**
   * Bound only when slot 2 held a view; otherwise it stays null.
   */
  @Nullable
  private final com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding mboundView0;

  public ActivitySettingThemeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the size of the bindings array, indices 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivitySettingThemeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 local fields: the themeSelected and ThemeItem observables registered in executeBindings.
    super(bindingComponent, root, 2
        , (com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin) bindings[1]
        , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[3]
        );
    this.mboundView0 = bindings[2] != null ? com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding.bind((android.view.View) bindings[2]) : null;
    this.mboundView01 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView01.setTag(null);
    this.settingItem.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first executeBindings applies all values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is the full-refresh bit; each mask in executeBindings (0x14, 0x15, 0x16) includes
        // it, so all three adapters run.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 18 is the vm variable id and 3 the click id; any other id returns false so the caller knows
    // it was not handled here.
    if (18 == variableId) {
      setVm((com.ixlevel.aiglass.ui.settings.vm.SettingThemeVM) variable);
    }
    else if (3 == variableId) {
      setClick((com.ixlevel.aiglass.ui.settings.SettingThemeActivity.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable com.ixlevel.aiglass.ui.settings.SettingThemeActivity.ClickProxy Click) {
    // Only stores the proxy: no dirty bit is set, no rebind is requested, and executeBindings does
    // not read mClick.
    this.mClick = Click;
  }

  public void setVm(@Nullable com.ixlevel.aiglass.ui.settings.vm.SettingThemeVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Bit 0x4 is in all three masks, so the next pass re-reads the listener, the selected index
      // and the item list.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // These ids match the updateRegistration calls: 0 for themeSelected, 1 for ThemeItem.
        return onChangeVmMStateThemeSelected((com.kunminx.architecture.ui.state.State) object, fieldId);
      case 1 :
        return onChangeVmMStateThemeItem((com.kunminx.architecture.ui.state.State) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmMStateThemeSelected(com.kunminx.architecture.ui.state.State VmMStateThemeSelected, int fieldId) {
    // fieldId 0 is the whole-value change an ObservableField raises on set; returning true makes
    // the base class schedule a rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmMStateThemeItem(com.kunminx.architecture.ui.state.State VmMStateThemeItem, int fieldId) {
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
    // Copying and zeroing under the lock means a change that arrives during this pass sets a fresh
    // bit and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer vmMStateThemeSelectedGet = null;
    int vmMStateThemeSelectedValue = 0;
    com.ixlevel.aiglass.ui.settings.state.SettingThemeUIState vmMState = null;
    java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem> vmMStateThemeItemGet = null;
    androidx.databinding.ObservableField<java.lang.Integer> vmMStateThemeSelected = null;
    androidx.databinding.ObservableField<java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>> vmMStateThemeItem = null;
    com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin.OnSettingItemSelectedListener vmOnSettingThemeChanged = null;
    com.ixlevel.aiglass.ui.settings.vm.SettingThemeVM vm = mVm;
    boolean vmIsNotNull = false;

    // 0x17 covers all four flags (0x1, 0x2, 0x4, 0x10); with none set, nothing is read.
    if ((dirtyFlags & 0x17L) != 0) {


      if (vm != null) {
        // read vm.MState
        vmMState = vm.getMState();
        vmIsNotNull = true;
      }
      // The listener depends only on vm itself (0x4) or a full refresh (0x10), not on the field
      // changes.
      if ((dirtyFlags & 0x14L) != 0 && vmIsNotNull) {
        // read vm.onSettingThemeChanged
        vmOnSettingThemeChanged = vm.getOnSettingThemeChanged();
      }

      if ((dirtyFlags & 0x15L) != 0) {

        if (vmMState != null) {
          // read vm.MState.themeSelected
          vmMStateThemeSelected = vmMState.getThemeSelected();
        }
        // Registering null when vm or its state is null drops the listener on the previously
        // observed field.
        updateRegistration(0, vmMStateThemeSelected);


        if (vmMStateThemeSelected != null) {
          // read vm.MState.themeSelected.get()
          vmMStateThemeSelectedGet = vmMStateThemeSelected.get();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.MState.themeSelected.get())
        vmMStateThemeSelectedValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateThemeSelectedGet);
      }
      if ((dirtyFlags & 0x16L) != 0) {

        if (vmMState != null) {
          // read vm.MState.ThemeItem
          vmMStateThemeItem = vmMState.getThemeItem();
        }
        updateRegistration(1, vmMStateThemeItem);


        if (vmMStateThemeItem != null) {
          // read vm.MState.ThemeItem.get()
          vmMStateThemeItemGet = vmMStateThemeItem.get();
        }
      }
    }
    // Example: a ThemeItem change sets 0x2; 0x2 & 0x16 is non-zero, but 0x2 & 0x15 and 0x2 & 0x14
    // are 0, so only the item list is re-sent.
    if ((dirtyFlags & 0x16L) != 0) {

      com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSettingItems(this.settingItem, vmMStateThemeItemGet);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSettingSelectCheck(this.settingItem, vmMStateThemeSelectedValue);
    }
    if ((dirtyFlags & 0x14L) != 0) {

      com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setOnSettingSelectChangeListener(this.settingItem, vmOnSettingThemeChanged);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.MState.themeSelected
      flag 1 (0x2L): vm.MState.ThemeItem
      flag 2 (0x4L): vm
      flag 4 (0x10L): null
    flag mapping end*/
}
