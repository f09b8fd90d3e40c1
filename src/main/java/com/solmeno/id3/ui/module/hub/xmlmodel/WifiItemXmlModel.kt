/*
 * Holds the observable state of one Wi-Fi list row for data binding: a name text, a detail
 * drawable, an enabled flag that defaults to true, and a tap listener that stays null until
 * assigned.
 */
package com.solmeno.id3.ui.module.hub.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class WifiItemXmlModel : BaseXmlModel() {

    /**
     * 标识这个Item是否可以点击
     */
    val enabled = ObservableBoolean(true)

    /**
     * WiFi名称
     */
    var text = ObservableField("")

    /**
     * WiFi详情
     */
    var detail = ObservableField<Drawable>()

    /**
     * Item的单击事件
     */
    var itemClick: View.OnClickListener? = null
}
