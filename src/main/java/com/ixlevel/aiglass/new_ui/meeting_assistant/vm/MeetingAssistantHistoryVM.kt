/*
 * Loads meeting-assistant records from the app database and deletes them, reporting results
 * through two state flows. getItems takes only the first list emitted by the DAO's getAll flow. It
 * sorts that list by time or by location, filters it by keyword, and stores it in saveState.
 * deleteItems removes records by id and moves deleteState from false to true when it finishes.
 */
package com.ixlevel.aiglass.new_ui.meeting_assistant.vm

import androidx.lifecycle.viewModelScope
import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.MeetingAssistantEntity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MeetingAssistantHistoryVM : BaseViewModel() {

    /**
     * The database handle is fetched from AppDatabaseProvider on first use and then reused.
     */
    private val databaseLazy = lazy { createDatabase() }

    private fun createDatabase(): AppDatabase {
        return AppDatabaseProvider.db
    }

    private fun getDatabase(): AppDatabase {
        return databaseLazy.value
    }
    /**
     * PRIMARY strength compares only base letters, so case and accent differences do not change
     * the order of locations.
     */
    private val collator = Collator.getInstance(Locale.CHINA).apply {
        strength = Collator.PRIMARY
    }

    /**
     * 筛选关键字（按地点匹配）
     */
    var keyword: String? = null


    /**
     * Stays null until the first load finishes; because it is a StateFlow, collectors get no new
     * emission when an equal list is stored.
     */
    private val mutableSaveState = MutableStateFlow<List<MeetingAssistantEntity>?>(null)

    val saveState: SharedFlow<List<MeetingAssistantEntity>?> = mutableSaveState.asSharedFlow()


    private val mutableDeleteState = MutableStateFlow(false)

    val deleteState: SharedFlow<Boolean> = mutableDeleteState.asSharedFlow()


    /**
     * 删除条目
     */
    fun deleteItems(items: List<MeetingAssistantEntity>) {
        requsetData {
            // Setting false first makes the later true a real change, so a second deletion also
            // emits true.
            mutableDeleteState.value = false
            delay(200)
            items.forEach {
                getDatabase().MeetingAssistantDao().delete(it.id)
            }
            mutableDeleteState.value = true
        }
    }


    /**
     * 获得数据
     */
    fun getItems(isSortByTime: Boolean = true) {
        viewModelScope.launch {
            postShowLoadingEvent()
            delay(200)
            val flow = getDatabase().MeetingAssistantDao().getAll()
            flow.collect {
                var data: List<MeetingAssistantEntity>
                if (isSortByTime) {
                    // Newest first, for example timestamps 5, 9, 1 become 9, 5, 1.
                    data = it.sortedByDescending { it.timestamp }
                } else {
                    data = it.sortedWith { o1, o2 -> collator.compare(o1.location, o2.location) }
                }
                // 查询
                if (keyword.isNullOrEmpty()) {
                    mutableSaveState.value = data
                } else {
                    // This is a case-sensitive substring match, so "Room" matches "Room A" but not
                    // "room a".
                    mutableSaveState.value =
                        data.filter { it.location.contains(keyword.toString()) }
                }
                postHideLoadingEvent()
                // Cancelling after the first emission stops collection, so later database changes
                // do not refresh saveState until getItems runs again.
                this@launch.cancel()
            }
        }

    }
}
