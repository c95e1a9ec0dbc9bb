/*
 * Pairs a source text with its target text, plus a partial flag.
 */
package com.ixlevel.aiglass.ui.translate

import androidx.annotation.Keep

@Keep
data class TranslationResult(
    var sourceText: String,
    var targetText: String,
    var isPartial: Boolean = false
)
