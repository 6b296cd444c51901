/*
 * Declares the Room database that holds the emotion table and hands out one lazily built instance
 * per process.
 */
package com.valvirel.dblib.bean

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Emotion::class],
        version = 1,
        exportSchema = false
)
abstract class PersonDatabase : RoomDatabase() {

    abstract fun getEmotionDao(): EmotionDao

    companion object {
        private const val DB_NAME = "PersonDatabase.db"
        @Volatile
        private var instance: PersonDatabase? = null

        /**
         * Checks and creates under a lock. The first caller's context builds the database file
         * PersonDatabase.db.
         */
        @Synchronized
        fun getInstance(context: Context): PersonDatabase {
            if (instance == null) {
                instance = create(context)
            }
            return instance!!
        }

        private fun create(context: Context): PersonDatabase {
            return Room.databaseBuilder(context,
                    PersonDatabase::class.java,
                    DB_NAME).build()
        }
    }
}
