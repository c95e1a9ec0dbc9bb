/*
 * Keeps a single BLE link to a glass device alive by combining a user-driven scan, a backoff
 * reconnect and a background scan loop. Connect-state events from the shared ble client feed
 * onConnectStateChanged, and adapter STATE_ON broadcasts notify the lock monitor. A disconnect
 * either schedules a delayed connectBle through reconnectDevice or, after MAX_RETRY_COUNT
 * attempts, drops the target. The loop started by startAutoScan waits on lock while a link is up
 * and otherwise scans in four-second rounds, connecting only to targetAddress. The shared scanning
 * and manualDisconnect flags suppress automatic connects during a manual scan or after a user
 * disconnect.
 */
package com.elleno.ble_lib.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.ParcelUuid
import com.elleno.ble_lib.GlassBleClient
import com.elleno.ble_lib.EllenoClient
import com.elleno.ble_lib.const_.BluetoothConstants
import com.elleno.ble_lib.utils.GlassluetoothUtils
import com.elleno.ble_lib.utils.LogUtils
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
object GlassBtConnectManager {
    const val TAG = "[GlassBtConnectManager]"
    private var bluetoothAdapter: BluetoothAdapter? = null
    private var bluetoothManager: BluetoothManager? = null
    private var bleScanner: BluetoothLeScanner? = null

    /**
     * Addresses already reported by the current startScan run, so onFound fires once per device;
     * cleared at the start of each run.
     */
    private val foundAddresses = mutableSetOf<String>()
    /**
     * Callback of the manual scan only, kept so a later startScan or disconnect can stop it; the
     * auto-scan callback is local to autoStartScan.
     */
    private var scanCallback: ScanCallback? = null
    /**
     * Device that a dropped link is retried against; clearing it through disconnect cancels
     * pending retries, because the delayed retry checks it is unchanged.
     */
    private var targetDevice: BluetoothDevice? = null

    /**
     * Set only by disconnect (true by default) and kept until the next disconnect call; while true
     * the auto-scan loop waits and its callback ignores matches.
     */
    private var manualDisconnect = false
    /**
     * True from startScan until stopScan; it skips auto-scan rounds, auto-scan connects and
     * reconnects on disconnect.
     */
    private var scanning = false
    private var retryCount = 0
    const val MAX_RETRY_COUNT = 2

