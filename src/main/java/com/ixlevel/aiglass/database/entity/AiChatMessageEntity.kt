/*
 * Row model of the ai_chat_message table: an id that defaults to a random UUID, a title, a
 * timestamp that defaults to construction time in milliseconds, and an optional data_content body
 * kept outside the constructor.
 */
package com.ixlevel.aiglass.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Keep
@Entity(
    tableName = "ai_chat_message"
)
data class AiChatMessageEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis()

):java.io.Serializable {
    // 不在构造参数中，不参与 equals/hashCode/toString
    @ColumnInfo(name = "data_content")
    var dataContent: String? = null
}
