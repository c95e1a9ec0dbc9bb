/*
 * Gives recognizers a shared status holder and result stream; subclasses write into innerState and
 * innerResultFlow and implement execute. Each registration starts a main-dispatcher collector in
 * the caller's scope and returns its Job, which cancels it.
 */
package com.ixlevel.aiglass.core.service.speech.asr

import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class AbsAsr : IAsr {
    val innerState = MutableStateFlow<AsrStatus>(AsrStatus.Uninitialized)
    val currentState: StateFlow<AsrStatus> = innerState.asStateFlow()

    /**
     * With no replay, late listeners miss earlier results; once ten are pending for a slow
     * collector, the oldest is dropped rather than suspending the emitter.
     */
    val innerResultFlow = MutableSharedFlow<SpeechRecognizeResult>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val resultFlow: SharedFlow<SpeechRecognizeResult> = innerResultFlow

    override fun registerResultListener(
        scope: CoroutineScope,
        listener: (SpeechRecognizeResult) -> Unit
    ): Job {
        return scope.launch(Dispatchers.Main) {
            resultFlow.collect { listener(it) }
        }
    }

    override fun registerStatusListener(
        scope: CoroutineScope,
        listener: (AsrStatus) -> Unit
    ): Job {
        return scope.launch(Dispatchers.Main) {
            // A StateFlow gives a new listener the current status at once, then only changed
            // values.
            currentState.collect { listener(it) }
        }
    }
}
