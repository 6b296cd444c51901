/*
 * Provides one process-wide manager over the Room database. Each call fetches PersonDatabase's
 * shared instance with the stored context and delegates to its emotion DAO. insertPerson packs its
 * arguments into a new Emotion row, while countPerson and personList both read the whole table.
 */
package com.valvirel.dblib

import android.content.Context
import com.valvirel.dblib.bean.Emotion
import com.valvirel.dblib.bean.PersonDatabase

class DBManager(private var mContext: Context) {
    fun insertPerson(anger: Int?,
                     fear: Int?,
                     hate: Int?,
                     sad: Int?,
                     happy: Int?,
                     surprised: Int?,
                     calm: Int?,
                     heartRate: Int?,
                     diastolicPressure: Int?,
                     breathing: Int?,
                     systolicPressure: Int?,
                     hrv: Int?,
                     fatigueDegree: Float?,
                     detectTime: String?,
                     sjh: String?
    ): Long {
        // id is passed as null so that Room's autoGenerate assigns the primary key on insert.
        val emotion = Emotion(
                null,
                anger,
                fear,
                hate,
                sad,
                happy,
                surprised,
                calm,
                heartRate,
                diastolicPressure,
                breathing,
                systolicPressure,
                hrv,
                fatigueDegree,
                detectTime,
                sjh
        )
        return PersonDatabase.getInstance(mContext).getEmotionDao().insert(emotion)
    }

    fun deleteAll(): Int {
        return PersonDatabase.getInstance(mContext).getEmotionDao().deleteAll()
    }

    fun countPerson(): Int? {
        // Counts by loading every row and taking the list size; the result is null when the DAO
        // returns null.
        return PersonDatabase.getInstance(mContext).getEmotionDao().getAllEmotion()?.size
    }

    fun personList(): List<Emotion>? {
        return PersonDatabase.getInstance(mContext).getEmotionDao().getAllEmotion()
    }

    companion object {
        @Volatile
        private var instance: DBManager? = null

        @Synchronized
        fun getInstance(context: Context): DBManager {
            if (instance == null) {
                instance = DBManager(context)
            }
            return instance!!
        }
    }
}
