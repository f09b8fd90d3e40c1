/*
 * Bindable state for one room setting row: an observable title and value, a visibility flag
 * starting true, and an optional delete click handler.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomSettingItemXmlModel : BaseXmlModel() {
    val title = ObservableField<Any?>()
    val value = ObservableField<String>("")
    val visible = ObservableBoolean(true)
    var deleteClick: View.OnClickListener? = null
}
