/*
 * Holds one transcribed sentence with its time span, id, end flag, text and word pieces.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TranscriptionBean(
    val begin_time: Int,
    val end_time: Int,
    val sentence_end: Boolean,
    val sentence_id: Int,
    val text: String?,
    val words: List<WordBean>
) : Serializable
