/*
 * Serializable device record: name, type, serial number and Bluetooth MAC, each defaulting to
 * empty.
 */
package com.ixlevel.aiglass.bean

import java.io.Serializable

data class BlePenBean(
    var deviceName: String = "",//设备名称
    var glassType: String = "",
    var serializableCode: String = "",//序列号
    var bluetoothMac: String = ""//蓝牙MAC
) : Serializable
