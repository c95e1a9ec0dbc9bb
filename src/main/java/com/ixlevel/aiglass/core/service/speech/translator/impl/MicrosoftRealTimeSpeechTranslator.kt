/*
 * Streams pushed audio bytes through a Speech SDK TranslationRecognizer and republishes its
 * interim and final translations and its status changes as flows. Commands arrive through execute,
 * which first lazily builds the config, push stream and recognizer in setupRecognizer, then
 * starts, stops, changes languages or writes audio. releaseRecognizer tears the current set down
 * on an IO coroutine so that the next command builds a fresh one; a language change and a lost
 * connection both go through it. Recognizer and connection callbacks run in the companion
 * handlers, which switch to the Main dispatcher before emitting into innerResultFlow or
 * innerStatusFlow and share sessionId to tie the interim and final results of one utterance
 * together.
 */
package com.ixlevel.aiglass.core.service.speech.translator.impl

import com.microsoft.cognitiveservices.speech.AutoDetectSourceLanguageConfig
import com.microsoft.cognitiveservices.speech.CancellationErrorCode
import com.microsoft.cognitiveservices.speech.Connection
import com.microsoft.cognitiveservices.speech.ConnectionEventArgs
import com.microsoft.cognitiveservices.speech.PropertyId
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PushAudioInputStream
import com.microsoft.cognitiveservices.speech.translation.SpeechTranslationConfig
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.translation.TranslationRecognizer
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.core.entity.LanguageItem
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.translator.AbsTranslator
import com.ixlevel.aiglass.core.service.speech.translator.ITranslator
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorCmd
import com.ixlevel.aiglass.core.service.speech.translator.TranslatorStatus
import com.ixlevel.aiglass.core.utils.XCKeyManager
import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ToastUtils
import com.ixlevel.aiglass.utils.ext.closeSafe
import com.ixlevel.base_lib.net.utils.XCResourceUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * 微软实时语音翻译
 */
class MicrosoftRealTimeSpeechTranslator(coroutineScope: CoroutineScope) : AbsTranslator() {
    /**
     * Used for every status and result emission and for the teardown coroutine, so its lifetime
     * bounds when events can still be delivered.
     */
    private val scope: CoroutineScope = coroutineScope
    private var speechConfig: SpeechTranslationConfig? = null
    private var autoDetectConfig: AutoDetectSourceLanguageConfig? = null
    /**
     * The only path for audio into the recognizer: Translate commands write raw bytes here, read
     * with the SDK's default input format.
     */
    private var audioStream: PushAudioInputStream? = null
    private var recognizer: TranslationRecognizer? = null
    /**
     * Guards setupRecognizer so that repeated commands reuse one recognizer; releaseRecognizer
     * clears it so the next command rebuilds everything with the current languages.
     */
    private var active = false

    /**
     * Shared id for one utterance: created on its first interim or final result and cleared after
     * the final one, so each utterance gets its own id.
     */
    private var sessionId: String? = null

    /**
     * Null means no fixed recognition language, the state used when auto detection is chosen.
     */
    private var srcLanguage: LanguageItem? = ITranslator.defaultSrcLanguage
    private var dstLanguage: LanguageItem = ITranslator.defaultDstLanguage

    //是否开启源语言自动检测功能
    var autoDetectSource = true

