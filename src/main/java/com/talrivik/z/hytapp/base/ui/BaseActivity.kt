/*
 * Base activity that locks the screen to portrait, binds a data-binding layout, wires click
 * listeners and status-bar styling, and registers itself with AppManager. onCreate calls the hooks
 * in a fixed order: beforeInitView, then initView, which sets mBinding, then the login-expiry
 * observer, listener wiring, the immersion bar and afterInitView. Code that touches mBinding must
 * therefore run after initView. A login_first event clears the login state, opens
 * RegisterUserInfoActivity and finishes every other tracked activity.
 */
package com.talrivik.z.hytapp.base.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talrivik.z.hytapp.manager.User
import com.talrivik.z.hytapp.ui.activity.RegisterUserInfoActivity
import com.talrivik.z.hytapp.util.AppManager
import com.talrivik.z.hytapp.util.launchActivity

/**
 * 规范Activity的一些操作
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity(), View.OnClickListener {

    lateinit var mBinding: B
    protected var mImmersionBar: ImmersionBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate and before any layout is inflated, so the first layout is
        // already in portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        beforeInitView(savedInstanceState)
        initView(savedInstanceState)
        observableIsLogin()
        // Each id is looked up under the bound root, so this must follow initView. Ids point at
        // views whose clicks go to onClick.
        initListener()?.forEach {
            mBinding.root.findViewById<View>(it).setOnClickListener(this)
        }
        initImmersionBar()
        afterInitView(savedInstanceState)
        AppManager.getInstance().addActivity(this)
        AppManager.getInstance().consoleActivity()
    }

    private fun observableIsLogin() {
        LiveEventBus
            .get<Any>("login_first")
            .observe(this, Observer {
                User.isLogin = false
                User.token = ""
                launchActivity<RegisterUserInfoActivity>()
                ToastUtils.showShort("登录过期，请重新登录")
                AppManager.getInstance().finishExceptActivity(RegisterUserInfoActivity::class.java)
            })
    }

    protected open fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
        mImmersionBar?.init()
    }

    open fun initView(savedInstanceState: Bundle?) {
        performDataBinding()
    }

    private fun performDataBinding() {
        // Sets the content view and returns the generated binding in one step.
        // executePendingBindings applies the bound values right away instead of waiting for the
        // next frame.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mBinding.executePendingBindings()
    }

    abstract fun beforeInitView(savedInstanceState: Bundle?)
    abstract fun afterInitView(savedInstanceState: Bundle?)
    abstract fun getLayoutId(): Int
    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from AppManager's list, pairing with the add at the end of
        // onCreate.
        AppManager.getInstance().finishActivity(this)
    }

    /**
     * The default null wires no listeners. Subclasses return view ids to receive their clicks in
     * onClick.
     */
    protected open fun initListener(): Array<Int>? {
        return null
    }

    override fun onClick(v: View) {
    }
}
