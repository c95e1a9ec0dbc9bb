/*
 * Room DAO that stores and loads translation sessions with their lines, keeping the two tables in
 * step through @Transaction methods.
 */
package com.ixlevel.aiglass.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class TranslateHistoryDao {

    /**
     * Returns the SQLite rowid of the stored row, which is the session id; with REPLACE, a session
     * with an existing id is deleted and written anew.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHistory(history: TranslateHistoryEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertItems(items: List<TranslateItemEntity>)

    /**
     * Stores a session and its lines in one transaction: the lines are tied to the new history
     * row's id. Returns that id.
     */
    @Transaction
    open suspend fun saveFullSession(history: TranslateHistoryEntity, items: List<TranslateItemEntity>): Long {
        val historyId = insertHistory(history)
        // Example: insertHistory returns 7, so every line is copied with historyId 7 before the
        // batch insert, and lines with id 0 get new ids.
        insertItems(items.map { it.copy(historyId = historyId) })
        return historyId
    }

    @Query("DELETE FROM translate_item WHERE history_id = :historyId")
    abstract suspend fun deleteItemsOfHistory(historyId: Long)

    @Query("DELETE FROM translate_history WHERE id = :historyId")
    abstract suspend fun deleteHistoryRow(historyId: Long)

    /** Removes a session and its lines. */
    @Transaction
    open suspend fun deleteHistory(historyId: Long) {
        // Lines are deleted first, then the session row; the transaction makes both deletes happen
        // or neither.
        deleteItemsOfHistory(historyId)
        deleteHistoryRow(historyId)
    }

    /** The sessions of one input style, newest first. */
    @Transaction
    @Query("SELECT * FROM translate_history WHERE input_style = :type ORDER BY start_time DESC")
    abstract suspend fun getHistoriesByType(type: Int): List<HistoryWithItems>

    /** Every session, newest first. */
    @Transaction
    @Query("SELECT * FROM translate_history ORDER BY start_time DESC")
    abstract suspend fun getAllHistoriesWithItems(): List<HistoryWithItems>

    /**
     * null when no session has this id; the transaction makes the session and its lines come from
     * one consistent read.
     */
    @Transaction
    @Query("SELECT * FROM translate_history WHERE id = :historyId")
    abstract suspend fun getHistoryById(historyId: Long): HistoryWithItems?
}
