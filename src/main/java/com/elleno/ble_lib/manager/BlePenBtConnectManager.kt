/*
 * Keeps one pen connection going through the shared blePenClient. connectBle records the target
 * device and asks the client to connect. A state listener, registered when the object is first
 * used, retries after a drop, but only while the main bleClient is connected. The retries use
 * exponential backoff, and disconnect clears the target. The public methods are synchronized on
 * the object, and the coroutine updates retryCount under a separate lock.
 */
package com.elleno.ble_lib.manager

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import com.elleno.ble_lib.BlePenClient
import com.elleno.ble_lib.EllenoClient
import com.elleno.ble_lib.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
object BlePenBtConnectManager {
    const val TAG = "[BlePenBtConnectManager] "


    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null

    private val lock = Any()

    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * 记录连接的设备
     */
    private var connectDevice: BluetoothDevice? = null

    // 最大重连次数
    const val MAX_RETRY_COUNT = 10
    /**
     * Counts the reconnects scheduled since the last successful connection. It is reset on
     * connect, on disconnect and when the limit is reached.
     */
    private var retryCount = 0


    /**
     * Runs on first access to the object, so the connect-state listener is registered once for the
     * life of the object.
     */
    init {
        initBluetooth()
        registerConnectListener()
    }

   @Synchronized
   fun connectBle(deviceMac: String) {
        initBluetooth()
        // If the adapter is null or the lookup gives null, nothing is recorded and no connection
        // is attempted.
        bluetoothAdapter?.getRemoteDevice(deviceMac)?.also { device ->
            LogUtils.info(TAG, "deviceMac  $deviceMac")
            EllenoClient.blePenClient().apply {
                this@BlePenBtConnectManager.connectDevice = device
                connectToDevice(device)
            }
        }
    }

    @Synchronized
    fun connectBle(bleDevice: BluetoothDevice) {
        if (!isEnable()) {
            disconnect()
            return
        }
        EllenoClient.blePenClient().apply {
            this@BlePenBtConnectManager.connectDevice = bleDevice
            connectToDevice(bleDevice)
        }
    }

    /**
     * A pen drop leads to a retry only when the glasses link is up and a target device is still
     * recorded. A successful connect starts the backoff over from zero.
     */
    private fun onConnectStateChanged(connectState: BlePenClient.ConnectState) {
        val isBleConnect = EllenoClient.bleClient().isConnect()
        if(connectState == BlePenClient.ConnectState.STATE_DISCONNECT && isBleConnect){
            connectDevice?.let { reconnectDevice(it) }
        }
        else if (connectState == BlePenClient.ConnectState.STATE_CONNECT) retryCount = 0
    }

    private fun initBluetooth() {
        if (bluetoothManager == null) bluetoothManager =
            EllenoClient.getApplicationContext().getSystemService(BluetoothManager::class.java)
        if (bluetoothAdapter == null) bluetoothAdapter = bluetoothManager?.adapter
    }


    private fun registerConnectListener() {
        EllenoClient.blePenClient().registerConnectState { onConnectStateChanged(it) }
    }

    @Synchronized
    fun disconnect() {
        resetConnectState()
        EllenoClient.blePenClient().disconnect()
    }

    @Synchronized
    private fun resetConnectState() {
        connectDevice = null
        retryCount = 0
    }



    fun isConnected() = EllenoClient.blePenClient().isConnect()

    fun isEnable(): Boolean {
        initBluetooth()
        return bluetoothAdapter?.isEnabled ?: false
    }

    @Synchronized
    fun reconnectDevice(device: BluetoothDevice) {
        // If Bluetooth is off, or the tenth retry has already been scheduled, the method clears
        // the target and count and drops the pen link instead of retrying.
        if (!isEnable() || retryCount >= MAX_RETRY_COUNT) {
            connectDevice = null
            retryCount = 0
            disconnect()
            return
        } else {
            // 指数退避（2s, 4s, 8s...）
            ioScope.launch {
                // The count goes up before the delay is computed. The first retry makes it 1 and
                // waits 2000 ms, the second waits 4000 ms, and the tenth waits 1024000 ms.
                val delayMs = synchronized(lock) {
                    retryCount++
                    1000L * (1 shl retryCount)
                }
                delay(delayMs)
                // Skipped if a connection came up or the device was cleared during the wait;
                // connectBle checks the adapter again.
                synchronized(this@BlePenBtConnectManager) {
                    if (connectDevice == device && !EllenoClient.blePenClient().isConnect()) connectBle(device)
                }
            }
        }
    }
}
