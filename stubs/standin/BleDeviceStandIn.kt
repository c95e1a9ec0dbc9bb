/*
 * Stand-in for the peripheral side of a BLE device (the smart glasses, the pen): what the device's radio does for
 * the phone. It advertises, accepts GATT connections, offers its services, takes the phone's writes and sends
 * notifications, all on its own "radio" thread, as a device answers asynchronously. It uses only the public
 * android.bluetooth classes; the phone-side stack it talks to is Robolectric's Bluetooth shadows, joined by the
 * test helper src/test/java/standin/DeviceShadows.kt, which implements [Radio] (Robolectric cannot be named here:
 * stubs/ is compiled into the app's main classes).
 *
 * How a connection runs: the phone's BluetoothDevice.connectGatt reaches [onGattOpened] (through the shadow's
 * connection interceptor); the device makes a fresh set of services for that client, offers them for discovery and,
 * after [connectDelayMs], reports the link up. The phone's characteristic and descriptor writes reach [phoneWrote] /
 * [phoneWroteDescriptor] (from the shadow's write callbacks); notifications go back through the client's own
 * BluetoothGattCallback, only on characteristics whose CCCD the phone enabled, as on a real link.
 */
package standin

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.util.Log
import java.io.ByteArrayOutputStream
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

abstract class BleDeviceStandIn(val address: String, name: String) {

    /** The phone-side stack the device talks to (DeviceShadows under Robolectric). */
    interface Radio {
        /** Offers the link's services to the phone's service discovery. */
        fun offerServices(link: Link)

        /** Reports the link up to the phone (onConnectionStateChange CONNECTED). */
        fun linkUp(link: Link)

        /** Reports the link down to the phone (onConnectionStateChange DISCONNECTED). */
        fun linkDown(link: Link)

        /** False once the phone closed this GATT client. */
        fun isOpen(link: Link): Boolean

        /** One advertising event: scans running on the phone whose filters match receive it. */
        fun advertise(device: BleDeviceStandIn)
    }

    /** One GATT client of the phone connected to this device, with its own copy of the services. */
    inner class Link(val gatt: BluetoothGatt, val callback: BluetoothGattCallback, val services: List<BluetoothGattService>) {
        @Volatile var connected = false
        @Volatile var mtu = 23
        /** Characteristics whose CCCD the phone enabled (notification or indication). */
        val subscribed: MutableSet<UUID> = java.util.concurrent.ConcurrentHashMap.newKeySet()
        /** Per characteristic: bytes written that do not yet make a whole packet. */
        val pending = HashMap<UUID, ByteArrayOutputStream>()

        fun characteristic(uuid: UUID): BluetoothGattCharacteristic? =
            services.firstNotNullOfOrNull { it.getCharacteristic(uuid) }

        fun hasService(uuid: UUID) = services.any { it.uuid == uuid }
    }

    @Volatile var radio: Radio? = null

    /** Name in the advertising data and of the device once seen. */
    @Volatile var name: String = name
        protected set

    /** Signal strength the phone measures; -50 dBm is well inside the app's one-metre check (-60). */
    @Volatile var rssi: Int = -50

    /** Largest ATT MTU the device accepts; a request above it is answered with this one. */
    @Volatile var maxMtu: Int = 512

    /** Time from the phone's connect request to the link being up. */
    @Volatile var connectDelayMs: Long = 30

    /** How long a connect request waits while the device is off or out of range before it fails (status 133). */
    @Volatile var connectTimeoutMs: Long = 2000

    /** Advertising interval. */
    @Volatile var advertisingIntervalMs: Long = 100

    /** True while the device is on and in range: it advertises and accepts connections. */
    @Volatile var powered = true
        private set

    val links = CopyOnWriteArrayList<Link>()

