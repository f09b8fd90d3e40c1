/*
 * RecyclerView holder that turns each item into a model through createModel and binds it right
 * away.
 */
package com.solmeno.id3.ui.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingViewHolder(val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {
    abstract fun createModel(position: Int, any: Any?): BaseXmlModel

    open fun bindItem(position: Int, obj: Any?) {
        // 绑定变量 id 1 接收条目的 model
        binding.setVariable(1, createModel(position, obj))
        // Applies the bindings now, not on the next frame, so the row is filled before layout.
        binding.executePendingBindings()
    }
}
