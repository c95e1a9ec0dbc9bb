package com.ixlevel.aiglass.new_ui.compose.purchase.history

import androidx.compose.runtime.Immutable

/**
 * 充值记录页 UI 状态
 */
@Immutable
data class TopUpRecordsUIState(
    val groupRecords: Map<String, List<TopUpRecord>> = emptyMap()
)
