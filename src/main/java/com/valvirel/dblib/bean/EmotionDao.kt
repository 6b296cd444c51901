/*
 * Room DAO for the emotion table: insert returns the new row id, and deleteAll returns the count
 * of removed rows.
 */
package com.valvirel.dblib.bean

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface EmotionDao {
    @Insert
    fun insert(emotion: Emotion): Long

    @Query("DELETE FROM emotion")
    fun deleteAll(): Int

    @Query("SELECT * FROM emotion")
    fun getAllEmotion(): List<Emotion>?
}
