package com.talrivik.z.hytapp.base.ui

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.melnono.tongzhigonggao.api.net.Resource
import com.melnono.tongzhigonggao.api.net.Status
import com.melnono.tongzhigonggao.base.ui.BaseImmerBarFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrivik.z.hytapp.viewmodel.BaseListViewModel

/**
 * A pull-to-refresh, load-more list: refresh asks the view model for page 0, load more for the page
 * after the last one loaded. The subclass sets mSmartRefreshLayout (and tipView) in initView and then
 * calls initViews.
 */
abstract class BaseListFragmentBinding<T> : BaseImmerBarFragment<ViewDataBinding>(), View.OnClickListener {

    lateinit var mSmartRefreshLayout: SmartRefreshLayout

    /** The view that the empty tip covers. */
    var tipView: View? = null

    private lateinit var mViewModel: BaseListViewModel<T>
    private var mPage = 0
    /** The "暂无数据" tip once it has been made (attached while shown). */
    var emptyTip: TextView? = null
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        beforeInitView(savedInstanceState)
        initView(savedInstanceState)
        initImmersionBar()
        afterInitView(savedInstanceState)
    }

    open fun initImmersionBar() {
    }

    override fun onClick(v: View) {
    }

    open fun initView(savedInstanceState: Bundle?) {
        initViews(savedInstanceState)
    }

    fun initViews(savedInstanceState: Bundle?) {
        mViewModel = createViewModel()
        mSmartRefreshLayout.setOnRefreshListener {
            hideEmptyTip()
            mSmartRefreshLayout.setEnableLoadMore(true)
            loadPage(0)
        }
        mSmartRefreshLayout.setOnLoadMoreListener { loadPage(mPage + 1) }
    }

    private fun loadPage(page: Int) {
        val isRefresh = page == 0
        mViewModel.startPage = page
        val models = mViewModel.getModels()
        models.observe(viewLifecycleOwner, object : Observer<Resource<T>> {
            override fun onChanged(value: Resource<T>) {
                if (value.status == Status.LOADING) return
                // One answer per request; a later restart of the view must not deliver it again.
                models.removeObserver(this)
                if (value.status == Status.SUCCESS) {
                    mPage = page
                    fetchDataSuccess(value, isRefresh, mSmartRefreshLayout, page)
                } else {
                    ToastUtils.showShort(value.msg)
                }
                if (isRefresh) mSmartRefreshLayout.finishRefresh() else mSmartRefreshLayout.finishLoadMore()
            }
        })
    }

    /** Page 0 came back empty: no load more, and a tip over tipView. */
    fun onRefreshEmpty() {
        mSmartRefreshLayout.setEnableLoadMore(false)
        val target = tipView as? ViewGroup ?: return
        val tip = emptyTip ?: TextView(target.context).apply {
            text = "暂无数据"
            gravity = Gravity.CENTER
            emptyTip = this
        }
        tip.measure(
            View.MeasureSpec.makeMeasureSpec(target.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(target.height, View.MeasureSpec.EXACTLY)
        )
        tip.layout(0, 0, target.width, target.height)
        target.overlay.add(tip)
    }

    private fun hideEmptyTip() {
        emptyTip?.let { (tipView as? ViewGroup)?.overlay?.remove(it) }
    }

    abstract fun fetchDataSuccess(it: Resource<T>, isRefresh: Boolean, smartRefreshLayout: SmartRefreshLayout, page: Int)

    abstract fun beforeInitView(savedInstanceState: Bundle?)

    abstract fun afterInitView(savedInstanceState: Bundle?)

    abstract fun createViewModel(): BaseListViewModel<T>
}
