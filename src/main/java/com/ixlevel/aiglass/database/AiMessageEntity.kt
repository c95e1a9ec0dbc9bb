/*
 * Room row for one message in ai_messages. id auto-generates when left at 0, and conversation_id
 * links the message to a conversation without a foreign-key constraint. timestamp orders messages
 * within the conversation.
 */
package com.ixlevel.aiglass.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Keep
@Entity(tableName = "ai_messages")
data class AiMessageEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,

    @ColumnInfo(name = "conversation_id")
    val conversationId: String,

    @ColumnInfo(name = "message_content")
    val message: String,

    @ColumnInfo(name = "timestamp")
    val timestamp: Long,

    @ColumnInfo(name = "is_sent")
    val isSent: Boolean,

    @ColumnInfo(name = "message_type")
    val type: Int,

    @ColumnInfo(name = "file_path")
    val path:String = ""

) : Serializable
