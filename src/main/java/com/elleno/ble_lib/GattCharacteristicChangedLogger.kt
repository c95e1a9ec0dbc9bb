/*
 * Forwards one received byte array into the client's log flow, suspending while emitting.
 */
package com.elleno.ble_lib

class GattCharacteristicChangedLogger(
    private val client: GlassBleClient,
    private val value: ByteArray,
) {
    suspend fun run() {
        client.glassLogFlow.emit(value)
    }
}
