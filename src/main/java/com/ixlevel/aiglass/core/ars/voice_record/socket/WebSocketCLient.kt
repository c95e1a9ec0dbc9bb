/*
 * Wraps one OkHttp WebSocket with connection state, numbered generations and delayed reconnects.
 * connect() opens a socket whose SocketListener carries the generation it was made for, and every
 * callback first checks isCurrent, so events of a replaced socket are dropped. onOpen marks the
 * client connected and resets the attempt count. onFailure reports an error and calls
 * disconnectOnError, which schedules connect() again on a Timer. sendText and sendBinary only send
 * while connected and report every failure instead of throwing; lock guards webSocket, generation
 * and the reconnect fields.
 */
package com.ixlevel.aiglass.core.ars.voice_record.socket

import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.base_lib.net.okhttp.OkhttpClientManager
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import okio.ByteString.Companion.toByteString

/**
 * 语音识别长连接（OkHttp WebSocket）.
 * Callbacks run on OkHttp's thread (see invokeAction); listeners switch threads themselves.
 * A close with a code other than 1000 or a failure goes through the error path, which reconnects
 * up to maxReconnectAttempts times; disconnect() closes normally and never reconnects.
 */
class WebSocketCLient(private val config: WebSocketConfig) {

    /**
     * Timeouts and pingInterval are in seconds; pingInterval 0 sends no pings.
     * maxReconnectAttempts 0 means no reconnect.
     */
    data class WebSocketConfig(
        val url: String,
        val headers: Map<String, String> = emptyMap(),
        val connectTimeout: Long = 10,
        val readTimeout: Long = 30,
        val writeTimeout: Long = 30,
        val pingInterval: Long = 0,
        val maxReconnectAttempts: Int = 0
    )

    /**
     * Error codes carried by ErrorInfo.
     */
    object TypeError {
        const val ERROR_CODE_CONNECT = 1
        const val ERROR_CODE_CLIENT_SEND = 2
        const val ERROR_CODE_SERVER = 3
        const val ERROR_CODE_PARSE = 4
        const val ERROR_CODE_NOT_CONNECTED = 5
    }

    data class ErrorInfo(val errorCode: Int, val errorMsg: String)

    interface Listener {
        fun onOpen() {}
        fun onMessage(text: String) {}
        fun onMessage(bytes: ByteArray) {}
        fun onClosed(code: Int, reason: String) {}
        fun onError(errorInfo: ErrorInfo) {}
        fun onReconnecting(attempt: Int) {}
    }

    /**
     * Read on the socket's thread through invokeAction; setting it to null, as BaseAsrManager does
     * before closing an old client, silences all later callbacks.
     */
    internal var l: Listener? = null

    /**
     * newBuilder keeps the shared client's dispatcher and connection pool and overrides only the
     * timeouts and ping interval from config.
     */
    private val okHttpClient: OkHttpClient = OkhttpClientManager.getClient().newBuilder() // the shared client's DomainReplaceInterceptor applies the environment's domains
        .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
        .readTimeout(config.readTimeout, TimeUnit.SECONDS)
        .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
        .pingInterval(config.pingInterval, TimeUnit.SECONDS)
        .build()

    private val lock = Any()
    private var webSocket: WebSocket? = null
    // Bumped on each connect, so callbacks of a replaced socket are ignored.
    private var generation = 0
    @Volatile private var connected = false
    // Set by disconnect(); a manual close never leads to a reconnect.
    @Volatile private var closedByUser = false
    private var reconnectAttempts = 0
    private var reconnectTimer: Timer? = null

    fun setListener(listener: Listener?) {
        l = listener
    }

    fun isConnected(): Boolean = connected

    fun connect() {
        synchronized(lock) {
            closedByUser = false
            // Cancelling the previous socket makes OkHttp call its onFailure, which the generation
            // bump right after turns into a no-op.
            webSocket?.cancel()
            val gen = ++generation
            val builder = Request.Builder().url(config.url)
            config.headers.forEach { (key, value) -> builder.addHeader(key, value) }
            LogUtils.info(TAG, "connect ${config.url}")
            webSocket = okHttpClient.newWebSocket(builder.build(), SocketListener(gen))
        }
    }

    /**
     * Normal close (1000); stops any pending reconnect.
     */
    fun disconnect() {
        synchronized(lock) {
            closedByUser = true
            cancelReconnect()
            connected = false
            // Sends a close frame with code 1000; the peer's answer arrives in onClosing and
            // onClosed of this same generation, since disconnect does not bump it.
            webSocket?.close(NORMAL_CLOSE, "normal close")
            webSocket = null
        }
    }

