/*
 * Holds the event name and task id from a response header, kept serializable.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class HeaderResponeBean(
    var event: String,
    var task_id: String
): Serializable {
}
