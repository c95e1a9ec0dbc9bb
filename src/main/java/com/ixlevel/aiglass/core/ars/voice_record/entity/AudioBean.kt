/*
 * Audio entry of the request body: its URL, and a format that defaults to wav.
 */
package com.ixlevel.aiglass.core.ars.voice_record.entity

data class AudioBean(
    val url: String,
    val format: String = "wav"
)
