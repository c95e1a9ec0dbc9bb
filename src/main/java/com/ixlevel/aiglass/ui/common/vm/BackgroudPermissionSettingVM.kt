/*
 * An empty view model for BackgroudPermissionSettingUIState that adds nothing to BaseViewModel.
 */
package com.ixlevel.aiglass.ui.common.vm

import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.common.state.BackgroudPermissionSettingUIState

class BackgroudPermissionSettingVM :
    BaseViewModel<BackgroudPermissionSettingUIState>() {
}
