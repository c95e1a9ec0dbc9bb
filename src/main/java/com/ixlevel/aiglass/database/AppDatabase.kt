/*
 * Declares the Room database with its eight entity tables and DAO accessors, and clearAll wipes
 * all of it. Room supplies the implementation of every abstract accessor on the instance that
 * AppDatabaseProvider opens.
 */
package com.ixlevel.aiglass.database

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixlevel.aiglass.database.dao.AiChatDao
import com.ixlevel.aiglass.database.dao.TranslateItemDao
import com.ixlevel.aiglass.database.entity.AiChatMessageEntity
import com.ixlevel.aiglass.database.entity.TranslateItemContentEntity

/**
 * The app's one Room database: AI chats, translation sessions, teleprompter documents and meeting
 * records. Opened once through [AppDatabaseProvider]; version 3 added translate_history.title
 * (Migrations.migration2To3).
 */
@Database(
    entities = [
        AiConversationEntity::class,
        AiMessageEntity::class,
        AiChatMessageEntity::class,
        TranslateItemContentEntity::class,
        TranslateHistoryEntity::class,
        TranslateItemEntity::class,
        TeleprompterArticleEntity::class,
        MeetingAssistantEntity::class,
    ],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun aiConversationDao(): AiConversationDao

    abstract fun aiMessageDao(): AiMessageDao

    abstract fun aiChatDao(): AiChatDao

    /** The voice-translation records (translate_item_history). */
    abstract fun translateDao(): TranslateItemDao

    abstract fun TranslateHistoryDao(): TranslateHistoryDao

    abstract fun TeleprompterArticleDao(): TeleprompterArticleDao

    abstract fun MeetingAssistantDao(): MeetingAssistantDao

    companion object {
        /**
         * Empties every table (factory reset). With [resetIds] the autoincrement counters start
         * over as well, so the next rows are numbered from 1 again.
         */
        fun clearAll(context: Context, resetIds: Boolean) {
            // init runs first, so a reset also works before the application has opened the
            // database.
            AppDatabaseProvider.init(context)
            val db = AppDatabaseProvider.getDb()
            // clearAllTables deletes rows but keeps the AUTOINCREMENT counters in sqlite_sequence,
            // and Room refuses to run it on the main thread.
            db.clearAllTables()
            if (resetIds) {
                val sqlite = db.openHelper.writableDatabase
                // sqlite_sequence exists only once an AUTOINCREMENT table has been created, so the
                // code checks for it before deleting from it.
                sqlite.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", arrayOf("sqlite_sequence"))
                    .use { cursor ->
                        if (cursor.moveToFirst()) {
                            // Example: after ids 1 to 50, the next insert gets 51 without this
                            // step and 1 with it.
                            sqlite.execSQL("DELETE FROM sqlite_sequence")
                        }
                    }
            }
        }
    }
}
