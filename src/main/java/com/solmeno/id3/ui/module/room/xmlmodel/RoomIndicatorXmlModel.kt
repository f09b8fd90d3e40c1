/*
 * Bindable state for a room indicator: observable title and subtitle, and a selected flag that
 * starts false.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomIndicatorXmlModel : BaseXmlModel() {
    val title = ObservableField<String>()
    val subtitle = ObservableField<Any?>()
    val selected = ObservableBoolean(false)
}
