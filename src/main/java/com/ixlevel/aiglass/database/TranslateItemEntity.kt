/*
 * Room entity for one line of a translation session, stored in translate_item and indexed by its
 * session.
 */
package com.ixlevel.aiglass.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One translated line of a [TranslateHistoryEntity]: position keeps the display order. historyId
 * is filled in by TranslateHistoryDao.saveFullSession.
 */
@Keep
@Entity(
    tableName = "translate_item",
    indices = [Index(value = ["history_id"])]
)
/**
 * The history_id index serves the HistoryWithItems relation and deleteItemsOfHistory; the alias
 * properties are getters without fields, so they add no columns.
 */
data class TranslateItemEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "history_id")
    val historyId: Long = 0,

    @ColumnInfo(name = "position")
    val position: Int,

    @ColumnInfo(name = "original")
    val original: String,

    @ColumnInfo(name = "translation")
    val translation: String,
) : Serializable {
    /** The history screens' name for [position]. */
    val orderIndex: Int get() = position

    /** The history screens' name for [original]. */
    val sourceText: String get() = original

    /** The history screens' name for [translation]. */
    val targetText: String get() = translation
}
