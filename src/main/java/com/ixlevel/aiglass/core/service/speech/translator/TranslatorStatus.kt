/*
 * Status values a translator emits; Error carries a code and message.
 */
package com.ixlevel.aiglass.core.service.speech.translator

sealed class TranslatorStatus {
    object Started : TranslatorStatus()
    object Stoped : TranslatorStatus()
    data class Error(val code: Int, val error: String) : TranslatorStatus()
}
