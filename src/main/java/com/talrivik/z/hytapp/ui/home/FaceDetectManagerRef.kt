/*
 * Holds no state of its own; each get and set reads or writes the fragment's nullable
 * faceDetectManager field directly.
 */
package com.talrivik.z.hytapp.ui.home

import com.lanrivo.lionel.facedetect.FaceDetectManager

/**
 * 代理类：提供 FaceDetectManager 的 get/set 访问
 */
class FaceDetectManagerRef(private val fragment: HomeFragment) {
    fun get(): FaceDetectManager? = fragment.faceDetectManager

    fun set(value: FaceDetectManager?) {
        fragment.faceDetectManager = value
    }
}
