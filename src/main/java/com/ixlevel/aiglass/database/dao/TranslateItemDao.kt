/*
 * Room access to saved translation history rows, shaped like the chat DAO: insert overwriting any
 * row with the same id, list newest first, load one row whole, count, and delete by id.
 */
package com.ixlevel.aiglass.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixlevel.aiglass.database.entity.TranslateItemContentEntity

@Dao
interface TranslateItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(data: TranslateItemContentEntity)

    /**
     * Unlike the chat list, this also reads voice_path, but it still skips data_content, so the
     * listed entities keep dataContent null until getItem loads the row.
     */
    @Query("SELECT id, title, timestamp,voice_path  FROM translate_item_history ORDER BY timestamp DESC")
    suspend fun getAll(): List<TranslateItemContentEntity>

    @Query("SELECT * FROM translate_item_history WHERE id = :id")
    suspend fun getItem(id: String): TranslateItemContentEntity

    @Query("SELECT COUNT(*) FROM translate_item_history")
    suspend fun getCount(): Int

    @Query("DELETE FROM translate_item_history WHERE id = :id")
    suspend fun delete(id:String)

    @Query("DELETE FROM translate_item_history WHERE id = :convId")
    suspend fun deleteById(convId: String)
}
