/*
 * Ties the auto screen-off settings screen to its view model. A long of dirty bits records what
 * changed: 0x1 for the item list State, 0x2 for the selected index State, 0x4 for a new view
 * model, and 0x10 for a full invalidate. Setters and State change callbacks set these bits and
 * request a rebind. executeBindings then takes and clears the bits, re-registers observers on the
 * current State objects, and pushes only the affected values into settingItem through
 * ViewBindingAdapter.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class ActivitySettingAutoScreenOffBindingImpl extends ActivitySettingAutoScreenOffBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // mapBindings puts views into a 4-slot array. Slot 0 is the root and slots 1 and 2 come from
    // the layout's binding tags. Slot 3, the top bar, has no tag and is found through this id
    // table.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.topBarWidget, 3);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * This is null when the included guidelines padding layout is not present in slot 2.
   */
  @Nullable
  private final com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding guidelinesPadding;

  public ActivitySettingAutoScreenOffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The value 4 must match the highest slot index used below plus one.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivitySettingAutoScreenOffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The value 2 is the local field count, for the two observed States at registration slots 0
    // and 1.
    super(bindingComponent, root, 2
        , (com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin) bindings[1]
        , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[3]
        );
    this.guidelinesPadding = (bindings[2] != null) ? com.ixlevel.aiglass.databinding.GuidelinesPaddingBinding.bind((android.view.View) bindings[2]) : null;
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags that mapBindings used to find these views. setRootTag then attaches this
    // binding to the root so the binding can be looked up from that view.
    this.rootLayout.setTag(null);
    this.settingItem.setTag(null);
    setRootTag(root);
    // Sets bit 0x10 so that the first executeBindings runs every branch.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x10 instead of OR-ing it is enough, because every branch mask in
        // executeBindings includes 0x10.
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

  /**
   * The ids 18 and 3 map to vm and click. Any other id returns false, which tells the caller that
   * this layout has no such variable.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (18 == variableId) {
        setVm((com.ixlevel.aiglass.ui.settings.vm.SettingAutoScreenOffVM) variable);
    }
    else if (3 == variableId) {
        setClick((com.ixlevel.aiglass.ui.settings.SettingAutoScreenOffActivity.ClickProxy) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.ixlevel.aiglass.ui.settings.vm.SettingAutoScreenOffVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
        // A new view model dirties all three values read from it: the listener, the item list and
        // the selected index.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }
  @Override
  public void setClick(@Nullable com.ixlevel.aiglass.ui.settings.SettingAutoScreenOffActivity.ClickProxy Click) {
    // Only stores the proxy. No dirty bit is set and no rebind is requested.
    this.mClick = Click;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmMStateAutoScreenOffItem((com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>>) object, fieldId);
      case 1 :
        return onChangeVmMStateAutoScreenOffSelected((com.kunminx.architecture.ui.state.State<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmMStateAutoScreenOffItem(com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>> VmMStateAutoScreenOffItem, int fieldId) {
    // A fieldId of 0 means the whole value changed. Other property ids are ignored and return
    // false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVmMStateAutoScreenOffSelected(com.kunminx.architecture.ui.state.State<java.lang.Integer> VmMStateAutoScreenOffSelected, int fieldId) {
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
      // Copies and clears the flags under the lock. Changes that arrive during this pass set fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin.OnSettingItemSelectedListener vmOnSettingAutoScreenOffChangedJavaLangObjectCom0xincaiAiglassPluginsSettingItemSettingItemPluginOnSettingItemSelectedListener = null;
    java.util.List vmMStateAutoScreenOffItemGet = null;
    com.ixlevel.aiglass.ui.settings.vm.SettingAutoScreenOffVM vm = mVm;
    com.ixlevel.aiglass.ui.settings.state.SettingAutoScreenOffUIState mState = null;
    com.kunminx.architecture.ui.state.State<java.util.List<com.ixlevel.aiglass.plugins.settingItem.SettingItem>> vmMStateAutoScreenOffItem = null;
    com.kunminx.architecture.ui.state.State<java.lang.Integer> vmMStateAutoScreenOffSelected = null;
    int vmMStateAutoScreenOffSelectedGetValue1 = 0;
    java.lang.Integer vmMStateAutoScreenOffSelectedGet = null;

    // For example, if only the selected State changed, dirtyFlags is 0x2. Since 0x2 & 0x17 is
    // nonzero, this block runs. The 0x14 and 0x15 branches are skipped, and only the selected
    // index is read and applied.
    if ((dirtyFlags & 0x17L) != 0) {



        if ((dirtyFlags & 0x14L) != 0) {

                if (vm != null) {
                  // read vm
                  vmOnSettingAutoScreenOffChangedJavaLangObjectCom0xincaiAiglassPluginsSettingItemSettingItemPluginOnSettingItemSelectedListener = vm.getOnSettingAutoScreenOffChanged();
                }
        }
        // mState is read whenever any bit is set, because both State branches need it. With a null
        // vm, every value below stays null.
        if (vm != null) {
          // read vm.mState
          mState = vm.getMState();
        }


        if ((dirtyFlags & 0x15L) != 0) {

                if (mState != null) {
                  // read vm.mState.autoScreenOffItem
                  vmMStateAutoScreenOffItem = mState.getAutoScreenOffItem();
                }
                // Moves slot 0's listener to the current State object. Passing null unregisters
                // it, so a null vm or mState stops observation.
                updateRegistration(0, vmMStateAutoScreenOffItem);


                if (vmMStateAutoScreenOffItem != null) {
                  // read vm.mState.autoScreenOffItem.get()
                  vmMStateAutoScreenOffItemGet = vmMStateAutoScreenOffItem.get();
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

                if (mState != null) {
                  // read vm.mState.autoScreenOffSelected
                  vmMStateAutoScreenOffSelected = mState.getAutoScreenOffSelected();
                }
                updateRegistration(1, vmMStateAutoScreenOffSelected);


                // If the State or its value is null, safeUnbox turns it into 0, so
                // setSettingSelectCheck then receives 0.
                if (vmMStateAutoScreenOffSelected != null) {
                  // read vm.mState.autoScreenOffSelected.get()
                  vmMStateAutoScreenOffSelectedGet = vmMStateAutoScreenOffSelected.get();
                }


                // unbox vm.mState.autoScreenOffSelected.get(), null as 0
                vmMStateAutoScreenOffSelectedGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(vmMStateAutoScreenOffSelectedGet);
        }
    }
    // Each adapter runs only for its own bits. A change to the selected index therefore leaves the
    // item list untouched.
    if ((dirtyFlags & 0x15L) != 0) {

        com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSettingItems(this.settingItem, vmMStateAutoScreenOffItemGet);
    }
    if ((dirtyFlags & 0x16L) != 0) {

        com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setSettingSelectCheck(this.settingItem, vmMStateAutoScreenOffSelectedGetValue1);
    }
    // With a null vm, a null listener is passed.
    if ((dirtyFlags & 0x14L) != 0) {

        com.ixlevel.aiglass.ui.binding.ViewBindingAdapter.setOnSettingSelectChangeListener(this.settingItem, vmOnSettingAutoScreenOffChangedJavaLangObjectCom0xincaiAiglassPluginsSettingItemSettingItemPluginOnSettingItemSelectedListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
