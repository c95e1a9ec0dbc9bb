package com.ixlevel.aiglass.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One saved translation session; its lines are [TranslateItemEntity] rows with this id as
 * history_id (see [HistoryWithItems]). inputStyle 1 is a simultaneous-interpretation session,
 * whose recording lies at filePath; 2 is a translated document, named fileName. language is the
 * "source/target" label. title was added in version 3 (Migrations.migration2To3).
 */
@Keep
@Entity(tableName = "translate_history")
data class TranslateHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo(name = "start_time")
    val startTime: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "input_style")
    val inputStyle: Int,

    @ColumnInfo(name = "language")
    val language: String = "",

    @ColumnInfo(name = "file_name")
    val fileName: String = "",

    @ColumnInfo(name = "file_path")
    val filePath: String = "",

    @ColumnInfo(name = "title", defaultValue = "''")
    val title: String = "",
) : Serializable {
    /** The history list's name for [inputStyle]. */
    val type: Int get() = inputStyle

    /** The history list's name for [startTime]. */
    val timestamp: Long get() = startTime

    /** What the history list shows or cleans up: the recording path for type 1, else the file name. */
    val extra: String get() = if (inputStyle == 1) filePath else fileName
}
