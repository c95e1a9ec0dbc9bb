/*
 * Coroutine exception handler that logs the failure under the service tag and forwards only its
 * message to a string listener, using an empty string when the message is null.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.utils.LogUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

class ListenerExceptionHandler(key: CoroutineExceptionHandler.Key,
                                               private val service: AzureLLMService, private val listener: (String) -> Unit)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.error(service.tag, exception)
        listener(exception.message ?: "")
    }
}
