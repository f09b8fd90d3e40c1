/*
 * Backs one bindable switch row. Its title and description start empty, and the switch starts
 * unchecked but enabled. The owner assigns the click handler.
 */
package com.solmeno.id3.ui.module.user.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class PermissionSettingXmlModel : BaseXmlModel() {
    val title = ObservableField("")
    val description = ObservableField("")
    val switchChecked = ObservableBoolean(false)
    val switchEnabled = ObservableBoolean(true)
    var switchClick: View.OnClickListener? = null
}
