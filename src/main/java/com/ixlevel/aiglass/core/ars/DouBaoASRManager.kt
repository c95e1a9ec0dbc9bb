/*
 * Streams microphone PCM to a realtime speech-recognition WebSocket and turns its JSON replies
 * into listener callbacks. init must be called before connect, because init builds the WebSocket
 * settings and the auth header from the config. Once the socket connects, a session update is
 * sent. Only after the server answers with transcription_session.updated does a self-repeating
 * task on a HandlerThread start draining the queue that sendAudioData fills. Replies are
 * dispatched by their type field to partial, final or error callbacks, and commitAudioData sends
 * an input_audio_buffer.commit message.
 */
package com.ixlevel.aiglass.core.ars

import android.os.Handler
import android.os.HandlerThread
import android.util.Base64

import androidx.annotation.Keep

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.NetworkUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.WakeUtils
import com.ixlevel.base_lib.R
import com.ixlevel.base_lib.net.utils.XCResourceUtil

import java.io.Serializable
import java.util.concurrent.ArrayBlockingQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

class DouBaoASRManager {

    // 日志标签
    private val logTag = "[DouBaoASR]"

    // WebSocket管理器
    private val webSocketManager = WebSocketManager()

    // 配置参数
    private lateinit var config: DouBaoASRConfig
    /**
     * Set only when the server confirms the session update; until then the send task skips
     * draining, so no audio goes out before the session format is accepted.
     */
    private var sessionReady: Boolean = false

    private var listener: DouBaoASRListener? = null

    // 音频缓存队列，容量1024（根据需要调整）
    private val audioQueue = ArrayBlockingQueue<ByteArray>(1024)

    // 发送音频数据的定时任务
    val handlerThread = HandlerThread("audioHandler").apply { start() }
    /**
     * All draining of queued audio runs on this looper, so the waiting take() calls in
     * sendBufferedAudio hold up this thread and not the thread calling sendAudioData.
     */
    private val handler = Handler(handlerThread.looper)

    val dispatcher: ExecutorCoroutineDispatcher = newSingleThreadContext(logTag)
    private val scope = CoroutineScope(dispatcher)
    private val gson = Gson()

    // 数据类定义
    @Keep
    data class DouBaoASRConfig(
        val authorization: String = "Bearer ${XCKeyManager.getDoubaoAsrKey()}",
        val sendIntervalMillis: Long = 5L,
    ) : Serializable

    // 回调接口
    interface DouBaoASRListener {
        /**
         * Every callback has an empty default body, so an implementer overrides only the events it
         * needs.
         */
        fun onConnected() {}
        fun onDisconnected(code: Int, reason: String) {}
        fun onReconnecting(attempt: Int, delay: Long) {}
        fun onPartialResult(id: String, result: String) {}
        fun onFinalResult(id: String, result: String) {}
        fun onAudioSent(size: Int) {}
        fun onError(message: String) {}
    }

    fun setListener(listener: DouBaoASRListener?) {
        this.listener = listener
    }

    // 清空音频队列
    private fun clearAudioQueue() {
        audioQueue.clear()
    }

    // 处理服务器返回的消息
    private fun handleServerMessage(message: String) {
        LogUtils.debug(logTag, "收到服务器消息: $message")
        try {
            val json = gson.fromJson(message, JsonObject::class.java)
            // A reply without a type field, or a result without transcript or item_id, throws and
            // lands in the catch below, where it is reported as a parse error.
            when (json.get("type").asString) {
                "transcription_session.updated" -> {
                    LogUtils.info(logTag, "Session配置更新成功")
                    // A repeated update does not start a second loop, because startAudioTimer
                    // first removes any pending run of the task.
                    sessionReady = true
                    startAudioTimer()
                }

                "conversation.item.input_audio_transcription.result" -> {
                    val transcript = json["transcript"].asString
                    // The item_id lets the caller match these partial texts to the completed
                    // result that carries the same id.
                    val id = json["item_id"].asString
                    LogUtils.debug(logTag, "收到部分识别结果: $transcript")
                    listener?.onPartialResult(id, transcript)
                }

                "conversation.item.input_audio_transcription.completed" -> {
                    val transcript = json["transcript"].asString
                    val itemId = json["item_id"].asString
                    LogUtils.info(logTag, "收到最终识别结果: $transcript")
                    listener?.onFinalResult(itemId, transcript)
                }

                "error" -> {
                    // The message field is optional; if it is missing, the fallback text is passed
                    // on instead.
                    val msg = json.get("message")?.asString ?: "未知错误"
                    LogUtils.error(logTag, "服务器返回错误: $json")
                    listener?.onError("服务器错误: $msg")
                }

                else -> LogUtils.warn(logTag, "未知消息类型: ${json.get("type").asString}")
            }
        } catch (e: Exception) {
            LogUtils.error(logTag, "消息处理错误: ${e.stackTraceToString()}")
            listener?.onError("Message parse error")
        }
    }

