/*
 * Serializable record of device name, type, app and hardware versions, serial number and Bluetooth
 * MAC, all defaulting empty.
 */
package com.ixlevel.aiglass.bean

import java.io.Serializable

data class DeviceInfoBean(
    var deviceName: String = "",//设备名称
    var glassType: String = "",
    var appVersion: String = "",//应用版本
    var glassHardwareVersion: String = "",//眼镜硬件版本
    var serializableCode: String = "",//序列号
    var bluetoothMac: String = ""//蓝牙MAC
) : Serializable
