/*
 * Chat request body: model, untyped messages, token cap, optional tools JSON array; streaming
 * defaults to true.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep
import com.google.gson.JsonArray

@Keep
data class MultiModelChatRequest(
    val model: String,
    val messages: List<Any>,
    val max_tokens: Int,
    val tools: JsonArray?,
    val stream: Boolean = true
)
