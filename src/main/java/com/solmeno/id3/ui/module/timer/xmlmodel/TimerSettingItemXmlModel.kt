/*
 * Holds one observable text value, starting empty, and an enabled flag, starting true, for a
 * single bound item.
 */
package com.solmeno.id3.ui.module.timer.xmlmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class TimerSettingItemXmlModel : BaseXmlModel() {

    val text = ObservableField<String>("")
    val enabled = ObservableBoolean(true)

}