    /**
     * Drops the socket after an abnormal close or failure and schedules a reconnect, unless the
     * user closed it or the attempts are used up.
     */
    fun disconnectOnError() {
        synchronized(lock) {
            connected = false
            webSocket?.cancel()
            webSocket = null
            // A scheduled timer means a reconnect is already pending, so a second failure does not
            // stack another one.
            if (closedByUser || reconnectTimer != null) return
            // Example with maxReconnectAttempts 3: attempts 1, 2 and 3 wait 2, 4 and 6 seconds,
            // and a fourth failure before any successful onOpen stops here; with 0, no reconnect
            // ever starts.
            if (reconnectAttempts >= config.maxReconnectAttempts) return
            reconnectAttempts++
            val attempt = reconnectAttempts
            invokeAction { l?.onReconnecting(attempt) }
            reconnectTimer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        // The field is cleared first so a failure of this new connect can schedule
                        // the next attempt; closedByUser is checked again because disconnect() may
                        // have run while the timer waited.
                        synchronized(lock) { reconnectTimer = null }
                        if (!closedByUser) connect()
                    }
                }, RECONNECT_DELAY_MS * attempt)
            }
        }
    }

    fun sendText(text: String): Boolean {
        // Read once into a local, so the null check and the send use the same socket even if
        // disconnect clears the field meanwhile.
        val socket = webSocket
        if (!connected || socket == null) {
            reportTextSendError(IllegalStateException("WebSocket not connected"))
            return false
        }
        return try {
            // send only queues the text; false means OkHttp would not accept it, and the message
            // is not retried.
            socket.send(text).also { sent ->
                if (!sent) reportTextSendError(IllegalStateException("WebSocket send queue closed or full"))
            }
        } catch (e: Exception) {
            reportTextSendError(e)
            false
        }
    }

    fun sendBinary(bytes: ByteArray): Boolean {
        val socket = webSocket
        if (!connected || socket == null) {
            reportBinarySendError(IllegalStateException("WebSocket not connected"))
            return false
        }
        return try {
            // Same rules as sendText; the bytes are wrapped in a ByteString and sent as one binary
            // frame.
            socket.send(bytes.toByteString()).also { sent ->
                if (!sent) reportBinarySendError(IllegalStateException("WebSocket send queue closed or full"))
            }
        } catch (e: Exception) {
            reportBinarySendError(e)
            false
        }
    }

    private fun cancelReconnect() {
        reconnectTimer?.cancel()
        reconnectTimer = null
    }

    /**
     * Taken under lock because connect() changes generation inside the same lock.
     */
    private fun isCurrent(gen: Int) = synchronized(lock) { gen == generation }

    private inner class SocketListener(private val gen: Int) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (!isCurrent(gen)) return
            LogUtils.info(TAG, "onOpen ${response.code}")
            synchronized(lock) {
                // reconnectAttempts resets only here, so the delay and the limit count the
                // failures since the last successful open.
                connected = true
                reconnectAttempts = 0
            }
            invokeAction { l?.onOpen() }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            if (!isCurrent(gen)) return
            invokeAction { l?.onMessage(text) }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            if (!isCurrent(gen)) return
            invokeAction { l?.onMessage(bytes.toByteArray()) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            if (!isCurrent(gen)) return
            LogUtils.info(TAG, "onClosing code:$code reason:$reason")
            // connected is cleared first so sends stop at once; answering the peer's close frame
            // completes the handshake, and OkHttp then calls onClosed.
            connected = false
            webSocket.close(code, reason)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (!isCurrent(gen)) return
            LogUtils.info(TAG, "onClosed code:$code reason:$reason")
            handleOnClosed(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            if (!isCurrent(gen)) return
            LogUtils.error(TAG, "onFailure ${t.message} code:${response?.code}")
            // The error is reported before a reconnect is announced, so listeners end up in the
            // reconnecting state. A socket the user closed reports nothing.
            if (!closedByUser) {
                invokeAction {
                    l?.onError(ErrorInfo(TypeError.ERROR_CODE_CONNECT, t.message ?: t.toString()))
                }
            }
            // Called even after a user close; disconnectOnError then only drops the socket,
            // because closedByUser blocks the reconnect.
            disconnectOnError()
        }
    }

    companion object {
        private const val TAG = "[WebSocketCLient]"
        const val NORMAL_CLOSE = 1000
        /**
         * Base delay; disconnectOnError multiplies it by the attempt number.
         */
        private const val RECONNECT_DELAY_MS = 2000L
    }
}
