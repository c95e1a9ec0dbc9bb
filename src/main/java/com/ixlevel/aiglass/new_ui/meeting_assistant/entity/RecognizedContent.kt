/*
 * An id with source and target text, all nullable, read-only, with no defaults.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.entity

data class RecognizedContent(
    val id: String?,
    val sourceText: String?,
    val targetText: String?
)
