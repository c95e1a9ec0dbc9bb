/*
 * Caches device records and glass config objects in memory, each loaded on demand from MMKV under
 * its own key. Each getter returns the cached value if present; otherwise it decodes storage and
 * caches the result. Config getters substitute a new default object when decoding gives null, so
 * they never return null. Save methods serialize whatever object is cached, so callers change the
 * object a getter returned and then save. Remove methods drop both the cache and the stored key,
 * so the next get reloads or falls back to a default.
 */
package com.ixlevel.base_lib.manager

import android.bluetooth.BluetoothDevice
import com.blankj.utilcode.util.GsonUtils
import com.tencent.mmkv.MMKV
import com.elleno.ble_lib.utils.LogUtils
import com.ixlevel.base_lib.config.GlassAiConfig
import com.ixlevel.base_lib.config.GlassNotificationConfig
import com.ixlevel.base_lib.config.GlassPromptuConfig
import com.ixlevel.base_lib.config.GlassSettingConfig
import com.ixlevel.base_lib.net.utils.ext.fromJsonSafe

object GlassConfigManager {
    private val TAG = "[GlassConfigManager] "
    private val KEY_GLASS_BLE_DEVICE = "key_glass_ble_device"
    private val KEY_BLE_PEN_DEVICE = "key_ble_pen_device"
    private val KEY_GLASS_SETTINGS = "key_glass_settings"
    private val KEY_GLASS_AI = "key_glass_ai"
    private val KEY_GLASS_PROMPTU = "key_glass_promptuer"
    private val KEY_GLASS_NOTIFICATION = "key_glass_notification"

    /**
     * defaultMMKV requires MMKV to be initialized before this object is first used.
     */
    private var mmkv: MMKV = MMKV.defaultMMKV()


    private var blePenDeviceCache: BluetoothDevice? = null
    private var glassBleDeviceCache: BluetoothDevice? = null
    private var aiConfig: GlassAiConfig? = null
    private var promptuConfigCache: GlassPromptuConfig? = null
    private var settingConfigCache: GlassSettingConfig? = null
    private var notificationConfigCache: GlassNotificationConfig? = null

    /**
     * Property-style access (`localData().settingConfig` etc.); each reads through its loading
     * getter below, so the value is loaded from MMKV on first use.
     */
    val blePenDevice: BluetoothDevice?
        @JvmName("blePenDeviceValue") get() = getBlePenDevice()
    val glassBleDevice: BluetoothDevice?
        @JvmName("glassBleDeviceValue") get() = getGlassBleDevice()
    val glassAIConfig: GlassAiConfig
        @JvmName("glassAIConfigValue") get() = getGlassAIConfig()
    val notificationConfig: GlassNotificationConfig
        @JvmName("notificationConfigValue") get() = getNotificationConfig()
    val promptuConfig: GlassPromptuConfig
        @JvmName("promptuConfigValue") get() = getPromptuConfig()
    val settingConfig: GlassSettingConfig
        @JvmName("settingConfigValue") get() = getSettingConfig()

    @Synchronized
    fun getBlePenDevice(): BluetoothDevice? {
        if (blePenDeviceCache != null) {
            return blePenDeviceCache;
        }
        // When nothing is stored this yields null, and because the cache stays null, every later
        // call reads MMKV again.
        blePenDeviceCache = mmkv.decodeParcelable(KEY_BLE_PEN_DEVICE, BluetoothDevice::class.java)
        return blePenDeviceCache;
    }

    @Synchronized
    fun getGlassAIConfig(): GlassAiConfig {
        if (aiConfig != null) {
            return aiConfig!!;
        }
        val json = mmkv.decodeString(KEY_GLASS_AI)
        // Example: with no stored JSON and fromJsonSafe giving null, a fresh GlassAiConfig is
        // cached, and later calls return that same instance until removeGlassAIConfig.
        aiConfig = fromJsonSafe(json, GlassAiConfig::class.java) ?: GlassAiConfig()
        return aiConfig!!;
    }

    @Synchronized
    fun getGlassBleDevice(): BluetoothDevice? {
        if (glassBleDeviceCache != null) {
            return glassBleDeviceCache;
        }
        glassBleDeviceCache = mmkv.decodeParcelable(KEY_GLASS_BLE_DEVICE, BluetoothDevice::class.java)
        return glassBleDeviceCache;
    }

    @Synchronized
    fun getNotificationConfig(): GlassNotificationConfig {
        if (notificationConfigCache != null) {
            return notificationConfigCache!!;
        }
        val json = mmkv.decodeString(KEY_GLASS_NOTIFICATION)
        notificationConfigCache = fromJsonSafe(json, GlassNotificationConfig::class.java)
            ?: GlassNotificationConfig()
        return notificationConfigCache!!;
    }