    /**
     * Every command, Release included, first passes through setupRecognizer, so a recognizer is
     * built if none is active before the command acts on it.
     */
    override fun execute(cmd: TranslatorCmd) {
        setupRecognizer()
        when (cmd) {
            TranslatorCmd.Start, TranslatorCmd.Resume -> {
                LogUtils.info(TAG, "start")

                // Start is asynchronous and not awaited; Started is emitted right away on the Main
                // dispatcher, not when the service confirms it.
                recognizer?.startContinuousRecognitionAsync()
                scope.launch(Dispatchers.Main) {
                    innerStatusFlow.emit(TranslatorStatus.Started)
                }
            }

            TranslatorCmd.Stop, TranslatorCmd.Pause -> {
                LogUtils.info(TAG, "stop")

                // Stop keeps the recognizer and its push stream, so a later Resume restarts the
                // same instance without rebuilding.
                recognizer?.stopContinuousRecognitionAsync()
                scope.launch(Dispatchers.Main) {
                    innerStatusFlow.emit(TranslatorStatus.Stoped)
                }
            }

            TranslatorCmd.Release -> {
                // 释放recognizer
                releaseRecognizer()
            }

            is TranslatorCmd.ChangeLanguage -> {
                LogUtils.info(TAG, "changeLanguage:$cmd")

                val dst = cmd.dst.language
                // Swaps the live target language only when it differs, adding the new one before
                // removing the old so the set of targets is never empty.
                if (dst != dstLanguage.languageFullCode()) {
                    if (recognizer?.targetLanguages?.contains(dst) == false) {
                        recognizer?.addTargetLanguage(dst)
                    }
                    recognizer?.removeTargetLanguage(dstLanguage.languageFullCode())
                }
                // Choosing the AUTO item turns detection on and clears srcLanguage; any other
                // source turns it off and pins that language. For example src AUTO gives
                // autoDetectSource true and srcLanguage null.
                autoDetectSource = cmd.src?.language == LanguageItem.AUTO.language
                srcLanguage = if (!autoDetectSource) cmd.src else null
                dstLanguage = cmd.dst
                // The recognizer is rebuilt rather than patched, because the source language and
                // detection mode are fixed when it is constructed in setupRecognizer.
                releaseRecognizer()
            }

            is TranslatorCmd.Translate<*> -> {
                if (active) {
                    // Audio is only pushed while a recognizer set is active; bytes sent after a
                    // release and before the next setup are dropped.
                    audioStream?.write(cmd.data as ByteArray)
                }
            }
        }
    }

    /**
     * Builds config, push stream, recognizer and connection listeners in that order; the
     * recognizer needs the finished config and stream, and listeners need the recognizer.
     */
    private fun setupRecognizer() {
        if (active) {
            return
        }

        // Set before building so that a second call during construction returns early instead of
        // creating a second recognizer.
        active = true

        // Creates a speech config with the subscription key and service region.
        speechConfig = SpeechTranslationConfig.fromSubscription(
            XCKeyManager.getMicrosoftTransKey(),
            XCKeyManager.getMicrosoftTransRegion()
        )

        // source language
        srcLanguage?.let {
            // Only applied when a source language is pinned; in auto detect mode the candidate
            // list below decides the recognition language instead.
            speechConfig!!.speechRecognitionLanguage = it.languageFullCode()
        }
        // target language
        LogUtils.info(
            TAG,
            "speech source: " + srcLanguage?.languageFullCode() + ", translation target: "
                    + dstLanguage.language
        )
        speechConfig!!.addTargetLanguage(dstLanguage.language)


        // Use the PushAudioInputStream as audio source, which enables us to feed
        // audio from different sources to the recognizer, e.g. microphone or file.
        audioStream = AudioInputStream.createPushStream(AudioStreamFormat.getDefaultInputFormat())

        // In auto mode the candidates are the eight codes from supportLanguages, and Continuous
        // identification lets the detected language change within a session rather than being
        // chosen once at its start.
        recognizer = if (autoDetectSource) {
            autoDetectConfig =
                AutoDetectSourceLanguageConfig.fromLanguages(supportLanguages().map { it.languageFullCode() })

            speechConfig?.setProperty(
                PropertyId.SpeechServiceConnection_LanguageIdMode,
                "Continuous"
            )

            TranslationRecognizer(
                speechConfig,
                autoDetectConfig,
                AudioConfig.fromStreamInput(audioStream)
            )
        } else {
            TranslationRecognizer(speechConfig, AudioConfig.fromStreamInput(audioStream))
        }

        // The companion handlers are not bound to an instance, so the translator is captured here
        // and passed to each of them.
        val translator = this
        recognizer!!.recognizing.addEventListener { sender, speechRecognitionResultEventArgs: TranslationRecognitionEventArgs ->
            onRecognizing(translator, sender, speechRecognitionResultEventArgs)
        }

        recognizer!!.recognized.addEventListener { sender, speechRecognitionResultEventArgs: TranslationRecognitionEventArgs ->
            onRecognized(translator, sender, speechRecognitionResultEventArgs)
        }

        recognizer!!.canceled.addEventListener { sender, speechRecognitionResultEventArgs: TranslationRecognitionCanceledEventArgs ->
            onCanceled(translator, sender, speechRecognitionResultEventArgs)
        }

        // The connection object carries its own events; a disconnect triggers releaseRecognizer so
        // the next command reconnects with a new recognizer.
        val connection = Connection.fromRecognizer(recognizer)
        connection.connected.addEventListener { sender, connectionEventArgs ->
            onConnected(
                sender,
                connectionEventArgs
            )
        }
        connection.disconnected.addEventListener { sender, connectionEventArgs ->
            onDisconnected(
                translator,
                sender,
                connectionEventArgs
            )
        }
    }

