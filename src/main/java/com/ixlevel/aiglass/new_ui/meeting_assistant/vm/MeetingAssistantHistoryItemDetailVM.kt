/*
 * Holds one meeting record for a detail screen. loadMeetingData shows the passed entity at once,
 * then replaces it with the database copy found by its id; updateMeetingData writes an entity back
 * on the IO dispatcher.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.vm

import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.MeetingAssistantEntity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingAssistantHistoryItemDetailVM : BaseViewModel() {
    var meetingData : MeetingAssistantEntity? = null

    private val db by lazy { AppDatabaseProvider.db }


    fun loadMeetingData(data: MeetingAssistantEntity): Unit {
        meetingData = data
        viewModelScope.launch {
            // A null result from getById keeps the passed-in entity.
            db.MeetingAssistantDao().getById(data.id)?.let {
                meetingData = it
            }
        }
    }

    fun updateMeetingData(data: MeetingAssistantEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            db.MeetingAssistantDao().update(data)
        }
    }

}
