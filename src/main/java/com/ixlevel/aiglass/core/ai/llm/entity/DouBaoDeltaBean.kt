/*
 * One streamed delta piece: answer text, separate reasoning text, and the sender's role.
 */
package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DouBaoDeltaBean(val content: String,
                           val reasoning_content: String,
                           val role: String): Serializable
