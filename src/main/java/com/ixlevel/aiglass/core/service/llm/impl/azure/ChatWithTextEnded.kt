/*
 * Emits Ended on innerState to mark a text chat as finished.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.core.service.llm.LLMStatus

internal suspend fun AzureLLMService.chatWithTextEnded() {
    innerState.emit(LLMStatus.Ended)
}
