/*
 * Sets up a list of swipeable rows for an activity. Right after the base onCreate, onCreate runs
 * setupRecyclerView, which installs the layout manager, any decoration and a WrapperAdapter around
 * the SwipeAdapter from createSwipeAdapter. Each holder inflates getItemLayoutId through data
 * binding, reports its binding and SwipeLayout to onSwipeBindingCreated, and turns positions into
 * models through bindXmlModel. Refresh and load-more listeners are attached only when their flags
 * are true at setup. Header and footer views can be added once the adapter is in place.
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
import com.libra.superrecyclerview.swipe.SwipeLayout
import androidx.databinding.DataBindingUtil

/**
 * BaseActivity with databinding, view model and default recyclerView setup
 */
abstract class BaseSwipeRecyclerViewActivity<B : ViewDataBinding> : BaseBindingActivity<B>() {
    /**
     * Assigned in setupRecyclerView; reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var swipeAdapter: SwipeAdapter

    @LayoutRes
    abstract fun getItemLayoutId(): Int
    abstract val recyclerView: SuperRecyclerView
    abstract fun createLayoutManager(): RecyclerView.LayoutManager
    abstract fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel

    open fun onSwipeBindingCreated(binding: ViewDataBinding, swipeLayout: SwipeLayout) {}
    @CallSuper
    open fun setupRecyclerView() {
        recyclerView.setLayoutManager(createLayoutManager())
        createItemDecoration()?.let { recyclerView.addItemDecoration(it) }
        swipeAdapter = createSwipeAdapter()
        recyclerView.setAdapter(
            WrapperAdapter(
                this,
                swipeAdapter
            )
        )
        // The flags are checked only during setup, so enabling them later attaches nothing.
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
                    LayoutInflater.from(this@BaseSwipeRecyclerViewActivity),
                    getItemLayoutId(),
                    parent,
                    false
                )
                return object : SwipeViewHolder(binding) {
                    init {
                        // swipeLayout is read after the SwipeViewHolder constructor has finished;
                        // if it is still null here, the !! throws while the holder is being
                        // created.
                        onSwipeBindingCreated(binding, swipeLayout!!)
                    }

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

    /**
     * Throws NullPointerException when no adapter is set yet, so call it only after
     * setupRecyclerView. The cast relies on setupRecyclerView having installed a WrapperAdapter.
     */
    fun addHeaderView(headerView: View) {
        if (recyclerView.adapter == null) {
            throw NullPointerException("setAdapter must be called first!")
        } else {
            (recyclerView.adapter as WrapperAdapter).addHeaderView(headerView)
        }
    }

    /**
     * Same precondition as addHeaderView; the view is placed at the list tail.
     */
    fun addFooterView(footerView: View) {
        if (recyclerView.adapter == null) {
            throw NullPointerException("setAdapter must be called first!")
        } else {
            (recyclerView.adapter as WrapperAdapter).addFooterView(footerView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
    }
}
