/*
 * The idle and working states that a work mode moves between.
 */
package com.lanrivo.lionel.control

enum class EWorkState {
    STATE_INITIAL,
    STATE_WORKING
}
