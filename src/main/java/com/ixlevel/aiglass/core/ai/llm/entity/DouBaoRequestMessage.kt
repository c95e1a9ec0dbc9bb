/*
 * A single message: role and plain-text content, both default empty.
 */
package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DouBaoRequestMessage(var role: String="", var content: String="" ): Serializable
