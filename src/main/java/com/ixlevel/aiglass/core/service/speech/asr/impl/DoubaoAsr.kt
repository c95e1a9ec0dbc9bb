/*
 * Adapts a DouBaoASRManager to the AbsAsr command-and-state contract. Commands passed to execute
 * are forwarded to the manager, which is only created on first use. The manager's listener
 * callbacks are turned into emissions on the inherited innerState and innerResultFlow. Each
 * emission is launched on Dispatchers.Main within the scope given to the constructor.
 */
package com.ixlevel.aiglass.core.service.speech.asr.impl

import com.ixlevel.aiglass.core.ars.DouBaoASRManager
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.asr.AbsAsr
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import com.ixlevel.aiglass.core.service.speech.asr.AsrStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DoubaoAsr(coroutineScope: CoroutineScope) : AbsAsr() {
    /**
     * Building the manager lazily means init and setListener run only when the first command that
     * touches asrManager reaches execute. Passing this lets the listener emit into this instance's
     * flows.
     */
    private val asrManagerLazy: Lazy<DouBaoASRManager> = lazy {
        createAsrManager(coroutineScope, this)
    }

    private val asrManager by asrManagerLazy

    override fun execute(cmd: AsrCmd) {
        // ChangeLanguage is accepted but ignored. Both commit variants call the same commit
        // method, and Release maps to disconnect. A SendData payload is cast to ByteArray, so any
        // other payload type throws ClassCastException.
        when (cmd) {
            is AsrCmd.ChangeLanguage -> {
            }
            AsrCmd.CommitData, AsrCmd.CommitDataOnce -> asrManager.commitAudioData()
            AsrCmd.Connect -> asrManager.connect()
            AsrCmd.Release -> asrManager.disconnect()
            is AsrCmd.SendData<*> -> asrManager.sendAudioData(cmd.data as ByteArray)
        }
    }

    companion object {
        private fun createAsrManager(scope: CoroutineScope, asr: DoubaoAsr): DouBaoASRManager {
            return DouBaoASRManager().apply {
                init(DouBaoASRManager.DouBaoASRConfig())
                setListener(object : DouBaoASRManager.DouBaoASRListener {
                    override fun onConnected() {
                        super.onConnected()
                        // Emitting inside a launched coroutine lets the non-suspending callback
                        // hand the suspending emit call to the main dispatcher instead of blocking
                        // the caller.
                        scope.launch(Dispatchers.Main) {
                            asr.innerState.emit(AsrStatus.Connected)
                        }
                    }

                    override fun onDisconnected(code: Int, reason: String) {
                        super.onDisconnected(code, reason)
                        scope.launch(Dispatchers.Main) {
                            asr.innerState.emit(AsrStatus.Disconnected)
                        }
                    }

                    override fun onReconnecting(attempt: Int, delay: Long) {
                        super.onReconnecting(attempt, delay)
                        scope.launch(Dispatchers.Main) {
                            asr.innerState.emit(AsrStatus.Reconnecting)
                        }
                    }

                    // The sent-audio count is not forwarded to either flow.
                    override fun onAudioSent(count: Int) {
                        super.onAudioSent(count)
                    }

                    override fun onPartialResult(id: String, result: String) {
                        super.onPartialResult(id, result)
                        scope.launch(Dispatchers.Main) {
                            // A partial hypothesis fills both text fields of SpeechRecognizeResult
                            // with the same string, and its last argument is false.
                            asr.innerResultFlow.emit(
                                SpeechRecognizeResult(
                                    id,
                                    result,
                                    result,
                                    false
                                )
                            )
                        }
                    }

                    override fun onFinalResult(id: String, result: String) {
                        super.onFinalResult(id, result)
                        scope.launch(Dispatchers.Main) {
                            // This is the same shape as the partial result, but the last argument
                            // is true, which marks the utterance as final.
                            asr.innerResultFlow.emit(
                                SpeechRecognizeResult(
                                    id,
                                    result,
                                    result,
                                    true
                                )
                            )
                        }
                    }

                    override fun onError(message: String) {
                        super.onError(message)
                        scope.launch(Dispatchers.Main) {
                            // The listener supplies only a message, so errors always carry code
                            // -1.
                            asr.innerState.emit(AsrStatus.Error(-1, message))
                        }
                    }
                })
            }
        }
    }
}
