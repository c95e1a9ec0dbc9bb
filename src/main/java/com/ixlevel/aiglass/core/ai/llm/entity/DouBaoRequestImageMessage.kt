/*
 * Pairs a role, empty by default, with a list of content parts.
 */
package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DouBaoRequestImageMessage(var role: String="", var content:
                                 ArrayList<DouBaoImageContentBean>): Serializable
