/*
 * Connects the system mode screen to stored settings and the glasses. The listener turns a chosen
 * item id into a mode, saves it and sends it. init selects the item for the stored mode.
 */
package com.ixlevel.aiglass.ui.settings.vm

import com.elleno.ble_lib.const_.GlassSettingConst.GlassSystemMode
import com.ixlevel.aiglass.plugins.settingItem.SettingItemPlugin
import com.ixlevel.aiglass.ui.base.BaseViewModel
import com.ixlevel.aiglass.ui.settings.state.SettingModeUIState
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager

// 设置模式 VM
class SettingModeVM : BaseViewModel<SettingModeUIState>() {
    val TAG = "[SettingModeVM]"

    /** 设置模式回调 */
    val onSettingModeChanged =
        SettingItemPlugin.OnSettingItemSelectedListener { view, item ->
            LogUtils.info(TAG, " onModeChanged: ${item.id}")
            // Ids 1, 2 and 3 become normal, do-not-disturb and silent. Any other id falls back to
            // normal.
            val type = when (item.id - 1) {
                0 -> GlassSystemMode.TYPE_NORMAL
                1 -> GlassSystemMode.TYPE_NOT_DISTURB
                2 -> GlassSystemMode.TYPE_SILENCE
                else -> GlassSystemMode.TYPE_NORMAL
            }

            // 通知眼镜和保存配置信息
            EllenoManager.localData().settingConfig.arSystemMode = type
            EllenoManager.command().apply {
                setGlassSystemMode(type)
            }

        }


    override fun init(state: SettingModeUIState) {
        super.init(state)
        if (EllenoManager.bleClient().isConnect) {

            (mState as SettingModeUIState).run {
                // The list id is the stored mode's value plus 1. For example, a value of 2 selects
                // id 3.
                modeSelected.set(EllenoManager.localData().settingConfig.arSystemMode.value + 1)
                LogUtils.info(
                    TAG,
                    "arSystemMode   ${EllenoManager.localData().settingConfig.arSystemMode.value}"
                )
            }
        } else {
            /*
                如果未连接 拿缓存的值。
             */
            (mState as SettingModeUIState).run {
                // When disconnected, the same cached local value is used, so the selection does
                // not depend on the link.
                modeSelected.set(EllenoManager.localData().settingConfig.arSystemMode.value + 1)
            }
        }
    }
}
