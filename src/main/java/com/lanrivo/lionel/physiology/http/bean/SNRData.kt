/*
 * Holds one signal-to-noise value, which Gson reads from the "SNR" key.
 */
package com.lanrivo.lionel.physiology.http.bean

data class SNRData(
    val SNR: Double
)
