/*
 * Joins a header and a payload into one result; both are reassignable vars.
 */
package com.ixlevel.aiglass.core.si.entity

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SIAliResultBean(
    var header: HeaderResponeBean, var payload: PayloadResponeBean
): Serializable {
}
