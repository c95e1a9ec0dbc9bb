/*
 * Saves a translation record: saveItem builds an entity from the title, recording path and content
 * JSON, inserts it through the DAO inside requsetData, then sets saveState to true.
 */
package com.ixlevel.aiglass.new_ui.translate.vm

import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.dao.TranslateItemDao
import com.ixlevel.aiglass.database.entity.TranslateItemContentEntity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TranslateContentVM : BaseViewModel() {
    private val saveStateFlow = MutableStateFlow(false)
    /**
     * Starts false and replays its latest value to new collectors; nothing here resets it to
     * false.
     */
    val saveState: SharedFlow<Boolean> = saveStateFlow.asSharedFlow()

    @get:JvmName("databaseLazy")
    private val database by lazy { createDatabase() }

    private fun createDatabase(): AppDatabase {
        return AppDatabaseProvider.db
    }

    private fun getDatabase(): AppDatabase {
        return database
    }

    fun saveItem(title: String, recordPath: String, contentJson: String) {
        val entity = TranslateItemContentEntity(title = title, voicePath = recordPath);
        entity.dataContent = contentJson
        requsetData(true) {
            val dao: TranslateItemDao = getDatabase().translateDao()
            dao.insert(entity)
            // Runs only after insert returns, so a throwing insert leaves the state false.
            saveStateFlow.value = true
        }
    }

}
