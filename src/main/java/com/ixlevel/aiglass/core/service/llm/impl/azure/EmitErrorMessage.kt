/*
 * Reports an error text as an LLMResult with code -2, sent to innerResultFlow first and then to
 * the optional listener.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.core.service.llm.LLMResult

/**
 * 发送错误信息到回调.
 */
internal suspend fun AzureLLMService.emitErrorMessage(
        errorMessage: String, listener: ((LLMResult) -> Unit)?
) {
    val result = LLMResult(2, -2, errorMessage)
    innerResultFlow.emit(result)
    listener?.invoke(result)
}
