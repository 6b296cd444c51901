/*
 * Each timer tick adds one to the fragment's count and then posts a UI update that shows the
 * remaining time on the start button.
 */
package com.talrivik.z.hytapp.ui.home

import com.talrivik.z.hytapp.R
import kotyox.widget.XRoundButton
import java.util.TimerTask

class HomeFragmentCountDownTimerTask(private val fragment: HomeFragment) : TimerTask() {
    override fun run() {
        // The count goes up even when the fragment has no activity, and then no update is posted.
        fragment.count++
        fragment.activity?.apply {
            runOnUiThread {
                // Remaining is totalCountTime minus count: with a total of 5, counts 1 to 5 show 4
                // down to 0, and count 6 gives -1, which switches the button to the label.
                if (fragment.totalCountTime - fragment.count < 0) {
                    fragment.requireView().findViewById<XRoundButton>(R.id.btn_start)?.apply {
                        text = "开始"

                    }
                } else
                    fragment.requireView().findViewById<XRoundButton>(R.id.btn_start)?.apply {
                        text = (fragment.totalCountTime - fragment.count).toString()

                    }
            }
        }
    }
}
