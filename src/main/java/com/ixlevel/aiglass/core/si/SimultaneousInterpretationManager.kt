/*
 * Streams PCM audio to a realtime speech translation service over a WebSocket and reports
 * recognized source text and its translation through a listener. Callers push chunks with
 * sendAudioData into a bounded queue. After start, a coroutine on the IO dispatcher drains the
 * queue, merges chunks to at least 3120 bytes, Base64-encodes them into an append message and
 * sends it unless paused. Each connection triggers a session.update carrying the current language
 * pair, and the server's session.updated reply triggers onStart. pause and resume drop and reopen
 * only the connection, while stop ends both the connection and the drain loop.
 */
package com.ixlevel.aiglass.core.si

import android.util.Base64
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.JsonObject
import com.ixlevel.aiglass.core.ars.WebSocketManager
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible

/**
 * 同声翻译管理器
 * 管理WebSocket连接，处理音频发送和翻译
 */
class SimultaneousInterpretationManager {
    /**
     * 同声传译
     */
    companion object {
        const val TAG = "[SimultaneousInterpretationManager] "
        const val SI_ERROR = 101
        const val NET_ERROR = 100
    }

    /**
     * Holds at most 100 chunks; sendAudioData empties it when full instead of blocking, so
     * producers never wait.
     */
    private val audioQueue = ArrayBlockingQueue<ByteArray>(100)

    private val webSocketManager = WebSocketManager()
    private val scope = CoroutineScope(Dispatchers.IO)
    private var transcriptionJob: Job? = null

    /**
     * running means the drain coroutine should be alive; paused only suppresses sending, so audio
     * drained while paused is discarded.
     */
    private val running = AtomicBoolean(false)
    private val paused = AtomicBoolean(false)

    var mCallBack: SIResultListener? = null

    private var sessionReady = false // 标记会话是否就绪

    private var sourceLanguage = "zh"
    private var targetLanguage = "en"

    /**
     * Running initConfig here puts the config and listener in place before any connect call.
     */
    init {
        initConfig()
    }

    /**
     * 初始化WebSocket配置
     */
    fun initConfig() {
        // 1. 配置WebSocket参数
        val config = WebSocketManager.WebSocketConfig(
            serverUrl = "wss://ai-gateway.vei.volces.com/v1/realtime?model=doubao-clasi-s2t",
            headers = mapOf("Authorization" to "Bearer ${XCKeyManager.getAliSIApiToken()}"),
            connectTimeout = 15L,
            readTimeout = 30L,
            writeTimeout = 30L,
            reconnectInterval = 3000L,
            maxReconnectCount = 5
        )
        webSocketManager.init(config)

        // 2. 配置WebSocket监听器
        webSocketManager.setListener(object : WebSocketManager.WebSocketListener {
            override fun onConnected() {
                LogUtils.info(TAG, "长连接已连接成功")
                // Runs on every connection, including the one made by resume, so a language pair
                // set with changeLaunge is applied at the next connect.
                sendSessionUpdate()
            }

            override fun onMessageReceived(text: String) {
                handleServerMessage(text)
            }

            override fun onClosed(code: Int, reason: String) {
                LogUtils.info(TAG, "长连接已关闭连接, code:$code, reason:$reason")
                // Reports any close the socket signals, independently of the running and paused
                // flags.
                mCallBack?.onStop()
            }

            override fun onError(t: Throwable) {
                LogUtils.error(TAG, "长连接出现异常:${t.message}")
                // Errors with a null message are only logged and never reach the listener.
                t.message?.let { mCallBack?.onError(SI_ERROR, it) }
            }
            override fun onReconnecting(attempt: Int, delay: Long) {}
        })
    }

