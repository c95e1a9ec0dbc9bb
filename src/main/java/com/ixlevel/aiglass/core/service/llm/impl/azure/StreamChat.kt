/*
 * Runs a streaming chat request and hands the outcome back to a suspended caller through a
 * continuation. apiCall sends the request and returns the raw body. streamParse feeds each
 * received piece to the data handler, then calls either the completion handler or the error
 * handler, which resume the continuation with the collected id or the throwable.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.utils.LogUtils
import com.ixlevel.aiglass.utils.ext.streamParse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.ResponseBody
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Streams a chat response and resumes [continuation] with the last non-blank chunk id.
 */
internal suspend fun AzureLLMService.streamChat(
    message: String,
    request: Any,
    apiCall: suspend (Any) -> ResponseBody,
    continuation: CancellableContinuation<String>
) {

    // Stays empty if no chunk yields a non-blank id, so the caller then receives an empty string.
    var responseId = ""
    val response = apiCall(request)
    response.streamParse({
        LogUtils.info(tag, "chat receive data: $it")
        // Blank ids are skipped so a chunk without an id cannot overwrite one already seen; e.g.
        // ids "a", "", "b" resume with "b".
        parseStreamData(message, it)?.id?.let { id ->
            if (id.isNotBlank()) {
                responseId = id
            }
        }
    }, {
        // Stream finished
        LogUtils.info(tag, "onComplete")
        continuation.resume(responseId)
    }, { throwable ->
        // Error handling
        LogUtils.error(tag, "chat error: $throwable")
        continuation.resumeWithException(throwable)
    })
}
