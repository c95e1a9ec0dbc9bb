/*
 * Streams microphone PCM to a speech recognition server over one WebSocketCLient and turns the
 * server's replies into AsrListener calls. connect() builds a new client from the helper's config,
 * and the socket listener sends the helper's session config when the socket opens. handleMessage
 * sets sessionReady when the config answer arrives. Until then, sendAudioData collects audio in
 * pending under lock; afterwards flushAudio encodes it in the helper's text or binary form and
 * sends it. lock guards client and pending, and flushAudio must only run while it is held.
 */
package com.ixlevel.aiglass.core.ars.voice_record.socket

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixlevel.aiglass.core.ars.voice_record.utils.ArsHelperUtils
import com.ixlevel.aiglass.utils.LogUtils
import java.io.ByteArrayOutputStream

/**
 * 实时语音识别管理：长连接（WebSocketCLient）+ 协议转换（IArsHelper，来自IArsHelperFactory）.
 * After the socket opens, the helper's config message is sent; audio is only streamed once the
 * server answers with the helper's syncConfig type. Audio goes out in chunks of at least 3200
 * bytes (100 ms of 16 kHz, mono, 16-bit PCM).
 */
class BaseAsrManager(private val arsHelper: IArsHelper = IArsHelperFactory.arsHelper) {

    /**
     * Every method has an empty default, so implementers override only what they use; interim and
     * final results both arrive through onPartialResult and are told apart by isEnd.
     */
    interface AsrListener {
        fun onConnected() {}
        fun onDisconnected(code: Int, reason: String) {}
        fun onError(errorType: WebSocketCLient.ErrorInfo) {}
        fun onPartialResult(id: String, result: String, isEnd: Boolean) {}
        fun onReconnecting() {}
    }

    private var listener: AsrListener? = null
    private var client: WebSocketCLient? = null
    private val lock = Any()
    /**
     * Volatile because onClosed and onReconnecting clear it on the socket's thread without taking
     * lock.
     */
    @Volatile private var sessionReady = false
    // Audio waiting for the session to be ready, or for a whole chunk.
    private val pending = ByteArrayOutputStream()

    fun setListener(listener: AsrListener?) {
        this.listener = listener
    }

    fun isConnected(): Boolean = client?.isConnected() == true

    /**
     * Each connect builds a fresh config from the helper (new headers, ids and key).
     */
    fun connect() {
        synchronized(lock) {
            if (client?.isConnected() == true) return
            // The old client is detached before it is closed, so its close callback cannot clear
            // sessionReady or report a disconnect once the new session is running.
            client?.setListener(null)
            client?.disconnect()
            sessionReady = false
            pending.reset()
            client = WebSocketCLient(arsHelper.webSocketConfig()).apply {
                setListener(socketListener)
                connect()
            }
        }
    }

    fun disconnect() {
        synchronized(lock) {
            sessionReady = false
            pending.reset()
            client?.disconnect()
        }
    }

    /**
     * Audio that arrives while not connected is dropped, not buffered.
     */
    fun sendAudioData(data: ByteArray) {
        synchronized(lock) {
            if (client?.isConnected() != true) return
            // MAX_PENDING_BYTES is 1024 chunks of 3200 bytes, about 102 seconds of audio; a frame
            // that would push pending past it empties pending first, so only that frame is kept.
            if (pending.size() + data.size > MAX_PENDING_BYTES) {
                // Keep the newest audio when the backlog grows too large.
                pending.reset()
            }
            pending.write(data)
            // Example: with 1280-byte frames and a ready session, pending holds 1280, then 2560,
            // and the third frame makes 3840, which goes out as one packet; before the session is
            // ready frames only accumulate.
            if (sessionReady && pending.size() >= CHUNK_BYTES) {
                flushAudio()
            }
        }
    }

    /**
     * Sends what is buffered, then tells the server the input is complete.
     */
    fun commitAudioData() {
        synchronized(lock) {
            if (client?.isConnected() != true) return
            // flushAudio sends whatever is left even below one chunk; if the session is not ready
            // yet, the audio stays in pending and the text-mode commit is still sent.
            if (sessionReady) flushAudio()
            if (!arsHelper.syncIsBytes()) {
                val commit = JsonObject().apply { addProperty("type", "input_audio_buffer.commit") }
                client?.sendText(commit.toString())
            }
        }
    }

