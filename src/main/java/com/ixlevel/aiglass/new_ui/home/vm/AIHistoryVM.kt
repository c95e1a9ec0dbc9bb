/*
 * Loads every stored AI chat message from the local database and splits it into two lists:
 * messages stamped after local midnight today, and all earlier messages. getHistoryList does this
 * work inside requsetData and publishes both lists through state flows. Each flow starts as null
 * until the first load finishes.
 */
package com.ixlevel.aiglass.new_ui.home.vm

import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.entity.AiChatMessageEntity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.Calendar

class AIHistoryVM : BaseViewModel() {
    /**
     * The database handle is fetched from AppDatabaseProvider only on the first getDatabase call,
     * and later calls reuse it.
     */
    private val database: Lazy<AppDatabase> = lazy { provideDatabase() }
    private fun provideDatabase(): AppDatabase {
        return AppDatabaseProvider.getDb()
    }
    private fun getDatabase(): AppDatabase {
        return database.value
    }

    private val todayListState  = MutableStateFlow<MutableList<AiChatMessageEntity>?>(null)
    /**
     * The shared flow is a read-only view over the state flow, so new collectors get the latest
     * value first, which is null before any load.
     */
    val historyTodayListFlow = todayListState.asSharedFlow()

    private val historyInWeekListState  = MutableStateFlow<MutableList<AiChatMessageEntity>?>(null)
    val historyInWeekListFlow = historyInWeekListState.asSharedFlow()
    fun getHistoryList(){
        requsetData{
            val db = getDatabase()
            val listAll = db.aiChatDao().getAll()
            // 计算当天的开始时间戳（毫秒）
            val startOfDayTimestamp = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            // Truncates the current time to midnight in the device's local time zone.
            val msStart = startOfDayTimestamp // 当天开始时间戳
            val todayList = mutableListOf<AiChatMessageEntity>()
            val historyInWeekList = mutableListOf<AiChatMessageEntity>()
            for(mAiChatMessageEntity in listAll){
                // The comparison is strict, so a message stamped exactly at midnight goes to the
                // earlier list. For example, with msStart = 1000, a timestamp of 1000 is earlier
                // and 1001 is today.
                if(mAiChatMessageEntity.timestamp > msStart){
                    //今日
                    todayList.add(mAiChatMessageEntity)
                }else{
                    historyInWeekList.add(mAiChatMessageEntity)
                }
            }
            // Each call replaces both lists with new instances rather than appending to earlier
            // results.
            todayListState.value = todayList
            historyInWeekListState.value = historyInWeekList
        }

    }
}
