/*
 * Holds the glasses' system state, display settings and message-receiving settings as mutable,
 * serializable fields that start at fixed defaults. Most display and receiving defaults are taken
 * from the GlassSettingConst value types, and isSlienceMode reads the current system mode.
 */
package com.elleno.ble_lib.entity

import androidx.annotation.Keep
import com.elleno.ble_lib.const_.GlassSettingConst
import java.io.Serializable

/**
 * @description: 眼镜基本信息实体
 */
@Keep
class GlassInfoEntity: Serializable{
    /**
     * 系统信息
     */
    var version: String? = null// 系统版本
    var arName = ""// 眼镜蓝牙名称
    var arType = ""// 眼镜型号
    var glassBatteryLevel = -1// 眼镜电量
    var glassCharging = false// 眼镜是否正在充电
    var glassWearState = false// 眼镜是否佩戴
    var brightnessAuto = false// 自动亮度
    var snEpd = ""// 墨水屏SN码
    var resetGlassTime = 0L// 重置眼镜时间
    var languageType = "zh-CN"// 语言
    /**
     * 显示设置
     */
    var fontSize = GlassSettingConst.FontSizeType.TYPE_SMALL.value//文字大小
    var inscriptionMode =GlassSettingConst.InscriptionMode.TYPE_NORMAL.value//铭文模式
    var brightnessLevel = GlassSettingConst.BrightnessLevel.TYPE_LEVEL2.value// 亮度等级
    var screenOffTime = GlassSettingConst.ScreenOffTime.TYPE_LEVEL1.value// 息屏时间
    /**
     * Distance and height start as plain numbers, 0 and 5, rather than GlassSettingConst values.
     */
    var displayDistanceLevel = 0//显示距离
    var displayHeightLevel = 5//显示高度
    /**
     * 接收设置
     */
    var arSystemMode = GlassSettingConst.GlassSystemMode.TYPE_NORMAL.value//当前模式
    var messageDisplayMode = GlassSettingConst.MessageDisplayMode.TYPE_SINGLE.value//信息展示模式
    var messageDisplayTime = GlassSettingConst.MessageDisplayTime.TYPE_LEVEL1.value//消息展示时长
    var messageCount = 0//消息通知数量


    /**
     * Returns true only when arSystemMode equals the silence value, so the default normal mode
     * gives false.
     */
    fun isSlienceMode(): Boolean{
        return arSystemMode == GlassSettingConst.GlassSystemMode.TYPE_SILENCE.value
    }


}
