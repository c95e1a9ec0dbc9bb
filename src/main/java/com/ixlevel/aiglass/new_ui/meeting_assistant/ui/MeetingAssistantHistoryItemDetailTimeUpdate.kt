/*
 * Updates the detail screen's time label and seek bar from the audio player's current position,
 * and does nothing when binding is null.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantHistoryItemBinding
import com.ixlevel.aiglass.utils.ProgressTimeUtils

internal fun MeetingAssistantHistoryItemDetailActivity.updateTimeDisplay(
    binding: ActivityLayoutMeetingAssistantHistoryItemBinding?
) = binding ?. apply {
    tvCurrentTime.text = ProgressTimeUtils.getTime(audioPlayer().currentPosition)
    seekBar.progress = audioPlayer().currentPosition
}
