/*
 * Adapts a BaseAsrManager speech-recognition connection to the AbsAsr interface. Commands given to
 * execute become calls on the manager. The manager's listener callbacks come back as status values
 * on innerState and recognized text on innerResultFlow. Each callback emits from a coroutine
 * launched on the Main dispatcher of the supplied scope. The listener is registered in init, so it
 * is in place before the first Connect command.
 */
package com.ixlevel.aiglass.core.service.speech.asr.impl

import androidx.compose.runtime.internal.StabilityInferred
import com.ixlevel.aiglass.core.ars.voice_record.socket.BaseAsrManager
import com.ixlevel.aiglass.core.ars.voice_record.socket.WebSocketCLient
import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import com.ixlevel.aiglass.core.service.speech.asr.AbsAsr
import com.ixlevel.aiglass.core.service.speech.asr.AsrCmd
import com.ixlevel.aiglass.core.service.speech.asr.AsrStatus
import com.ixlevel.aiglass.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@StabilityInferred(parameters = 0)
class DoubaoNewAsr(
    var coroutineScope: CoroutineScope
) : AbsAsr() {

    companion object {

    }

    /**
     * Each instance owns its own manager, so connection state is never shared between instances.
     */
    private val asrManager: BaseAsrManager = BaseAsrManager()

    init {
        asrManager.setListener(object : BaseAsrManager.AsrListener {
            override fun onConnected() {
                super.onConnected()
                // Emitting is a suspending call, so every callback launches a coroutine rather
                // than emitting on the manager's calling thread.
                coroutineScope.launch(Dispatchers.Main) {
                    innerState.emit(AsrStatus.Connected)
                }

            }

            override fun onDisconnected(code: Int, reason: String) {
                super.onDisconnected(code, reason)
                LogUtils.info("[DoubaoNewAsr] ", "onDisconnected  " + code)
                coroutineScope.launch(Dispatchers.Main) {
                    // Only code 1000, the WebSocket normal-closure code, reports Disconnected. For
                    // example, code 1006 is only logged and leaves the state unchanged.
                    if (code == 1000) {
                        innerState.emit(AsrStatus.Disconnected)
                    }

                }
            }

            override fun onError(errorType: WebSocketCLient.ErrorInfo) {
                super.onError(errorType)
                coroutineScope.launch(Dispatchers.Main) {
                    // The error code is always -1; only the manager's error message is passed on.
                    innerState.emit(AsrStatus.Error(-1, errorType.errorMsg))
                }
            }

            override fun onPartialResult(
                id: String,
                result: String,
                isEnd: Boolean
            ) {
                super.onPartialResult(id, result, isEnd)
                coroutineScope.launch(Dispatchers.Main) {
                    // The same result text fills both the second and third arguments.
                    innerResultFlow.emit(
                        SpeechRecognizeResult(
                            id,
                            result,
                            result,
                            isEnd
                        )
                    )
                }
            }

            override fun onReconnecting() {
                super.onReconnecting()
                coroutineScope.launch(Dispatchers.Main) {
                    innerState.emit(AsrStatus.Reconnecting)
                }
            }
        })

    }


    override fun execute(cmd: AsrCmd) {
        when (cmd) {
            AsrCmd.Connect -> {
                // The value is set synchronously, so Initialized is in place before any Connected
                // emitted by the connection.
                innerState.value = AsrStatus.Initialized
                asrManager.connect()
            }

            AsrCmd.CommitData, AsrCmd.CommitDataOnce -> {
                asrManager.commitAudioData()
            }

            AsrCmd.Release -> {
                asrManager.disconnect()
            }

            is AsrCmd.SendData<*> -> {
                // SendData must carry a ByteArray; otherwise this cast throws.
                asrManager.sendAudioData(cmd.data as ByteArray)
            }

            is AsrCmd.ChangeLanguage -> {

            }
        }
    }
}
