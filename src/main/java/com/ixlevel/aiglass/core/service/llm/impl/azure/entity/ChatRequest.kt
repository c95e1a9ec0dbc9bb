package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep
import com.google.gson.JsonArray

/**
 * Field names double as JSON keys, so max_tokens and max_completion_tokens stay snake_case; stream is
 * true unless passed. Gson leaves out the token limit that is not set (null).
 */
@Keep
data class ChatRequest(
    val model: String,
    val messages: List<Any>,
    val max_tokens: Int? = null,
    val tools: JsonArray?,
    val stream: Boolean = true,
    val max_completion_tokens: Int? = null
)
