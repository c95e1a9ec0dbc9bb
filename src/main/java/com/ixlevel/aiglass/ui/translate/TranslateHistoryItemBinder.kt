/*
 * Fills a TranslateHistoryItemActivity from one saved history record. It copies the timestamp,
 * type and extra onto the activity, picks the title and voice-control visibility from the type,
 * and reloads the adapter with the record's items.
 */
package com.ixlevel.aiglass.ui.translate

import android.view.View
import com.ixlevel.aiglass.R
import com.ixlevel.aiglass.database.HistoryWithItems

class TranslateHistoryItemBinder(
    private val activity: TranslateHistoryItemActivity,
    private val items: HistoryWithItems,
) {

    fun bind() {

        activity.timestamp = items.history.timestamp
        activity.type = items.history.type
        activity.extra = items.history.extra

        // Type 1 gets the fixed interpretation title. Any other type wraps extra in 《》 after
        // cutting it at the first ".txt", so "notes.txt" becomes 《notes》. For those types extra
        // must be non-null.
        activity.titleBar.setText(if (activity.type == 1) {
            activity.getString(R.string.simu_interpretation_history)
        } else {
            "《${activity.extra!!.substringBefore(".txt")}》"
        })

        activity.llVoiceControl.visibility = if (activity.type == 1) View.VISIBLE else View.GONE

        // Clearing first keeps a repeated bind from duplicating rows. Rows are then added in
        // ascending orderIndex.
        activity.translationAdapter.clear()
        items.items
            .sortedBy { it.orderIndex }
            .forEach { item ->
                activity.translationAdapter.addItem(
                    TranslationResult(
                        item.sourceText,
                        item.targetText,
                        false,
                    )
                )
            }
    }
}
