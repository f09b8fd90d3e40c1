/*
 * Binds one item in a mode switch list: name and detail start null, the item starts visible, and
 * its click handler starts unset.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class DeviceSwitchModeItemXmlModel : BaseXmlModel() {
    var itemName = ObservableField<Any>()
    var itemDetail = ObservableField<Any>()
    var itemVisible = ObservableBoolean(true)
    var itemClick: View.OnClickListener? = null
}
