/*
 * Runs a streaming speech recognition and translation session over a WebSocket. Callers push PCM
 * audio through sendAudioData into a bounded queue. start opens the socket and launches an IO
 * coroutine that batches queued audio into chunks of at least 4800 bytes. After the socket
 * connects, sendTaskRequest sends the task description, and audio is only transmitted once the
 * server answers "task-started". Server messages are parsed and forwarded to mCallBack. The
 * running, paused and taskStarted flags are shared by the caller, the socket callbacks and the
 * sender coroutine, and stop resets all three.
 */
package com.ixlevel.aiglass.core.si

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.ars.WebSocketManager
import com.ixlevel.aiglass.core.si.entity.SIAliResultBean
import com.ixlevel.aiglass.core.si.entity.SILanguageBean
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.util.UUID
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import okio.ByteString.Companion.toByteString

class SIMultilingualManager() {
    companion object {
        const val TAG = "[sIMultilingualManager] "
        const val SI_ERROR = 101
        const val NET_ERROR = 100
        const val PARSE_ERROR = 102
        /**
         * This is a getter, not a stored value: each access builds a new bean with code "zh" and
         * reads the localized name at that moment.
         */
        val defaultChineseLanguage: SILanguageBean
            get() = SILanguageBean(
                XCResourceUtil.getString(R.string.chinese_simple),
                "zh"
            )

        val defaultEnglishLanguage: SILanguageBean
            get() = SILanguageBean(
                XCResourceUtil.getString(R.string.english),
                "en"
            )
    }

    /**
     * Only targetLanguage is read when the task request is built; changeLaunge replaces these
     * values.
     */
    private var sourceLanguage: SILanguageBean? = defaultChineseLanguage
    private var targetLanguage = defaultEnglishLanguage
    private var autoDetect = false
    /**
     * Holds up to 1000 raw audio buffers between sendAudioData and the sender coroutine.
     */
    private val audioQueue = ArrayBlockingQueue<ByteArray>(1000)
    var mCallBack: SIResultListener? = null
    private var webSocketManager = WebSocketManager()
    private var job: Job? = null
    private val scope = CoroutineScope(Dispatchers.IO)
    private var sentenceIndex = -1

    /**
     * running marks an active session and blocks a second start. paused suppresses sending without
     * ending the sender loop.
     */
    private val running = AtomicBoolean(false)
    private val paused = AtomicBoolean(false)

    /**
     * Set only by the server's "task-started" event and cleared by stop; audio batches are dropped
     * while it is false.
     */
    private var taskStarted = false

    init {
        initConfig()
    }

    /**
     * Runs from init. The key is read once here, when the authorization header map is built.
     */
    fun initConfig() {
        val config = WebSocketManager.WebSocketConfig(
            serverUrl = "${SIConstant.BASE_SI_ALI_URL}${SIConstant.API_CHAT}",

            headers = mapOf(
                "Authorization" to "bearer ${XCKeyManager.getAliSIApiKey()}",
                "X-DashScope-DataInspection" to "enable"
            ),
            connectTimeout = 15,
            readTimeout = 30,
            writeTimeout = 30,
            pingIntervalMs = 3000,
            maxReconnectCount = 5
        )
        webSocketManager.init(config)
        // A successful connect triggers the task request. Both an error and a close end the
        // session through stop, so a later resume goes through start again.
        webSocketManager.setListener(object : WebSocketManager.WebSocketListener {
            override fun onConnected() {
                LogUtils.info(tag = TAG, msg = "长连接已连接成功")
                sendTaskRequest()
            }

            override fun onMessageReceived(text: String) {
                handleServerMessage(text)
            }

            override fun onError(t: Throwable) {
                LogUtils.error(tag = TAG, msg = "长连接出现异常:${t.message}")
                stop()
                // If the throwable has no message, the session is still stopped but no error
                // callback is sent.
                t.message?.let {
                    mCallBack?.onError(SI_ERROR, it)

                }
            }

            override fun onClosed(code: Int, reason: String) {
                LogUtils.info(tag = TAG, msg = "长连接已关闭连接, code:$code, reason:$reason")
                stop()

                mCallBack?.onStop()

            }

            override fun onReconnecting(attempt: Int, delay: Long) {
            }
        })
    }


