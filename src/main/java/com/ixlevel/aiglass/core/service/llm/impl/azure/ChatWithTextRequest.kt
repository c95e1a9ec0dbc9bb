/*
 * Sends a text ChatRequest through AzureLLMApi with the service's authHeaders and returns the raw
 * response body, which may be null.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.core.service.llm.impl.azure.api.AzureLLMApi
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ChatRequest
import okhttp3.ResponseBody

internal suspend fun AzureLLMService.chatWithTextRequest(request: ChatRequest): ResponseBody? {
    return AzureLLMApi.requestMessage(authHeaders, request)
}
