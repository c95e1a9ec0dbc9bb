/*
 * Each choice reuses ChatRequest.Message, so the reply's role and content parse under the same
 * keys as the request.
 */
package com.ixlevel.aiglass.network

import androidx.annotation.Keep

/**
 * Reply of a non-streaming chat completion; the answer is the first choice's message content.
 * Every field has a default so a reply missing one still parses.
 */
@Keep
data class ChatResponse(
    val choices: List<Choice> = emptyList(),
) {
    @Keep
    data class Choice(
        val message: ChatRequest.Message? = null,
    )
}
