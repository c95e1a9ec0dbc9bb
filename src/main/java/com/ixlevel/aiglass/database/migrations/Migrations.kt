/*
 * Holds Room schema migrations; the one shown moves the schema from version 2 to 3.
 */
package com.ixlevel.aiglass.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations{

    var migration2To3: Migration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            // SQLite needs the DEFAULT here so that existing rows can take the new NOT NULL
            // column.
            db.execSQL(
                "ALTER TABLE translate_history ADD COLUMN title TEXT NOT NULL DEFAULT ''"
            )
        }
    }

}
