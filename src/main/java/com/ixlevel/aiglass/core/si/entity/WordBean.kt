/*
 * Holds one word with its time span, fixed flag, punctuation and speaker.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class WordBean(
    val begin_time: Int,
    val end_time: Int,
    val fixed: Boolean,
    val punctuation: String,
    val speaker_id: Any,
    val text: String
) : Serializable
