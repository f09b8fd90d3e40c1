/*
 * Bindable state for a main screen. It holds a visibility flag that starts false and title,
 * subtitle and status texts that start empty. It also holds ten nullable click listeners that stay
 * unset until the owner assigns them, one per navigation entry. The observable fields update bound
 * layouts when they are set, and the listeners are plain vars.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import com.solmeno.id3.ui.base.BaseXmlModel

class MainXmlModel : BaseXmlModel() {

    val visible = ObservableBoolean(false)
    val title = ObservableField("")
    val subtitle = ObservableField("")
    val status = ObservableField("")
    var settingClick: View.OnClickListener? = null
    var locationClick: View.OnClickListener? = null
    var hubClick: View.OnClickListener? = null
    var roomClick: View.OnClickListener? = null
    var deviceClick: View.OnClickListener? = null
    var sceneClick: View.OnClickListener? = null
    var timerClick: View.OnClickListener? = null
    var integrationClick: View.OnClickListener? = null
    var feedbackClick: View.OnClickListener? = null
    var pushMsgClick: View.OnClickListener? = null

}
