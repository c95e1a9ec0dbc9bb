/*
 * Static screen helpers reachable through the companion object: one forces an activity into
 * landscape, several read the current configuration or display metrics, and one property reads and
 * writes the system screen-off timeout. Orientation, tablet and lock checks go through
 * Utils.getApp(), while density values come from Resources.getSystem(), which describes the whole
 * display rather than any per-app resource override. No member keeps state, so they can be called
 * in any order.
 */
package com.ixlevel.aiglass.utils

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.provider.Settings
import androidx.annotation.RequiresPermission
import androidx.appcompat.app.AppCompatActivity

class ScreenUtils {
    companion object {
        /**
         * 设置屏幕为横屏
         *
         * 还有一种就是在Activity中加属性android:screenOrientation="landscape"
         *
         * 不设置Activity的android:configChanges时，切屏会重新调用各个生命周期，切横屏时会执行一次，切竖屏时会执行两次
         *
         * 设置Activity的android:configChanges="orientation"时，切屏还是会重新调用各个生命周期，切横、竖屏时只会执行一次
         *
         * 设置Activity的android:configChanges="orientation|keyboardHidden|screenSize"（4.0以上必须带screenSize）时
         *
         * 切屏不会重新调用各个生命周期，只会执行onConfigurationChanged方法
         *
         * @param activity activity
         */
        fun setLandscape(activity: AppCompatActivity) {
            // The request is held by this one activity and stays in force until
            // requestedOrientation is changed again.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        /**
         * 是否是竖屏。
         *
         * @return 是否是竖屏
         */
        val isPortrait: Boolean
            get() = Utils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        /**
         * 是否是横屏。
         *
         * @return 是否是横屏
         */
        val isLandscape: Boolean
            get() = Utils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        /**
         * 获取屏幕的密度
         *
         * @return 屏幕的像素密度
         */
        fun screenDensity(): Float {
            // Returns the display density scale, for example 2.0 on a 320 dpi screen, since
            // density is densityDpi divided by 160.
            return Resources.getSystem().displayMetrics.density
        }

        /**
         * 获取屏幕的dpi
         *
         * @return 屏幕的dpi
         */
        fun screenDensityDpi(): Int {
            return Resources.getSystem().displayMetrics.densityDpi
        }

        /**
         * 判断是否是平板。
         *
         * @return `true`: 平板<br></br>`false`: 手机
         */
        val isTablet: Boolean
            get() = (Utils.getApp().resources.configuration.screenLayout
                    and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

        /**
         * 判断屏幕是否锁屏。
         *
         * @return `true`: 是<br></br>`false`: 否
         */
        val isScreenLock: Boolean
            get() {
                val km = Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                // This reports the keyguard state only and says nothing about whether the display
                // is on or off.
                return km.isKeyguardLocked
            }

        /**
         * 设置进入休眠时长。
         *
         * @param duration 时长
         *
         * Requires the [android.Manifest.permission.WRITE_SETTINGS]
         *
         */
        /**
         * 获取进入休眠时长。
         *
         * @return 进入休眠时长，报错返回-123。
         */
        var sleepDuration: Int
            get() {
                try {
                    // SCREEN_OFF_TIMEOUT is stored in milliseconds, so a 30-second timeout reads
                    // back as 30000.
                    return Settings.System.getInt(
                        Utils.getApp().contentResolver,
                        Settings.System.SCREEN_OFF_TIMEOUT
                    )
                } catch (e: Settings.SettingNotFoundException) {
                    e.printStackTrace()
                }
                // Reached only when the setting does not exist, so callers must treat -123 as an
                // error marker rather than a duration.
                return -123
            }
            /**
             * WRITE_SETTINGS is a special grant made in system settings, not a runtime prompt;
             * without it putInt throws a SecurityException.
             */
            @RequiresPermission(Manifest.permission.WRITE_SETTINGS)
            set(duration) {
                // The value is written unchanged, so pass milliseconds, for example 60000 for one
                // minute.
                Settings.System.putInt(
                    Utils.getApp().contentResolver,
                    Settings.System.SCREEN_OFF_TIMEOUT, duration
                )
            }
    }
}
