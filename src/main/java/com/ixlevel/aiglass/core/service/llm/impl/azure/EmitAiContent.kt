/*
 * Publishes AI text as an LLMResult with code 0 to innerResultFlow, then to the optional listener.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.core.service.llm.LLMResult

/**
 * 发送ai内容.
 */
internal suspend fun AzureLLMService.emitAiContent(
        aiContent: String,
        listener: ((LLMResult) -> Unit)?
) {
    val result = LLMResult(2, 0, aiContent)
    innerResultFlow.emit(result)
    listener?.invoke(result)
}
