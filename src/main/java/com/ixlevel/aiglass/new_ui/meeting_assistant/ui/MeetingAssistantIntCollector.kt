/*
 * Passes each Int emitted by a flow, unchanged, to the activity's handleStateValue.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import kotlinx.coroutines.flow.FlowCollector

internal class MeetingAssistantIntCollector(private val activity: MeetingAssistantActivity) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.handleStateValue(value)
    }
}