    private var autoScanJob: Job? = null
    /**
     * Monitor the auto-scan loop waits on, notified on disconnect and when the adapter turns on;
     * it also guards the retryCount increment.
     */
    private val lock = Object()
    /**
     * MAC address the auto-scan callback connects to; while it is empty, no scan result is acted
     * on.
     */
    private var targetAddress: String = ""

    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * One thread for the auto-scan loop, whose lock.wait() blocks that thread instead of
     * suspending.
     */
    private val singleThreadDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * Wakes the auto-scan loop when Bluetooth turns on, so it can scan again after the adapter was
     * off.
     */
    private val adapterStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                synchronized(lock) { lock.notifyAll() }
            }
        }
    }


    /**
     * Runs on first access of the object, so EllenoClient's application context and ble client
     * must already be usable.
     */
    init {  //constructor
        initBluetooth()
        registerConnectListener()
        EllenoClient.getApplicationContext().registerReceiver(
            adapterStateReceiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    fun onConnectStateChanged(state: GlassBleClient.ConnectState) {
        if (state == GlassBleClient.ConnectState.STATE_DISCONNECT) {
            // No reconnect is scheduled while a manual scan runs; the notifyAll below still wakes
            // the auto-scan loop, which then scans alongside any pending retry.
            targetDevice?.apply { if (!scanning) reconnectDevice(this) }
            try {
                synchronized(lock) { lock.notifyAll() }
            } catch (e: Throwable) {
                LogUtils.error(TAG,"state  "+e)
            }
        } else if (state == GlassBleClient.ConnectState.STATE_CONNECT) {
            // A successful link resets the backoff, so the next drop starts again at a 2000 ms
            // delay.
            retryCount = 0
        }
    }

    private suspend fun autoStartScan() {
        // While a manual scan is running, this round is skipped and the loop tries again after a
        // second.
        if (scanning) {
            delay(1000)
            return
        }
        val scanFilters = mutableListOf<ScanFilter>()
        for (it in BluetoothConstants.UUID_GLASS_TAGS) {
            val serviceFilter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(it))
                .build()
            scanFilters.add(serviceFilter)
        }
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
            .build()

        val callback: ScanCallback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                try {
                    val deviceAddress = result.device.address
                    val deviceName = result.device.name

                    // Connects only when no manual scan is active, the user did not disconnect,
                    // the address matches and no connect is in progress, so repeated
                    // advertisements in the window don't stack connect calls.
                    if (!scanning && !manualDisconnect) {
                        if (targetAddress.isNotEmpty() && result.device.address == targetAddress) {
                            LogUtils.debug(TAG,"autoStartScan : onBatchScanResults  $deviceName $deviceAddress")
                            if (!EllenoClient.bleClient().isConnecting) {
                                connectBle(result.device)
                            }
                        }
                    }
                } catch (e: Throwable) {
                }
            }

            override fun onBatchScanResults(results: List<ScanResult>) {

            }

            override fun onScanFailed(errorCode: Int) {

            }
        }
        bleScanner?.startScan(scanFilters, scanSettings, callback)
        // Scans for 4 s; the finally block stops the scan even if the job is cancelled mid-delay.
        // The idle 4 s that follows makes each round take about 8 s.
        try {
            delay(4000)
        } finally {
            bleScanner?.stopScan(callback)
        }
        delay(4000)
    }


    /**
     * Fills only handles that are still null, so the repeated calls from isEnable do little once
     * setup has succeeded.
     */
    fun initBluetooth() {
        if (bluetoothManager == null) {
            bluetoothManager = EllenoClient.getApplicationContext().getSystemService(BluetoothManager::class.java)
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = bluetoothManager?.adapter
        }
        if (bleScanner == null) {
            bleScanner = bluetoothManager?.adapter?.bluetoothLeScanner
        }

    }

    fun registerConnectListener() {
        EllenoClient.bleClient().registerConnectState {
            onConnectStateChanged(it)
        }
    }

    fun device(): BluetoothDevice? {
        return targetDevice
    }

    /**
     * Synchronizes on the object itself, not on lock. With the adapter off this falls back to a
     * manual disconnect, which parks the auto-scan loop until a disconnect(false).
     */
    fun connectBle(device: BluetoothDevice) {
        synchronized(this) {
            if (!isEnable()) {
                disconnect()
                return
            }
            targetDevice = device
            targetAddress = device.address
            EllenoClient.bleClient().connectToDevice(device)
        }
    }

    /**
     * With false, the path taken when retries give up, the auto-scan loop keeps searching for
     * targetAddress; with true it waits.
     */
    fun disconnect(isManualDisconnect: Boolean = true) {
        synchronized(this) {
            this.manualDisconnect = isManualDisconnect
            targetDevice = null
            scanCallback?.apply {
                bleScanner?.stopScan(this)
                LogUtils.info(TAG, "停止扫描")
            }
            scanCallback = null
            retryCount = 0
            EllenoClient.bleClient().disconnect()
        }
    }

    fun isConnected() = EllenoClient.bleClient().isConnect

    fun isEnable(): Boolean {
        initBluetooth()
        return bluetoothAdapter?.isEnabled == true
    }

    /**
     * Exponential backoff: retryCount 0→1 waits 2000 ms and 1→2 waits 4000 ms. The next drop at
     * MAX_RETRY_COUNT, or any drop with the adapter off, gives up through disconnect(false),
     * leaving recovery to the auto-scan loop.
     */
    fun reconnectDevice(device: BluetoothDevice) {
        if (!isEnable() || retryCount >= MAX_RETRY_COUNT) {
            targetDevice = device
            retryCount = 0
            disconnect(false)
        } else {
            scope.launch {
                val delayMillis = synchronized(lock) {
                    retryCount++
                    (1 shl retryCount) * 1000L
                }
                delay(delayMillis) // 指数退避
                // Skip the attempt if a link came up or the target was cleared during the wait.
                if (!EllenoClient.bleClient().isConnect && targetDevice == device)
                    connectBle(device)
            }
        }

    }

    /**
     * Cancels any previous loop first. A non-null address replaces targetAddress, and null keeps
     * the one set by the last connectBle.
     */
    fun startAutoScan(address: String? = null) {
        address?.let {
            targetAddress = it
        }
        stopAutoScan()
        autoScanJob = scope.launch(singleThreadDispatcher) {
            while (isActive) {
                try {
                    // Block until woken by a disconnect, then run one scan round
                    if (isConnected() || manualDisconnect || !isEnable()) {
                        try {
                            synchronized(lock) { lock.wait() }
                        } catch (_: Throwable) {
                        }
                    }
                    // After any wake-up, one round runs even if a link is up; the wait condition
                    // is checked again only on the next pass.
                    autoStartScan()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Reports each new device that passes the checks once through onFound, until stopScan or
     * disconnect. With the adapter off it returns at once without any callback; on scan failure
     * onScanFaile receives true.
     */
    fun startScan(onScanFaile: ((Boolean) -> Unit)? = null, onFound: (BluetoothDevice) -> Unit) {
        if (!isEnable()) return
        initBluetooth()
        foundAddresses.clear()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val deviceAddress = result.device.address
                val deviceName = result.device.name

                val serviceUuids = result.scanRecord?.serviceUuids
                // The per-result and batch paths apply the same two GlassluetoothUtils checks and
                // the same address dedupe.
                if (GlassluetoothUtils.calculateBleDistance1M(result)
                    && !foundAddresses.contains(deviceAddress)
                    && GlassluetoothUtils.isGlassDevice(serviceUuids)
                ) {
                    LogUtils.debug(TAG,"$deviceName  $deviceAddress   $serviceUuids")
                    foundAddresses.add(deviceAddress)
                    onFound(result.device)
                }
            }

            override fun onBatchScanResults(results: List<ScanResult>) {
                LogUtils.debug(TAG,"2扫描到: onBatchScanResults")
                for (result in results) {
                    val deviceAddress = result.device.address
                    val deviceName = result.device.name
                    val serviceUuids = result.scanRecord?.serviceUuids
                    if (GlassluetoothUtils.calculateBleDistance1M(result)
                        && !foundAddresses.contains(deviceAddress)
                        && GlassluetoothUtils.isGlassDevice(serviceUuids)
                    ) {
                        LogUtils.debug(TAG,"$deviceName  $deviceAddress   $serviceUuids")
                        foundAddresses.add(deviceAddress)
                        onFound(result.device)
                    }
                }
            }

            override fun onScanFailed(errorCode: Int) {
                LogUtils.error(TAG, "扫描失败: $errorCode")
                onScanFaile?.invoke(true)
            }
        }

        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
            .build()
        // Stops the previous manual scan, so only one manual callback is active at a time.
        scanCallback?.let { bleScanner?.stopScan(it) }
        scanCallback = callback
        val scanFilters = mutableListOf<ScanFilter>()
        for (it in BluetoothConstants.UUID_GLASS_TAGS) {
            val serviceFilter = ScanFilter.Builder()
                .setServiceUuid(ParcelUuid(it))
                .build()
            scanFilters.add(serviceFilter)
        }
        bleScanner?.startScan(
            scanFilters, scanSettings, callback
        )
        // Stays true until stopScan, even if onScanFailed fires, so auto connects remain
        // suppressed.
        scanning = true
        LogUtils.info(TAG, "启动扫描")
    }

    fun stopAutoScan() {
        autoScanJob?.cancel()
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // Leaves scanCallback set; the next startScan or disconnect stops that callback again.
        bleScanner?.stopScan(scanCallback)
        scanning = false
    }

}
