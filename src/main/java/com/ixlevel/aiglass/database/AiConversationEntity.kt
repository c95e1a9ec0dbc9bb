/*
 * Room row for one conversation. The key defaults to a random UUID string and timestamp to
 * creation time in milliseconds, which getAll sorts newest first.
 */
package com.ixlevel.aiglass.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.UUID

/**
 * Inserting an entity with an existing conversationId replaces that row under the DAO's REPLACE
 * strategy.
 */
@Keep
@Entity(tableName = "ai_conversations")
data class AiConversationEntity(
    // 以UUID生成唯一值作为主键ID
    @PrimaryKey
    val conversationId: String = UUID.randomUUID().toString(),

    // 对应数据库表中的'title'列
    @ColumnInfo(name = "title")
    val title: String,

    // 对应数据库表中的'timestamp'列，默认为当前系统时间
    @ColumnInfo(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis()

) : Serializable
