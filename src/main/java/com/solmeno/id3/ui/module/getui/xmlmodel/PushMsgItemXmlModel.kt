/*
 * Bindable state for a push message row or the detail screen. Its fields start empty with the
 * divider shown until an activity fills them.
 */
package com.solmeno.id3.ui.module.getui.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class PushMsgItemXmlModel : BaseXmlModel() {
    /**
     * This stays null unless set, as the list screen does for each Push row.
     */
    var itemClick: View.OnClickListener? = null
    val title = ObservableField("")
    val content = ObservableField("")
    val time = ObservableField("")
    val showDivider = ObservableBoolean(true)
}
