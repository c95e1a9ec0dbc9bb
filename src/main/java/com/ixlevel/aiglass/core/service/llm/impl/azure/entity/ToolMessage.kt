/*
 * Pairs a message role and text content with a tool_call_id string.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
class ToolMessage(val role: String, val content: String, val tool_call_id: String)
