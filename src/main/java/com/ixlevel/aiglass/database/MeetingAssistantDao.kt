/*
 * Room DAO for the meeting_assistant table that inserts, edits, deletes and reads recorded
 * meetings, and exposes the meeting list as a Flow.
 */
package com.ixlevel.aiglass.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface MeetingAssistantDao {
    /** Returns the row id; an entity with id 0 gets a new one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: MeetingAssistantEntity): Long

    /** Writes back an edited summary or outline. */
    @Update
    suspend fun update(item: MeetingAssistantEntity)

    /**
     * An id with no row deletes nothing.
     */
    @Query("DELETE FROM meeting_assistant WHERE id = :id")
    suspend fun delete(id: Long)

    /** Every meeting, newest first; emits again whenever the table changes. */
    @Query("SELECT * FROM meeting_assistant ORDER BY timestamp DESC")
    fun getAll(): Flow<List<MeetingAssistantEntity>>

    /**
     * null when no row has this id.
     */
    @Query("SELECT * FROM meeting_assistant WHERE id = :id")
    suspend fun getById(id: Long): MeetingAssistantEntity?
}
