// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout (pull to refresh / load more).
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Wraps one scrolling child. Pulling down at its top refreshes, pulling up at its bottom loads
 * more; a spinner shows until finishRefresh / finishLoadMore.
 */
class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {

    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private var enableLoadMore = true
    private var noMoreData = false
    private var refreshing = false
    private var loading = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var pullDistance = 0f
    private val header by lazy { spinner(Gravity.TOP) }
    private val footer by lazy { spinner(Gravity.BOTTOM) }

    private fun spinner(gravity: Int) = ProgressBar(context).also {
        it.visibility = View.GONE
        addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity or Gravity.CENTER_HORIZONTAL))
    }

    /** The scrolling child from the layout; views added later (spinners, a status bar placeholder) are not it. */
    private var content: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        content = getChildAt(0)
    }

    override fun setOnRefreshListener(listener: OnRefreshListener) = apply { refreshListener = listener }

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener) = apply { loadMoreListener = listener }

    override fun setEnableLoadMore(enabled: Boolean) = apply { enableLoadMore = enabled }

    /** Starts a refresh (spinner + listener) unless one is running; clears "no more data". */
    override fun autoRefresh(): Boolean {
        if (refreshing || loading) return false
        refreshing = true
        noMoreData = false
        header.visibility = View.VISIBLE
        refreshListener?.onRefresh(this)
        return true
    }

    override fun finishRefresh() = apply {
        refreshing = false
        header.visibility = View.GONE
    }

    override fun finishLoadMore() = apply {
        loading = false
        footer.visibility = View.GONE
    }

    /** Ends loading and loads no more until the next refresh. */
    override fun finishLoadMoreWithNoMoreData() = apply {
        finishLoadMore()
        noMoreData = true
    }

    private fun loadMore() {
        if (refreshing || loading || !enableLoadMore || noMoreData) return
        loading = true
        footer.visibility = View.VISIBLE
        loadMoreListener?.onLoadMore(this)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                val child = content ?: return false
                if (dy > touchSlop && !child.canScrollVertically(-1)) return true
                if (dy < -touchSlop && !child.canScrollVertically(1)) return true
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // The content stays in place while pulled, unlike the library, which drags it down or
            // up with the header or footer.
            MotionEvent.ACTION_MOVE -> pullDistance = event.y - downY
            MotionEvent.ACTION_UP -> {
                // An eighth of the layout's height is this stub's trigger; the library's depends
                // on the header and footer heights.
                val threshold = height / 8f
                if (pullDistance > threshold) autoRefresh() else if (pullDistance < -threshold) loadMore()
                pullDistance = 0f
            }
            MotionEvent.ACTION_CANCEL -> pullDistance = 0f
        }
        return true
    }
}