    // 从队列取出至少3200字节的音频数据并发送
    private fun sendBufferedAudio() {
        // An idle tick returns at once. Once a first chunk is taken, the loop below waits in
        // take() for further chunks until the buffer reaches 3200 bytes.
        if (audioQueue.isNotEmpty()) {
            try {
                // This is the number of queued chunks before draining, and it is what onAudioSent
                // reports, not the byte count sent.
                val size = audioQueue.size
                var audioData = ByteArray(0)
                audioData += audioQueue.take()
                LogUtils.debug(logTag, "发送音频数据: start  ${audioData.size} ")
                // 3200 bytes is 100 ms of the 16 kHz, 16-bit mono PCM declared in
                // sendSessionUpdate (16000 × 2 × 0.1). With 1280-byte chunks, three are joined and
                // 3840 bytes go out in one message.
                while (audioData.size < 3200) {
                    audioData += audioQueue.take()
                }
                val input = JsonObject().apply {
                    addProperty("type", "input_audio_buffer.append")
                    // NO_WRAP keeps the base64 text free of line breaks.
                    addProperty("audio", Base64.encodeToString(audioData, Base64.NO_WRAP))
                }
                val msg = gson.toJson(input)
                webSocketManager.sendTextMessage(msg)
                listener?.onAudioSent(size)
            } catch (e: Exception) {
                LogUtils.error(logTag, "发送音频数据发生异常!!!")
                listener?.onError(e.message ?: "发送音频数据发生异常!!!")
            }

        }
    }

    // 连接控制方法
    fun connect() {
        // Returns early only when the network is down while the app is in the foreground; in the
        // background the connect attempt goes ahead.
        if (!NetworkUtils.isConnected() && AppUtils.isAppForeground()) {
            LogUtils.info(logTag, "isConnected  ${NetworkUtils.isConnected()}   ${AppUtils.isAppForeground()}")
            ToastUtils.showShort(XCResourceUtil.getString(R.string.network_error))
            return
        }
        if (!::config.isInitialized && AppUtils.isAppForeground()) {
            listener?.onError("请先调用init()初始化配置")
            return
        }
        webSocketManager.connect()
        // Clearing after the connect call keeps audio left over from an earlier session out of the
        // new one.
        clearAudioQueue()
    }

    /**
     * Sent from onConnected. These format fields describe the PCM expected from sendAudioData, and
     * the server's transcription_session.updated reply is what unlocks audio sending.
     */
    private fun sendSessionUpdate() {
        LogUtils.info(logTag, "更新Session配置...")
        val message = JsonObject().apply {
            addProperty("type", "transcription_session.update")
            add("session", JsonObject().apply {
                addProperty("input_audio_format", "pcm")
                addProperty("input_audio_codec", "raw")
                addProperty("input_audio_sample_rate", 16000)
                addProperty("input_audio_channel", 1)
                addProperty("input_audio_bits", 16)
                add("input_audio_transcription", JsonObject().apply {
                    addProperty("model", "bigmodel")
                })
            })
        }
        webSocketManager.sendTextMessage(gson.toJson(message))
    }

