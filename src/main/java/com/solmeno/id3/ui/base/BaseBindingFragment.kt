/*
 * Fragment counterpart of the base activity. initData runs in onCreate, and each view creation
 * inflates the binding and then calls initViews and onViewsInitialized. Requests passed through
 * trackRequest are disposed when the view is destroyed, not when the fragment is. Loading calls go
 * to the host activity when it extends BaseBindingActivity and are ignored otherwise.
 */
package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.service.ApiObservable

abstract class BaseBindingFragment<B : ViewDataBinding> : Fragment() {

    var binding: B? = null

    private val observables = ArrayList<ApiObservable<*>>()
    val id3Sdk by lazy { ID3Sdk.getInstance() }

    /**
     * The request is added before it is subscribed, so it is disposed in onDestroyView even if it
     * fails at once.
     */
    fun <T> trackRequest(request: ApiObservable<T>): ApiObservable<T> {
        observables.add(request)
        request.subscribe()
        return request
    }

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context), getLayoutId(), container, false)
        initViews()
        onViewsInitialized()
        return binding?.root
    }

    override fun onDestroyView() {
        // Tied to the view lifecycle so handlers don't update views that no longer exist.
        for (postObservable in observables) {
            postObservable.dispose()
        }
        super.onDestroyView()
    }

    open fun onViewsInitialized() {
    }

    open fun initData() {
    }

    abstract fun initViews()

    abstract fun setupObservers()

    fun showLoading() {
        showLoadingWithMessage("")
    }

    fun showLoadingWithTimeout(timeout: Int) {
        // Calls made while detached, or from a host of another activity type, are silently
        // dropped.
        if (isAdded && activity != null && activity is BaseBindingActivity<*>) {
            (activity as BaseBindingActivity<*>).showLoadingWithTimeout(timeout)
        }
    }

    fun showLoadingWithMessage(message: String) {
        if (isAdded && activity != null && activity is BaseBindingActivity<*>) {
            (activity as BaseBindingActivity<*>).showLoadingWithMessage(message)
        }
    }

    fun dismissLoading() {
        if (isAdded && activity != null && activity is BaseBindingActivity<*>) {
            (activity as BaseBindingActivity<*>).dismissLoadingDialog()
        }
    }
}
