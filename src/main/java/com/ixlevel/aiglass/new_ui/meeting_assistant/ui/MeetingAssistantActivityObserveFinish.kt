/*
 * Closes the activity once the collected flag is true, collecting only while the lifecycle is at
 * least STARTED.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun MeetingAssistantActivity.observeFinish(state: Flow<Boolean>, lifecycle: Lifecycle) {
    state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        .distinctUntilChanged()
        .collect {
            if (it) {
                finish()
            }
        }
}
