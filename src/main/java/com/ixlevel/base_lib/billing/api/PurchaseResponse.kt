/*
 * Generic envelope of a status code, an optional message and a typed payload, shared by the
 * purchase endpoints.
 */
package com.ixlevel.base_lib.billing.api

import androidx.annotation.Keep

@Keep
data class PurchaseResponse<T>(
    val code: Int,
    val message: String?,
    val data: T,
)
