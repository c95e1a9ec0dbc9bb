/*
 * Describes a language by name and type, with a selection flag defaulting to false.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SILanguageBean(
    var name: String,
    var type: String,
    var isSelect: Boolean = false
): Serializable {
}
