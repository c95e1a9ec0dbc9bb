/*
 * Lets a refreshable screen's view model order an automatic refresh or the end of a refresh or
 * load-more. Subclasses implement refreshData and loadMore and call the post methods when their
 * work ends; each post method forwards to UIChangeRefreshState, which launches a coroutine on the
 * inherited scope and emits a RefreshUiEvent into one of four SharedFlows. Observers read the
 * read-only flows, and only collectors subscribed at emit time receive an event.
 */
package com.ixlevel.base_lib.base.viewmodel

import com.ixlevel.base_lib.base.uievent.RefreshUiEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Description : 带刷新的viewmodel
 */
abstract class BaseRefreshViewModel : BaseViewModel() {

    /**ui 刷新通知改变类*/
    var mUIChangeRefreshState: UIChangeRefreshState = UIChangeRefreshState()

    /**
     * 自动刷新
     */
    open fun postAutoRefreshEvent() {
        mUIChangeRefreshState.autoRefresh()
    }


    /**
     * 停止刷新
     *
     * @param isSuccess 是否成功刷新
     */
    open fun postStopRefreshEvent(isSuccess: Boolean=true) {
        // Defaults to success; pass false after a failed refresh so the emitted StopRefresh
        // carries false.
        mUIChangeRefreshState.stopRefresh(isSuccess)
    }

    /**
     * 停止上啦加载 是否成功刷新
     */
    open fun postStopLoadMoreEvent(isSuccess: Boolean=true) {
        mUIChangeRefreshState.stopLoadMore(isSuccess)
    }

    /**
     * 没有更多数据停止加载
     */
    open fun postStopLoadMoreWithNoMoreDataEvent() {
        mUIChangeRefreshState.stopLoadMoreNoData()
    }

    /**
     * 上拉加载更多
     */
    abstract fun loadMore()

    /**
     * 刷新数据
     */
    abstract fun refreshData()

    /**
     * Inner so it can use the outer view model's scope. Every flow has replay 0, so late
     * subscribers never see past events, and an event emitted with no subscriber is lost; the
     * 64-slot buffer lets emit return without waiting on slow collectors until 64 events are
     * pending.
     */
    inner class UIChangeRefreshState {
        /** 发送自动刷新指令*/
        private val _autoRefreshEvent = MutableSharedFlow<RefreshUiEvent.ShowAutoRefresh>(
            //是否缓存事件
            replay = 0,
            //是否需要暂停发射 可以设1，如果设0的话 就一直取1个
            extraBufferCapacity = 64
        )

        /** 真实发布的ShareFlow*/
        val autoRefreshEvent = _autoRefreshEvent.asSharedFlow()

        /** 发送停止刷新指令*/
        private val _stopRefreshEvent = MutableSharedFlow<RefreshUiEvent.StopRefresh>(
            //是否缓存事件
            replay = 0,
            //是否需要暂停发射 可以设1，如果设0的话 就一直取1个
            extraBufferCapacity = 64
        )
        /** 真实发布的ShareFlow*/
        val stopRefreshEvent = _stopRefreshEvent.asSharedFlow()


        /** 发送停止上拉加载指令*/
        private val _stopLoadMoreEvent = MutableSharedFlow<RefreshUiEvent.StopLoadMore>(
            //是否缓存事件
            replay = 0,
            //是否需要暂停发射 可以设1，如果设0的话 就一直取1个
            extraBufferCapacity = 64
        )
        /** 真实发布的ShareFlow*/
        val stopLoadMoreEvent = _stopLoadMoreEvent.asSharedFlow()


        /** 发送没有更多数据停止加载*/
        private val _stopLoadMoreNoDataEvent = MutableSharedFlow<RefreshUiEvent.StopLoadMoreNoData>(
            //是否缓存事件
            replay = 0,
            //是否需要暂停发射 可以设1，如果设0的话 就一直取1个
            extraBufferCapacity = 64
        )
        /** 真实发布的ShareFlow*/
        val stopLoadMoreNoDataEvent = _stopLoadMoreNoDataEvent.asSharedFlow()

        /**发送进行自动刷新*/
        fun autoRefresh() {
            // Emitting in a new coroutine lets non-suspending callers post events; the event may
            // be sent after this method returns.
            scope.launch {
                _autoRefreshEvent.emit(RefreshUiEvent.ShowAutoRefresh)
            }
        }

        /**发送停止加载指令*/
        fun stopLoadMore(isSuccess: Boolean) {
            scope.launch {
                _stopLoadMoreEvent.emit(RefreshUiEvent.StopLoadMore(isSuccess))
            }
        }

        /**发送没有更多数据停止加载指令*/
        fun stopLoadMoreNoData() {
            scope.launch {
                _stopLoadMoreNoDataEvent.emit(RefreshUiEvent.StopLoadMoreNoData)
            }
        }

        /**发送停止刷新指令*/
        fun stopRefresh(isSuccess: Boolean) {
            scope.launch {
                _stopRefreshEvent.emit(RefreshUiEvent.StopRefresh(isSuccess))
            }
        }
    }
}
