/*
 * Binds the command log screen's state through the base view model init and adds no behavior of
 * its own.
 */
package com.ixlevel.aiglass.ui.settings.vm

import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.settings.state.SettingCommandUIState

// 设置日志 VM
class SettingCommandVM : BaseViewModel<SettingCommandUIState>() {
    val TAG = "[SettingModeVM]"

    override fun init(state: SettingCommandUIState) {
        super.init(state)
    }

}
