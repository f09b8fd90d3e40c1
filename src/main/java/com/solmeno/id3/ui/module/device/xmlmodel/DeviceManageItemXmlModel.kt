/*
 * Holds what a data-bound row in a device management list shows, along with the handlers for
 * tapping its settings and for long-pressing it.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class DeviceManageItemXmlModel : BaseXmlModel() {
    var settingClick: View.OnClickListener? = null
    /**
     * This is a long-press listener. Its onLongClick return value decides whether the press is
     * consumed.
     */
    var orderClick: View.OnLongClickListener? = null
    var name: ObservableField<String> = ObservableField("")
    var info: ObservableField<Any> = ObservableField()
    var enabled: ObservableBoolean = ObservableBoolean(true)
    var selected: ObservableBoolean = ObservableBoolean(false)
    var showIcon: ObservableBoolean = ObservableBoolean(true)
}
