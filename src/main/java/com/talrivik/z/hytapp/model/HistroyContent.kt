/*
 * One history entry: a video id plus a creation time that defaults to empty.
 */
package com.talrivik.z.hytapp.model

data class HistroyContent(
    val CREATE_TIME: String = "",
    val VIDEO_ID: Int
)
