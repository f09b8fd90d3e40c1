/*
 * Holds the bindable state of one selectable room row: title, an icon of any type, a description
 * drawable, a visibility flag starting true, and a click handler.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomChooseItemXmlModel : BaseXmlModel() {
    val title = ObservableField<String>()
    val icon = ObservableField<Any?>()
    val description = ObservableField<Drawable?>()
    val visible = ObservableBoolean(true)
    var itemClick: View.OnClickListener? = null
}
