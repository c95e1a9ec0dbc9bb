/*
 * Feeds a Paging 3 list with purchase records fetched from PurchaseApi.records by 1-based page
 * number, ten per request. A failed HTTP response or any thrown exception becomes
 * LoadResult.Error.
 */
package com.ixlevel.aiglass.new_ui.compose.purchase.history

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.ixlevel.base_lib.billing.api.OrderItem
import com.ixlevel.base_lib.billing.api.PurchaseApi

class TopUpPagingSource : PagingSource<Int, OrderItem>() {
    override fun getRefreshKey(state: PagingState<Int, OrderItem>): Int? {
        // Reloads around the anchor: for example, a closest page with prevKey 2 gives key 3, which
        // is that page's own number.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderItem> {
        return try {
            val page = params.key ?: 1
            val response = PurchaseApi.records(page, PAGING_SIZE)
            val body = response.body()
            val list = body?.data?.list
            if (response.isSuccessful) {
                LoadResult.Page(
                    data = list ?: emptyList(),
                    prevKey = if (page == 1) null else page - 1,
                    nextKey = if (list.isNullOrEmpty()) null else page + 1
                )
            } else {
                LoadResult.Error(Exception("request purchase records api failed"))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    companion object {
        const val PAGING_SIZE = 10
    }
}
