package com.ixlevel.base_lib.base.view

/**
 * description :刷新Activity,Fragment通用能力
 */
interface BaseRefreshView {

    /**
     * 下拉刷新回调
     */
    fun onRefreshEvent()

    /**
     * 上拉加载更多回调
     */
    fun onLoadMoreEvent()

    /**
     * 自动刷新回调
     */
    fun onAutoLoadEvent()

    /**
     * 停止加载更多，是否成功都需要调用
     * @param isSuccess Boolean
     */
    fun stopLoadMore(isSuccess: Boolean)

    /**
     * 停止下拉刷新
     * @param isSuccess Boolean
     */
    fun stopRefresh(isSuccess: Boolean)

    /**
     * 使能上拉加载更多
     * @param enable Boolean
     */
    fun enableLoadMore(enable: Boolean)

    /**
     * 使能下拉刷新
     * @param enable Boolean
     */
    fun enableRefresh(enable: Boolean)

    /**
     * 自动加载
     */
    fun autoLoadData()

    /**设置为无更多数据状态*/
    fun stopLoadMoreWithNoMoreData()

    /**
     * 使能滑动到底部自动加载更多
     * @param enable Boolean
     */
    fun enableAutoLoadMore(enable: Boolean)
}
