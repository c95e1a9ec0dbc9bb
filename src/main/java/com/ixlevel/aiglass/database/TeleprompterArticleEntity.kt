package com.ixlevel.aiglass.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ixlevel.aiglass.ui.teleprompter.FileItem
import java.io.Serializable

/**
 * One teleprompter document: its text and the AI summary made from it (empty until one is
 * generated). createDate is the display string "yyyy/MM/dd HH:mm:ss".
 */
@Keep
@Entity(tableName = "teleprompter_article")
data class TeleprompterArticleEntity(
    @PrimaryKey
    val id: String,

    @ColumnInfo(name = "title")
    val title: String,

    @ColumnInfo(name = "create_date")
    val createDate: String,

    @ColumnInfo(name = "content")
    val content: String,

    @ColumnInfo(name = "ai_summary")
    val aiSummary: String = "",
) : Serializable

/** The list row the teleprompter document list shows for this article. */
fun TeleprompterArticleEntity.toFileItem(): FileItem = FileItem(
    fileId = id,
    fileName = title,
    fileDate = createDate,
    fileContent = content,
    aiSummary = aiSummary,
)