    /**
     * Blank messages are ignored. Parse exceptions and unknown events fall through with no
     * callback.
     */
    private fun handleServerMessage(message: String) {
        LogUtils.info(tag = TAG, msg = "收到服务器消息: $message")
        if (message.trim().length == 0) return
        try {
            val resultBean = GsonUtils.fromJson(message, SIAliResultBean::class.java)
            when (resultBean.header.event) {
                "task-started" -> {
                    sentenceIndex = -1 // Reset index for new task
                    taskStarted = true // Mark as started when server confirms
                    mCallBack?.onStart()
                }
                "result-generated" -> {
                    val transcriptionText = resultBean.payload.output.transcription.text
                    // Only the first translation entry is used, which matches the single target
                    // language sent in the request.
                    val translationText = resultBean.payload.output.translations?.get(0)?.text
                    val sentenceEnd = resultBean.payload.output.transcription.sentence_end

                    // 防止空结果
                    if (translationText.isNullOrEmpty() || transcriptionText.isNullOrEmpty()) return

                    val index = resultBean.payload.output.transcription.sentence_id
                    // Results are posted on the main dispatcher. The start and error callbacks are
                    // called directly on the thread running this method.
                    scope.launch(Dispatchers.Main) {
                        mCallBack?.onFinalResult(transcriptionText, translationText, index, sentenceEnd)
                    }
                    LogUtils.debug(tag = TAG, msg = "  resultBean.text ${index} \n$transcriptionText \n$translationText")
                }
                "error", "task-failed" -> {
                    // Server-side failures report SI_ERROR with an empty message text.
                    mCallBack?.onError(SI_ERROR, "")

                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Called from onConnected, so it runs on each connection. Every call creates a fresh task_id
     * and reads targetLanguage here, which is why changeLaunge takes effect on the next
     * connection.
     */
    private fun sendTaskRequest() {
        val header = mapOf(
            "task_id" to UUID.randomUUID().toString(),
            "action" to "run-task",
            "streaming" to "duplex"
        )
        val payloadConfig = mapOf(
            "parameters" to mapOf(
                "sample_rate" to 16000,
                "format" to "pcm",
                "transcription_enabled" to true,
                "translation_enabled" to true,
                "max_end_silence" to 700,  //控制多久无声后自动结束语音识别任务
                "noise_suppression" to "medium",
                "echo_cancellation" to "on",
                "voice_activity_detection" to "on",
                "audio_enhancement" to "on",
                "speaker_diarization" to "on",

                "translation_target_languages" to listOf(targetLanguage.type)  // 翻译目标语种

            ),
            "input" to emptyMap<Any, Any>(),
            "task" to "asr",
            "task_group" to "audio",
            "function" to "recognition",
            "model" to "gummy-realtime-v1"
        )

        LogUtils.info(tag = TAG, msg = "payloadConfig: $payloadConfig")
        val taskRequest = mapOf(
            "header" to header,
            "payload" to payloadConfig
        )
        webSocketManager.sendTextMessage(GsonUtils.toJson(taskRequest))
    }

    /**
     * Audio batched before the server confirms the task is discarded, not kept.
     */
    private fun sendAudioChunk(audioData: ByteArray) {
        if (taskStarted) {
            webSocketManager.sendBinaryMessage(audioData.toByteString())
        }
    }

    /**
     * Only stores the languages; nothing reaches the server until the next task request.
     */
    fun changeLaunge(  source: SILanguageBean?,
                       target: SILanguageBean,
                                      autoDetect: Boolean = false) {
        this.sourceLanguage = source
        this.targetLanguage = target
        this.autoDetect = autoDetect


    }

    /**
     * Every callback has an empty default body, so a listener overrides only the events it needs.
     */
    open class SIResultListener {
        open fun onStart(){}
        open fun onFinalResult(
            source: String,
            target: String,
            id:Int,
            sentenceEnd : Boolean
        ) {}

        open fun onSourceTransResult(text: String) {}
        open fun onTargetTransResult(text: String) {}

        open fun onStop() {}
        open fun onError(code: Int, error: String) {}
    }


    /**
     * running stays set, so a later resume reconnects instead of restarting. The sender loop keeps
     * draining the queue but drops batches while paused.
     */
    fun pause() {
        paused.set(true)
        webSocketManager.disconnect()
    }

    /**
     * Cancelling the scope is final. start launches in this same scope, so this instance cannot
     * send audio again afterwards.
     */
    fun release() {
        stop()
        scope.cancel()
    }

    @Synchronized
    fun resume() {
        // While running, resume clears audio captured during the pause and reconnects; otherwise
        // it performs a full start.
        if (NetworkUtils.isConnected()) {
            if (running.get()) {
                paused.set(false)
                audioQueue.clear()
                webSocketManager.connect()
            } else {
                start()
            }
        } else {
            ToastUtils.showShort(XCResourceUtil.getString(com.ixlevel.base_lib.R.string.network_error))
            mCallBack?.onError(NET_ERROR, XCResourceUtil.getString(com.ixlevel.base_lib.R.string.network_error))
        }
    }

    fun sendAudioData(audioByteArray: ByteArray) {
        runCatching {
            // When the queue already holds 1000 buffers, all of them are dropped before the new
            // one is added, so the caller never waits.
            if (audioQueue.size >= 1000) audioQueue.clear()
            audioQueue.offer(audioByteArray)
        }
    }

    //启动
    @Synchronized
    fun start() {
        // Without a network, no session starts. The user sees a toast and the callback gets
        // NET_ERROR.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(XCResourceUtil.getString(com.ixlevel.base_lib.R.string.network_error))
            mCallBack?.onError(NET_ERROR, XCResourceUtil.getString(com.ixlevel.base_lib.R.string.network_error))
            return
        }
        // A second start while running is ignored.
        if (running.get()) return
        running.set(true)
        webSocketManager.connect()
        // Any earlier sender coroutine is cancelled before a new one is launched, so a leftover
        // loop does not keep draining the queue.
        job?.cancel()
        job = scope.launch {
            while (this.isActive && running.get()) {
                // 累计至少 150ms 的音频（16kHz * 0.15s * 2 bytes * 1 ch = 4800）
                var chunk = runInterruptible { audioQueue.take() }
                // take blocks until audio arrives, and runInterruptible lets cancellation from
                // stop interrupt that wait. For example, 1600-byte buffers are joined three at a
                // time into one 4800-byte batch.
                while (this.isActive && chunk.size < 4800) {
                    chunk += runInterruptible { audioQueue.take() }
                }
                // Batches are still pulled while paused and then dropped, so audio from the pause
                // is not sent after resume.
                if (!paused.get()) {
                    sendAudioChunk(chunk)
                }
            }
        }
    }

    /**
     * Also called from the socket's error and close callbacks. Clearing the queue discards unsent
     * audio. Resetting taskStarted makes the next connection wait for a new "task-started" before
     * audio is sent.
     */
    fun stop() {
        paused.set(false)
        running.set(false)
        taskStarted = false
        webSocketManager.disconnect()
        job?.cancel()
        audioQueue.clear()
    }
}
