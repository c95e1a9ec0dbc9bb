/*
 * Sets up app-wide state when the process starts. attachBaseContext applies the saved language
 * first. onCreate then initializes MMKV and the Elleno client, registers a connection-state
 * callback, and starts an auto scan if scan permission is granted. Whenever that callback finds
 * the client connected, it reconnects the stored blePenDevice and pushes the language, brightness
 * and inscription settings. A nested receiver follows the system Bluetooth adapter state: it
 * reconnects the stored glassBleDevice when the adapter turns on and disconnects it when the
 * adapter turns off.
 */
package com.ixlevel.base_lib

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.tencent.mmkv.MMKV
import com.therouter.TheRouter
import com.elleno.ble_lib.EllenoClient
import com.elleno.ble_lib.manager.BlePenBtConnectManager
import com.elleno.ble_lib.manager.GlassBtConnectManager
import com.ixlevel.base_lib.language.LanguageUtil
import com.ixlevel.base_lib.manager.EllenoManager

/**
 * 应用的基类，继承自Application。
 * 用于初始化应用程序的全局设置，如语言设置、蓝牙连接等。
 */
open class BaseApplication:Application() {

    /**
     * 连接蓝牙设备。
     * 在应用程序启动时调用，负责注册蓝牙连接状态监听和自动扫描设备。
     */
    private fun connectBle() {
        // 注册蓝牙连接状态变化的监听器。
        EllenoManager.bleClient().registerConnectState {
            // The callback ignores its argument and rereads the live state, so the reconnect and
            // all three settings commands are resent every time the callback runs while the client
            // reports connected.
            if (EllenoManager.bleClient().isConnect()) {
                // 如果蓝牙已连接，尝试连接蓝牙笔。
                EllenoManager.localData().blePenDevice?.let { BlePenBtConnectManager.connectBle(it) }
                // 发送当前应用程序的语言设置到蓝牙设备。
                EllenoManager.command().setLanguage(LanguageUtil.current().languageTag)
                // 设置蓝牙设备的亮度级别。
                EllenoManager.command().setBrightnessLevel(EllenoManager.localData().getSettingConfig().brightnessLevel)
                // 发送接收消息的配置到蓝牙设备。
                EllenoManager.command().setInscrioReciverMessage(EllenoManager.localData().getSettingConfig().isInscriptionNormal())
            }
        }
        // 检查蓝牙扫描权限，如果有权限，开始自动扫描设备。
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED) {
            // The saved glass address, or null when none is stored, goes to startAutoScan. Without
            // scan permission no scan starts, and nothing in this class tries again later.
            EllenoManager.bleConnManage().startAutoScan(EllenoManager.localData().getGlassBleDevice()?.address)
        }
    }

    /**
     * 重写attachBaseContext方法，用于初始化语言设置。
     * @param base 上下文
     */
    override fun attachBaseContext(base: Context?) {
        // 启用TheRouter的调试模式，用于路由的调试。
        TheRouter.isDebug = true
        // 初始化语言上下文。
        base?.let {
            LanguageUtil.initLanguageContext(it)
        }
        // The value returned by initLanguageContext is ignored, so the same base that came in is
        // what gets attached, and a null base skips language setup.
        super.attachBaseContext(base)
    }

    /**
     * 应用程序创建时调用的方法，用于进行初始化操作。
     */
    override fun onCreate() {
        // connectBle reads stored devices and settings through EllenoManager, so it runs only after
        // MMKV and EllenoClient are initialized.
        super.onCreate()
        // 初始化MMKV键值对存储。
        MMKV.initialize(this)
        // 初始化ViselClient。
        EllenoClient.get().init(this)
        // 调用连接蓝牙设备的方法。
        connectBle()
        // 注册蓝牙状态改变广播接收器。
        val intentFilter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // The receiver is registered on the application object and stays registered for as long as
        // that object lives.
        registerReceiver(BluetoothStateReceiver(), intentFilter)
    }

    /**
     * 蓝牙状态改变广播接收器。
     * 负责处理蓝牙状态变化的广播事件。
     */
    class BluetoothStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // A missing extra falls back to ERROR, which matches neither branch, so it is
                // ignored. Transitional turning-on and turning-off states fall through the same
                // way.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_ON ->
                    {
                        // Only the glass device is reconnected here, and nothing happens when none
                        // is stored.
                        EllenoManager.localData().glassBleDevice?.let { GlassBtConnectManager.connectBle(it) }
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        // 处理蓝牙关闭后的事件。
                        GlassBtConnectManager.disconnect()
                    }
                }
            }
        }
    }
}