    private fun flushAudio() {
        if (pending.size() == 0) return
        // The whole buffer goes out as one packet, and pending is emptied before the send, so a
        // failed send is not retried.
        val audio = pending.toByteArray()
        pending.reset()
        val socket = client ?: return
        if (arsHelper.syncIsBytes()) {
            val packet = arsHelper.createAudioBytes(audio)
            if (packet.isNotEmpty()) socket.sendBinary(packet)
        } else {
            socket.sendText(arsHelper.createAudioText(audio))
        }
    }

    private fun handleMessage(text: String) {
        try {
            val json = JsonParser.parseString(text).asJsonObject
            // Each helper value is compared in order, so the first match wins; types matching none
            // of them are only logged.
            when (arsHelper.syncType(json)) {
                arsHelper.syncConfig() -> {
                    LogUtils.info(TAG, "session ready")
                    // Audio buffered while waiting for this answer, including audio kept across a
                    // reconnect, goes out now if it fills a chunk; a smaller remainder waits for
                    // the next sendAudioData or commitAudioData.
                    synchronized(lock) {
                        sessionReady = true
                        if (pending.size() >= CHUNK_BYTES) flushAudio()
                    }
                }

                arsHelper.syncRecogMidResult() -> {
                    val result = arsHelper.handRecogMidResult(json)
                    listener?.onPartialResult(result.id, result.result, result.isEnd)
                }

                arsHelper.syncRecogFinalResult() -> {
                    val result = arsHelper.handRecogFinalResult(json)
                    listener?.onPartialResult(result.id, result.result, result.isEnd)
                }

                arsHelper.syncError() -> {
                    LogUtils.error(TAG, "server error: $text")
                    val error = json.get("error")
                    // Example: {"error":{"message":"m"}} and {"error":"m"} both give "m", a
                    // top-level {"message":"m"} gives "m" as well, and without any of these the
                    // raw text is reported.
                    val message = when {
                        error != null && error.isJsonObject -> error.asJsonObject.get("message")?.asString
                        error != null && error.isJsonPrimitive -> error.asString
                        else -> json.get("message")?.asString
                    } ?: text
                    listener?.onError(
                        WebSocketCLient.ErrorInfo(WebSocketCLient.TypeError.ERROR_CODE_SERVER, message)
                    )
                }

                else -> LogUtils.debug(TAG, "message: $text")
            }
        } catch (e: Exception) {
            // Text that is not JSON, or JSON that is not an object, throws in the parse step and
            // is reported as ERROR_CODE_PARSE.
            LogUtils.error(TAG, "message parse error: ${e.message}  $text")
            listener?.onError(
                WebSocketCLient.ErrorInfo(WebSocketCLient.TypeError.ERROR_CODE_PARSE, e.message ?: "Message parse error")
            )
        }
    }

    private val socketListener = object : WebSocketCLient.Listener {
        override fun onOpen() {
            listener?.onConnected()
            val socket = client ?: return
            // The config goes out after onConnected; sessionReady stays false until the server
            // replies, so audio is buffered but not sent.
            if (arsHelper.syncIsBytes()) {
                socket.sendBinary(arsHelper.createConfigBytes())
            } else {
                socket.sendText(arsHelper.createConfigText())
            }
        }

        override fun onMessage(text: String) {
            handleMessage(text)
        }

        override fun onMessage(bytes: ByteArray) {
            val text = ArsHelperUtils.parsePacket(bytes)
            // Packets that parsePacket cannot read are logged and dropped without telling the
            // listener.
            if (text == null) {
                LogUtils.error(TAG, "unreadable packet of ${bytes.size} bytes")
                return
            }
            handleMessage(text)
        }

        override fun onClosed(code: Int, reason: String) {
            sessionReady = false
            listener?.onDisconnected(code, reason)
        }

        override fun onError(errorInfo: WebSocketCLient.ErrorInfo) {
            listener?.onError(errorInfo)
        }

        override fun onReconnecting(attempt: Int) {
            // pending is not cleared here, so audio buffered before the drop goes out once the new
            // session is ready; new audio is dropped by sendAudioData while the socket is down.
            sessionReady = false
            listener?.onReconnecting()
        }
    }

    companion object {
        private const val TAG = "[BaseAsrManager]"
        private const val CHUNK_BYTES = 3200
        private const val MAX_PENDING_BYTES = 1024 * 3200
    }
}
