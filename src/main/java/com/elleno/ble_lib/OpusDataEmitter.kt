/*
 * Pushes one byte array into the client's opus flow, suspending while emitting.
 */
package com.elleno.ble_lib

class OpusDataEmitter(
    private val client: GlassBleClient,
    private val data: ByteArray,
) {
    suspend fun run() {
        client.opusFlow.emit(data)
    }
}
