/*
 * Coroutine exception handler that logs an uncaught failure under the service tag and passes it to
 * the service's errorHandler.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.utils.LogUtils

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The key is supplied by the caller, so it must be CoroutineExceptionHandler.Key for coroutines to
 * find this handler.
 */
class ErrorHandlerExceptionHandler(key: CoroutineExceptionHandler.Key,
                                                   private val service: AzureLLMService)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogUtils.error(service.tag, exception)
        service.errorHandler(exception)
    }
}
