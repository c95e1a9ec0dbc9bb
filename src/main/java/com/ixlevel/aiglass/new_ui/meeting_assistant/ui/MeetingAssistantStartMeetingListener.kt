/*
 * Acts when the start-meeting transition ends: it sets the language picker's background to the
 * top-corner drawable, then calls back into the activity.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.ui

import android.transition.Transition

import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.databinding.ActivityLayoutMeetingAssistantBinding

class MeetingAssistantStartMeetingListener(
    private val binding: ActivityLayoutMeetingAssistantBinding,
    private val activity: MeetingAssistantActivity
) : Transition.TransitionListener {
    /**
     * Only the end callback acts; start, cancel, pause and resume do nothing, so a cancelled
     * transition never reaches onStartMeetingTransitionEnd.
     */
    override fun onTransitionStart(transition: Transition) = Unit

    override fun onTransitionEnd(transition: Transition) {
        binding.languagePickerView.setBackgroundResource(R.drawable.shape_common_item_top_corner_10)
        activity.onStartMeetingTransitionEnd()
    }

    override fun onTransitionCancel(transition: Transition) = Unit

    override fun onTransitionPause(transition: Transition) = Unit

    override fun onTransitionResume(transition: Transition) = Unit
}
