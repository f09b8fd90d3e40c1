/*
 * Holds the observable time, label and selection state of one selectable timer entry, plus the
 * click handler it fires.
 */
package com.solmeno.id3.ui.module.timer.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class TimerAddItemXmlModel : BaseXmlModel() {

    val time = ObservableField<Any>()
    val label = ObservableField<String>("")
    val selected = ObservableBoolean(false)

    var childItemClick: View.OnClickListener? = null

}
