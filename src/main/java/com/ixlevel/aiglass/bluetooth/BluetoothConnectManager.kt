/*
 * Singleton that finds glasses over Bluetooth LE and manages the BLE and classic Bluetooth
 * connections to them. startScan gets the scanner through ensureBleScanner. It keeps only results
 * that advertise a glass tag UUID, have not yet been reported in this scan and pass the distance
 * check, then hands them to onFound. startAsClient sends those matches to every onBleDeviceFound
 * listener and starts classic discovery. After initialize registers with the BLE client,
 * connection states are posted to the main thread and passed to each connectionListeners entry.
 */
package com.ixlevel.aiglass.bluetooth

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.ParcelUuid
import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.const_.BluetoothConstants
import com.ixlevel.aiglass.utils.BluetoothUtils
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.manager.EllenoManager

@SuppressLint("MissingPermission")
object BluetoothConnectManager {

    const val TAG = "[BluetoothManager]"
    /**
     * Read once, when the object is first accessed; used only to get the BluetoothManager system
     * service.
     */
    val application: Application = Utils.getApp()
    /**
     * Classic connect, disconnect, discovery and state checks are skipped while this is null.
     */
    var classicClient: ClassicClient? = null
    var bluetoothManager: BluetoothManager? = null
    var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Filled lazily by ensureBleScanner; scanCallback holds the running callback so it can be
     * stopped before it is replaced and on disconnect.
     */
    var bleScanner: BluetoothLeScanner? = null
    var scanCallback: ScanCallback? = null

    // 存储已发现的设备地址，避免重复回调
    private val discoveredAddresses = mutableSetOf<String>()

    /**
     * Set by connectBle and returned by device().
     */
    private var connectedDevice: BluetoothDevice? = null

    /**
     * Run in list order on the main thread by dispatchConnectState.
     */
    var connectionListeners = mutableListOf<(GlassBleClient.ConnectState) -> Unit>()

    /**
     * Lets connection states reach listeners on the UI thread, whatever thread the BLE client
     * reports from.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Clearing the address set first means a device reported in an earlier scan is reported again
     * in this one; onScanFaile receives true when the system rejects the scan.
     */
    fun startScan(onScanFaile: ((Boolean) -> Unit)? = null, onFound: (BluetoothDevice) -> Unit) {
        discoveredAddresses.clear()
        ensureBleScanner()
        val bluetoothUtils = BluetoothUtils()
        val callback1 = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                // Once the BLE client is connected, each later result stops the scan instead of
                // being reported.
                if (isConnected()) {
                    stopScan()
                    LogUtils.info(TAG, "已连接，停止扫描")
                    return
                }
                val deviceAddress = result.device.address
                val name = result.device.name
                val serviceUuids = result.scanRecord?.serviceUuids
                // Only results that calculateBleDistance1M accepts are logged.
                if (bluetoothUtils.calculateBleDistance1M(result)) {
                    LogUtils.info(TAG, "onScanResult : $name, $deviceAddress")
                    LogUtils.info(TAG, "uuids : $name, $serviceUuids")
                }
                // 检查是否是眼镜设备且未被发现过
                if (isGlassDevice(serviceUuids) &&
                    !discoveredAddresses.contains(deviceAddress) &&
                    bluetoothUtils.calculateBleDistance1M(result)
                ) {

                    // The address is recorded before onFound runs, so repeated advertisements from
                    // the same device during this scan are ignored.
                    discoveredAddresses.add(deviceAddress!!)
                    onFound(result.device)
                }
            }

            // Batch results skip the UUID, address-set and distance filters: any result with a
            // non-empty name goes straight to onFound.
            override fun onBatchScanResults(results: List<ScanResult>) {
                LogUtils.debug(TAG, "2扫描到: onBatchScanResults")

                for (scanResult in results) {
                    if (!TextUtils.isEmpty(scanResult.device.name)) {
                        scanResult.device?.let {
                            onFound(it)
                        }
                        LogUtils.debug(
                            TAG, "2扫描到: ${scanResult.device.name}, ${scanResult.device?.address}"

                        )
                    }
                }
            }

