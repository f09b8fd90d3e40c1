/*
 * Builds a list screen with one item type inside a fragment. Once the view exists, onViewCreated
 * runs setupRecyclerView, which installs the layout manager, any decoration and a WrapperAdapter
 * around the adapter from createBaseAdapter. Each row holder inflates itemLayoutId through data
 * binding and passes every position to bindXmlModel, so a subclass supplies only the layout, the
 * list view and the model mapping. Pull refresh and load more are wired only when their flags are
 * true at setup time; they lead to onRefresh and onLoadMore, and stopRefreshing ends the refresh
 * indicator.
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
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libra.superrecyclerview.SuperRecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import com.smarthome.app.gaviota.R
import androidx.databinding.DataBindingUtil

/**
 * Super Base recyclerView with databinding, view model and pull refresh / load more
 */
abstract class BaseRecyclerViewFragment<B : ViewDataBinding> : BaseBindingFragment<B>() {
    /**
     * Overwritten by every onCreateViewHolder call, so it points to the last holder created, not
     * to any particular row.
     */
    var bindingViewHolder: BaseBindingViewHolder? = null
    /**
     * Assigned in setupRecyclerView, which onViewCreated calls.
     */
    lateinit var baseAdapter: BaseAdapter

    @get:LayoutRes
    abstract val itemLayoutId: Int

    abstract val recyclerView: SuperRecyclerView
    abstract fun createLayoutManager(): RecyclerView.LayoutManager
    open fun onBindingCreated(binding: ViewDataBinding) {}
    abstract fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel

    @CallSuper
    open fun setupRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager())
        createItemDecoration()?.let { recyclerView.addItemDecoration(it) }

        baseAdapter = createBaseAdapter()
        val wrapperAdapter = WrapperAdapter(context, baseAdapter)
        recyclerView.setAdapter(wrapperAdapter)

        // Both flags are read once here, so turning them on after setup attaches no listener.
        if (isRefreshEnabled()) {
            recyclerView.setRefreshListener { onRefresh() }
        }

        if (isLoadMoreEnabled()) {
            recyclerView.setOnMoreListener { overallItemsCount, itemsBeforeMore, maxLastVisiblePositio
                ->
                onLoadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePositio)
            }
        }

        // Tints the pull-refresh spinner. Turning off change animations stops rows that are
        // updated in place from cross-fading.
        recyclerView.swipeToRefresh.setColorSchemeResources(R.color.colorAccent)
        (recyclerView.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    open fun onRefresh() {}
    open fun onLoadMore(overallItemsCount: Int, itemsBeforeMore: Int, maxLastVisiblePositio: Int) {}

    /**
     * Hides the refresh indicator; call it when the work started from onRefresh finishes.
     */
    fun stopRefreshing() {
        recyclerView.setRefreshing(false)
    }

    open fun createBaseAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                val binding: ViewDataBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    itemLayoutId,
                    parent,
                    false
                )
                bindingViewHolder = object : BaseBindingViewHolder(binding) {
                    init {
                        // Runs once per holder, inside its constructor and before any model is
                        // bound to it.
                        onBindingCreated(binding)
                    }

                    override fun createModel(position: Int, any: Any?): BaseXmlModel {
                        return bindXmlModel(position, any, binding)
                    }
                }
                return bindingViewHolder!!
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
    }
}
