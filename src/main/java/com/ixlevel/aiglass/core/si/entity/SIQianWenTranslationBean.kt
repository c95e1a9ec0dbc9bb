/*
 * Holds a single language string; @Keep stops code shrinking from removing or renaming it.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep

@Keep
data class SIQianWenTranslationBean(
    val language: String,
)