    /**
     * The send loop is stopped first so that no further append messages are posted while the
     * socket closes.
     */
    fun disconnect() {
        stopAudioTimer()
        clearAudioQueue()
        webSocketManager.disconnect()
    }

    // 配置WebSocket连接
    private fun configureWebSocket() {
        // This reads the field config; the local config declared next shadows it for the rest of
        // the method.
        val headers = mapOf(
            "Authorization" to config.authorization
        )
        val config = WebSocketManager.WebSocketConfig(
            serverUrl = "wss://ai-gateway.vei.volces.com/v1/realtime?model=bigmodel",
            headers = headers,
            connectTimeout = 15L, // 连接超时时间
            readTimeout = 60L,     // 读取超时时间
            writeTimeout = 60L,    // 写入超时时间
            reconnectInterval = 3000L, // 重连间隔
            maxReconnectCount = 5      // 最大重连次数
        )

        webSocketManager.init(config)
        // Each init replaces the socket listener, so only the latest wiring forwards events.
        webSocketManager.listener = object : WebSocketManager.WebSocketListener {
            override fun onConnected() {
                LogUtils.info(logTag, "长连接已连接成功")
                listener?.onConnected()
                sendSessionUpdate()
            }

            override fun onMessageReceived(text: String) {
                handleServerMessage(text)
            }

            override fun onClosed(code: Int, reason: String) {
                LogUtils.info(logTag, "长连接已关闭连接, code:$code, reason:$reason")
                listener?.onDisconnected(code, reason)
                // Closing stops the send loop, but queued chunks stay until the next connect or
                // disconnect clears them.
                stopAudioTimer()
            }

            override fun onError(t: Throwable) {
                LogUtils.error(logTag, "长连接出现异常:${t.message}")
                listener?.onError(t.message ?: "WebSocket连接发生异常!!!")
            }

            override fun onReconnecting(attempt: Int, delay: Long) {
                listener?.onReconnecting(attempt, delay)
            }
        }
    }

    private fun startAudioTimer() {
        stopAudioTimer()
        // post runs the task at once; after that it reschedules itself.
        handler.post(sendAudioTask)
    }

    private fun stopAudioTimer() {
        handler.removeCallbacks(sendAudioTask)
    }

    fun init(config: DouBaoASRConfig) {
        LogUtils.info(logTag, "初始化豆包ASR")
        this.config = config
        configureWebSocket()
    }

    // 发送音频数据：定期获取唤醒锁，并将数据添加到缓存队列
    var time = System.currentTimeMillis()
    fun sendAudioData(data: ByteArray) {
        // At most once every 3000 ms, and even while disconnected, a wake-lock request is launched
        // on the main thread.
        if (System.currentTimeMillis() - time > 3000) {
            time = System.currentTimeMillis()
            scope.launch(Dispatchers.Main) {
                WakeUtils.acquireWakeLock()
            }
        }
        // Audio that arrives before the socket is up is discarded, not buffered.
        if (!webSocketManager.isConnected()) return
        // When the 1024-chunk queue is full, every buffered chunk is dropped so the newest chunk
        // still fits; offer would otherwise return false and lose it.
        if (audioQueue.size == 1024) {
            audioQueue.clear()
        }
        audioQueue.offer(data)
    }

    private val sendAudioTask = object : Runnable {
        override fun run() {
            if (webSocketManager.isConnected() && sessionReady)
                sendBufferedAudio()
            // Reschedules itself every sendIntervalMillis (5 ms by default), whether or not it
            // sent, until stopAudioTimer removes it. A tick that drained is delayed by however
            // long sendBufferedAudio waited.
            handler.postDelayed(this, config.sendIntervalMillis)
        }
    }

    fun commitAudioData() {
        // The commit is sent from a main-thread coroutine, separately from the HandlerThread loop
        // that sends the appended audio.
        scope.launch(Dispatchers.Main) {
            val commit = JsonObject().apply {
                addProperty("type", "input_audio_buffer.commit")
            }
            webSocketManager.sendTextMessage(gson.toJson(commit))
        }
    }
}
