/*
 * Row model of translate_item_history, shaped like the chat entity but with a required voice_path:
 * the id defaults to a random UUID, the timestamp defaults to construction time in milliseconds,
 * and data_content is a separate nullable field.
 */
package com.ixlevel.aiglass.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Keep
@Entity(
    tableName = "translate_item_history"
)
data class TranslateItemContentEntity(
    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "voice_path")
    var voicePath : String,

    @ColumnInfo(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis()

):java.io.Serializable {
    // 不在构造参数中，不参与 equals/hashCode/toString
    @ColumnInfo(name = "data_content")
    var dataContent: String? = null
}
