/*
 * Holds observable state for a hub settings screen. Its text fields start empty, visible starts
 * true, and busy and offline start false. The five click listeners stay null until a screen
 * assigns them.
 */
package com.solmeno.id3.ui.module.hub.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.solmeno.id3.ui.base.BaseXmlModel

class HubSettingXmlModel : BaseXmlModel() {
    var name = ObservableField("")
    var visible = ObservableBoolean(true)
    var busy = ObservableBoolean(false)
    var offline = ObservableBoolean(false)
    var model = ObservableField("")
    var version = ObservableField("")
    var firmwareVersion = ObservableField("")
    var state = ObservableField<String>("")
    var switchClick: View.OnClickListener? = null
    var firmwareClick: View.OnClickListener? = null
    var nameClick: View.OnClickListener? = null
    var deleteClick: View.OnClickListener? = null
    var hint = ObservableField("")
    var updateWifiClick: View.OnClickListener? = null
}
