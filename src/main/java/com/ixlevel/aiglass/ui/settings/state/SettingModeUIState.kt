/*
 * Holds three system mode choices (standard, do-not-disturb and silent) with ids 1 to 3, plus the
 * selected id.
 */
package com.ixlevel.aiglass.ui.settings.state

import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.settingItem.SettingItem
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

// 设置模式 UI 状态
class SettingModeUIState : StateHolder() {
      val modeItem = State(listOf(
        SettingItem(1, null, XCResourceUtil.getString(R.string.standard_mode)),
        SettingItem(2, null, XCResourceUtil.getString(R.string.not_disturb_mode)),
        SettingItem(3, null, XCResourceUtil.getString(R.string.silent_mode))
    ))

    /**
     * SettingModeVM.init replaces this default with the stored mode's value plus 1.
     */
    val modeSelected = State(1)
}
