/*
 * Sends the chat request through AzureLLMApi with the service's authHeaders and returns the raw
 * response body, which may be null.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure

import com.ixlevel.aiglass.core.service.llm.impl.azure.api.AzureLLMApi
import com.ixlevel.aiglass.core.service.llm.impl.azure.entity.ChatRequest

import okhttp3.ResponseBody

/**
 * 发送请求到ai
 */
internal suspend fun AzureLLMService.sendChatRequest(request: ChatRequest): ResponseBody? {
    return AzureLLMApi.requestMessage(authHeaders, request)
}
