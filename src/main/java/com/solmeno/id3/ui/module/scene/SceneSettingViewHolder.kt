/*
 * Delegates each row's model creation to the owning SceneSettingActivity, passing the position,
 * the item and this holder's binding to its bindXmlModel.
 */
package com.solmeno.id3.ui.module.scene

import androidx.databinding.ViewDataBinding
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseXmlModel

class SceneSettingViewHolder(private val activity: SceneSettingActivity, viewDataBinding: ViewDataBinding) :
    BaseBindingViewHolder(viewDataBinding) {

    override fun createModel(position: Int, item: Any?): BaseXmlModel {
       return activity.bindXmlModel(position, item, binding)
    }
}
