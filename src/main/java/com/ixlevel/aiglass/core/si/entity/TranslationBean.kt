/*
 * Holds one translated sentence with the same timing, id and word fields as TranscriptionBean,
 * plus lang and non-null text.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class TranslationBean(
    val begin_time: Int,
    val end_time: Int,
    val lang: String,
    val sentence_end: Boolean,
    val sentence_id: Int,
    val text: String,
    val words: List<WordBean>
) : Serializable
