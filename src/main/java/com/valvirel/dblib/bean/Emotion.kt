/*
 * Defines the Room row stored in table emotion: seven emotion scores, vital-sign values, a fatigue
 * value, detectTime text and sjh. Every column is nullable. The id starts as null so that the
 * database assigns it.
 */
package com.valvirel.dblib.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Column names repeat the property names, so renaming a property does not rename its column.
 * typeAffinity fixes the SQLite storage type: INTEGER for the Int fields, REAL for fatigueDegree
 * and TEXT for the strings. Any change to these columns alters the schema, which must be matched
 * by a new version in PersonDatabase.
 */
@Entity(tableName = "emotion")
class Emotion(
        @PrimaryKey(autoGenerate = true)
        var id: Long? = null,

        @ColumnInfo(name = "anger", typeAffinity = ColumnInfo.INTEGER)
        var anger: Int?,

        @ColumnInfo(name = "fear", typeAffinity = ColumnInfo.INTEGER)
        var fear: Int?,

        @ColumnInfo(name = "hate", typeAffinity = ColumnInfo.INTEGER)
        var hate: Int?,

        @ColumnInfo(name = "sad", typeAffinity = ColumnInfo.INTEGER)
        var sad: Int?,

        @ColumnInfo(name = "happy", typeAffinity = ColumnInfo.INTEGER)
        var happy: Int?,

        @ColumnInfo(name = "surprised", typeAffinity = ColumnInfo.INTEGER)
        var surprised: Int?,

        @ColumnInfo(name = "calm", typeAffinity = ColumnInfo.INTEGER)
        var calm: Int?,

        @ColumnInfo(name = "heartRate", typeAffinity = ColumnInfo.INTEGER)
        var heartRate: Int?,

        @ColumnInfo(name = "diastolicPressure", typeAffinity = ColumnInfo.INTEGER)
        var diastolicPressure: Int?,

        @ColumnInfo(name = "breathing", typeAffinity = ColumnInfo.INTEGER)
        var breathing: Int?,

        @ColumnInfo(name = "systolicPressure", typeAffinity = ColumnInfo.INTEGER)
        var systolicPressure: Int?,

        @ColumnInfo(name = "hrv", typeAffinity = ColumnInfo.INTEGER)
        var hrv: Int?,

        @ColumnInfo(name = "fatigueDegree", typeAffinity = ColumnInfo.REAL)
        var fatigueDegree: Float?,

        @ColumnInfo(name = "detectTime", typeAffinity = ColumnInfo.TEXT)
        var detectTime: String?,

        @ColumnInfo(name = "sjh", typeAffinity = ColumnInfo.TEXT)
        var sjh: String?
) {

    // Builds a debug string labelled Person, not Emotion, that lists the id and the stored values
    // by name.
    override fun toString(): String {
        return "Person(id=$id, anger=$anger, fear=$fear, hate=$hate, sad=$sad, happy=$happy, surprised=$surprised, calm=$calm, heartRate=$heartRate, diastolicPressure=$diastolicPressure, breathing=$breathing, systolicPressure=$systolicPressure, hrv=$hrv, fatigueDegree=$fatigueDegree, detectTime=$detectTime)"
    }
}
