/*
 * Carries two tap handlers and a numeric index for a data-bound point screen.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class DevicePointXmlModel : BaseXmlModel() {
    var operateClick: View.OnClickListener? = null
    var nextClick: View.OnClickListener? = null
    /**
     * Given no initial value, so index starts at 0.
     */
    var index: ObservableInt = ObservableInt()
}