            override fun onScanFailed(errorCode: Int) {
                LogUtils.error(TAG, "扫描失败: $errorCode")
                onScanFaile?.invoke(true)
            }
        }
        // Low latency with every matching advertisement gives many results per device, which the
        // address set collapses to one report each.
        val scanSettings =
            ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setCallbackType(
                ScanSettings.CALLBACK_TYPE_ALL_MATCHES
            ).build()

        // The previous callback is stopped first so two scans never feed results at once; the null
        // filter list below sends every advertisement to the callback, and all filtering happens
        // in code.
        scanCallback?.let { bleScanner?.stopScan(it) }
        scanCallback = callback1

        bleScanner?.startScan(null, scanSettings, callback1)

        LogUtils.info(TAG, "启动扫描")
    }

    // 连接指定设备
    fun connectBle(device: BluetoothDevice) {
        connectedDevice = device
        EllenoManager.bleClient().connectToDevice(device)

    }

    fun connectClassic(device: BluetoothDevice) {
        classicClient?.connectToDevice(device)

    }


    fun device(): BluetoothDevice? {

        return connectedDevice


    }

    // 断开所有连接
    fun disconnect(clearSavedDevice: Boolean = false) {
        scanCallback?.let { callback ->
            bleScanner?.stopScan(callback)
            LogUtils.info(TAG, "停止扫描")
        }
        scanCallback = null

        EllenoManager.bleClient().disconnect()
        classicClient?.disconnect()
    }


    @SuppressLint("MissingPermission")
    fun ensureBleScanner() {
        if (bluetoothManager == null) {
            bluetoothManager = application.getSystemService(BluetoothManager::class.java)
            LogUtils.info("checkBleScanner", bluetoothManager.toString())
        }

        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager?.adapter
            LogUtils.info("checkBleScanner", bluetoothAdapter.toString())
        }

        if (bleScanner == null) {
            bluetoothAdapter = bluetoothManager?.adapter
            bleScanner = bluetoothManager?.adapter?.bluetoothLeScanner
            LogUtils.info("checkBleScanner", bleScanner.toString())
        }


    }

    /**
     * 注册连接状态变化的回调函数
     */
    private fun registerConnectStateListener() {
        // 定义连接状态变化的回调
        EllenoManager.bleClient().registerConnectState { state ->
            // 调用 onConnectStateChanged 方法处理连接状态的变化
            onConnectStateChanged(state)
        }
    }

    /**
     * 初始化扫描器和注册连接状态监听
     */
    fun initialize() {
        // The scanner is obtained first; connection states reach connectionListeners only after
        // the registration that follows.
        ensureBleScanner()

        registerConnectStateListener() // 注册连接状态监听
    }

    fun isConnected(): Boolean {

        return EllenoManager.bleClient().isConnect()

    }

    fun isEnable(): Boolean {
        // False also before ensureBleScanner has obtained the adapter.
        return bluetoothAdapter?.isEnabled ?: false
    }


    // 设备发现及数据接收的回调
    var onBleDeviceFound = mutableListOf<(BluetoothDevice) -> Unit>()
    var onClassicDeviceFound: ((BluetoothDevice) -> Unit)? = null
    var onDeviceConnected: ((BluetoothDevice) -> Unit)? = null
    var onMessageReceived: ((ByteArray) -> Unit)? = null
    var onVoiceReceived: ((ByteArray) -> Unit)? = null
    var onAudioStreamReceived: ((ByteArray) -> Unit)? = null


    // 处理连接状态变化的方法
    private fun onConnectStateChanged(state: GlassBleClient.ConnectState) {
        // Goes through the main-thread post instead of calling listeners directly on the BLE
        // client's thread.
        postConnectState(state)
    }

    // 检查设备是否是眼镜设备
    fun isGlassDevice(deviceUuids: List<ParcelUuid>?): Boolean {
        // A null or empty UUID list gives false; one UUID found in UUID_GLASS_TAGS is enough for
        // true.
        return deviceUuids?.any { parcelUuid ->
            // 使用contains检查是否是眼镜设备的TAG UUID
            BluetoothConstants.UUID_GLASS_TAGS.contains(parcelUuid.uuid)
        } ?: false
    }

    fun postConnectState(state: GlassBleClient.ConnectState) {
        mainHandler.post {
            dispatchConnectState(state)
        }
    }

    private fun dispatchConnectState(state: GlassBleClient.ConnectState) {
        connectionListeners.forEach { it.invoke(state) }
    }

    private fun notifyBleDeviceFound(device: BluetoothDevice) {
        onBleDeviceFound.forEach { it.invoke(device) }
    }

    private fun connectClassicDevice(device: BluetoothDevice) {
        connectClassic(device)
    }

    // 重连方法
    fun reconnectDevice(device: BluetoothDevice) {
        // 检查蓝牙是否已启用
        val isBluetoothEnabled = bluetoothAdapter?.isEnabled == true

        // When the adapter is missing or Bluetooth is off, nothing is attempted.
        if (isBluetoothEnabled) {
            // 仅在未连接时初始化连接
            if (!EllenoManager.bleClient().isConnect()) {
                connectBle(device)
            }

            // 检查经典蓝牙状态，仅在未连接时延迟重试
            val isClassicConnected =
                classicClient?.coreState?.get() == ClassicClient.ConnectionState.CONNECTED
            // The classic attempt waits 1000 ms after the BLE attempt starts and is skipped when
            // coreState already reads CONNECTED.
            if (!isClassicConnected) {
                Handler(Looper.getMainLooper()).postDelayed({
                    connectClassicDevice(device)
                }, 1000L)
            }
        }
    }

    // 作为客户端启动扫描与经典蓝牙发现
    fun startAsClient() {
        // 检查蓝牙适配器
        ensureBleScanner()
        // Uses startScan with no failure handler, so scan errors are only logged.
        startScan {
            notifyBleDeviceFound(it)
        }

        classicClient?.startDiscovery()

    }

    fun stopScan() {
        // 先检查蓝牙是否可用，避免在已断开情况下调用
        if (bluetoothAdapter == null || bluetoothAdapter?.isEnabled != true) {
            // Returns without touching the scanner when the adapter is missing or disabled.
            return
        }
        // The callback reference is kept, so the next startScan stops it again before starting its
        // replacement.
        bleScanner?.stopScan(scanCallback)
    }


}
