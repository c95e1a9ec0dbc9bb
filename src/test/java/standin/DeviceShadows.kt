/*
 * Test helper: joins the device stand-ins of stubs/standin (GlassesStandIn, PenStandIn) to Robolectric's Bluetooth
 * shadows, so that the app's own BLE code (GlassBtConnectManager, GlassBleClient, BlePenBtConnectManager,
 * BlePenClient, BluzDeviceBle/OTAManager) runs against them unchanged.
 *
 * What Robolectric's shadows do and what is added here (the least that lets the app's classes run):
 *  - ShadowBluetoothLeScanner only hands results stored before startScan to the new scan, synchronously. Here each
 *    stand-in advertises on its own thread: every interval the scans running on the phone whose filters match get
 *    a ScanResult (its ScanRecord parsed from the stand-in's advertising bytes), posted to the main thread as the
 *    framework does.
 *  - ShadowBluetoothDevice.connectGatt makes a ShadowBluetoothGatt and calls a connection interceptor; the
 *    interceptor here hands the new client to the stand-in of that address, which offers its services
 *    (addDiscoverableService) and later reports the link up (notifyConnection). The interceptor is set on the
 *    adapter's cached device of each address; for every other BluetoothDevice object of that address (e.g. one
 *    read back from a Parcel, as MMKV does) a test adds the shadow [StandInBluetoothDevice] to its @Config.
 *  - ShadowBluetoothGatt completes writes, descriptor writes, reads, MTU requests and discovery at once through the
 *    app's BluetoothGattCallback but gives the peer no sight of what was written. The client's callback is wrapped
 *    ([StackCallback], via setGattCallback): the wrapper passes each write to the stand-in, records CCCD writes,
 *    answers the MTU request with the one the device accepts, sees the link go down, and forwards every callback
 *    to the app's. Notifications are sent by the stand-in itself through the same callback (onCharacteristicChanged
 *    with the characteristic's value set, as BluetoothGatt does).
 */
package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBluetoothDevice

object DeviceShadows {

    private val devices = ConcurrentHashMap<String, BleDeviceStandIn>()

    private val interceptor = ShadowBluetoothDevice.BluetoothGattConnectionInterceptor { gatt -> onNewGatt(gatt) }

    /**
     * Turns Bluetooth on and puts the stand-ins on the air: they advertise and accept connections.
     */
    fun install(vararg standIns: BleDeviceStandIn) {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        standIns.forEach { standIn ->
            devices[standIn.address] = standIn
            standIn.radio = Radio
            // getRemoteDevice is the adapter's cached device for that address, so the name and
            // interceptor set here are what the scan results built in advertise carry.
            shadowOf(adapter.getRemoteDevice(standIn.address)).apply {
                setName(standIn.name)
                setGattConnectionInterceptor(interceptor)
            }
            standIn.startAdvertising()
        }
    }

    /** Takes the stand-ins off the air and stops their threads. */
    fun uninstall() {
        devices.values.forEach { it.shutdown() }
        devices.clear()
    }

