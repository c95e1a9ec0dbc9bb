/*
 * Lazily opens the app's Room database once per process and hands out that single instance.
 */
package com.ixlevel.aiglass.database

import android.content.Context
import androidx.room.Room
import com.ixlevel.aiglass.database.migrations.Migrations
import com.ixlevel.aiglass.utils.Utils

/**
 * Holds the single [AppDatabase] of the process. `CMGApplication.onCreate` calls [init]; screens
 * and managers then read [db] (or [getDb]).
 */
object AppDatabaseProvider {
    const val DATABASE_NAME = "ai_glass_database"

    /**
     * Volatile so a thread that skips the lock in init still sees a fully built instance.
     */
    @Volatile
    private var instance: AppDatabase? = null

    /** Same as [getDb]. */
    val db: AppDatabase
        @JvmName("db") get() = getDb()

    /** Opens the database on first call; later calls keep the open one. */
    fun init(context: Context) {
        // Double-checked: the unlocked test keeps later calls lock-free, and the locked test stops
        // two first callers from both building a database.
        if (instance != null) return
        synchronized(this) {
            if (instance == null) {
                // The application context keeps no Activity alive; only the upgrade from version 2
                // to 3 is registered with Room.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DATABASE_NAME
                )
                    .addMigrations(Migrations.migration2To3)
                    .build()
            }
        }
    }

    /** The database opened by [init]; opened here with the application if [init] has not run yet. */
    fun getDb(): AppDatabase =
        instance ?: run {
            init(Utils.getApp())
            instance!!
        }
}
