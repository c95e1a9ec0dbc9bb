/*
 * Mutable holder for a role, text content and tool-call list; each may be null, and role defaults
 * to null.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class Delta(
    var role: String? = null,
    var content: String?,
    var tool_calls: MutableList<ToolCall>?
)
