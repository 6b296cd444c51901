/*
 * Runnable that ends the whole process with exit status 0 when run.
 */
package com.talrivik.z.hytapp.ui.home

import kotlin.system.exitProcess

object ExitAppRunnable : Runnable {
    override fun run() {
        exitProcess(0)
    }
}
