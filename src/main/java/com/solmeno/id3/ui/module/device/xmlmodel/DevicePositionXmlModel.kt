/*
 * Holds the handlers and observable text that a data-bound layout uses across the steps of setting
 * device positions. These cover open and close points, reverse, stop, and a yes or no choice.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class DevicePositionXmlModel : BaseXmlModel() {
    var openPointClick: View.OnClickListener? = null
    var reverseClick: View.OnClickListener? = null
    var closePointClick: View.OnClickListener? = null
    var stopClick: View.OnClickListener? = null
    var btnClick: View.OnClickListener? = null
    var openClick: View.OnClickListener? = null
    var closeClick: View.OnClickListener? = null
    var yesClick: View.OnClickListener? = null
    var noClick: View.OnClickListener? = null
    /**
     * Starts at 1. Changing it through set() notifies every view bound to it.
     */
    var step: ObservableInt = ObservableInt(1)
    var title: ObservableField<String> = ObservableField("")
    var message: ObservableField<String> = ObservableField("")
    var hint: ObservableField<String> = ObservableField("")
    /**
     * tip starts null, while title, message, hint and subtitle start as empty strings.
     */
    var tip: ObservableField<String> = ObservableField()
    /**
     * Starts false, so no progress shows until code sets it true.
     */
    var showProgress: ObservableBoolean = ObservableBoolean(false)
    var subtitle: ObservableField<String> = ObservableField("")
}
