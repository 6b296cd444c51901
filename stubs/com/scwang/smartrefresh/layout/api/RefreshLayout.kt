// Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.api.RefreshLayout.
package com.scwang.smartrefresh.layout.api

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Declares only a few of the real interface's many methods.
 */
interface RefreshLayout {
    fun setOnRefreshListener(listener: OnRefreshListener): RefreshLayout
    fun setOnLoadMoreListener(listener: OnLoadMoreListener): RefreshLayout
    fun autoRefresh(): Boolean
    fun finishRefresh(): RefreshLayout
    fun finishLoadMore(): RefreshLayout
    fun finishLoadMoreWithNoMoreData(): RefreshLayout
    fun setEnableLoadMore(enabled: Boolean): RefreshLayout
}
