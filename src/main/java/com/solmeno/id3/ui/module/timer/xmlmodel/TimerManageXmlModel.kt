/*
 * Carries observable date text, starting empty, a visibility flag, starting false, and a nullable
 * date-click handler for the bound layout.
 */
package com.solmeno.id3.ui.module.timer.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class TimerManageXmlModel : BaseXmlModel() {

    val dateText = ObservableField<String>("")
    val visible = ObservableBoolean(false)

    var dateClick: View.OnClickListener? = null

}
