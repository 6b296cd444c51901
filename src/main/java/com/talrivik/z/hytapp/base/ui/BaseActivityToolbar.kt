/*
 * Adds a toolbar to BaseActivity. It binds the layout the same way as the parent, then in
 * afterInitView asks the subclass for a ToolbarUtils and sets the app name as the centred title.
 * The home button runs onBackPressed before the default menu handling.
 */
package com.talrivik.z.hytapp.base.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.talrivik.z.hytapp.R
import com.talrivik.z.hytapp.util.ToolbarUtils

abstract class BaseActivityToolbar<B : ViewDataBinding> : BaseActivity<B>() {


    protected var toolbarUtils: ToolbarUtils? = null

    override fun initView(savedInstanceState: Bundle?) {
        performDataBinding()
    }

    override fun afterInitView(savedInstanceState: Bundle?) {
        // Runs after initView, so the subclass can read mBinding while building its ToolbarUtils.
        toolbarUtils = initToolBarUtils()
        toolbarUtils?.setActionBarCenterTitle(R.string.app_name)
    }

    protected abstract fun initToolBarUtils(): ToolbarUtils

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            super.onOptionsItemSelected(item)
        } else
            super.onOptionsItemSelected(item)
    }

    private fun performDataBinding() {
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mBinding.executePendingBindings()
    }

}
