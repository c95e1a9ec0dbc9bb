package com.ixlevel.aiglass.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One recorded meeting: the recognized text (a JSON list of ContentEntity), the summary and
 * outline the user generates or edits later (empty until then), the recording file, where and in
 * which target language it was held, and when it was saved. id 0 gets a generated id on insert.
 */
@Keep
@Entity(tableName = "meeting_assistant")
data class MeetingAssistantEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "content")
    val content: String,

    @ColumnInfo(name = "summary")
    var summary: String = "",

    @ColumnInfo(name = "outline")
    var outline: String = "",

    @ColumnInfo(name = "record_path")
    val recordPath: String,

    @ColumnInfo(name = "location")
    val location: String,

    @ColumnInfo(name = "language")
    val language: String,

    @ColumnInfo(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis(),
) : Serializable
