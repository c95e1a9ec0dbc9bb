/*
 * One tool call entry; function is var, so it can be reassigned after construction.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class ToolCall(
    val index: Int,
    val id: String?,
    val type: String?,
    var function: FunctionCall?
)
