/*
 * View holder for child rows that binds nothing per item and always returns a new, empty
 * BaseXmlModel as its model.
 */
package com.solmeno.id3.ui.module.device

import androidx.databinding.ViewDataBinding
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseXmlModel

class ChildItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {

    override fun bindItem(position: Int, `object`: Any?) {
    }

    override fun createModel(position: Int, `object`: Any?): BaseXmlModel {
        return BaseXmlModel()
    }
}
