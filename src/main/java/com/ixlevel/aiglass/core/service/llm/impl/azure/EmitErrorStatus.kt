/*
 * Turns a throwable into an LLMStatus.Error with code -3 on innerState; a null message becomes the
 * text "null".
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.core.service.llm.LLMStatus

/**
 * 发送错误状态.
 */
internal suspend fun AzureLLMService.emitErrorStatus(error: Throwable) {
    innerState.emit(LLMStatus.Error(
        -3,
        error.message.toString()
    ))
}
