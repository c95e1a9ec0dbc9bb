/*
 * Runs streaming speech recognition on the Microsoft Speech SDK, fed by audio bytes pushed in
 * through commands. Commands pass through execute on the IO dispatcher, and a mutex makes them run
 * one at a time. SDK callbacks switch to the Main dispatcher to update the shared state or emit
 * text results. The shared stopped flag gates reconnects and audio writes. Failed starts,
 * disconnects and connection-failure cancellations schedule reconnects with exponential backoff,
 * and a network observer restarts that cycle when the network returns.
 */
package com.ixlevel.aiglass.core.service.speech.asr.impl

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig
import com.microsoft.cognitiveservices.speech.CancellationErrorCode
import com.microsoft.cognitiveservices.speech.Connection
import com.microsoft.cognitiveservices.speech.ConnectionEventArgs
import com.microsoft.cognitiveservices.speech.PropertyId
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream
import com.microsoft.cognitiveservices.speech.util.EventHandler
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.asr.AbsAsr
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import com.ixlevel.aiglass.core.service.speech.asr.AsrStatus
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.network.NetworkObserver
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.Utils
import com.ixlevel.aiglass.utils.ext.closeSafe
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MicrosoftAsr(val coroutineScope: CoroutineScope) : AbsAsr() {

    companion object {
        private const val TAG = "MicrosoftAsr"
        /**
         * Base delay for the backoff: attempt n waits 2^(n-1) times this value.
         */
        private const val RECONNECT_INITIAL_DELAY = 1000L
        /**
         * After two failed attempts in a row, the next reconnect gives up. A successful connect
         * resets the count.
         */
        private const val MAX_RECONNECT_ATTEMPTS = 2
        /**
         * Divided by 1000 with integer division to give whole seconds for the future's get, so
         * 5000 becomes 5 seconds.
         */
        private const val CONNECTION_TIMEOUT = 5000L
        /**
         * Also turned into whole seconds, so 3000 becomes a 3-second wait for the stop future.
         */
        private const val STOP_TIMEOUT = 3000L
        /**
         * Passed to the SDK as a string property, not as a number.
         */
        private const val INITIAL_SILENCE_TIMEOUT = "5000" // 毫秒
    }

    private var speechConfig: SpeechConfig? = null
    private var audioConfig: AudioConfig? = null
    private var pushStream: PushAudioInputStream? = null
    private var recognizer: SpeechRecognizer? = null
    private var autoDetectConfig: AutoDetectSourceLanguageConfig? = null

    private var reconnectJob: Job? = null
    /**
     * Counts reconnect tries since the last successful connect. onConnected and the network
     * observer reset it to zero.
     */
    private var reconnectAttempts = 0

    /**
     * Groups partial results with their final result. It is created on the first emission and
     * cleared after the final one.
     */
    private var sessionId: String? = null

    /**
     * Read only when the recognizer is built, so a language change takes effect on the next
     * connect or reconnect.
     */
    private var language: LanguageItem? = LanguageItem.AUTO

    // 状态锁
    private val mutex = Mutex()
    /**
     * Starts as true, so disconnect and network events that arrive before the first Connect
     * command do not trigger a reconnect.
     */
    private var stopped = true

    /**
     * The handlers are kept as fields so closeRecognizer can remove these same instances from the
     * recognizer and connection.
     */
    private val recognizingHandler = EventHandler<SpeechRecognitionEventArgs> { _, e -> onRecognizing(e) }
    private val recognizedHandler = EventHandler<SpeechRecognitionEventArgs> { _, e -> onRecognized(e) }
    private val canceledHandler = EventHandler<SpeechRecognitionCanceledEventArgs> { _, e -> onCanceled(e) }
    private val connectedHandler = EventHandler<ConnectionEventArgs> { _, e -> onConnected(e) }
    private val disconnectedHandler = EventHandler<ConnectionEventArgs> { _, e -> onDisconnected(e) }


    /**
     * The observer is collected for as long as coroutineScope lives. It only acts while
     * recognition is wanted (stopped is false).
     */
    init {
        val networkObserver = NetworkObserver(Utils.app)
        coroutineScope.launch {
            networkObserver.networkStatus.collect { connected ->
                LogUtils.info(TAG, "---------network status changed: $connected ----------------")
                // 网络连接，重连
                if (connected && !stopped) {
                    // A reconnect restarts when one is already pending, or when the state shows
                    // the connection is lost or failed. In that case the attempt budget is reset
                    // to zero.
                    if (reconnectJob?.isActive == true || currentState.value is AsrStatus.Disconnected || currentState.value is AsrStatus.Error) {
                        LogUtils.info(
                            TAG,
                            "-----------------network connected and reconnect asr service now--------------------"
                        )
                        reconnectJob?.cancel()
                        reconnectAttempts = 0
                        triggerReconnect()
                    }
                }
            }
        }
    }

    /**
     * Only in-progress hypotheses with text are forwarded, as non-final results.
     */
    private fun onRecognizing(e: SpeechRecognitionEventArgs) {
        if (e.result.reason == ResultReason.RecognizingSpeech) {
            val text = e.result.text
            if (text.isNullOrEmpty()) return
            LogUtils.info(TAG, "Recognizing: ${e.result.text}, session id: ${e.sessionId}, result id: ${e.result.resultId}")
            emitResult(text, false)
        }
    }

    /**
     * Final text is emitted with isFinal true, which also closes the current sessionId. NoMatch
     * only logs.
     */
    private fun onRecognized(e: SpeechRecognitionEventArgs) {
        when (e.result.reason) {
            ResultReason.RecognizedSpeech -> {
                val text = e.result.text
                if (text.isNullOrEmpty()) return
                LogUtils.info(TAG, "Recognized: ${e.result.text}, session id: ${e.sessionId}, result id: ${e.result.resultId}")
                emitResult(text, true)
            }
            ResultReason.NoMatch -> {
                LogUtils.info(TAG, "NoMatch detected")
            }
            else -> {}
        }
    }

    /**
     * Any real cancellation moves the state to Error with a localized message. Only
     * ConnectionFailure also schedules a reconnect, and other error codes leave recovery to the
     * caller.
     */
    private fun onCanceled(e: SpeechRecognitionCanceledEventArgs) {
        LogUtils.error(TAG, "Canceled: Code=${e.errorCode}, Detail=${e.errorDetails}")
        if (e.errorCode != CancellationErrorCode.NoError) {
            coroutineScope.launch(Dispatchers.Main) {
                updateState(AsrStatus.Error(e.errorCode.value, XCResourceUtil.getString(R.string.network_request_failed)))
                if (e.errorCode == CancellationErrorCode.ConnectionFailure) {
                    if (!stopped) triggerReconnect()
                }
            }
        }
    }

    /**
     * Resetting reconnectAttempts here means each successful connection gets a fresh retry budget.
     */
    private fun onConnected(e: ConnectionEventArgs) {
        LogUtils.info(TAG, "Connected")
        coroutineScope.launch(Dispatchers.Main) {
            reconnectAttempts = 0
            updateState(AsrStatus.Connected)
        }
    }

    /**
     * Every disconnect triggers a reconnect while not stopped, and triggerReconnect ignores the
     * call if one is already active.
     */
    private fun onDisconnected(e: ConnectionEventArgs) {
        LogUtils.info(TAG, "Disconnected")
        coroutineScope.launch(Dispatchers.Main) {
            updateState(AsrStatus.Disconnected)
            if (!stopped) triggerReconnect()
        }
    }

    /**
     * The calling thread is never blocked. The mutex keeps commands in order with one another and
     * with a reconnect's initializeAndStart.
     */
    override fun execute(cmd: AsrCmd) {
        coroutineScope.launch(Dispatchers.IO) {
            mutex.withLock {
                handleCmd(cmd)
            }
        }
    }

    private suspend fun handleCmd(cmd: AsrCmd) {
        // Audio chunks are not logged because they arrive far more often than the other commands.
        if (cmd !is AsrCmd.SendData<*>) {
            LogUtils.info(TAG, "Execute cmd: ${cmd::class.simpleName}")
        }

        when (cmd) {
            AsrCmd.Connect -> {
                stopped = false
                initializeAndStart()
            }

            AsrCmd.CommitDataOnce -> {
                stopRecognition()
            }

            AsrCmd.CommitData -> {}

            // Release sets stopped before releasing, so a pending reconnect that takes the lock
            // afterwards skips initializeAndStart.
            AsrCmd.Release -> {
                stopped = true
                release()
            }

            is AsrCmd.ChangeLanguage -> language = cmd.language

            is AsrCmd.SendData<*> -> writeAudio(cmd.data as? ByteArray)
        }
    }

    /**
     * Builds a new config, push stream and recognizer each time, then waits up to 5 seconds for
     * continuous recognition to start. Any failure becomes an Error state and, unless stopped, a
     * reconnect.
     */
    private suspend fun initializeAndStart() {
        try {
            // Keeps a repeated Connect from tearing down a recognizer that is already running.
            if (recognizer != null && innerState.value == AsrStatus.Started) {
                LogUtils.info(TAG, "Already started.")
                return
            }

            updateState(AsrStatus.Connecting)

            // Disposes of any earlier recognizer and its stream before new ones are created, so
            // old instances stop delivering events here.
            closeRecognizer()

            updateState(AsrStatus.Initialized)

            speechConfig = SpeechConfig.fromSubscription(XCKeyManager.getMicrosoftTransKey(), XCKeyManager.getMicrosoftTransRegion()).apply {
                // Continuous mode lets auto-detection switch languages during one session instead
                // of fixing the language at the start.
                setProperty(PropertyId.SpeechServiceConnection_LanguageIdMode, "Continuous")
                setProperty(PropertyId.SpeechServiceConnection_InitialSilenceTimeoutMs, INITIAL_SILENCE_TIMEOUT)
            }

            // AUTO detects among the eight languages from supportLanguages. Any other value fixes
            // the recognition language. A null language sets neither.
            language?.let { lang ->
                if (lang == LanguageItem.AUTO) {
                    autoDetectConfig = AutoDetectSourceLanguageConfig.fromLanguages(supportLanguages().map { it.languageFullCode() })
                } else {
                    speechConfig?.setSpeechRecognitionLanguage(lang.languageFullCode())
                    autoDetectConfig = null
                }
            }

            // Audio arrives later through writeAudio into this push stream, in the SDK's default
            // input format.
            pushStream = AudioInputStream.createPushStream(AudioStreamFormat.getDefaultInputFormat())
            audioConfig = AudioConfig.fromStreamInput(pushStream)
            val speechRecognizer = SpeechRecognizer(speechConfig, autoDetectConfig, audioConfig)

            speechRecognizer.recognizing.addEventListener(recognizingHandler)
            speechRecognizer.recognized.addEventListener(recognizedHandler)
            speechRecognizer.canceled.addEventListener(canceledHandler)

            val connection = Connection.fromRecognizer(speechRecognizer)
            connection.connected.addEventListener(connectedHandler)
            connection.disconnected.addEventListener(disconnectedHandler)

            // Assigned only after the listeners are attached, so writeAudio and closeRecognizer
            // always see a fully wired recognizer.
            recognizer = speechRecognizer

            LogUtils.info(TAG, "Starting continuous recognition...")
            val task = recognizer!!.startContinuousRecognitionAsync()

            withContext(Dispatchers.IO) {
                try {
                    // Blocks an IO thread, not the caller's dispatcher. A timeout or failure here
                    // is rethrown to the outer catch, which leads to Error and a possible
                    // reconnect.
                    task.get(CONNECTION_TIMEOUT / 1000, TimeUnit.SECONDS)
                    updateState(AsrStatus.Started)
                    LogUtils.info(TAG, "Start success.")
                } catch (e: Exception) {
                    LogUtils.error(TAG, "Start failed: $e")
                    throw e
                }
            }

        } catch (e: Exception) {
            LogUtils.error(TAG, "Init/Start error", e)
            updateState(AsrStatus.Error(-1, e.message ?: "Unknown error"))
            if (!stopped) triggerReconnect()
        }
    }

    /**
     * Setting stopped blocks reconnects and further audio writes. The state becomes Stopped even
     * if stopping failed or timed out, and the recognizer stays allocated until Release or the
     * next Connect.
     */
    private suspend fun stopRecognition() {
        LogUtils.info(TAG, "Stopping recognition...")
        stopped = true
        val r = recognizer ?: run {
            updateState(AsrStatus.Stopped)
            return
        }
        try {
            val task = r.stopContinuousRecognitionAsync()
            withContext(Dispatchers.IO) {
                task?.get(STOP_TIMEOUT / 1000, TimeUnit.SECONDS)
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "Stop error", e)
        }
        updateState(AsrStatus.Stopped)
    }

    /**
     * The reconnect job is cancelled before the recognizer is closed, so a backoff delay in
     * progress cannot rebuild it afterwards.
     */
    private fun release() {
        LogUtils.info(TAG, "Releasing resources...")
        stopped = true
        reconnectJob?.cancel()
        updateState(AsrStatus.Uninitialized)
        closeRecognizer()
    }

    /**
     * Listeners are detached first, then recognizer is cleared, then the native resources are
     * closed. A failure while closing is logged and does not stop the caller.
     */
    private fun closeRecognizer() {
        val r = recognizer ?: return
        r.recognizing.removeEventListener(recognizingHandler)
        r.recognized.removeEventListener(recognizedHandler)
        r.canceled.removeEventListener(canceledHandler)
        Connection.fromRecognizer(r)?.let {
            it.connected?.removeEventListener(connectedHandler)
            it.disconnected?.removeEventListener(disconnectedHandler)
        }
        recognizer = null
        try {
            pushStream?.closeSafe()
            pushStream = null
            speechConfig?.closeSafe()
            audioConfig?.closeSafe()
            autoDetectConfig?.closeSafe()
            r.closeSafe()
        } catch (e: Exception) {
            LogUtils.error(TAG, "Close internal error", e)
        }
    }

    /**
     * At most one reconnect job is active at a time. For example, attempt 1 waits 1000 ms and
     * attempt 2 waits 2000 ms. On the third call reconnectAttempts is 2, so the job reports
     * Disconnected and stops.
     */
    private fun triggerReconnect() {
        if (stopped) return
        if (reconnectJob?.isActive == true) return

        reconnectJob = coroutineScope.launch(Dispatchers.IO) {
            if (reconnectAttempts >= MAX_RECONNECT_ATTEMPTS) {
                LogUtils.error(TAG, "Max reconnect attempts reached. Give up.")
                updateState(AsrStatus.Disconnected)
                return@launch
            }

            reconnectAttempts++
            // 指数退避：1s, 2s, ...
            val delayTime = 2f.pow(reconnectAttempts - 1).toLong() * RECONNECT_INITIAL_DELAY

            updateState(AsrStatus.Reconnecting)
            LogUtils.info(TAG, "Reconnecting attempt $reconnectAttempts in ${delayTime}ms...")
            delay(delayTime)

            // The job waits its turn behind queued commands. reconnectJob is cleared first so
            // that, if this start fails, the triggerReconnect call from initializeAndStart sees no
            // active job and can schedule the next attempt.
            mutex.withLock {
                if (!stopped) {
                    reconnectJob = null
                    initializeAndStart()
                }
            }
        }
    }

    /**
     * Empty chunks, and data that the caller's as? ByteArray cast turned into null, are dropped.
     * Write errors are only logged, so one bad chunk does not end the session.
     */
    private fun writeAudio(data: ByteArray?) {
        if (data == null || data.isEmpty()) return
        try {
            if (!stopped && pushStream != null) {
                pushStream?.write(data)
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, "Write data failed: ${e.message}")
        }
    }

    /**
     * For example, the partials "he" and "hello" share one new UUID, then the final "hello."
     * carries that same id and clears it. The next utterance then gets a fresh UUID.
     */
    private fun emitResult(text: String, isFinal: Boolean) {
        coroutineScope.launch(Dispatchers.Main) {
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString()
            }

            val data = SpeechRecognizeResult(
                sessionId ?: "",
                text,
                text,
                isFinal,
            )

            if (isFinal) sessionId = null
            innerResultFlow.emit(data)
        }
    }

    /**
     * Repeating the current state is ignored, so observers see only changes, as AsrStatus defines
     * equality.
     */
    private fun updateState(newState: AsrStatus) {
        if (innerState.value != newState) {
            LogUtils.info(TAG, "State changed: ${innerState.value::class.simpleName} -> ${newState::class.simpleName}")
            innerState.value = newState
        }
    }

    /**
     * Used as the candidate set for automatic language detection when the language is AUTO.
     */
    fun supportLanguages(): List<LanguageItem> {
        return listOf(
            LanguageItem.ZH_CN,
            LanguageItem.EN_US,
            LanguageItem.DE_DE,
            LanguageItem.FR_FR,
            LanguageItem.ES_ES,
            LanguageItem.IT_IT,
            LanguageItem.JA_JP,
            LanguageItem.KO_KR
        )
    }
}
