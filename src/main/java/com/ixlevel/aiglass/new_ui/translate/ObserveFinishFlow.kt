/*
 * Finishes the activity once the flow emits true, collecting only while the lifecycle is at least
 * STARTED.
 */
package com.ixlevel.aiglass.new_ui.translate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun TranslateConetnentActivity.observeFinishFlow(flow: Flow<Boolean>,lifecycle: Lifecycle) {
    flow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .distinctUntilChanged()
        .collect(FinishOnTrueCollector(this))
}
