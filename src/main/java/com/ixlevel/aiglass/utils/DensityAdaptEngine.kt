/*
 * Rescales the density fields of the application's and an activity's DisplayMetrics so that the
 * screen width counts as 360dp, or the height as 640dp. adapt saves the first density values it
 * sees and then overwrites both metrics; reset writes the saved values back into one activity's
 * metrics. A ComponentCallbacks registered in adapt keeps scaledDensity following later font-size
 * changes.
 */
package com.ixlevel.aiglass.utils

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.res.Configuration

import com.blankj.utilcode.util.Utils

object DensityAdaptEngine {
    /**
     * 0F means not yet captured; only the first adapt call fills these, so later calls keep the
     * pre-adaptation values.
     */
    var originalDensity = 0F
    var originalScaledDensity = 0F

    fun adapt(activity: Activity, isWidthBased: Boolean = true) {
        val appDisplayMetrics = activity.application.resources.displayMetrics
        //获取需要适配的 Activity
        val activityDisplayMetrics = activity.resources.displayMetrics

        val screenWidth = appDisplayMetrics.widthPixels
        val screenHeight = appDisplayMetrics.heightPixels

        // For a 1080px-wide screen, targetDensity is 3.0 and densityDpi is 480, so 360dp span the
        // width.
        val targetDensity =
            if (isWidthBased) screenWidth / 360.0f else screenHeight / 640.0f
        // The ratio preserves the user's font scale: with a ratio of 1.15 and a target of 3.0,
        // scaledDensity becomes 3.45.
        val scale = appDisplayMetrics.scaledDensity / appDisplayMetrics.density
        val targetScaledDensity = scale * targetDensity
        val targetDensityDpi = (160 * targetDensity).toInt()

        //保存原始值后，将 Application Metrics 赋值

        if (originalDensity == 0F) {
            originalDensity = appDisplayMetrics.density
            originalScaledDensity = appDisplayMetrics.scaledDensity
        }
        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.densityDpi = targetDensityDpi
        appDisplayMetrics.scaledDensity = targetScaledDensity

        //指定 Activity
        activityDisplayMetrics.density = targetDensity
        activityDisplayMetrics.densityDpi = targetDensityDpi
        activityDisplayMetrics.scaledDensity = targetScaledDensity

        //防止用户在设置中切换字体大小引起的 scaledDensity 不一致异常的解决方案。
        activity.application.registerComponentCallbacks(object : ComponentCallbacks {
            override fun onConfigurationChanged(config: Configuration) {
                // Nothing changes when the new fontScale equals the one in the application's
                // current configuration.
                if (config.fontScale == Utils.getApp().resources.configuration.fontScale) {
                    return
                }
                // Applies the new fontScale on top of the ratio and target captured when adapt
                // ran.
                appDisplayMetrics.scaledDensity =
                    config.fontScale * scale * targetDensity
                activityDisplayMetrics.scaledDensity =
                    targetDensity * (config.fontScale * scale)
            }

            override fun onLowMemory() {}
        })
    }

    /**
     * Restores only the activity's metrics, leaving the application metrics adapted; densityDpi is
     * derived from density, so 2.75 gives 440.
     */
    fun reset(activity: Activity) {
        val dm = activity.resources.displayMetrics
        dm.density = originalDensity
        dm.densityDpi = (dm.density * 160).toInt()
        dm.scaledDensity = originalScaledDensity
    }
}
