package com.talrivik.z.hytapp.ui.activity

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.talrivik.z.hytapp.StandInApp
import com.talrivik.z.hytapp.StandInApp.Companion.latestToast
import com.talrivik.z.hytapp.StandInApp.Companion.waitFor
import com.talrivik.z.hytapp.databinding.FgHistoryBinding
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.ui.viewholder.HistoryVH
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistroyActivityTest {
    private val app = StandInApp()

    @Before
    fun setUp() = app.start()

    @After
    fun tearDown() = app.stop()

    /** A finger pulling up from the bottom of [v]. */
    private fun pullUp(v: View) {
        // Down, two moves and up all share one down time and the view's horizontal centre. y runs
        // from 10 px above the bottom edge to 10 px from the top.
        val t = SystemClock.uptimeMillis()
        val x = v.width / 2f
        listOf(MotionEvent.ACTION_DOWN to v.height - 10f, MotionEvent.ACTION_MOVE to v.height - 100f,
            MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f).forEach { (action, y) ->
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
        }
    }

    @Test
    fun listsRecordingsPageByPageAndOpensOnesReport() {
        app.signIn("13800000002", "abc123")
        // Twelve uploads make two pages: the first refresh shows ten rows and the load-more adds
        // the remaining two.
        val ids = (5001..5012).toList()
        ids.forEach { app.record(it) }
        val a = Robolectric.buildActivity(HistroyActivity::class.java).setup().get()
        assertEquals("历史记录", a.mBinding.ilToolbar.toolbarTitle.text.toString())
        val list = (a.fragment.binding as FgHistoryBinding).recycleView
        // the status bar placeholder heads the fragment's layout
        assertEquals(a.fragment.getStatusBarHeight(a), a.fragment.mSmartRefreshLayout.getChildAt(0).layoutParams.height)
        // refreshed at once: page 0, ten rows
        waitFor { list.adapter?.itemCount == 10 }
        val first = list.findViewHolderForAdapterPosition(0) as HistoryVH
        // The time cell must be formatted as yyyy-MM-dd HH:mm:ss.
        assertTrue(first.binding.tvTime.text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))

        // load more at the bottom: page 1, the last two
        waitFor { list.scrollBy(0, 1000); !list.canScrollVertically(1) }
        pullUp(a.fragment.mSmartRefreshLayout)
        waitFor { list.adapter?.itemCount == 12 }
        list.scrollToPosition(11)
        waitFor { list.findViewHolderForAdapterPosition(11) != null }
        val last = list.findViewHolderForAdapterPosition(11) as HistoryVH
        last.binding.clContent.performClick()
        val open = shadowOf(a).nextStartedActivity
        assertEquals(ReportActivity::class.java.name, open.component!!.className)
        // The report is opened with the clicked row's VIDEO_ID as its Report_Id extra, and that id
        // must be one of the twelve uploaded.
        assertEquals(last.binding.bean!!.VIDEO_ID, open.getIntExtra(Report_Id, -1))
        assertTrue(open.getIntExtra(Report_Id, -1) in ids)
    }

    @Test
    fun emptyStateAndServerError() {
        app.signIn("13800000001", "123456")
        val f = Robolectric.buildActivity(HistroyActivity::class.java).setup().get().fragment
        waitFor { f.emptyTip?.parent != null }
        assertEquals("暂无数据", f.emptyTip!!.text.toString())

        // a phone that is not the signed-in user's: the server refuses with its message
        User.phoneNum = "13800000002"
        // autoRefresh removes the empty tip at once, before the server answers. The refusal then
        // arrives as a toast.
        f.mSmartRefreshLayout.autoRefresh()
        assertNull(f.emptyTip!!.parent)
        waitFor { latestToast() == "手机号与登录用户不符" }
    }
}
