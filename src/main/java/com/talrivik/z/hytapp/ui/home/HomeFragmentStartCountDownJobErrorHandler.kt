package com.talrivik.z.hytapp.ui.home

import com.lanrivo.lionel.z.util.runOnUi

// Completion handler of the countdown job: on normal completion shows the start text briefly
internal class HomeFragmentStartCountDownJobErrorHandler(private val fragment: HomeFragment) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        // A non-null cause means the job was cancelled or failed, so no start text is shown.
        if (cause == null) {
            fragment.setTimerText("开始!!")
            // The text is cleared after 1000 ms.
            runOnUi(1000L) { fragment.setTimerText("") }
        }
    }
}
