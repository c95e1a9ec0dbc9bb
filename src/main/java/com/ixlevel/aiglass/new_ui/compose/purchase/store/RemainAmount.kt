package com.ixlevel.aiglass.new_ui.compose.purchase.store

/**
 * 剩余额度
 */
data class RemainAmount(
    val interpreter: String,
    val teleprompter: String,
    val meetingAsst: String
)
