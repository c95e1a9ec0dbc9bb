/*
 * Connects the auto screen-off screen to stored settings and the glasses. init turns the stored
 * screen-off level into a selected item id. The listener turns a chosen item back into a level,
 * saves it locally and sends it to the glasses as a command.
 */
package com.ixlevel.aiglass.ui.settings.vm

import com.elleno.ble_lib.const_.GlassSettingConst.ScreenOffTime
import com.elleno.ble_lib.manager.GlassCommandManager
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.settings.state.SettingAutoScreenOffUIState
import com.ixlevel.base_lib.config.GlassSettingConfig
import com.ixlevel.base_lib.manager.EllenoManager
import com.ixlevel.base_lib.net.utils.XCResourceUtil

class SettingAutoScreenOffVM : BaseViewModel<SettingAutoScreenOffUIState>() {

    val TAG = "[SettingAutoScreenOffVM]"

    val settingConfig: GlassSettingConfig = EllenoManager.localData().settingConfig

    val command: GlassCommandManager = EllenoManager.command()

    /** 设置自动息屏回调 */
    val onSettingAutoScreenOffChanged = SettingItemPlugin.OnSettingItemSelectedListener { _, item ->
        val type = when (item.title) {
            // The level is found by comparing the item's title with freshly built strings, so a
            // match needs the same text the UI state used. Any other title falls back to
            // TYPE_LEVEL1, the 15-second level.
            XCResourceUtil.getString(R.string.n_seconds, 5) -> ScreenOffTime.TYPE_LEVEL0
            XCResourceUtil.getString(R.string.n_seconds, 15) -> ScreenOffTime.TYPE_LEVEL1
            XCResourceUtil.getString(R.string.n_seconds, 30) -> ScreenOffTime.TYPE_LEVEL2
            XCResourceUtil.getString(R.string.n_seconds, 60) -> ScreenOffTime.TYPE_LEVEL3
            else -> ScreenOffTime.TYPE_LEVEL1
        }
        // 通知远端和保存本地配置信息
        settingConfig.screenOffTime = type
        // The level is saved locally before it is sent, so the stored value changes even if the
        // command does not reach the glasses.
        command.setScreenOffTime(type)
    }

    override fun init(state: SettingAutoScreenOffUIState) {
        super.init(state)
        (mState as SettingAutoScreenOffUIState).run {
            // Maps LEVEL0 to LEVEL3 onto ids 1 to 4. For example, TYPE_LEVEL2 selects id 3 (30
            // seconds). Any other value leaves the selection unchanged.
            when(EllenoManager.localData().settingConfig.screenOffTime){
                ScreenOffTime.TYPE_LEVEL0 -> autoScreenOffSelected.set(1)
                ScreenOffTime.TYPE_LEVEL1 -> autoScreenOffSelected.set(2)
                ScreenOffTime.TYPE_LEVEL2 -> autoScreenOffSelected.set(3)
                ScreenOffTime.TYPE_LEVEL3 -> autoScreenOffSelected.set(4)
            }
        }
    }

}
