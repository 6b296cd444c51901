package com.talrivik.z.hytapp.base.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.talrivik.z.hytapp.R

/**
 * A toolbar activity showing one fragment in R.id.fl_container; the subclass assigns fragment
 * before calling super.initView.
 */
abstract class BaseActivityWithFragment<B : ViewDataBinding, F : Fragment> : BaseActivityToolbar<B>() {

    lateinit var fragment: F

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportFragmentManager.beginTransaction().replace(R.id.fl_container, fragment).commit()
    }
}
