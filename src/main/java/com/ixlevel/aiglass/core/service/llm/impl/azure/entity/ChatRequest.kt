package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep
import com.google.gson.JsonArray

/**
 * Field names double as JSON keys, so max_tokens stays snake_case; stream is true unless passed.
 */
@Keep
data class ChatRequest(
    val model: String,
    val messages: List<Any>,
    val max_tokens: Int,
    val tools: JsonArray?,
    val stream: Boolean = true
)
