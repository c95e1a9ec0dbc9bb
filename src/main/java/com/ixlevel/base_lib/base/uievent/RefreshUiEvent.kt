/*
 * Sealed set of refresh-layout commands, letting a when over them be exhaustive.
 */
package com.ixlevel.base_lib.base.uievent

/**
 * @描述  刷新布局操作数据
 */
sealed class RefreshUiEvent{
   object ShowAutoRefresh : RefreshUiEvent()
   data class StopRefresh(val isSuccess:Boolean) : RefreshUiEvent()
   data class StopLoadMore(val isSuccess:Boolean) : RefreshUiEvent()
   object StopLoadMoreNoData: RefreshUiEvent()
}
