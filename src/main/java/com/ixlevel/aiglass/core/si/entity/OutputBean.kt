/*
 * Pairs one transcription with translations, a list that may be null.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OutputBean(
    val transcription: TranscriptionBean,
    val translations: List<TranslationBean>?
): Serializable {
}
