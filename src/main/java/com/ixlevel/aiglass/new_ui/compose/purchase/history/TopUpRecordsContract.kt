/*
 * Status codes for a top-up history record: success and refund.
 */
package com.ixlevel.aiglass.new_ui.compose.purchase.history

/**
 * 历史状态常量
 */
const val HISTORY_STATUS_SUCCESS = 1
const val HISTORY_STATUS_REFUND = 3
