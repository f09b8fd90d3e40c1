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
import androidx.databinding.DataBindingUtil

/**
 * BaseActivity with databinding, view model and default recyclerView setup
 */
abstract class BaseRecyclerViewActivity<B : ViewDataBinding> : BaseBindingActivity<B>() {
    /**
     * Holds only the holder created most recently; each onCreateViewHolder call overwrites it, so
     * it does not point at any particular row.
     */
    var bindingViewHolder: BaseBindingViewHolder? = null
    /**
     * Assigned in setupRecyclerView, which onCreate calls; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseAdapter: BaseAdapter

    /** methods for layout */
    @LayoutRes
    abstract fun getLayoutId2(): Int
    abstract fun getRecyclerView2(): SuperRecyclerView
    abstract fun createLayoutManager(): RecyclerView.LayoutManager
    /**
     * Called whenever a holder builds its model, with the binding inflated for that holder.
     */
    abstract fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel

    /** methods for other customizations */
    open fun onBindingCreated(binding: ViewDataBinding) {}
    /**
     * Overrides must call super, or the layout manager, adapter and listeners are never installed.
     */
    @CallSuper
    open fun setupRecyclerView() {
        // The layout manager is set before the adapter so the list can lay out as soon as items
        // arrive.
        getRecyclerView2().setLayoutManager(createLayoutManager())

        // set item decoration if have
        createItemDecoration()?.let { getRecyclerView2().addItemDecoration(it) }

        // set recyclerView adapter
        baseAdapter = createBaseAdapter()
        // Wrapping is what lets addHeaderView and addFooterView cast the adapter to
        // WrapperAdapter.
        getRecyclerView2().setAdapter(WrapperAdapter(this, baseAdapter))

        // enable refresh if need
        if (isRefreshEnabled()) {
            // The flags are read only here, so changing isRefreshEnabled or isLoadMoreEnabled
            // later has no effect.
            getRecyclerView2().setRefreshListener { onRefresh() }
        }

        // enable load more if need
        if (isLoadMoreEnabled()) {
            getRecyclerView2().setOnMoreListener { overallItemsCount, itemsBeforeMore, maxLastVisiblePositio
                ->
                onLoadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePositio)
            }
        }

        // disable item animation for updating items will not flash
        (getRecyclerView2().recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    /**
     * Every row inflates the same layoutId; viewType is ignored.
     */
    open fun createBaseAdapter(): BaseAdapter {
        return object : BaseAdapter() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {

                // inflate binding
                val binding: ViewDataBinding =
                    DataBindingUtil.inflate(LayoutInflater.from(this@BaseRecyclerViewActivity), getLayoutId2(), parent, false)

                // init view holder
                bindingViewHolder = object : BaseBindingViewHolder(binding) {

                    init {
                        // Runs before the holder is assigned to bindingViewHolder, so during this
                        // callback that field still holds the previous holder, or null for the
                        // first.
                        onBindingCreated(binding)
                    }

                    override fun createModel(position: Int, any: Any?): BaseXmlModel {
                        return bindXmlModel(position, any, binding)
                    }
                }

                // Assigned just above on the same call, so the assertion holds.
                return bindingViewHolder!!
            }
        }
    }

    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    /** method for pull refresh, make sure isRefreshEnabled() returns true.  */
    open fun onRefresh() {}

    /** method for load more, make sure isLoadMoreEnabled() returns true.  */
    open fun onLoadMore(overallItemsCount: Int, itemsBeforeMore: Int, maxLastVisiblePositio: Int) {}

    /**
     * add a header view to list head<br></br>
     * MUST call this after setupRecyclerView()
     */
    fun addHeaderView(headerView: View) {
        // setupRecyclerView runs in onCreate, so calling this before super.onCreate throws. A
        // subclass that installs a non-WrapperAdapter gets a ClassCastException.
        if (getRecyclerView2().adapter == null) {
            throw NullPointerException("setAdapter must be called first!")
        } else {
            (getRecyclerView2().adapter as WrapperAdapter).addHeaderView(headerView)
        }
    }

    /**
     * add a footer view to list tail<br></br>
     * MUST call this after setupRecyclerView()
     */
    fun addFooterView(footerView: View) {
        if (getRecyclerView2().adapter == null) {
            throw NullPointerException("setAdapter must be called first!")
        } else {
            (getRecyclerView2().adapter as WrapperAdapter).addFooterView(footerView)
        }
    }

    /** pull refresh flag  */
    open fun isRefreshEnabled(): Boolean {
        return false
    }

    /** load more flag  */
    open fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * recyclerView must be resolvable once super.onCreate returns, because setup runs straight
     * after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
    }
}