    @Synchronized
    fun getPromptuConfig(): GlassPromptuConfig {
        if (promptuConfigCache != null) {
            return promptuConfigCache!!;
        }
        val temp = mmkv.decodeString(KEY_GLASS_PROMPTU)
        // Logs the raw stored JSON before parsing.
        LogUtils.info(TAG, "KEY_GLASS_PROMPTU getPromptuConfig $temp")
        promptuConfigCache = fromJsonSafe(temp, GlassPromptuConfig::class.java) ?: GlassPromptuConfig()
        return promptuConfigCache!!;
    }

    @Synchronized
    fun getSettingConfig(): GlassSettingConfig {
        if (settingConfigCache != null) {
            return settingConfigCache!!;
        }
        val json = mmkv.decodeString(KEY_GLASS_SETTINGS)
        LogUtils.info("getSettingConfigJson", json ?: "")
        settingConfigCache =
            fromJsonSafe(json, GlassSettingConfig::class.java) ?: GlassSettingConfig().also {
                LogUtils.info("getSettingConfig", "null")
            }
        return settingConfigCache!!;
    }

    /**
     * Clears all six caches and keys; each remove is independent, so the order does not matter.
     */
    @Synchronized
    fun removeAll() {
        removeGlassAIConfig()
        removePromptuConfig()
        removeSettingConfig()
        removeNotificationConfig()
        removeBlePenDevice()
        removeGlassBleDevice()
    }

    @Synchronized
    fun removeBlePenDevice() {
        blePenDeviceCache = null
        mmkv.remove(KEY_BLE_PEN_DEVICE)
    }

    @Synchronized
    fun removeGlassAIConfig() {
        aiConfig = null
        mmkv.remove(KEY_GLASS_AI)
    }

    @Synchronized
    fun removeGlassBleDevice() {
        glassBleDeviceCache = null
        mmkv.remove(KEY_GLASS_BLE_DEVICE)
    }

    @Synchronized
    fun removeNotificationConfig() {
        notificationConfigCache = null
        mmkv.remove(KEY_GLASS_NOTIFICATION)
    }

    @Synchronized
    fun removePromptuConfig() {
        promptuConfigCache = null
        LogUtils.info(TAG, "KEY_GLASS_PROMPTU removePromptuConfig")
        mmkv.remove(KEY_GLASS_PROMPTU)
    }

    @Synchronized
    fun removeSettingConfig() {
        // The next getSettingConfig rereads a key that is now gone, and so caches a fresh default.
        settingConfigCache = null
        mmkv.remove(KEY_GLASS_SETTINGS)
    }

    @Synchronized
    fun saveBlePenDevice(device: BluetoothDevice) {
        blePenDeviceCache = device
        // The cache is set first, so getBlePenDevice returns this device without decoding.
        mmkv.encode(KEY_BLE_PEN_DEVICE, device)
    }

    fun saveGlassAIConfig() {
        // Serializes the cached object, not storage; if getGlassAIConfig was not called since
        // startup or removal, the cache is still null and nothing has been loaded.
        val json = GsonUtils.toJson(aiConfig)
        LogUtils.info("saveAIConfig: $json")
        mmkv.encode(KEY_GLASS_AI, json)
    }

    @Synchronized
    fun saveGlassBleDevice(device: BluetoothDevice) {
        glassBleDeviceCache = device
        // Storing the device as a Parcelable matches decodeParcelable in getGlassBleDevice.
        mmkv.encode(KEY_GLASS_BLE_DEVICE, device)
    }

    fun saveNotificationConfig() {
        val json = GsonUtils.toJson(notificationConfigCache)
        LogUtils.info("saveNotificationConfig: $json")
        mmkv.encode(KEY_GLASS_NOTIFICATION, json)
    }

    fun savePromptuConfig() {
        val json = GsonUtils.toJson(promptuConfigCache)
        LogUtils.info(TAG, "KEY_GLASS_PROMPTU savePromptuConfig")
        mmkv.encode(KEY_GLASS_PROMPTU, json)
    }

    @Synchronized
    fun saveSettingConfig() {
        // As with the other saves, changes made to the object from getSettingConfig reach storage
        // only through this call.
        val json = GsonUtils.toJson(settingConfigCache)
        LogUtils.info("saveSettingConfig: $json")
        mmkv.encode(KEY_GLASS_SETTINGS, json)
    }
}
