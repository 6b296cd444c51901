/*
 * Holds one fatigue value, which Gson reads from the "fatigue" key.
 */
package com.lanrivo.lionel.physiology.http.bean

data class FatigueData(
    val fatigue: Double
)