    /**
     * Swaps state out synchronously and closes the old objects later, so a setupRecognizer call
     * right after this can install new ones without waiting for the old session to end.
     */
    private fun releaseRecognizer() {
        LogUtils.info(TAG, "release")

        active = false
        // Local copies keep the old objects reachable by the coroutine even after setupRecognizer
        // overwrites the fields.
        val oldRecognizer = recognizer
        val oldSpeechConfig = speechConfig
        val oldAutoDetectConfig = autoDetectConfig
        val oldAudioStream = audioStream
        scope.launch(Dispatchers.IO) {
            val returnValue = oldRecognizer?.stopContinuousRecognitionAsync()
            if (returnValue != null) {
                try {
                    // Waits at most 3000 ms for the stop to finish; a timeout or failure is
                    // swallowed and teardown continues anyway.
                    returnValue.get(3000, TimeUnit.MILLISECONDS)
                } catch (ignore: Exception) {
                }
            }

            // Stoped is emitted after the stop attempt, including after a release caused by a
            // disconnect or a language change.
            scope.launch(Dispatchers.Main) {
                innerStatusFlow.emit(TranslatorStatus.Stoped)
            }

            oldSpeechConfig?.closeSafe()
            oldAutoDetectConfig?.closeSafe()
            oldAudioStream?.closeSafe()
            // Cleared only if no newer stream has been installed in the meantime, so a stream
            // created by a fresh setup is not lost.
            if (audioStream === oldAudioStream) {
                audioStream = null
            }

            oldRecognizer?.closeSafe()
        }
    }

