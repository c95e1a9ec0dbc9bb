/*
 * Holds one recognition result: an id, two text fields and a final flag.
 */
package com.ixlevel.aiglass.core.service.speech

data class SpeechRecognizeResult(
    val id: String,
    val source: String,
    val target: String,
    val isFinal: Boolean
)
