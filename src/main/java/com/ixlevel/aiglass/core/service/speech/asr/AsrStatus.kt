/*
 * Statuses a recognizer publishes across setup, start and stop and the connection phases, plus an
 * Error carrying a numeric code and a message.
 */
package com.ixlevel.aiglass.core.service.speech.asr

sealed class AsrStatus {
    object Uninitialized : AsrStatus()
    object Initialized : AsrStatus()
    object Started : AsrStatus()
    object Stopped : AsrStatus()
    object Connecting : AsrStatus()
    object Connected : AsrStatus()
    object Disconnected : AsrStatus()
    object Reconnecting : AsrStatus()
    data class Error(val code: Int, val error: String) : AsrStatus()
    companion object {
        const val ERROR_CODE_DEFAULT = -1
    }
}
