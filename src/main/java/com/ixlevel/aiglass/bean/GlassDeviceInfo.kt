/*
 * Mutable holder of a glass's live state and identity: wear and charging status, unread count,
 * brightness, display mode, names, versions, serial, MAC and charge level as text. Every property
 * setter stores the new value and then calls refresh, so each assignment triggers it, even one
 * that repeats the current value. refresh has an empty body, so those calls have no effect yet.
 * softwareVersion starts as the app's own version name with a "v" prefix.
 */
package com.ixlevel.aiglass.bean

import com.blankj.utilcode.util.AppUtils

class GlassDeviceInfo {
    //眼镜佩戴状态：false:未佩带，true:已佩带
    var wearStatus = false
        set(value) {
            field = value
            // The field is written before refresh runs, so refresh would see the new value.
            refresh()
        }

    var unreadMessageCount = 0
        set(value) {
            field = value
            refresh()
        }

    //充电状态，true：充电中，false：未充电中
    var isCharging = false
        set(value) {
            field = value
            refresh()
        }

    //亮度级别
    var brightnessLevel = 0
        set(value) {
            field = value
            refresh()
        }
    var weatherWeightHight = 0
        set(value) {
            field = value
            refresh()
        }

    //眼镜名称
    var deviceName = ""
        set(value) {
            field = value
            refresh()
        }

    //眼镜型号
    var deviceModel = ""
        set(value) {
            field = value
            refresh()
        }

    //软件版本
    var softwareVersion = "v${AppUtils.getAppVersionName()}"
        set(value) {
            field = value
            refresh()
        }

    //硬件版本
    var firmwareVersion = ""
        set(value) {
            field = value
            refresh()
        }
    //序列号
    var serialNumber = ""
        set(value) {
            field = value
            refresh()
        }
    //MAC地址
    var macAddress = ""
        set(value) {
            field = value
            refresh()
        }

    //电量
    var electricity = ""
        set(value) {
            field = value
            refresh()
        }
    //眼镜型号
    var glassType = ""
        set(value) {
            field = value
            refresh()
        }

    // 显示模式
    var displayModel = 1
        set(value) {
            field = value
            refresh()
        }

    // Called after every property change; currently does nothing
    fun refresh() {
    }
}
