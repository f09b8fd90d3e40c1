package com.solmeno.id3.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.libra.superrecyclerview.WrapperAdapter
import androidx.databinding.DataBindingUtil

/**
 * BaseActivity with databinding, view model and default recyclerView setup
 */
abstract class BaseSingleRecyclerViewActivity<B : ViewDataBinding> : BaseBindingActivity<B>() {
    /**
     * ViewHolder most recently created for this RecyclerView,
     * and the abstract object inside the ViewHolder is related to the binding object.
     */
    var bindingViewHolder: BaseBindingViewHolder? = null
    /**
     * Assigned in setupRecyclerView, which onCreate calls.
     */
    lateinit var baseAdapter: BaseAdapter

    /**
     * Layout ID for RecyclerView, we have only one type of layout,
     * and the abstract object inside the layout is related to the binding object.
     */
    @LayoutRes
    abstract fun getLayoutId4(): Int

    /**
     * RecyclerView. Provides flexible and personalized configuration
     */
    abstract fun getRecyclerView(): RecyclerView

    /**
     * LayoutManager for RecyclerView.
     * There are three types of LayoutManager: LinearLayoutManager, GridLayoutManager, StaggeredGridLayoutManager
     */
    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * This method needs to be used in conjunction with the `createBaseAdapter()` function to set view models.
     *
     * @param position target item position
     * @param item target object instance
     * @param binding RecyclerView layout binding object
     *
     * @return View model bound to layout
     */
    abstract fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel

    /**
     * Creates the RecyclerView adapter.
     */
    open fun createBaseAdapter(): BaseAdapter {
        // A single item layout is used for every row; viewType is ignored.
        return object : BaseAdapter() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                // inflate binding
                val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this@BaseSingleRecyclerViewActivity), getLayoutId4(), parent, false)

                // init view holder
                bindingViewHolder = object : BaseBindingViewHolder(binding) {
                    init {
                        // Called before the holder is stored in bindingViewHolder, so that field
                        // still refers to the previous holder during this callback.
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

    /**
     * This method is invoked when the Binding is initialized and can be used to perform some additional using the Binding object.
     */
    open fun onBindingCreated(binding: ViewDataBinding) {}

    /**
     * Add spaces between each item.
     */
    open fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }
    @CallSuper
    open fun setupRecyclerView() {
        // Plain RecyclerView: no pull refresh or load more, and change animations are left as they
        // are.
        getRecyclerView().setLayoutManager(createLayoutManager())

        // set item decoration if have
        createItemDecoration()?.let { getRecyclerView().addItemDecoration(it) }

        // set recyclerView adapter
        baseAdapter = createBaseAdapter()
        // Nested scrolling is off so that scrolling is left to an enclosing container, such as the
        // NestedScrollView handled in onCreate.
        getRecyclerView().isNestedScrollingEnabled = false
        getRecyclerView().setAdapter(WrapperAdapter(this, baseAdapter))
    }

    /**
     * Setup needs recyclerView to be resolvable once super.onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()

        // The scroll view is optional; without it nothing happens. The reset to the top is posted
        // so it runs after the pending layout pass rather than being overridden by it.
        findViewById<View>(qiu.niorgai.R.id.scrollView)?.let { scrollView ->
            if (scrollView is NestedScrollView) {
                (scrollView as NestedScrollView).post {
                    (scrollView as NestedScrollView).scrollTo(0, 0)
                }
            }
        }
    }
}
