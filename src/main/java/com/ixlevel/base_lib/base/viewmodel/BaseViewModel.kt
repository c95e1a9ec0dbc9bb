/*
 * Holds a screen's loading-dialog and no-network state in two state flows, exposed read-only, and
 * runs background work through requsetData. requsetData launches on viewModelScope (IO by
 * default), posts show-loading before the handler and hide-loading after it, whether it succeeds
 * or fails. Each post switches to Main to write the flow value. postShowNoNetEvent stores the
 * retry callback before raising the error flag. vmLifecycle must be assigned before it is read.
 */
package com.ixlevel.base_lib.base.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.base_lib.base.uievent.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class BaseViewModel : ViewModel(), IBaseViewModel {
    /**
     * Starts hidden; a state flow replays its latest value, so a late collector still sees whether
     * loading is showing.
     */
    private val _loadingEvent = MutableStateFlow(UiEvent.LoadingEvent(false))
    private val _netErrorEvent = MutableStateFlow(UiEvent.NetError(false))

    val loadingEvent = _loadingEvent.asSharedFlow()//loading框隐藏显示事件
    val netErrorEvent = _netErrorEvent.asSharedFlow()//断网页面显示事件

    val scope: CoroutineScope = viewModelScope
    var retryListener: (() -> Unit)? = null


    fun requsetData(
        isShowLoading: Boolean = true,
        dispatcher: CoroutineContext = Dispatchers.IO,
        handle: suspend () -> Unit
    ) {
        viewModelScope.launch(dispatcher) {
            // Any exception from handle() is caught here, so hide-loading is posted on both paths.
            runCatching {
                if (isShowLoading) {
                    postShowLoadingEvent("")
                }
                handle()
                if (isShowLoading) {
                    postHideLoadingEvent()
                }
            }.onFailure {
                // errors are swallowed; only make sure the loading dialog goes away
                if (isShowLoading) {
                    postHideLoadingEvent()
                }
            }
        }

    }

    open fun postShowLoadingEvent(text: String = "", showBg: Boolean = false) {
        // Writes on Main after this method returns, so callers on IO threads can post safely in
        // order.
        scope.launch(Dispatchers.Main) {
            _loadingEvent.value = UiEvent.LoadingEvent(true, text, showBg)
        }
    }

    open fun postHideLoadingEvent() {
        scope.launch(Dispatchers.Main) {
            _loadingEvent.value = UiEvent.LoadingEvent(false)
        }
    }

    open fun postShowNoNetEvent(retryListener: (() -> Unit)? = null) {
        // Saved synchronously before the Main-thread update, so the callback is set when the error
        // state arrives.
        this.retryListener = retryListener
        scope.launch(Dispatchers.Main) {
            _netErrorEvent.value = UiEvent.NetError(true)
        }
    }

    open fun postHideNoNetEvent() {
        scope.launch(Dispatchers.Main) {
            _netErrorEvent.value = UiEvent.NetError(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }


    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var vmLifecycle: Lifecycle


}
