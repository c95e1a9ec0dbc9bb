/*
 * Stand-in for the BLE pen (a remote with down, up and back keys): its advertising and GATT services as BlePenClient
 * looks them up (BluetoothConstants: the pen service with its key characteristic, the standard Battery Service, the
 * Nordic buttonless DFU characteristic), its key notifications (one byte: 1 down, 2 up, 3 back) and its battery
 * level (read and notified). Writing 0x01 to the buttonless DFU characteristic (with indications on) makes the pen
 * answer 20 01 01, drop the link and come back in its bootloader, which offers only the DFU service with its control
 * point (what BlePenClient.isDfu() looks for). The Secure DFU transfer itself (Nordic's library) is not played: the
 * bootloader answers every control-point request "op code not supported" (60 op 02). Under Robolectric it is joined
 * to the phone's Bluetooth stack by src/test/java/standin/DeviceShadows.kt.
 */
package standin

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import com.elleno.ble_lib.const_.BluetoothConstants
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class PenStandIn(
    address: String = "C0:FF:EE:00:50:01",
    name: String = "AIPen-5001",
) : BleDeviceStandIn(address, name) {

    @Volatile var battery = 90
        private set

    /** True while the pen runs its DFU bootloader. */
    @Volatile var bootloader = false
        private set

    /** Every write of the phone: characteristic and bytes. */
    val writes = CopyOnWriteArrayList<Pair<UUID, ByteArray>>()

    init {
        maxMtu = 247
    }

    override fun advertisedServices(): List<UUID> =
        if (bootloader) listOf(BluetoothConstants.UUID_DFU_SERVICE) else listOf(BluetoothConstants.UUID_PEN_SERVICE)

    override fun buildServices(): List<BluetoothGattService> {
        if (bootloader) {
            return listOf(
                service(
                    BluetoothConstants.UUID_DFU_SERVICE,
                    characteristic(BluetoothConstants.UUID_DFU_CONTROL_POINT, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_NOTIFY),
                    characteristic(DFU_PACKET, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
                )
            )
        }
        return listOf(
            service(
                BluetoothConstants.UUID_PEN_SERVICE,
                characteristic(BluetoothConstants.UUID_PEN_KEY_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY),
            ),
            service(
                BluetoothConstants.UUID_BATTERY_SERVICE,
                characteristic(BluetoothConstants.UUID_BATTERY_LEVEL, BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY).apply {
                    @Suppress("DEPRECATION")
                    value = byteArrayOf(battery.toByte())
                },
            ),
            service(
                BluetoothConstants.UUID_DFU_SERVICE,
                characteristic(BluetoothConstants.UUID_DFU_BUTTONLESS, BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_INDICATE),
            ),
        )
    }

    override fun onWrite(link: Link, uuid: UUID, value: ByteArray) {
        writes.add(uuid to value)
        when (uuid) {
            BluetoothConstants.UUID_DFU_BUTTONLESS -> {
                if (value.isNotEmpty() && value[0].toInt() == 0x01 && link.subscribed.contains(uuid)) {
                    notify(link, uuid, byteArrayOf(0x20, 0x01, 0x01))
                    bootloader = true
                    post(100) { disconnectAll() }
                } else {
                    // Without indications on, a buttonless request is refused (CCCD improperly configured).
                    notify(link, uuid, byteArrayOf(0x20, value.firstOrNull() ?: 0, 0x0B))
                }
            }
            BluetoothConstants.UUID_DFU_CONTROL_POINT ->
                notify(link, uuid, byteArrayOf(0x60, value.firstOrNull() ?: 0, 0x02))
        }
    }

    /** Key down (1), sent as a notification of the key characteristic. */
    fun pressDown() = key(KEY_DOWN)

    fun pressUp() = key(KEY_UP)

    fun pressBack() = key(KEY_BACK)

    fun key(code: Int) = post {
        linkFor(BluetoothConstants.UUID_PEN_KEY_NOTIFY)?.let { notify(it, BluetoothConstants.UUID_PEN_KEY_NOTIFY, byteArrayOf(code.toByte())) }
    }

    /** New battery level: the value read from now on, and a notification when the phone enabled it. */
    fun setBattery(level: Int) = post {
        battery = level.coerceIn(0, 100)
        val value = byteArrayOf(battery.toByte())
        setReadValue(BluetoothConstants.UUID_BATTERY_LEVEL, value)
        linkFor(BluetoothConstants.UUID_BATTERY_LEVEL)?.let { notify(it, BluetoothConstants.UUID_BATTERY_LEVEL, value) }
    }

    /** Leaves the bootloader (as after an update or its timeout): the pen restarts in application mode. */
    fun exitBootloader() = post {
        bootloader = false
        disconnectAll()
    }

    /** The pen drops the connection. */
    fun disconnect() = disconnectAll()

    companion object {
        const val KEY_DOWN = 0x01
        const val KEY_UP = 0x02
        const val KEY_BACK = 0x03

        /** Nordic Secure DFU packet characteristic (bootloader). */
        val DFU_PACKET: UUID = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50")
    }
}
