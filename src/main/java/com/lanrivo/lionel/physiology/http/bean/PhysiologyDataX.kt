/*
 * Holds vital-sign readings that default to -1; because every parameter has a default, Gson keeps
 * -1 for any missing key.
 */
package com.lanrivo.lionel.physiology.http.bean

data class PhysiologyDataX(
    val heart_rate: Int = -1,
    val high_pressure: Int = -1,
    val low_pressure: Int = -1,
    val respiratory_rate: Double = -1.0,
    val sdnn: Double = -1.0,
    val spo2: Double = -1.0
){
    /**
     * True only when every field still holds -1.
     */
    fun isInvalidData(): Boolean {
        return heart_rate == -1 && high_pressure == -1 && low_pressure == -1
                && respiratory_rate == -1.0 && sdnn == -1.0 && spo2 == -1.0
    }
}
