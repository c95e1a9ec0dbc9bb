package com.ixlevel.base_lib.billing.api

import androidx.annotation.Keep

/**
 * One page of `/api/wallet/records`: the top-up orders of that page (null or empty past the last
 * page).
 */
@Keep
data class Records(
    val list: List<OrderItem>?,
)
