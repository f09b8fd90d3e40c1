/*
 * Swipeable row holder over a data binding, where bind builds a model from the position and data
 * and pushes it into the layout; subclasses override createXmlModel, which by default yields null.
 */
package com.solmeno.id3.ui.base

import androidx.databinding.ViewDataBinding

import com.libra.superrecyclerview.swipe.BaseSwipeAdapter

abstract class SwipeViewHolder(val binding: ViewDataBinding) :
    BaseSwipeAdapter.BaseSwipeableViewHolder(binding.root) {
    open fun bind(position: Int, data: Any?) {
        // 绑定 id 为 1 的布局变量
        binding.setVariable(1, createXmlModel(position, data))
        // Applies the binding now rather than waiting for the next frame, so the row shows the new
        // model at once.
        binding.executePendingBindings()
    }

    open fun createXmlModel(position: Int, data: Any?): BaseXmlModel? {
        return null
    }
}
