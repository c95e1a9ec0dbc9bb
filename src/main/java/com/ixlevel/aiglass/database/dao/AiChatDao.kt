/*
 * Room access to saved AI chat rows: insert overwriting by id, list newest first, load one row
 * whole, count, and delete by id.
 */
package com.ixlevel.aiglass.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlevel.aiglass.database.entity.AiChatMessageEntity

@Dao
interface AiChatDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: AiChatMessageEntity)

    /**
     * Reads only id, title and timestamp, so the listed entities keep dataContent null; getItem
     * loads the full row.
     */
    @Query("SELECT id, title, timestamp  FROM ai_chat_message ORDER BY timestamp DESC")
    suspend fun getAll(): List<AiChatMessageEntity>

    @Query("SELECT * FROM ai_chat_message WHERE id = :id")
    suspend fun getItem(id: String): AiChatMessageEntity

    @Query("SELECT COUNT(*) FROM ai_chat_message")
    suspend fun getCount(): Int

    @Query("DELETE FROM ai_chat_message WHERE id = :id")
    suspend fun delete(id:String)

    @Query("DELETE FROM ai_chat_message WHERE id = :convId")
    suspend fun deleteById(convId: String)
}
