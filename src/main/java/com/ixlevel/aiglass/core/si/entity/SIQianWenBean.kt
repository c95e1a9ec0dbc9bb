/*
 * Groups an event id and type with session settings; it is not Serializable.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep

@Keep
data class SIQianWenBean(
    val event_id: String,
    val session: SIQianWenSessionBean,
    val type: String
)