    private val executor = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "standin-radio-$address").apply { isDaemon = true }
    }
    private var advertising: ScheduledFuture<*>? = null

    /** The services the device offers; made anew for each connection, as each GATT client gets its own. */
    protected abstract fun buildServices(): List<BluetoothGattService>

    /** Service UUIDs put in the advertising data. */
    protected abstract fun advertisedServices(): List<UUID>

    /** A whole write of the phone on [uuid] (already joined by [packetLength] when that is given). Radio thread. */
    protected abstract fun onWrite(link: Link, uuid: UUID, value: ByteArray)

    /** Length of the packet at the start of [buffer] when writes on [uuid] are joined into packets, else null. */
    protected open fun packetLength(uuid: UUID, buffer: ByteArray): Int? = null

    protected open fun onLinkUp(link: Link) {}

    protected open fun onLinkDown(link: Link) {}

    protected open fun onSubscribed(link: Link, uuid: UUID) {}

    /** Runs [block] on the radio thread, after [delayMs]. */
    fun post(delayMs: Long = 0, block: () -> Unit): ScheduledFuture<*> = executor.schedule({
        try {
            block()
        } catch (e: Throwable) {
            Log.e(TAG, "radio task failed", e)
        }
    }, delayMs, TimeUnit.MILLISECONDS)

    /** Runs [block] on the radio thread and waits for it (for tests reading the device state in order). */
    fun <T> onRadio(block: () -> T): T = executor.submit<T> { block() }.get(5, TimeUnit.SECONDS)

    /** Starts advertising (called when the radio is attached). */
    fun startAdvertising() {
        synchronized(this) {
            if (advertising != null) return
            advertising = executor.scheduleWithFixedDelay({
                try {
                    if (powered) radio?.advertise(this)
                } catch (e: Throwable) {
                    Log.e(TAG, "advertise failed", e)
                }
            }, 0, advertisingIntervalMs, TimeUnit.MILLISECONDS)
        }
    }

    fun stopAdvertising() {
        synchronized(this) {
            advertising?.cancel(false)
            advertising = null
        }
    }

    /**
     * Advertising data as the device sends it: flags, the complete list of 128-bit service UUIDs, the complete
     * local name (AD structures: length, type, data; UUIDs little-endian).
     */
    fun advertisingData(): ByteArray {
        // The bytes are never cut to fit: with one 128-bit UUID the flags and UUID structures take
        // 3 + 18 = 21 bytes, so a name over 8 bytes goes past the 31 bytes a legacy advertisement
        // carries on real radios.
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(2, 0x01, 0x06))
        val uuids = advertisedServices()
        if (uuids.isNotEmpty()) {
            out.write(1 + 16 * uuids.size)
            out.write(0x07)
            uuids.forEach { uuid ->
                val bytes = java.nio.ByteBuffer.allocate(16).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                    .putLong(uuid.leastSignificantBits).putLong(uuid.mostSignificantBits).array()
                out.write(bytes)
            }
        }
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        out.write(1 + nameBytes.size)
        out.write(0x09)
        out.write(nameBytes)
        return out.toByteArray()
    }

    /** Turns the device off (or takes it out of range): links drop, advertising stops. */
    fun powerOff() {
        powered = false
        links.forEach { dropLink(it) }
    }

    fun powerOn() {
        powered = true
    }

    /** The device ends every link (e.g. it restarts or goes out of range). */
    fun disconnectAll() {
        links.forEach { dropLink(it) }
    }

    fun isConnected() = links.any { it.connected }

    /** The connected link on which the phone enabled notifications of [notifyUuid]. */
    protected fun linkFor(notifyUuid: UUID): Link? =
        links.firstOrNull { it.connected && it.subscribed.contains(notifyUuid) }

    // ---- called by the phone-side radio (DeviceShadows) ----

    /** The phone opened a GATT client towards this device (BluetoothDevice.connectGatt). */
    fun onGattOpened(gatt: BluetoothGatt, callback: BluetoothGattCallback) {
        val link = Link(gatt, callback, buildServices())
        links.add(link)
        radio?.offerServices(link)
        if (powered) {
            post(connectDelayMs) {
                if (!powered || !links.contains(link)) return@post
                link.connected = true
                radio?.linkUp(link)
                onLinkUp(link)
            }
        } else {
            // Nothing answers the connection request: the stack gives up with GATT_ERROR (133).
            post(connectTimeoutMs) {
                if (link.connected || !links.contains(link)) return@post
                links.remove(link)
                callback.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED)
            }
        }
    }

    /** The link went down (the phone disconnected, or the device did). */
    fun onGattClosed(gatt: BluetoothGatt) {
        val link = links.firstOrNull { it.gatt === gatt } ?: return
        links.remove(link)
        if (link.connected) {
            link.connected = false
            post { onLinkDown(link) }
        }
    }

    fun negotiateMtu(gatt: BluetoothGatt, requested: Int): Int {
        val mtu = requested.coerceIn(23, maxMtu)
        links.firstOrNull { it.gatt === gatt }?.mtu = mtu
        return mtu
    }

    /** The phone wrote [value] to the characteristic [uuid] (the write is acknowledged by the stack). */
    fun phoneWrote(gatt: BluetoothGatt, uuid: UUID, value: ByteArray) {
        val link = links.firstOrNull { it.gatt === gatt } ?: return
        val bytes = value.copyOf()
        post { receive(link, uuid, bytes) }
    }

    /** The phone wrote a descriptor; a CCCD write turns notifications of its characteristic on or off. */
    fun phoneWroteDescriptor(gatt: BluetoothGatt, characteristic: UUID, descriptor: UUID, value: ByteArray?) {
        val link = links.firstOrNull { it.gatt === gatt } ?: return
        if (descriptor != CCCD) return
        val on = value != null && value.isNotEmpty() && (value[0].toInt() and 0x03) != 0
        if (on) {
            link.subscribed.add(characteristic)
            post { onSubscribed(link, characteristic) }
        } else {
            link.subscribed.remove(characteristic)
        }
    }

    private fun receive(link: Link, uuid: UUID, chunk: ByteArray) {
        val buffer = link.pending.getOrPut(uuid) { ByteArrayOutputStream() }
        buffer.write(chunk)
        while (true) {
            val bytes = buffer.toByteArray()
            if (bytes.isEmpty()) return
            val length = packetLength(uuid, bytes)
            if (length == null) {
                buffer.reset()
                onWrite(link, uuid, bytes)
                return
            }
            if (length <= 0) { // not the start of a packet: drop one byte and look again
                buffer.reset()
                buffer.write(bytes, 1, bytes.size - 1)
                continue
            }
            if (bytes.size < length) return
            buffer.reset()
            buffer.write(bytes, length, bytes.size - length)
            onWrite(link, uuid, bytes.copyOfRange(0, length))
        }
    }

    // ---- device to phone ----

    /**
     * Sends [value] as one notification of [uuid] on [link]; false when the phone has not enabled it or the link
     * is gone. Runs on the radio thread (called from it, or posted).
     */
    protected fun notify(link: Link, uuid: UUID, value: ByteArray): Boolean {
        if (!link.connected || !link.subscribed.contains(uuid)) return false
        if (radio?.isOpen(link) == false) return false
        val characteristic = link.characteristic(uuid) ?: return false
        @Suppress("DEPRECATION")
        characteristic.value = value
        // The value is delivered whole, whatever its length, whereas a real ATT notification
        // carries at most MTU - 3 bytes (20 at the default 23); only notifyStream splits by that
        // size.
        link.callback.onCharacteristicChanged(link.gatt, characteristic, value)
        return true
    }

    /** Sends [value] in as many notifications as the link's MTU needs (a byte stream, e.g. audio or logs). */
    protected fun notifyStream(link: Link, uuid: UUID, value: ByteArray): Boolean {
        val size = (link.mtu - 3).coerceAtLeast(20)
        var offset = 0
        while (offset < value.size) {
            val end = minOf(offset + size, value.size)
            if (!notify(link, uuid, value.copyOfRange(offset, end))) return false
            offset = end
        }
        return true
    }

    /** Sets the value the phone reads from [uuid] on every link. */
    protected fun setReadValue(uuid: UUID, value: ByteArray) {
        links.forEach {
            @Suppress("DEPRECATION")
            it.characteristic(uuid)?.value = value
        }
    }

    /** The device drops the link. */
    protected fun dropLink(link: Link) {
        post {
            if (!links.contains(link)) return@post
            if (link.connected) radio?.linkDown(link) else links.remove(link)
            onGattClosed(link.gatt)
        }
    }

    fun shutdown() {
        stopAdvertising()
        executor.shutdownNow()
    }

    companion object {
        const val TAG = "BleDeviceStandIn"

        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        fun service(uuid: UUID, vararg characteristics: BluetoothGattCharacteristic): BluetoothGattService =
            BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
                characteristics.forEach { addCharacteristic(it) }
            }

        /** A characteristic; one that notifies or indicates gets its CCCD. */
        fun characteristic(uuid: UUID, properties: Int): BluetoothGattCharacteristic {
            val permissions = (if (properties and BluetoothGattCharacteristic.PROPERTY_READ != 0) BluetoothGattCharacteristic.PERMISSION_READ else 0) or
                (if (properties and (BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0) BluetoothGattCharacteristic.PERMISSION_WRITE else 0)
            return BluetoothGattCharacteristic(uuid, properties, permissions).apply {
                if (properties and (BluetoothGattCharacteristic.PROPERTY_NOTIFY or BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                    addDescriptor(
                        BluetoothGattDescriptor(
                            CCCD,
                            BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
                        )
                    )
                }
            }
        }
    }
}
