/*
 * Reads and deletes saved translation records from the app database and publishes the results
 * through flows. getItems loads every row, sorts it newest first by timestamp or by title with a
 * Chinese-locale collator, filters it by keyword, and emits the list; deleteItems removes rows by
 * id, then signals completion on deleteState.
 */
package com.ixlevel.aiglass.new_ui.translate.vm

import com.ixlevel.aiglass.database.AppDatabase
import com.ixlevel.aiglass.database.AppDatabaseProvider
import com.ixlevel.aiglass.database.entity.TranslateItemContentEntity
import com.ixlevel.base_lib.base.viewmodel.BaseViewModel
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class TranslateHistoryVM: BaseViewModel() {
    private val db by lazy {
        provideDatabase()
    }

    private fun provideDatabase(): AppDatabase {
        return AppDatabaseProvider.getDb()
    }

    private val collator = Collator.getInstance(Locale.CHINA).apply {
        // PRIMARY strength ignores accent and case differences when titles are compared.
        strength = Collator.PRIMARY
    }

    private val mutableSaveState = MutableStateFlow<List<TranslateItemContentEntity>?>(null)
    val saveState = mutableSaveState.asSharedFlow()
    private val mutableDeleteState = MutableStateFlow(false)
    val deleteState = mutableDeleteState.asSharedFlow()

    /**
     * 批量删除
     */
    fun deleteItems(items: List<TranslateItemContentEntity>) {
        requsetData {
            // Reset to false first: a StateFlow drops equal values, so without this a second
            // delete would not emit true again.
            mutableDeleteState.value = false
            delay(200)
            items.forEach {
                db.translateDao().delete(it.id)
            }
            mutableDeleteState.value = true
        }
    }

    var keyword: String? = null
    fun getItems(isSortByTime: Boolean = true) {
        requsetData {
            delay(200)
            var result: List<TranslateItemContentEntity>
            db.translateDao().getAll().let {
                result = it
            }

            if (isSortByTime) {
                result = result.sortedByDescending { it.timestamp }
            } else {
                result = result.sortedWith { p1, p2 -> collator.compare(p1.title , p2.title ) }
            }

            // Filtering runs after sorting; matching is case-sensitive, and a null or empty
            // keyword keeps every row.
            if (!keyword.isNullOrEmpty()) {
                result = result.filter { it.title.contains(keyword!!) }
            }

            mutableSaveState.value = result
        }
    }
}
