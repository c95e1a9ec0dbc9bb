/*
 * Gives translators shared status and result streams: subclasses emit into the mutable flows, and
 * listeners collect the read-only views on the main thread until their job or scope is cancelled.
 */
package com.ixlevel.aiglass.core.service.speech.translator

import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

abstract class AbsTranslator: ITranslator {
    // Keeps the latest status so that new listeners receive it at once
    val innerStatusFlow = MutableSharedFlow<TranslatorStatus>(1, 1, BufferOverflow.DROP_OLDEST)
    val statusFlow: SharedFlow<TranslatorStatus> = innerStatusFlow
    /**
     * With no replay or buffer, results emitted while nobody collects are lost, and emit suspends
     * until every active collector takes the value.
     */
    val innerResultFlow = MutableSharedFlow<SpeechRecognizeResult>()
    val resultFlow: SharedFlow<SpeechRecognizeResult> = innerResultFlow

    /**
     * Collecting never completes, so the listener runs until the returned Job or the scope is
     * cancelled.
     */
    override fun registerResultListener(scope: CoroutineScope, listener: (SpeechRecognizeResult) -> Unit) = scope.launch(Dispatchers.Main) {
        resultFlow.collect {
            listener(it)
        }
    }

    override fun registerStatusListener(scope: CoroutineScope, listener: (TranslatorStatus) -> Unit) = scope.launch(Dispatchers.Main) {
        statusFlow.collect {
            listener(it)
        }
    }


}
