/*
 * Holds one decoded chat response; choices defaults to null, while the other four fields must be
 * supplied.
 */
package com.ixlevel.aiglass.core.ai.llm.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DouBaoResponeBean(
    val choices: ArrayList<DouBaoResponeChoiceBean>? = null,
    val created: Int,
    val id: String,
    val model: String,
    val system_fingerprint: String
) : Serializable
