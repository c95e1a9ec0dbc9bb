/*
 * Holds the AI turn mode and speed level. Each assignment to either is followed by a save through
 * EllenoManager.localData(), with the speed level logged before and after. getDelayTime scales a
 * text length by the speed from AIConstant.getSpeed, using a different divisor for each mode.
 */
package com.ixlevel.base_lib.config

import com.elleno.ble_lib.utils.LogUtils
import com.ixlevel.base_lib.constant.EllenoSettingConst
import com.ixlevel.base_lib.manager.EllenoManager

class GlassAiConfig {
    //翻页模式
    var turnMode: EllenoSettingConst.AITurnMode = EllenoSettingConst.AITurnMode.TYPE_LINE
        set(value) {
            field = value
            updateConfig()
        }

    //翻页速度等级
    var turnSpeedLevel: EllenoSettingConst.AITurnSpeedLevel = EllenoSettingConst.AITurnSpeedLevel.TYPE_LEVEL0
        set(value) {
            field = value
            updateConfig()
        }

    private fun updateConfig() {
        LogUtils.info("saveGlassAIConfig" ,"  "+ turnSpeedLevel)
        EllenoManager.localData().saveGlassAIConfig()
        LogUtils.info("saveGlassAIConfig" ,"  "+ EllenoManager.localData().glassAIConfig.turnSpeedLevel)
    }

    //计算延时时间
    fun getDelayTime(textLength: Int): Int {
        // Integer arithmetic multiplies before it divides, so truncation happens once, at the end.
        // If getSpeed returned 2, a length of 10 gives 181 in page mode. Line mode computes 909
        // and raises it to the 1200 floor.
        return when (turnMode) {
                EllenoSettingConst.AITurnMode.TYPE_PAGE -> {
                    textLength * EllenoSettingConst.AIConstant.getSpeed(turnSpeedLevel,turnMode) * 1000 / 110
                }
                EllenoSettingConst.AITurnMode.TYPE_LINE -> {
                    val internal =
                        textLength * EllenoSettingConst.AIConstant.getSpeed(turnSpeedLevel,turnMode) * 1000 / 22
                    if (internal < 1200) {
                        1200
                    } else {
                        internal
                    }
                }


            }
    }

    val isTurnLine:Boolean
        get() = EllenoSettingConst.AITurnMode.TYPE_LINE == turnMode
}
