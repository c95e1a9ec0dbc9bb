/*
 * Binds the command settings screen's title from its view model. Dirty bits 0x1 (title State
 * changed), 0x2 (new view model) and 0x4 (full invalidate) are set by the setter, the State
 * callback and invalidateAll. executeBindings takes and clears the bits, follows vm to its state,
 * then to the commonTitleBean State and its title, keeps slot 0 registered on that State, and
 * writes the title into titleBar.
 */
package com.ixlevel.aiglass.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevel.aiglass.R;

public class ActivitySettingCommandBindingImpl extends ActivitySettingCommandBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    // The RecyclerView has no binding tag, so it is located by id into slot 2. The title bar, in
    // slot 1, is found by its tag.
    sViewsWithIds.put(R.id.rv_contian, 2);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ActivitySettingCommandBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ActivitySettingCommandBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.ixlevel.aiglass.ui.widget.TopBarWidget) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the mapping tags, then setRootTag attaches this binding to the root.
    this.titleBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Since the only mask used is 0x7, setting 0x4 makes the first pass bind the title.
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

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The id 18 maps to vm. Any other id returns false.
    if (18 == variableId) {
        setVm((com.ixlevel.aiglass.ui.settings.vm.SettingCommandVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.ixlevel.aiglass.ui.settings.vm.SettingCommandVM Vm) {
    this.mVm = Vm;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeVmMStateCommonTitleBean((com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.CommonTitleBean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmMStateCommonTitleBean(com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.CommonTitleBean> VmMStateCommonTitleBean, int fieldId) {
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
      // Copies and clears the flags under the lock, so bits set during this pass are kept for the
      // next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmMStateCommonTitleBeanTitle = null;
    com.kunminx.architecture.ui.state.State<com.ixlevel.aiglass.bean.CommonTitleBean> vmMStateCommonTitleBean = null;
    // vm is typed as BaseViewModel, so getMState returns the base state type and is cast to
    // SettingCommandUIState before its title State can be read.
    com.ixlevel.aiglass.ui.base.BaseViewModel vm = mVm;
    com.ixlevel.aiglass.ui.settings.state.SettingCommandUIState vmMState = null;
    com.ixlevel.aiglass.bean.CommonTitleBean vmMStateCommonTitleBeanGet = null;

    // All three bits share the mask 0x7. Any change, whether a new vm, a new title value or an
    // invalidate, walks the full chain.
    if ((dirtyFlags & 0x7L) != 0) {



        if (vm != null) {
          // read vm.mState
          vmMState = (com.ixlevel.aiglass.ui.settings.state.SettingCommandUIState) vm.getMState();
        }


        if (vmMState != null) {
          // read vm.mState.commonTitleBean
          vmMStateCommonTitleBean = vmMState.getCommonTitleBean();
        }
        // Follows whichever State object the current state holds. A null vm or state passes null,
        // which drops the observation.
        updateRegistration(0, vmMStateCommonTitleBean);


        if (vmMStateCommonTitleBean != null) {
          // read vm.mState.commonTitleBean.get()
          vmMStateCommonTitleBeanGet = vmMStateCommonTitleBean.get();
        }


        if (vmMStateCommonTitleBeanGet != null) {
          // read vm.mState.commonTitleBean.get().title
          vmMStateCommonTitleBeanTitle = vmMStateCommonTitleBeanGet.getTitle();
        }
    }
    // If vm, the state, the State value or the title is null, titleBar receives null text.
    if ((dirtyFlags & 0x7L) != 0) {

        this.titleBar.setText(vmMStateCommonTitleBeanTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
