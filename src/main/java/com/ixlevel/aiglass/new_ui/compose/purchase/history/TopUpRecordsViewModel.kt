/*
 * Pages order items from TopUpPagingSource, ten per page, and wraps each one as a record row. It
 * inserts a month header before the first row and wherever the year-month changes between
 * neighbouring rows. The resulting flow is cached in the ViewModel scope, so collectors share
 * pages that are already loaded. A separate UI state flow starts empty and is exposed read-only.
 * dispatch takes screen intents.
 */
package com.ixlevel.aiglass.new_ui.compose.purchase.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.ixlevel.base_lib.billing.api.OrderItem
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

class TopUpRecordsViewModel : ViewModel() {

    companion object {
        const val TAG = "TopUpRecordsViewModel"
    }

    /**
     * Writable backing state; callers only see the read-only uiState.
     */
    private val mutableUiState = MutableStateFlow(TopUpRecordsUIState())
    val uiState: StateFlow<TopUpRecordsUIState> = mutableUiState.asStateFlow()

    /**
     * The year-month text is both the header label and the key for spotting month boundaries.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM")

    /**
     * Returns a new source on each call, because Paging cannot reuse a source after it is
     * invalidated.
     */
    private fun createPagingSource(): PagingSource<Int, OrderItem> {
        return TopUpPagingSource()
    }

    val pagingDataFlow: Flow<PagingData<RecordsUiModel>> = Pager(
        config = PagingConfig(pageSize = 10),
        pagingSourceFactory = { createPagingSource() }
    ).flow
        .map { pagingData ->
            pagingData.map { RecordsUiModel.RecordItem(it) }
                .insertSeparators { before: RecordsUiModel.RecordItem?, after: RecordsUiModel.RecordItem? ->
                    if (after == null) {
                        // 列表结尾
                        null
                    } else {
                        // createTime is read as epoch seconds and formatted in the device's
                        // current zone, so the month can differ between zones.
                        val afterMonth = Instant.ofEpochSecond(after.data.createTime)
                            .atZone(ZoneId.systemDefault())
                            .format(dateFormatter)
                        // The first loaded item always gets a header.
                        if (before == null) {
                            // 列表开头
                            RecordsUiModel.SeparatorItem(afterMonth)
                        } else {
                            val beforeMonth = Instant.ofEpochSecond(before.data.createTime)
                                .atZone(ZoneId.systemDefault())
                                .format(dateFormatter)
                            // Rows are compared only with their neighbours, so each month appears
                            // once only if the source returns rows in time order.
                            if (beforeMonth != afterMonth) {
                                RecordsUiModel.SeparatorItem(afterMonth)
                            } else {
                                null
                            }
                        }
                    }
                }
        }
        .cachedIn(viewModelScope)

    /**
     * Refresh is accepted but has no effect here.
     */
    fun dispatch(intent: HistoryIntent) {
        when (intent) {
            is HistoryIntent.Refresh -> {
                // 当前无需处理
            }
        }
    }
}
