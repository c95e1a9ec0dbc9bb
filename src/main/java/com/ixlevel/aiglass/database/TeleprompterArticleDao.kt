/*
 * Room DAO for teleprompter_article, keyed by a String id that the caller chooses rather than one
 * the database generates.
 */
package com.ixlevel.aiglass.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface TeleprompterArticleDao {
    /** A row with the same id is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(article: TeleprompterArticleEntity)

    /**
     * Deleting an id that is not stored changes nothing.
     */
    @Query("DELETE FROM teleprompter_article WHERE id = :id")
    suspend fun delete(id: String)

    /** Every article, newest first; emits again whenever the table changes. */
    @Query("SELECT * FROM teleprompter_article ORDER BY create_date DESC")
    fun getAll(): Flow<List<TeleprompterArticleEntity>>

    /**
     * null when the id is not stored; findById answers the same question without loading the row.
     */
    @Query("SELECT * FROM teleprompter_article WHERE id = :id")
    suspend fun getTeleprompterById(id: String): TeleprompterArticleEntity?

    /** Whether a row with this id is stored. */
    @Query("SELECT EXISTS(SELECT 1 FROM teleprompter_article WHERE id = :id)")
    suspend fun findById(id: String): Boolean

    /**
     * Emits the current count and again after every change to the table.
     */
    @Query("SELECT COUNT(*) FROM teleprompter_article")
    fun getArticleCount(): Flow<Int>
}
