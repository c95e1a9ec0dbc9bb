/*
 * Wraps one OutputBean as a response payload; the field is read-only.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PayloadResponeBean(
    val output: OutputBean
): Serializable {
}
