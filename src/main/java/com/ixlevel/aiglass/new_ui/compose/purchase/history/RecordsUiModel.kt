/*
 * Row type for a records list: either a wrapped order item or a separator label.
 */
package com.ixlevel.aiglass.new_ui.compose.purchase.history

import com.ixlevel.base_lib.billing.api.OrderItem

sealed class RecordsUiModel {
    data class RecordItem(val data: OrderItem) : RecordsUiModel()
    data class SeparatorItem(val separator: String) : RecordsUiModel()
}
