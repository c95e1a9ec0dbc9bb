package com.ixlevel.aiglass.database

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

/** A translation session together with all its lines (unordered; sort by position). */
@Keep
data class HistoryWithItems(
    @Embedded
    val history: TranslateHistoryEntity,

    @Relation(parentColumn = "id", entityColumn = "history_id")
    val items: List<TranslateItemEntity>,
)
