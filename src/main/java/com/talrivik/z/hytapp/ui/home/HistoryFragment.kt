/*
 * Shows a paged list of history records with pull-to-refresh, and opens a report screen when a
 * record is tapped. Base-class hooks run in order: initView wires the refresh layout,
 * afterInitView starts a refresh and builds the adapter, and fetchDataSuccess feeds each loaded
 * page into that adapter. createViewModel supplies the HistoryVM that loads the pages.
 */
package com.talrivik.z.hytapp.ui.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.SimpleItemAnimator
import com.blankj.utilcode.util.GsonUtils
import com.melnono.tongzhigonggao.api.net.Resource
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.base.baseadapter.IRecycleViewCallback
import com.talrivik.z.hytapp.base.ui.BaseListFragmentBinding
import com.talrivik.z.hytapp.databinding.FgHistoryBinding
import com.talrivik.z.hytapp.model.Histroy
import com.talrivik.z.hytapp.model.HistroyContent
import com.talrivik.z.hytapp.ui.activity.ReportActivity
import com.talrivik.z.hytapp.ui.adapter.HistoryAdapter
import com.talrivik.z.hytapp.viewmodel.BaseListViewModel
import com.talrivik.z.hytapp.viewmodel.HistoryVM
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HistoryFragment: BaseListFragmentBinding<Histroy>() {
    companion object {
        /**
         * There is one lazily created instance per process, so returning to the tab reuses the
         * same fragment.
         */
        val instance by lazy { HistoryFragment() }
    }
    private lateinit var mAdapter: HistoryAdapter

    private var mVm: HistoryVM? = null

    override fun initImmersionBar() {
        super.initImmersionBar()
    }

    override fun onClick(v: View) {
        super.onClick(v)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Both fields are assigned before the base setup call, so the base setup sees this layout.
        mSmartRefreshLayout = (binding as FgHistoryBinding).refreshLayout
        tipView = mSmartRefreshLayout
        super.initViews(savedInstanceState)
    }

    override fun fetchDataSuccess(
        it: Resource<Histroy>,
        isRefresh: Boolean,
        smartRefreshLayout: SmartRefreshLayout,
        page: Int
    ) {
        Log.d("OkHttpClient", "fetchDataSuccess: -->" + GsonUtils.toJson(it))
        // A response with null data or null content throws here.
        val content = it.data?.content!!
        if (content.isNotEmpty()){
            // Page 0 replaces the list and later pages append to it. An empty page 0 shows the
            // empty state, while an empty later page changes nothing.
            if(page == 0){
                mAdapter.setData(content)
            }else{
                mAdapter.addData(content)
            }
        }else{
            if(page == 0){
                onRefreshEmpty()
            }
        }
    }

    override fun beforeInitView(savedInstanceState: Bundle?) {
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        mSmartRefreshLayout.autoRefresh()
        fillData()
    }

    private fun fillData() {
        mAdapter = HistoryAdapter(this, object : IRecycleViewCallback<HistroyContent>{
            override fun onModelClicked(content: HistroyContent, view: View) {
                // 启动新页面
                context?.let {
                    val intent = Intent(it, ReportActivity::class.java)
                    // The video ID is sent under the "report_id" key.
                    intent.putExtra("report_id", content.VIDEO_ID)
                    val options: Bundle? = null
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        it.startActivity(intent, options)
                    } else {
                        it.startActivity(intent)
                    }
                }
            }
        })
        val mRecycleView = (binding as FgHistoryBinding).recycleView
        (mRecycleView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The IDs come from HistoryAdapter.getItemId, which hashes the creation time.
        mAdapter.setHasStableIds(true)
        mRecycleView.adapter = mAdapter
    }

    override fun createViewModel(): BaseListViewModel<Histroy> {
        mVm = HistoryVM()
        return mVm!!
    }

    override fun getLayoutId(): Int {
        return R.layout.fg_history
    }
}
