/*
 * Decides from a single BLE scan result whether a device is roughly within 1 m by comparing its
 * RSSI with a fixed cutoff.
 */
package com.ixlevel.aiglass.utils

import android.annotation.SuppressLint
import android.bluetooth.le.ScanResult

class BluetoothUtils {
    companion object {
        const val RSSI_1M = -60
    }


    @SuppressLint("MissingPermission")
    fun calculateBleDistance1M(result: ScanResult):Boolean  {
        val bleMac = result.device.address

        val bleName: String? = result.device.name

        val rssi: Int = result.rssi

        val avgRssi: Int = (rssi )/ 1

        LogUtils.info("avgRssi","avgRssi  " + bleName+"  "+ rssi + "   "+ avgRssi)

        // At or above -60 counts as near: -55 gives true, -70 false.
        return avgRssi >= RSSI_1M
    }
}
