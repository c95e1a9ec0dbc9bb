/*
 * One choice within a chunk; delta and message share one Delta type.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class StreamChoice(
    val index: Int,
    val delta: Delta?,
    val message: Delta?,
    val finish_reason: String?
)
