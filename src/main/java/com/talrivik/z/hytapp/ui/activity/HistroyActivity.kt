/*
 * Hosts a HistoryFragment in a base activity that manages a fragment, a toolbar helper and an
 * immersive status bar. The overrides supply the layout, the toolbar views and the status-bar
 * settings. The fragment is assigned before the base view setup runs, and the centred title is set
 * after it.
 */
package com.talrivik.z.hytapp.ui.activity

import android.os.Bundle

import com.lanrivo.lionel.z.faceDetector.R
import com.talrivik.z.hytapp.base.ui.BaseActivityWithFragment
import com.talrivik.z.hytapp.databinding.AcHistroyBinding
import com.talrivik.z.hytapp.ui.home.HistoryFragment
import com.talrivik.z.hytapp.util.ToolbarUtils

class HistroyActivity : BaseActivityWithFragment<AcHistroyBinding, HistoryFragment>(){

    override fun getLayoutId(): Int {
        // The layout comes from com.talrivik.z.hytapp.R, while the toolbar id below comes from
        // com.lanrivo.lionel.z.faceDetector.R.
        return com.talrivik.z.hytapp.R.layout.ac_histroy
    }

    override fun initToolBarUtils(): ToolbarUtils {
        return ToolbarUtils(
            this, mBinding.ilToolbar.toolbar,
            mBinding.ilToolbar.toolbarTitle
        )
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // This relies on super.initImmersionBar() having created mImmersionBar, or the !! throws.
        // It gives a nearly transparent bar with dark status-bar text.
        mImmersionBar!!.titleBar(R.id.toolbar).barAlpha(0.1f).fitsSystemWindows(true)
            .statusBarDarkFont(true, 0.3f).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The fragment is assigned before calling super so that it is already set when the base
        // initView runs.
        fragment = HistoryFragment()
        super.initView(savedInstanceState)
    }

    override fun beforeInitView(savedInstanceState: Bundle?) {
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        super.afterInitView(savedInstanceState)
        // This uses the helper built by initToolBarUtils, and the !! throws if it is still null at
        // this point.
        toolbarUtils!!.setActionBarCenterTitle("历史记录")
    }

}