    /**
     * Also serves as the candidate list for automatic source detection in setupRecognizer.
     */
    override fun supportLanguages(): List<LanguageItem> {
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

    companion object {
        const val TAG = "MicrosoftRealTimeSpeechTranslator"

        /**
         * Handles interim hypotheses; both tests use the non-short-circuit or, so an empty
         * translation map is checked even when text is empty.
         */
        private fun onRecognizing(
            translator: MicrosoftRealTimeSpeechTranslator,
            o: Any?,
            translationRecognitionEventArgs: TranslationRecognitionEventArgs
        ) {
            // Ignore results without source text or translations.
            if (translationRecognitionEventArgs.result.text.isNullOrEmpty()
                or translationRecognitionEventArgs.result.translations.isEmpty()
            ) {
                return
            }

            LogUtils.info(
                TAG,
                "recognizing source: ${translationRecognitionEventArgs.result.text}"
                        + ", translation: " + translationRecognitionEventArgs.result.translations
            )

            // Interim results are emitted with the final flag false and reuse the current
            // sessionId, so "hel" and then "hello" from one utterance share an id.
            if (translationRecognitionEventArgs.result.reason == ResultReason.TranslatingSpeech) {
                translator.scope.launch(Dispatchers.Main) {
                    if (translator.sessionId == null) {
                        translator.sessionId = UUID.randomUUID().toString()
                    }

                    translator.sessionId?.let {
                        // Translations is a map of language to text, and only the first entry's
                        // text is sent, or an empty string if none is present.
                        translator.innerResultFlow.emit(
                            SpeechRecognizeResult(
                                it,
                                translationRecognitionEventArgs.result.text,
                                translationRecognitionEventArgs.result.translations.toList()
                                    .firstOrNull()?.second
                                    ?: "",
                                false
                            )
                        )
                    }
                }
            } else if (translationRecognitionEventArgs.result.reason == ResultReason.NoMatch) {
                LogUtils.error(TAG, "translating no match")
            }
        }

        private fun onRecognized(
            translator: MicrosoftRealTimeSpeechTranslator,
            o: Any?,
            translationRecognitionEventArgs: TranslationRecognitionEventArgs
        ) {
            // Ignore results without source text or translations.
            if (translationRecognitionEventArgs.result.text.isNullOrEmpty()
                or translationRecognitionEventArgs.result.translations.isEmpty()
            ) {
                return
            }

            LogUtils.info(
                TAG,
                "recognized source: ${translationRecognitionEventArgs.result.text}"
                        + ", translation: " + translationRecognitionEventArgs.result.translations
            )
            // Final results are emitted with the final flag true under the same id as that
            // utterance's interim results.
            if (translationRecognitionEventArgs.result.reason == ResultReason.TranslatedSpeech) {
                translator.scope.launch(Dispatchers.Main) {
                    if (translator.sessionId == null) {
                        translator.sessionId = UUID.randomUUID().toString()
                    }

                    translator.sessionId?.let {
                        translator.innerResultFlow.emit(
                            SpeechRecognizeResult(
                                it,
                                translationRecognitionEventArgs.result.text,
                                translationRecognitionEventArgs.result.translations.toList()
                                    .firstOrNull()?.second
                                    ?: "",
                                true
                            )
                        )
                    }
                    // Cleared inside the same Main coroutine after emitting, so the next interim
                    // result starts a new id; e.g. utterance one is A for every event, utterance
                    // two gets B.
                    translator.sessionId = null
                }
            } else if (translationRecognitionEventArgs.result.reason == ResultReason.NoMatch) {
                LogUtils.error(TAG, "translated no match")
            }
        }

        private fun onCanceled(
            translator: MicrosoftRealTimeSpeechTranslator,
            o: Any?,
            translationRecognitionCanceledEventArgs: TranslationRecognitionCanceledEventArgs
        ) {
            val code = translationRecognitionCanceledEventArgs.errorCode
            val details = translationRecognitionCanceledEventArgs.errorDetails
            LogUtils.error(TAG, "canceled for: $code--$details")
            // A cancellation with NoError, such as a normal end of the stream, is only logged; any
            // other code becomes an Error status carrying the numeric code and a "code:details"
            // message.
            if (translationRecognitionCanceledEventArgs.errorCode != CancellationErrorCode.NoError) {
                translator.scope.launch(Dispatchers.Main) {
                    translator.innerStatusFlow.emit(
                        TranslatorStatus.Error(
                            code.value,
                            "$code:$details"
                        )
                    )
                }
            }
        }

        /**
         * Only logs and shows a toast; no status is emitted on connect.
         */
        private fun onConnected(o: Any?, connectionEventArgs: ConnectionEventArgs) {
            LogUtils.info(TAG, "connected")
            ToastUtils.show(XCResourceUtil.getString(R.string.connected))
        }

        private fun onDisconnected(
            translator: MicrosoftRealTimeSpeechTranslator,
            o: Any?,
            connectionEventArgs: ConnectionEventArgs
        ) {
            LogUtils.info(TAG, "disconnected")
            ToastUtils.show(XCResourceUtil.getString(R.string.disconnect))
            // Releasing here marks the translator inactive, so the next execute call builds a new
            // recognizer and connection.
            translator.releaseRecognizer()
        }
    }
}
