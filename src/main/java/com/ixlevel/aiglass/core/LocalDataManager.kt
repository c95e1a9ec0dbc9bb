/*
 * Reads old notification and settings configs stored as Parcelables in the default MMKV instance,
 * caches each in memory after the first read, and moves them into EllenoManager's local data.
 * migrateConfig handles each old key only if it is present: it copies theme, system mode and
 * enabled packages across, then deletes the key and clears its cache, so a later run finds nothing
 * to do. The getters and removers are synchronized on the object, so a cache fill and a clear
 * cannot interleave.
 */
package com.ixlevel.aiglass.core

import android.annotation.SuppressLint
import com.tencent.mmkv.MMKV
import com.elleno.ble_lib.const_.GlassSettingConst
import com.ixlevel.aiglass.core.config.NotificationConfig
import com.ixlevel.aiglass.core.config.SettingsConfig
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager

@SuppressLint("MissingPermission")
@Deprecated("use GlassConfigManager instead")
object LocalDataManager {
    private val mmkv: MMKV = MMKV.defaultMMKV()

    @Synchronized
    fun getNotificationConfig(): NotificationConfig {
        // Once filled, the cache is returned; a missing key yields a default NotificationConfig
        // that is cached as well.
        notificationConfigCache?.let { return it }

        return (mmkv.decodeParcelable("KEY_NOTIFICATION", NotificationConfig::class.java)
            ?: NotificationConfig())
            .also {
                notificationConfigCache = it
            }
    }

    @Synchronized
    fun getSettingsConfig(): SettingsConfig {
        settingsConfigCache?.let { return it }

        return (mmkv.decodeParcelable("KEY_SETTINGS", SettingsConfig::class.java)
            ?: SettingsConfig())
            .also {
                settingsConfigCache = it
            }
    }

    fun migrateConfig() {
        if (mmkv.containsKey("KEY_SETTINGS")) {
            val settingsConfig = getSettingsConfig()
            LogUtils.info("LocalDataManager", "migrate settings config: $settingsConfigCache")
            // Theme id 1 becomes DARK and 2 becomes LIGHT; any other id leaves the current theme
            // unchanged.
            if (settingsConfig.settingTheme.id == 1) EllenoManager.localData().getSettingConfig().theme = GlassSettingConst.Theme.DARK
            else if (settingsConfig.settingTheme.id == 2) EllenoManager.localData().getSettingConfig().theme = GlassSettingConst.Theme.LIGHT
            // Ids are 1-based: for example, id 2 → 1 → do not disturb; ids outside 1..3 fall back
            // to normal.
            val mode = when (settingsConfig.settingMode.id - 1) {
                0 -> GlassSettingConst.GlassSystemMode.TYPE_NORMAL
                1 -> GlassSettingConst.GlassSystemMode.TYPE_NOT_DISTURB
                2 -> GlassSettingConst.GlassSystemMode.TYPE_SILENCE
                else -> GlassSettingConst.GlassSystemMode.TYPE_NORMAL
            }
            EllenoManager.localData().getSettingConfig().arSystemMode = mode
            // Also clears the cache, so a later getSettingsConfig returns a new default instead of
            // the migrated object.
            removeSettingsConfig()
        }
        if (mmkv.containsKey("KEY_NOTIFICATION")) {
            val notificationConfig = getNotificationConfig()
            LogUtils.info("LocalDataManager", "migrate notification config: ${notificationConfig.enabled_packages}")
            EllenoManager.localData().getNotificationConfig().enabledPackages = notificationConfig.enabled_packages
            removeNotificationConfig()
        }
    }

    @Synchronized
    fun removeNotificationConfig() {
        notificationConfigCache = null
        mmkv.remove("KEY_NOTIFICATION")
    }

    @Synchronized
    fun removeSettingsConfig() {
        settingsConfigCache = null
        mmkv.remove("KEY_SETTINGS")
    }

    private var notificationConfigCache: NotificationConfig? = null
    private var settingsConfigCache: SettingsConfig? = null
}
