/*
 * Offers two theme choices, dark with id 1 and light with id 2, and holds the selected id, which
 * starts at 1 (dark).
 */
package com.ixlevel.aiglass.ui.settings.state

import com.kunminx.architecture.ui.state.State
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.settingItem.SettingItem
import com.ixlevel.aiglass.ui.base.StateHolder
import com.ixlevel.base_lib.net.utils.XCResourceUtil

// 设置主题 UI 状态
class SettingThemeUIState : StateHolder() {
      val themeItem = State(listOf(
        SettingItem(1, null, XCResourceUtil.getString(R.string.dark)),
        SettingItem(2, null, XCResourceUtil.getString(R.string.light))
    ))

    val themeSelected = State(1)
}
