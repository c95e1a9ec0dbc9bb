package com.dorroza.lib.base.module.utils

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings
import com.blankj.utilcode.util.Utils

/**
 * Battery optimisation (Doze) exemption of this app, so the glasses link survives in the
 * background.
 */
object BatteryOptimizationsUtils {

    /**
     * True when the app is already exempt from battery optimisation.
     */
    fun isIgnoringBatteryOptimizations(): Boolean {
        val app = Utils.getApp()
        val powerManager = app.getSystemService(PowerManager::class.java) ?: return false
        return powerManager.isIgnoringBatteryOptimizations(app.packageName)
    }

    /**
     * Opens the system dialog that asks the user to exempt this app (needs the permission
     * REQUEST_IGNORE_BATTERY_OPTIMIZATIONS). Throws if no activity handles the request.
     */
    @SuppressLint("BatteryLife")
    fun requestDisableBatteryOptimization() {
        val app = Utils.getApp()
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:${app.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        app.startActivity(intent)
    }
}
