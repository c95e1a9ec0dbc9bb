/*
 * Room DAO for ai_messages, grouped only by the conversation_id column, with batch insert, bulk
 * delete of one conversation's messages, and oldest-first retrieval.
 */
package com.ixlevel.aiglass.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AiMessageDao {
    // 将消息实体列表插入到数据库中，OnConflictStrategy.REPLACE策略表示如果已存在相同主键的记录则替换
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<AiMessageEntity>)

    // 从数据库中删除消息相关信息，根据输入对话id
    @Query("DELETE FROM ai_messages WHERE conversation_id = :convId")
    suspend fun deleteByConversationId(convId: String)

    // 根据对话id查询消息，按时间升序
    @Query("SELECT * FROM ai_messages WHERE conversation_id = :convId ORDER BY timestamp ASC")
    suspend fun getByConversationId(convId: String): List<AiMessageEntity>

}
