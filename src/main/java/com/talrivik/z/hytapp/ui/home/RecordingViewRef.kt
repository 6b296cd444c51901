/*
 * Stores nothing itself; get and set go straight to the fragment's non-null recordingView property
 * each time.
 */
package com.talrivik.z.hytapp.ui.home

import com.talrivik.z.hytapp.ui.record.RecordingView

/**
 * 代理类：提供 RecordingView 的 get/set 访问
 */
class RecordingViewRef(private val fragment: HomeFragment) {
    fun get(): RecordingView = fragment.recordingView

    fun set(value: RecordingView) {
        fragment.recordingView = value
    }
}