    // 校验网络状态，避免无效尝试
    fun resume() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请检查网络！")
            mCallBack?.onError(NET_ERROR, "网络异常，请检查网络")
            return
        }
        // With the drain loop still alive, resume only clears stale audio and reconnects;
        // otherwise it falls back to a full start.
        if (running.get()) {
            paused.set(false)
            // 清空队列，避免积压旧数据
            audioQueue.clear()
            webSocketManager.connect() // 无需手动发会话更新，由onConnected触发
        } else {
            start()
        }
    }


    private fun sendSessionUpdate() {
        val updateMsg = JsonObject().apply {
            addProperty("type", "session.update")
            val session = JsonObject().apply {
                addProperty("input_audio_format", "pcm16")
                val translation = JsonObject().apply {
                    addProperty("source_language", sourceLanguage)
                    addProperty("target_language", targetLanguage)
                }
                add("input_audio_translation", translation)
            }
            add("session", session)
        }
        val string = GsonUtils.toJson(updateMsg)
        webSocketManager.sendTextMessage(string)
        LogUtils.info(TAG, "更新Session配置...   " + GsonUtils.toJson(updateMsg))
    }

    /**
     * Only stores the pair; it reaches the server in the next sendSessionUpdate, which happens on
     * the next connection.
     */
    fun changeLaunge(source: String, target: String) {
        sourceLanguage = source
        targetLanguage = target
    }

    fun pause() {
        paused.set(true)
        webSocketManager.disconnect()
    }

    fun start() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请检查网络！")
            mCallBack?.onError(NET_ERROR, "网络异常，请检查网络")
            return
        }
        // The guard makes repeated start calls no-ops while running; connect is requested before
        // the drain job is launched.
        if (!running.get()) {
            running.set(true)
            // 先连接WebSocket
            webSocketManager.connect()
            transcriptionJob?.cancel()

            transcriptionJob = scope.launch {
                while (isActive && running.get()) {
                    // take blocks until a chunk arrives; runInterruptible lets job cancellation
                    // interrupt the blocked thread so stop can end the loop.
                    val item = runInterruptible { audioQueue.take() }
                    var bufferAudioByte: ByteArray = item
                    // Merges chunks until at least 3120 bytes; for example, 640-byte chunks are
                    // sent five at a time as 3200 bytes, while a single chunk of 3120 bytes or
                    // more is sent alone.
                    while (bufferAudioByte.size < 3120 && isActive) {
                        val itemSub = runInterruptible { audioQueue.take() }
                        bufferAudioByte += itemSub
                    }
                    // The pause flag is checked only once a buffer is complete, so a buffer
                    // gathered across a pause is dropped.
                    if (!paused.get()) {
                        sendAudio(pcm = bufferAudioByte)
                    }
                }
            }
        }
    }

    fun stop() {
        // Clearing both flags lets the loop condition fail and lets a later start launch a fresh
        // job.
        paused.set(false)
        running.set(false)
        // 1. 关闭WebSocket连接
        webSocketManager.disconnect()
        // 2. 取消协程
        transcriptionJob?.cancel()
        // Drops chunks left over from this session so they are not sent in the next one.
        audioQueue.clear()
    }

    fun release() {
        stop()
        // Cancelling the scope also cancels any job launched in it.
        scope.cancel()
    }

    /**
     * 发送音频数据
     */
    private fun sendAudio(pcm: ByteArray) {
        try {
            val audioJson = JsonObject().apply {
                addProperty("type", "input_audio_buffer.append")
                // NO_WRAP keeps the Base64 text free of line breaks inside the JSON string value.
                addProperty("audio", Base64.encodeToString(pcm, Base64.NO_WRAP))
            }
            val string = GsonUtils.toJson(audioJson)
            webSocketManager.sendTextMessage(string)
            LogUtils.debug(TAG, "发送音频数据: end  " + pcm.size)
        } catch (e: Exception) {
            // Send failures are only logged; the drain loop goes on with the next buffer.
            LogUtils.error(TAG, "发送音频数据发生异常!!!   " + e)
        }
    }

    private fun handleServerMessage(text: String) {
        LogUtils.debug(TAG, "收到服务器消息: $text")
        // Blank frames are ignored before any parsing.
        if (text.trim().isEmpty()) return
        try {
            val jsonObject = GsonUtils.fromJson(text, JsonObject::class.java)

            // A message without a type field throws here and is reported through the catch below
            // as a parse error.
            val typeStr = jsonObject["type"].asString
            // Message types not listed below are ignored silently.
            when (typeStr) {
                "response.audio_transcript.delta" -> {
                    val v = jsonObject["delta"].asString
                    mCallBack?.onSourceTransResult(v)
                }

                "response.audio_translation.delta" -> {
                    val v = jsonObject["delta"].asString
                    mCallBack?.onTargetTransResult(v)
                }

                "error" -> {
                    val message =
                        jsonObject.getAsJsonObject("error")?.get("message")?.asString
                            ?: "Unknown error"
                    mCallBack?.onError(SI_ERROR, message)
                }

                "response.done" -> {
                    // response.done carries the complete source text and translation; a missing
                    // field becomes an empty string.
                    val trans =
                        jsonObject.getAsJsonObject("response")?.get("transcript")?.asString
                            ?: ""
                    val curTranslation =
                        jsonObject.getAsJsonObject("response")?.get("translation")?.asString
                            ?: ""
                    mCallBack?.onFinalResult(trans, curTranslation)
                }

                "session.updated" -> {
                    // Marks that the server has accepted the session settings sent from
                    // onConnected.
                    sessionReady = true
                    mCallBack?.onStart()
                }
            }
        } catch (e: Exception) {
            // Any parse or field-access failure reaches the listener as SI_ERROR with the
            // exception message.
            mCallBack?.onError(SI_ERROR, "Message parse error: ${e.message}")
        }
    }

    fun sendAudioData(audioByteArray: ByteArray) {
        runCatching {
            // When 100 chunks are waiting, the whole backlog is dropped and only the newest chunk
            // is kept; runCatching swallows any failure from the queue.
            if (audioQueue.size >= 100) audioQueue.clear()
            audioQueue.offer(audioByteArray)
        }
    }

    /**
     * Empty default bodies let callers override only the callbacks they need.
     */
    open class SIResultListener {
        open fun onSourceTransResult(text: String) {}
        open fun onTargetTransResult(text: String) {}
        open fun onFinalResult(source: String, target: String) {}
        open fun onError(code: Int, error: String) {}
        open fun onStart() {}
        open fun onStop() {}
    }
}
