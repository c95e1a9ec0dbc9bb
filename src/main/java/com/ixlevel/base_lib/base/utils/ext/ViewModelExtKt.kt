/*
 * Binds flows to a lifecycle's STARTED state within viewModelScope on the main dispatcher, so
 * upstream collection stops below STARTED, restarts on return, and ends with the ViewModel.
 */
package com.ixlevel.base_lib.base.utils.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 将StateFlow绑定到lifecycle(STARTED)后交给flowResult处理
 */
fun <T> BaseViewModel.obseve(
    lifecycle: Lifecycle,
    state: MutableStateFlow<T>,
    flowResult: (Flow<T>) -> Unit
) {
    viewModelScope.launch(Dispatchers.Main) {
        // flowResult isn't suspending, so it must launch its own collection.
        flowResult(state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED))
    }
}

/**
 * 在lifecycle处于STARTED时收集state，去重后回调flowResult
 */
fun <T> BaseViewModel.obseveField(lifecycle: Lifecycle = this.vmLifecycle,state: Flow<T>, flowResult: (T) -> Unit) {
    viewModelScope.launch(Dispatchers.Main) {
        state.flowWithLifecycle(lifecycle,Lifecycle.State.STARTED)
            .distinctUntilChanged()
            .collect {
                // Dedup follows flowWithLifecycle, so a value replayed on returning to STARTED is
                // dropped if equal to the last delivered.
                flowResult(it)
            }
    }
}
