/*
 * Pairs a count with history entries, though nothing ties num to the list's size.
 */
package com.talrivik.z.hytapp.model

import java.util.ArrayList

data class Histroy(
    val num: Int,
    val content: ArrayList<HistroyContent>,
)