    /**
     * Runs the main looper (advancing its clock with the real one) until [condition] holds or [timeoutMs] passes;
     * the app's BLE work runs on its own threads meanwhile.
     */
    fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean): Boolean {
        // With the default 5000 ms, each pass idles the looper for 10 ms and sleeps 10 ms, so
        // there are roughly 250 checks.
        val end = System.currentTimeMillis() + timeoutMs
        val looper = shadowOf(Looper.getMainLooper())
        while (System.currentTimeMillis() < end) {
            looper.idleFor(Duration.ofMillis(10))
            if (condition()) return true
            Thread.sleep(10)
        }
        // One last idle and check after the deadline still counts a condition that tasks posted
        // near the end make true.
        looper.idle()
        return condition()
    }

    private fun onNewGatt(gatt: BluetoothGatt) {
        val standIn = devices[gatt.device.address] ?: return
        val shadow = shadowOf(gatt)
        val appCallback = shadow.gattCallback ?: return
        if (appCallback is StackCallback) return
        // The name is set on the gatt's own device object too, since that object may not be the
        // adapter's cached one named in install.
        shadowOf(gatt.device).setName(standIn.name)
        val wrapper = StackCallback(standIn, appCallback)
        shadow.setGattCallback(wrapper)
        standIn.onGattOpened(gatt, wrapper)
    }

    /** Routes any BluetoothDevice object of a stand-in's address to it (add to the test's @Config shadows). */
    @Implements(BluetoothDevice::class)
    class StandInBluetoothDevice : ShadowBluetoothDevice() {
        init {
            setGattConnectionInterceptor(interceptor)
        }
    }

    private object Radio : BleDeviceStandIn.Radio {
        private val main = Handler(Looper.getMainLooper())

        override fun offerServices(link: BleDeviceStandIn.Link) {
            val shadow = shadowOf(link.gatt)
            link.services.forEach { service ->
                shadow.addDiscoverableService(service)
                // Each characteristic is marked as allowed to notify on the shadow, so the app's
                // requests to enable notifications are accepted.
                service.characteristics.forEach { shadow.allowCharacteristicNotification(it) }
            }
        }

        override fun linkUp(link: BleDeviceStandIn.Link) {
            shadowOf(link.gatt).notifyConnection(link.gatt.device.address)
        }

        override fun linkDown(link: BleDeviceStandIn.Link) {
            shadowOf(link.gatt).notifyDisconnection(link.gatt.device.address)
        }

        /**
         * A link counts as open until the app closes its BluetoothGatt.
         */
        override fun isOpen(link: BleDeviceStandIn.Link) = !shadowOf(link.gatt).isClosed

        override fun advertise(device: BleDeviceStandIn) {
            val adapter = BluetoothAdapter.getDefaultAdapter()
            // Each early return just skips this advertising interval: Bluetooth off, no scanner,
            // or no scan running.
            if (!adapter.isEnabled) return
            val scanner = adapter.bluetoothLeScanner ?: return
            val scans = ArrayList(shadowOf(scanner).activeScans)
            if (scans.isEmpty()) return
            val remote = adapter.getRemoteDevice(device.address)
            shadowOf(remote).setName(device.name)
            val result = ScanResult(remote, ScanRecord.parseFromBytes(device.advertisingData()), device.rssi, SystemClock.elapsedRealtimeNanos())
            scans.filter { scan -> scan.scanFilters().isNullOrEmpty() || scan.scanFilters().any { it.matches(result) } }
                .mapNotNull { it.scanCallback() }
                .forEach { callback ->
                    main.post {
                        // still running when the result comes in
                        if (shadowOf(scanner).scanCallbacks.contains(callback)) {
                            // Every result is reported as CALLBACK_TYPE_ALL_MATCHES, whatever
                            // callback type the scan asked for.
                            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result)
                        }
                    }
                }
        }
    }

    /** The client's callback as the phone's stack calls it, with the device's side of each operation. */
    private class StackCallback(val device: BleDeviceStandIn, val app: BluetoothGattCallback) : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == android.bluetooth.BluetoothProfile.STATE_DISCONNECTED) device.onGattClosed(gatt)
            app.onConnectionStateChange(gatt, status, newState)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // The app sees the MTU the device accepts, not the one it asked for.
            app.onMtuChanged(gatt, device.negotiateMtu(gatt, mtu), status)
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            if (status == BluetoothGatt.GATT_SUCCESS) device.phoneWrote(gatt, characteristic.uuid, characteristic.value ?: ByteArray(0))
            app.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            @Suppress("DEPRECATION")
            if (status == BluetoothGatt.GATT_SUCCESS) device.phoneWroteDescriptor(gatt, descriptor.characteristic.uuid, descriptor.uuid, descriptor.value)
            app.onDescriptorWrite(gatt, descriptor, status)
        }

        /**
         * Both read and changed overloads forward to the same overload on the app's callback, so
         * the wrapper reaches whichever one the app overrides.
         */
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
            app.onCharacteristicRead(gatt, characteristic, value, status)

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            @Suppress("DEPRECATION")
            app.onCharacteristicRead(gatt, characteristic, status)
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) =
            app.onCharacteristicChanged(gatt, characteristic, value)

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            @Suppress("DEPRECATION")
            app.onCharacteristicChanged(gatt, characteristic)
        }

        override fun onDescriptorRead(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int, value: ByteArray) =
            app.onDescriptorRead(gatt, descriptor, status, value)

        override fun onReliableWriteCompleted(gatt: BluetoothGatt, status: Int) = app.onReliableWriteCompleted(gatt, status)

        override fun onReadRemoteRssi(gatt: BluetoothGatt, rssi: Int, status: Int) =
            app.onReadRemoteRssi(gatt, device.rssi, status)

        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyUpdate(gatt, txPhy, rxPhy, status)

        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, status: Int) = app.onPhyRead(gatt, txPhy, rxPhy, status)

        override fun onServiceChanged(gatt: BluetoothGatt) = app.onServiceChanged(gatt)
    }
}
