/*
 * Holds the Promptu settings and derives timing from them. Every setter writes its field and then
 * calls savePromptuConfig. Java deserialization writes fields directly, so restoring an instance
 * triggers no save. speed is 60 plus 30 per turnSpeed step. getDelayTime divides a text length by
 * that speed, and downTimeLength maps the countdown gear to a length.
 */
package com.ixlevel.base_lib.config

import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.manager.EllenoManager

import java.io.Serializable

class GlassPromptuConfig : Serializable {

    //倒计时档位 0,1,2,3 对应 downTimeLength 的 0,3,5,10
    var downTime: Int = 0
        set(value) {
            field = value
            updateConfig()
        }

    //是否启用循环  false ,true
    var isLoop: Boolean = false
        set(value) {
            field = value
            updateConfig()
        }

    var turnSpeed: Int = 0
        set(value) {
            field = value
            updateConfig()
        }

    //是否使用眼镜麦克风拾音
    var useGlassMicInscription: Boolean = false
        set(value) {
            field = value
            updateConfig()
        }

    var turnMode: EllenoSettingConst.PromptuTurnMode = EllenoSettingConst.PromptuTurnMode.TYPE_PAGE
        set(value) {
            field = value
            updateConfig()
        }

    var turnSpeedLevel: EllenoSettingConst.PromptuTurnSpeedLevel = EllenoSettingConst.PromptuTurnSpeedLevel.TYPE_LEVEL0
        set(value) {
            field = value
            updateConfig()
        }

    var fontSize: GlassSettingConst.FontSizeType = GlassSettingConst.FontSizeType.TYPE_MID
        set(value) {
            field = value
            updateConfig()
        }

    private fun updateConfig() {
        EllenoManager.localData().savePromptuConfig()
    }

    /**
     * For example, turnSpeed 0 gives speed 60, and a length of 45 gives 45/60*600 = 450, which is
     * rounded and divided back to 45.0, then times 1000 = 45000. A length of 1 gives 1000, which
     * is raised to the 1500 floor, as is an empty text.
     */
    fun getDelayTime(textLength: Int): Long {
        var internal = Math.round(textLength * 1.0f / speed * 60 * 10) / 10f
        internal *= 1000
        if (internal < 1500) {
            internal = 1500f
        }
        return internal.toInt().toLong()
    }

    val downTimeLength: Int
        get() = when (downTime) {
            0 -> 0
            1 -> 3
            2 -> 5
            3 -> 10
            else -> 0
        }

    val isTurnLine:Boolean
    get() =EllenoSettingConst.PromptuTurnMode.TYPE_LINE == turnMode


    val speed: Int
        get() = START_TIME + STEP_TIME * turnSpeed

    companion object {
        private const val START_TIME = 60
        private const val STEP_TIME = 30
    }
}
