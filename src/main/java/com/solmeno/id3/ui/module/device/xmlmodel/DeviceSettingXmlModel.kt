/*
 * Holds the values and click handlers that a device settings view binds to through Android data
 * binding. Each value is an androidx observable wrapper, so code changes it with set() on the
 * existing instance, and bound views are told of the change. The click listeners are plain
 * nullable fields that the owning screen fills in. The class declares no methods of its own, so
 * every behavior comes from the code that sets these fields.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel

class DeviceSettingXmlModel : BaseXmlModel(){
    var label = ObservableField("")
    /**
     * current and detail are typed Any, so any kind of value can be set. Both start with a null
     * value, unlike the String fields, which start as the empty string.
     */
    var current = ObservableField<Any>()
    var detail = ObservableField<Any>()
    var subtitle = ObservableField("")
    var hint = ObservableField("")
    var status = ObservableField("")
    var wifiEnabled = ObservableBoolean(false)
    var reverse = ObservableBoolean(false)
    var lockEnabled = ObservableBoolean(false)
    var calibrated = ObservableBoolean(false)
    var limitSet = ObservableBoolean(false)
    var reverseDirection = ObservableBoolean(false)
    var advanced = ObservableBoolean(false)
    var showOptions = ObservableBoolean(false)
    var inProgress = ObservableBoolean(false)
    var loading = ObservableBoolean(false)
    var expanded = ObservableBoolean(false)
    var visible = ObservableBoolean(false)
    var timerEnabled = ObservableBoolean(false)
    var autoSet = ObservableBoolean(false)
    /**
     * position starts at 0. Nothing here limits its range, so callers must keep it within what the
     * bound view accepts.
     */
    var position = ObservableInt(0)
    var remoteName = ObservableField("")
    var remoteEnabled = ObservableBoolean(false)
    var pairing = ObservableBoolean(false)
    var paired = ObservableBoolean(false)
    var calibrating = ObservableBoolean(false)
    var connected = ObservableBoolean(false)
    var motorBusy = ObservableBoolean(false)
    var deviceLabel = ObservableField("")
    var searching = ObservableBoolean(false)
    /**
     * powerOn, enabled and deleteVisible start true, while every other flag here starts false.
     */
    var powerOn = ObservableBoolean(true)
    var enabled = ObservableBoolean(true)
    var deleteVisible = ObservableBoolean(true)
    var autoMode = ObservableBoolean(false)
    /**
     * ssid, mac and fwVersion start null rather than empty, so bindings read null until the owner
     * sets them.
     */
    var ssid = ObservableField<String>()
    var mac = ObservableField<String>()
    var fwVersion = ObservableField<String>()
    var firmwareVisible = ObservableBoolean(false)

    /**
     * Every listener starts null and stays unset until the owning screen assigns it. The top,
     * bottom and fav positions each have a separate save handler and plain click handler.
     */
    var topPositionSaveClick: View.OnClickListener? = null
    var bottomPositionSaveClick: View.OnClickListener?=null
    var favPositionSaveClick: View.OnClickListener?=null
    var upClick: View.OnClickListener?=null
    var downClick: View.OnClickListener?=null
    var stopClick: View.OnClickListener?=null
    var firmwareClick: View.OnClickListener?=null
    var switchModeClick: View.OnClickListener?=null
    var rotationDirectionClick: View.OnClickListener?=null
    var addTimerClick: View.OnClickListener?=null
    var deleteClick: View.OnClickListener?=null
    var upOnceClick: View.OnClickListener?=null
    var downOnceClick: View.OnClickListener?=null
    var addRemoteClick: View.OnClickListener?=null
    var tiltPositionClick: View.OnClickListener?=null
    var autoSetLimitClick: View.OnClickListener?=null
    var reportClick: View.OnClickListener?=null
    var nameClick: View.OnClickListener?=null
    var iconClick: View.OnClickListener?=null
    var roomClick: View.OnClickListener?=null
    var updateWifiClick: View.OnClickListener?=null
    var topPositionClick: View.OnClickListener?=null
    var bottomPositionClick: View.OnClickListener?=null
    var favPositionClick: View.OnClickListener?=null
}
