/*
 * Exposes an enabled flag, starting true, and a nullable next-click handler for a layout to bind.
 */
package com.solmeno.id3.ui.module.timer.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import com.solmeno.id3.ui.base.BaseXmlModel

class TimerAddXmlModel : BaseXmlModel() {

    val enabled = ObservableBoolean(true)
    var nextClick: View.OnClickListener? = null

}
