/*
 * Holds a chat message's role, text content and optional tool calls.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
class ToolCallMessage(val role: String, val content: String,
                      val tool_calls: List<ToolCall>?
)
