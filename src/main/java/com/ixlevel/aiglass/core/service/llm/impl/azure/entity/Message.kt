package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

/**
 * A plain chat message (system, user or assistant) whose content is text only.
 */
@Keep
data class Message(
    val role: String,
    val content: String
)
