/*
 * Message pairing a role with an ordered list of content parts, such as image entries.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class MultiModalMessage(
    val role: String,
    val content: List<ContentItem>
)
