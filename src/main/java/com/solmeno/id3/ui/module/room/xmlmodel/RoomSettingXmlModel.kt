/*
 * Bindable state for room settings: name and subtitle, flags for visibility, expansion and
 * loading, a count starting at zero, and click handlers for name, icon, adding a device and
 * deleting, each null until assigned.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomSettingXmlModel : BaseXmlModel() {
    val visible = ObservableBoolean(true)
    val name = ObservableField<String>("")
    val subtitle = ObservableField<Any?>()
    val expanded = ObservableBoolean(false)
    val loading = ObservableBoolean(false)
    var nameClick: View.OnClickListener? = null
    var iconClick: View.OnClickListener? = null
    var addDeviceClick: View.OnClickListener? = null
    var deleteClick: View.OnClickListener? = null
    val count = ObservableInt(0)
}
