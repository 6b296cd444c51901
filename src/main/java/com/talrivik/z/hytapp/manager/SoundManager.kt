/*
 * Plays a raw sound resource through a new MediaPlayer on each load call, reached through the
 * single instance from getInstance; if create returns null, nothing plays.
 */
package com.talrivik.z.hytapp.manager

import android.content.Context
import android.media.MediaPlayer
import androidx.annotation.RawRes

class SoundManager private constructor() {

    // 播放raw中的提示音，播完释放
    fun load(context: Context, @RawRes resId: Int) {
        MediaPlayer.create(context, resId)?.apply {
            setOnCompletionListener { it.release() }
            start()
        }
    }

    companion object {
        private val instance = SoundManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
