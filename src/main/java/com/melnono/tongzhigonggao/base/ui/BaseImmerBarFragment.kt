/*
 * Base fragment that puts a blank view the height of the status bar at the top of its root view,
 * so content starts below the bar. The binding root from BaseFragment is returned as the
 * fragment's view. Once that view is created, the bar view is added as its first child.
 */
package com.melnono.tongzhigonggao.base.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.talrivik.z.hytapp.base.ui.BaseFragment

abstract class BaseImmerBarFragment<B : ViewDataBinding> : BaseFragment<B>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val group = binding.root as ViewGroup
        group.removeView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the root is not a ViewGroup this is null, and no bar is added.
        mView = view as? ViewGroup
        addStatusBar()
    }

    private var mView: ViewGroup? = null
    protected var mStatusBarView: View? = null
    private fun addStatusBar() {
        // The bar is created at most once for each fragment instance.
        if (mStatusBarView == null) {
            mStatusBarView = View(context)
            // The bar is the full screen width in pixels, and its height comes from the system
            // status_bar_height dimension.
            val lp = ViewGroup.LayoutParams(resources.displayMetrics.widthPixels, getStatusBarHeight(activity))
            mStatusBarView?.run {
                layoutParams = lp
                requestLayout()
            }
            // Index 0 puts the bar before all other children.
            mView?.addView(mStatusBarView, 0)
        }

    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    open fun getStatusBarHeight(activity: Activity?): Int {
        // Stays 0 when the activity is null.
        var result = 0
        //获取status_bar_height资源的ID
        val resourceId: Int = activity?.let {
            it.resources.getIdentifier("status_bar_height", "dimen", "android")
        } ?: 0
        //根据资源ID获取响应的尺寸值
        activity?.let {
            result = it.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }
}
