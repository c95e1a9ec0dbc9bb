/*
 * A view model that only defines a log tag and adds no state to BaseViewModel.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.vm

import com.ixlevel.base_lib.base.viewmodel.BaseViewModel

class FragmentMeetingAssistantHistoryVM : BaseViewModel() {
    companion object {
        const val TAG = "[FragmentMeetingAssistantHistoryVM] "
    }
}
