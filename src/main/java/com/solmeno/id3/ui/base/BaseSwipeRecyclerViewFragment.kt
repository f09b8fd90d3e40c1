/*
 * Sets up a list of swipeable rows for a fragment. onCreateView inflates the screen through data
 * binding, and then onViewCreated runs setupRecyclerView to install the layout manager, any
 * decoration and a WrapperAdapter around the SwipeAdapter from createSwipeAdapter. Each holder
 * inflates getItemLayoutId and maps positions to models through bindXmlModel. Refresh and
 * load-more listeners are wired only when their flags are true during setup.
 */
package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.libra.superrecyclerview.SuperRecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import androidx.databinding.DataBindingUtil

/**
 * BaseFragment with databinding, view model and default recyclerView setup
 */
abstract class BaseSwipeRecyclerViewFragment<B : ViewDataBinding> : BaseBindingFragment<B>() {
    lateinit var swipeAdapter: SwipeAdapter

    @LayoutRes
    abstract fun getItemLayoutId(): Int

    abstract val recyclerView: SuperRecyclerView
    abstract fun createLayoutManager(): RecyclerView.LayoutManager
    abstract fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel

    @CallSuper
    open fun setupRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager())
        createItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        swipeAdapter = createSwipeAdapter()
        // Uses the fragment's context, which is attached by the time onViewCreated triggers this
        // setup.
        recyclerView.setAdapter(WrapperAdapter(context, swipeAdapter))
        if (isRefreshEnabled()) {
            recyclerView.setRefreshListener { onRefresh() }
        }
        if (isLoadMoreEnabled()) {
            recyclerView.setOnMoreListener { overallItemsCount, itemsBeforeMore, maxLastVisiblePositio
                ->
                onLoadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePositio)
            }
        }
    }

    open fun onRefresh() {}
    open fun onLoadMore(overallItemsCount: Int, itemsBeforeMore: Int, maxLastVisiblePositio: Int) {}
    open fun createSwipeAdapter(): SwipeAdapter {
        return object : SwipeAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwipeViewHolder {
                val binding: ViewDataBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    getItemLayoutId(),
                    parent,
                    false
                )
                return object : SwipeViewHolder(binding) {
                    // Called for each position. The binding captured here is the one inflated for
                    // this holder, so each row's model targets that row's own views.
                    override fun createXmlModel(position: Int, any: Any?): BaseXmlModel {
                        return bindXmlModel(position, any, binding)
                    }
                }
            }
        }
    }

    open fun isLoadMoreEnabled(): Boolean {
        return false
    }

    open fun isRefreshEnabled(): Boolean {
        return false
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stores the binding before returning its root, so the binding is already set when
        // onViewCreated calls setupRecyclerView.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }
}
