/*
 * Handles one notification packet by parsing it as a command and logging its hex, then for a
 * system event logging the parsed event and firing the client's callback.
 */
package com.elleno.ble_lib

import com.elleno.ble_lib.utils.LogUtils
import com.elleno.ble_lib.utils.ext.toHexString

class ReceivedNormalNotifyHandler(
    private val value: ByteArray,
    private val client: GlassBleClient,
) {
    fun run() {
        PacketParseUtils.parseCommand(value)
        LogUtils.debug("[GlassBleClient] ", "receivedNormalNotify   ${value.toHexString()}")
        /** Handle system events. */
        if (value.size > 2 && value[1] == (-122).toByte()) {
            LogUtils.info("[GlassBleClient] ", "receivedNormalNotify1   ${PacketParseUtils.parseSystemEventPacket(value)}")
            // The callback is optional and is skipped when null.
            client.systemEventCallback?.invoke()
        }
    }
}
