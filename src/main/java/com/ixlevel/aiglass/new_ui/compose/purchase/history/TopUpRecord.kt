package com.ixlevel.aiglass.new_ui.compose.purchase.history

import androidx.compose.runtime.Immutable

/**
 * 充值记录项数据类
 */
@Immutable
data class TopUpRecord(
    val id: String?,
    val type: Int,
    val orderName: String,
    val timestamp: Long,
    val price: String?,
    val status: Int?,
)
