/*
 * Holds one response choice: an optional delta, an untyped finish_reason and its position index.
 */
package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DouBaoResponeChoiceBean(
        val delta: DouBaoDeltaBean? = null,
        val finish_reason: Any,
        val index: Int
) : Serializable
