/*
 * Describes one purchase order from the server; only the string fields may be null.
 */
package com.ixlevel.base_lib.billing.api

import androidx.annotation.Keep

@Keep
data class OrderItem(
    val orderNo: String?,
    val googleOrderId: String?,
    val serviceType: String?,
    val durationSeconds: Long,
    val price: Double,
    val status: Int,
    val createTime: Long,
)
