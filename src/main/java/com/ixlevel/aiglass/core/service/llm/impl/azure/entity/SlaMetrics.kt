/*
 * Carries two timing numbers; @Keep preserves the snake_case names across code shrinking.
 */
package com.ixlevel.aiglass.core.service.llm.impl.azure.entity

import androidx.annotation.Keep

@Keep
data class SlaMetrics(val ttft_ms: Int, val ts_us: Long)
