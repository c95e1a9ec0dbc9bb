/*
 * Holds read-only session settings such as audio formats, modalities, model and voice; `object`
 * needs backticks as a Kotlin keyword.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep

@Keep
data class SIQianWenSessionBean(
    val id: String,
    val input_audio_format: String,
    val modalities: List<String>,
    val model: String,
    val `object`: String,
    val output_audio_format: String,
    val translation: SIQianWenTranslationBean,
    val voice: String
)
