package com.ixlevel.aiglass.network

import androidx.annotation.Keep

/**
 * Body of an OpenAI-style chat completion (the Doubao/Ark `chat/completions` endpoint), sent
 * without streaming; field names are the JSON keys.
 */
@Keep
data class ChatRequest(
    val model: String,
    val messages: List<Message>,
    val temperature: Double? = null,
    val stream: Boolean = false,
) {
    /** One turn of the conversation: role is "system", "user" or "assistant". */
    @Keep
    data class Message(
        val role: String = "",
        val content: String? = null,
    )
}
