/*
 * Holds the text, flags and tap handler for a data-bound row that lists a device or a hub.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class DeviceOrHubItemXmlModel : BaseXmlModel() {
    var childItemClick: View.OnClickListener? = null
    /**
     * name is typed Any, while info and detail are strings that start empty, so the layout must
     * accept whatever type is stored here.
     */
    var name: ObservableField<Any> = ObservableField()
    var info: ObservableField<String> = ObservableField("")
    var detail: ObservableField<String> = ObservableField("")
    var selected: ObservableBoolean = ObservableBoolean(false)
    var enabled: ObservableBoolean = ObservableBoolean(true)
    var visible: ObservableBoolean = ObservableBoolean(true)
}
