/*
 * Room DAO for ai_conversations rows keyed by conversationId, with suspend insert, delete and
 * lookup calls, a newest-first listing, and a row count as a Flow that Room re-emits when the
 * table changes.
 */
package com.ixlevel.aiglass.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * delete and deleteById run the same statement. Neither removes ai_messages rows, which have no
 * foreign key, so AiMessageDao.deleteByConversationId must be called separately.
 */
@Dao
interface AiConversationDao {
    // 将会话实体插入到数据库中，OnConflictStrategy.REPLACE策略表示如果已存在相同主键的记录则替换
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(conversation: AiConversationEntity)

    // 从数据库中删除指定的会话实体
    @Query("DELETE FROM ai_conversations WHERE conversationId = :conversationId")
    suspend fun delete(conversationId: String)
    // 根据会话ID从数据库中删除对应的会话实体
    @Query("DELETE FROM ai_conversations WHERE conversationId = :convId")
    suspend fun deleteById(convId: String)

    // 查询数据库中所有会话，按时间倒序
    @Query("SELECT * FROM ai_conversations ORDER BY timestamp DESC")
    suspend fun getAll(): List<AiConversationEntity>

    // 根据会话ID从数据库中查询对应的会话实体
    @Query("SELECT * FROM ai_conversations WHERE conversationId = :id")
    suspend fun getById(id: String): AiConversationEntity?

    // 查询数据库中会话的数量并以Flow形式返回
    @Query("SELECT COUNT(*) FROM ai_conversations")
    fun getConversationCount(): Flow<Int>
}
