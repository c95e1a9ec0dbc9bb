package com.ixlevel.aiglass.core.ars.voice_record.socket

/**
 * Any code other than 1000 disconnects via the error path; the callback runs after either
 * disconnect.
 */
internal fun WebSocketCLient.handleOnClosed(code: Int, reason: String) {
    // 1000 is the normal WebSocket closure code
    if (code != 1000) {
        disconnectOnError()
    } else {
        disconnect()
    }
    l?.onClosed(code, reason)
}
