/*
 * A fragment base that inflates its data-binding layout once in onCreate. onCreateView returns
 * that same root every time, so one binding and one view tree last for the whole fragment
 * instance.
 */
package com.talrivik.z.hytapp.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * binding is inflated from getLayoutId() in onCreate, so it already exists when onCreateView runs.
 */
abstract class BaseFragment<B : ViewDataBinding> : Fragment() {

    /**
     * Available from onCreate onward; reading it before then throws.
     */
    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.inflate(LayoutInflater.from(requireContext()), getLayoutId(), null, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    abstract fun getLayoutId(): Int
}
