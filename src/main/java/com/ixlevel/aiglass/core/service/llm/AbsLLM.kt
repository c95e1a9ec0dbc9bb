/*
 * Base for LLM services. Subclasses push status changes into innerState and results into
 * innerResultFlow, and callers observe both through listeners that run on the main dispatcher.
 * Each register call launches a collector in the given scope and returns its Job, which the caller
 * cancels to stop listening.
 */
package com.ixlevel.aiglass.core.service.llm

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

abstract class AbsLLM : ILLMService {
    val innerState = MutableStateFlow<LLMStatus>(LLMStatus.Uninitialized)
    val currentState: StateFlow<LLMStatus> = innerState.asStateFlow()

    /**
     * With no replay, a listener registered after an emit never sees that result, and results
     * emitted while nothing collects are lost. Up to 10 results are buffered for slow collectors,
     * and the oldest is dropped when the buffer is full, so emitting never suspends.
     */
    val innerResultFlow = MutableSharedFlow<LLMResult>(
        replay = 0,
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val resultFlow: SharedFlow<LLMResult> = innerResultFlow

    override fun registerResultListener(scope: CoroutineScope, listener: (LLMResult) -> Unit): Job {
        return scope.launch(Dispatchers.Main) {
            resultFlow.collect { result ->
                listener.invoke(result)
            }
        }
    }

    /**
     * Because currentState is a StateFlow, a new listener gets the current status at once, and a
     * status equal to the previous one is not delivered again.
     */
    override fun registerStatusListener(scope: CoroutineScope, listener: (LLMStatus) -> Unit): Job {
        return scope.launch(Dispatchers.Main) {
            currentState.collect { status ->
                listener.invoke(status)
            }
        }
    }
}
