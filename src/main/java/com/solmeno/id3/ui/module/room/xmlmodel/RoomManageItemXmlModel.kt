/*
 * Bindable state for one row of the room management list, filled by
 * RoomManageActivity.bindItemModel; name starts empty, divider visible, edit mode off, handlers
 * null.
 */
package com.solmeno.id3.ui.module.room.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class RoomManageItemXmlModel : BaseXmlModel() {
    val name = ObservableField<String>("")
    val logo = ObservableField<Any?>()
    val dividerVisible = ObservableBoolean(true)
    var settingClick: View.OnClickListener? = null
    var orderClick: View.OnLongClickListener? = null
    val editMode = ObservableBoolean(false)
}
