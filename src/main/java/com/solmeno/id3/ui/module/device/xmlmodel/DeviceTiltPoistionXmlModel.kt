/*
 * Holds the bindable values and click handlers for a tilt position view. pointIndex starts at 1
 * rather than 0, enabled starts false, and all five listeners stay null until the owner assigns
 * them.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class DeviceTiltPoistionXmlModel : BaseXmlModel() {
    var pointIndex = ObservableInt(1)
    var openText = ObservableField<Any>()
    var closeText = ObservableField<Any>()
    var tipText = ObservableField("")
    var enabled = ObservableBoolean(false)

    var stopClick: View.OnClickListener?=null
    var openPointClick: View.OnClickListener?=null
    var closePointClick: View.OnClickListener?=null
    var btnClick: View.OnClickListener?=null
    var skipClick: View.OnClickListener?=null
}
