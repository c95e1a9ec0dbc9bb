/*
 * Passes each non-null recognition result from a flow to the activity's onRecognizedResult.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import com.ixlevel.aiglass.new_ui.meeting_assistant.entity.RecognizedContent

import kotlinx.coroutines.flow.FlowCollector

internal class MeetingAssistantRecognizedCollector(private val activity: MeetingAssistantActivity) :
    FlowCollector<RecognizedContent?> {
    override suspend fun emit(value: RecognizedContent?) {
        // Null emissions are skipped without any call.
        value?.let(activity::onRecognizedResult)
    }
}
