package com.elleno.ble_lib

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.os.Build
import com.elleno.ble_lib.const_.BluetoothConstants
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The GATT operations of one client (glasses or pen), one at a time: each starts on the client's current link and
 * waits for its callback, which the client hands to [complete].
 */
internal class GattOperations(private val currentGatt: () -> BluetoothGatt?) {
    @Volatile
    private var pending: CompletableDeferred<Boolean>? = null

    /** The running operation's callback came: it succeeded or failed. */
    fun complete(success: Boolean) {
        pending?.complete(success)
    }

    /**
     * Starts one GATT operation and waits for its callback. False when it could not start, failed or timed out.
     */
    suspend fun await(start: (BluetoothGatt) -> Boolean): Boolean {
        val gatt = currentGatt() ?: return false
        val deferred = CompletableDeferred<Boolean>()
        pending = deferred
        if (!start(gatt)) {
            pending = null
            return false
        }
        val result = withTimeoutOrNull(OPERATION_TIMEOUT_MS) { deferred.await() } ?: false
        pending = null
        return result
    }

    /** Starts a write (with response) of the characteristic of the service. */
    fun write(gatt: BluetoothGatt, service: UUID, uuid: UUID, value: ByteArray): Boolean {
        val characteristic = gatt.getService(service)?.getCharacteristic(uuid) ?: return false
        val writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            gatt.writeCharacteristic(characteristic, value, writeType) == BluetoothGatt.GATT_SUCCESS
        } else {
            @Suppress("DEPRECATION")
            characteristic.writeType = writeType
            @Suppress("DEPRECATION")
            characteristic.value = value
            @Suppress("DEPRECATION")
            gatt.writeCharacteristic(characteristic)
        }
    }

    /** Turns on the characteristic's notifications (or indications) and waits until its CCCD is written. */
    suspend fun enableCccd(service: UUID, uuid: UUID, indication: Boolean): Boolean {
        return await { gatt ->
            val characteristic = gatt.getService(service)?.getCharacteristic(uuid) ?: return@await false
            gatt.setCharacteristicNotification(characteristic, true)
            val descriptor = characteristic.getDescriptor(BluetoothConstants.UUID_CCCD) ?: return@await false
            val value = if (indication) BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
            else BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                gatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS
            } else {
                @Suppress("DEPRECATION")
                descriptor.value = value
                @Suppress("DEPRECATION")
                gatt.writeDescriptor(descriptor)
            }
        }
    }

    companion object {
        const val OPERATION_TIMEOUT_MS = 3000L
    }
}
