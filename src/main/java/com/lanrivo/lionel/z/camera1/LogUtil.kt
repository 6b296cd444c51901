/*
 * Writes a message to the Android info log under a fixed tag.
 */
package com.lanrivo.lionel.z.camera1

import android.util.Log

fun log(content: String) {
    Log.i("faceDetect", content)
}
