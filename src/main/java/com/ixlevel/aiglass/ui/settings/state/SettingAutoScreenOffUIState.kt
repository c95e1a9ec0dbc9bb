/*
 * Holds the auto screen-off choices as four items with ids 1 to 4, for 5, 15, 30 and 60 seconds,
 * plus the selected id.
 */
package com.ixlevel.aiglass.ui.settings.state

import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.settingItem.SettingItem
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

// 设置自动息屏 UI 状态
class SettingAutoScreenOffUIState : StateHolder() {
    // 息屏时长4档：5秒、15秒、30秒，60秒
    val autoScreenOffItem:State<List<SettingItem>> = State(
        listOf(
            SettingItem(1, null, XCResourceUtil.getString(R.string.n_seconds, 5)),
            SettingItem(2, null, XCResourceUtil.getString(R.string.n_seconds, 15)),
            SettingItem(3, null, XCResourceUtil.getString(R.string.n_seconds, 30)),
            SettingItem(4, null, XCResourceUtil.getString(R.string.n_seconds, 60))
        )
    )
    /**
     * Starts at id 1 (5 seconds). SettingAutoScreenOffVM.init overwrites it from the stored level.
     */
    val autoScreenOffSelected = State(1)
}
