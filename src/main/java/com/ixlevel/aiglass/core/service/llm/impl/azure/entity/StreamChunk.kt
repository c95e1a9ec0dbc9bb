/*
 * One streamed response piece; choices, usage and timing metrics may each be absent, but created
 * must be supplied.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class StreamChunk(
    val id: String? = "",
    val `object`: String? = "",
    val created: Long,
    val model: String? = "",
    val choices: List<StreamChoice>?,
    val usage: UsageInfo?,
    val sla_metrics: SlaMetrics?
)
