/*
 * Forwards a text send failure to listener l as a client-send ErrorInfo, with fallback text.
 */
package com.ixlevel.aiglass.core.ars.voice_record.socket

internal fun WebSocketCLient.reportTextSendError(error: Throwable) {
    l?.onError(
        WebSocketCLient.ErrorInfo(
            WebSocketCLient.TypeError.ERROR_CODE_CLIENT_SEND,
            error.message ?: "发送失败",
        ),
    )
}
