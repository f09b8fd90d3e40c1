/*
 * Holds the state and click handlers that a data-bound layout reads while adding a device over
 * Wi-Fi. Views bound to these observable fields update whenever code calls set() on them. Each
 * listener stays null until a screen assigns one.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class DeviceAddWifiXmlModel : BaseXmlModel() {
    var nextClick: View.OnClickListener? = null
    var rescaneClick: View.OnClickListener? = null
    var connectClick: View.OnClickListener? = null
    var remtoePairClick: View.OnClickListener? = null
    var hubPairClick: View.OnClickListener? = null
    var modeClick: View.OnClickListener? = null
    var tryAgainClick: View.OnClickListener? = null
    /**
     * Starts at 1, so the first stage shows before any code sets step.
     */
    var step: ObservableInt = ObservableInt(1)
    /**
     * ssid, password, hint and deviceName start as null, unlike title, which starts as an empty
     * string, so bound expressions must tolerate null here.
     */
    var ssid: ObservableField<String> = ObservableField()
    var password: ObservableField<String> = ObservableField()
    var hint: ObservableField<String> = ObservableField()
    var deviceName: ObservableField<String> = ObservableField()
    var title: ObservableField<String> = ObservableField("")
    var tip: ObservableField<Drawable> = ObservableField()
    var connecting: ObservableBoolean = ObservableBoolean(false)
    var scanning: ObservableBoolean = ObservableBoolean(false)
    /**
     * enabled starts true, while every other flag in this model starts false.
     */
    var enabled: ObservableBoolean = ObservableBoolean(true)
    var selectedWifi: ObservableField<String> = ObservableField()
    var pairingInfo: ObservableField<String> = ObservableField()
    var pairing: ObservableBoolean = ObservableBoolean(false)
    var connected: ObservableBoolean = ObservableBoolean(false)
}
