/*
 * Holds the notification display mode, display-time level and enabled package names, and each
 * setter writes its field and then calls saveNotificationConfig. Because the packages are a
 * read-only Set, a change means assigning a new set, which triggers one save.
 */
package com.ixlevel.base_lib.config

import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.base_lib.manager.EllenoManager

class GlassNotificationConfig {

    //显示模式
    var showMode: GlassSettingConst.MessageDisplayMode = GlassSettingConst.MessageDisplayMode.TYPE_SINGLE
        set(value) {
            field = value
            updateConfig()
        }

    //显示时间
    var showMessageLevel: GlassSettingConst.MessageDisplayTime = GlassSettingConst.MessageDisplayTime.TYPE_LEVEL1
        set(value) {
            field = value
            updateConfig()
        }

    //选中的app包名
    var enabledPackages: Set<String> = emptySet()
        set(value) {
            field = value
            updateConfig()
        }

    private fun updateConfig() {
        EllenoManager.localData().saveNotificationConfig()
    }

}
