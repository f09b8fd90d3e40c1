/*
 * Holds the observable state of one hub list item for data binding: icon, label, and the checked,
 * enabled and selected flags. It also holds tap listeners for the item and its settings control,
 * and both stay null until assigned.
 */
package com.solmeno.id3.ui.module.hub.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class HubItemXmlModel : BaseXmlModel() {
    /**
     * 标识这个Item是否被选中
     */
    var checked = ObservableBoolean(false)

    /**
     * 标识这个Item是否可以点击
     */
    val enabled = ObservableBoolean(true)

    /**
     * 标识这个Item是否显示了被选中外观
     */
    val selected = ObservableBoolean(false)

    /**
     * Item图标
     */
    var icon = ObservableField<Drawable>()

    /**
     * Item文字
     */
    var text = ObservableField("")

    /**
     * Item的单击事件
     */
    var itemClick: View.OnClickListener? = null

    /**
     * 设置点击事件
     */
    var settingClick: View.OnClickListener? = null

}
