/*
 * Signals completion by emitting LLMStatus.Ended on the service's innerState.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.core.service.llm.LLMStatus

/**
 * 发送结束状态.
 */
internal suspend fun AzureLLMService.emitEnded() {
    innerState.emit(LLMStatus.Ended)
}
