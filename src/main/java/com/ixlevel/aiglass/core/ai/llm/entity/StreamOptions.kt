package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep

/**
 * 流式选项。
 */
@Keep
data class StreamOptions(
    var include_usage: Boolean = true
)
