/*
 * Contract for a speech recognizer: callers drive it with AsrCmd values and observe results and
 * statuses through listeners, cancelling each by its Job.
 */
package com.ixlevel.aiglass.core.service.speech.asr

import com.ixlevel.aiglass.core.service.speech.SpeechRecognizeResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

interface IAsr {
    fun registerResultListener(scope: CoroutineScope, listener: (SpeechRecognizeResult) -> Unit): Job
    fun registerStatusListener(scope: CoroutineScope, listener: (AsrStatus) -> Unit): Job
    fun execute(cmd: AsrCmd)
}
