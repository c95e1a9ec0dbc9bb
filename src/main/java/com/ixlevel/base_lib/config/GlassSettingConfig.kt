/*
 * Holds the glasses' general settings: language, font size, microphone use, brightness, screen-off
 * time, system mode, display position, theme, and the glasses name, type and screen serial
 * strings. Every setter writes its field and then calls saveSettingConfig. Setting several
 * properties in a row therefore triggers one save per assignment, and re-assigning an unchanged
 * value still saves. Property initializers write the backing fields directly, so creating an
 * instance saves nothing. isInscriptionNormal and isSilenceMode are read-only checks on the stored
 * modes.
 */
package com.ixlevel.base_lib.config

import androidx.annotation.Keep

import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.base_lib.language.AppLanguage
import com.ixlevel.base_lib.manager.EllenoManager

/**
 * 配置类
 * 使用 Keep 避免混淆问题
 */
@Keep
class GlassSettingConfig {
    //使用什么语言
    var languageType: String = AppLanguage.defaultLanguage().languageTag
        set(value) {
            // Defaults to the languageTag of AppLanguage.defaultLanguage(), evaluated once when
            // the instance is created.
            field = value
            updateConfig()
        }
    //显示的字号
    var fontSize: GlassSettingConst.FontSizeType = GlassSettingConst.FontSizeType.TYPE_SMALL
        set(value) {
            field = value
            updateConfig()
        }

    //是否使用眼镜麦克风
    var useGlassMic: Boolean = true
        set(value) {
            field = value
            updateConfig()
        }

    //同传铭文显示模式
    var inscriptionMode: GlassSettingConst.InscriptionMode = GlassSettingConst.InscriptionMode.TYPE_NOT_DISTURB
        set(value) {
            field = value
            updateConfig()
        }
    //镜片亮度等级
    var brightnessLevel: GlassSettingConst.BrightnessLevel = GlassSettingConst.BrightnessLevel.TYPE_LEVEL2
        set(value) {
            field = value
            updateConfig()
        }

    //是否开启自动亮度 true 开启自动亮度 false 不开启自动亮度
    var brightnessAuto: Boolean = false
        set(value) {
            field = value
            updateConfig()
        }


    //息屏时间
    var screenOffTime: GlassSettingConst.ScreenOffTime = GlassSettingConst.ScreenOffTime.TYPE_LEVEL1
        set(value) {
            field = value
            updateConfig()
        }

    //重置眼镜的时间
    var resetGlassTime: Long = 0
        set(value) {
            field = value
            updateConfig()
        }

    //眼镜系统模式
    var arSystemMode: GlassSettingConst.GlassSystemMode = GlassSettingConst.GlassSystemMode.TYPE_NORMAL
        set(value) {
            field = value
            updateConfig()
        }


    var messageDisplayMode: GlassSettingConst.MessageDisplayMode = GlassSettingConst.MessageDisplayMode.TYPE_SINGLE
        set(value) {
            // Kept apart from showMode and showMessageLevel in GlassNotificationConfig. Changing
            // one pair leaves the other unchanged, and each pair saves through its own call.
            field = value
            updateConfig()
        }

    var messageDisplayTime: GlassSettingConst.MessageDisplayTime = GlassSettingConst.MessageDisplayTime.TYPE_LEVEL1
        set(value) {
            field = value
            updateConfig()
        }

    //眼镜型号
    var arName: String? = null
        set(value) {
            field = value
            updateConfig()
        }


    //眼镜类型
    var arType: String? = null
        set(value) {
            field = value
            updateConfig()
        }

    //眼镜对应的 epd 屏序列号
    var snEpd: String? = null
        set(value) {
            field = value
            updateConfig()
        }

    //设置显示高度等级  默认 5
    var displayHeightLevel: Int = 5
        set(value) {
            // Any Int, negatives included, is stored and saved without a range check; the same
            // holds for displayDistanceLevel.
            field = value
            updateConfig()
        }

    //设置显示距离等级  默认 0
    var displayDistanceLevel: Int = 0
        set(value) {
            field = value
            updateConfig()
        }

    //主题
    var theme: GlassSettingConst.Theme = GlassSettingConst.Theme.DARK
        set(value) {
            field = value
            updateConfig()
        }

    //设置铭文显示模式：true 为正常模式，false 为免打扰模式
    fun setInscriptionMode(isNormal: Boolean) {
        // Assigns through the inscriptionMode setter, so this also saves. On the JVM it overloads
        // the property's own generated setInscriptionMode setter by parameter type.
        if (isNormal) {
            this.inscriptionMode = GlassSettingConst.InscriptionMode.TYPE_NORMAL
        }else {
            this.inscriptionMode = GlassSettingConst.InscriptionMode.TYPE_NOT_DISTURB
        }
    }

    //更新配置
    private fun updateConfig(){
        EllenoManager.localData().saveSettingConfig()
    }

    //是否为正常同传模式
     fun isInscriptionNormal():Boolean{
         // Only TYPE_NORMAL counts; any other mode, including the default TYPE_NOT_DISTURB, gives
         // false.
         return inscriptionMode == GlassSettingConst.InscriptionMode.TYPE_NORMAL
     }

    val isSilenceMode:Boolean
    get() = arSystemMode == GlassSettingConst.GlassSystemMode.TYPE_SILENCE
}
