/*
 * Classifies BLE scan results: one check treats a signal at or above a fixed RSSI as within about
 * one metre, and the other tells whether any advertised service UUID is in the glass tag set.
 */
package com.elleno.ble_lib.utils

import android.annotation.SuppressLint
import android.bluetooth.le.ScanResult
import android.os.ParcelUuid

import com.elleno.ble_lib.const_.BluetoothConstants

object GlassluetoothUtils {

    const val RSSI_1M = -60 // 1米距离的RSSI值

    @SuppressLint("MissingPermission")
    fun calculateBleDistance1M(result: ScanResult): Boolean {
        result.device.address
        val name = result.device.name
        val scanRssi = result.rssi
        val avgRssi = scanRssi
        LogUtils.info("avgRssi", "avgRssi  $name  $avgRssi   $scanRssi")
        // Example: an RSSI of -55 passes and -70 fails.
        return (avgRssi >= RSSI_1M)
    }

    fun isGlassDevice(deviceUuids: List<ParcelUuid>?): Boolean{
        // 是否是镜腿
        var isGlassUuid = false
        deviceUuids?.forEach {
            val contains = BluetoothConstants.UUID_GLASS_TAGS.contains(it.uuid)
            if(!isGlassUuid){
                isGlassUuid = contains
            }
        }
        return isGlassUuid
    }
}
