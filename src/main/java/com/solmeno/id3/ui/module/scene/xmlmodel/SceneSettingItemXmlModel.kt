/*
 * Holds the bindable state of one scene setting row. It pairs observable fields, which a
 * data-binding layout reads and watches, with click and seek-bar listener slots that other code
 * fills in for the layout to call. No method links the fields to one another, so whoever fills the
 * model keeps them consistent.
 */
package com.solmeno.id3.ui.module.scene.xmlmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar

class SceneSettingItemXmlModel : BaseXmlModel() {
    
    /**
     * Typed Any and null until set, so any object can be stored here. The same holds for label,
     * detail, hint, text and image.
     */
    val title = ObservableField<Any>()
    val subtitle = ObservableField("")
    val status = ObservableField("")
    val statusText = ObservableField("")
    /**
     * enabled and powerOn start true, and every other boolean here starts false.
     */
    val enabled = ObservableBoolean(true)
    val progress = ObservableInt()
    val selected = ObservableBoolean()
    val visible = ObservableBoolean(false)
    val position = ObservableInt(0)
    val level = ObservableInt(0)
    val powerOn = ObservableBoolean(true)
    val checked = ObservableBoolean(false)
    val expanded = ObservableBoolean(false)
    val locked = ObservableBoolean(false)
    val highlighted = ObservableBoolean(false)
    val hidden = ObservableBoolean(false)
    val busy = ObservableBoolean(false)
    val running = ObservableBoolean(false)
    val mode = ObservableInt(0)
    val label = ObservableField<Any>()
    val detail = ObservableField<Any>()
    val hint = ObservableField<Any>()
    val index = ObservableInt(0)
    val text = ObservableField<Any>()
    val image = ObservableField<Any>()
    val pressed = ObservableBoolean(false)
    val step = ObservableInt(0)
    /**
     * Starts at View.INVISIBLE and is set apart from visible and hidden. No code here keeps the
     * three in step.
     */
    val visibility = ObservableInt(View.INVISIBLE)
    val animating = ObservableBoolean(false)
    val focused = ObservableBoolean(false)
    val favorite = ObservableBoolean(false)
    val angleOnFull = ObservableBoolean(false)
    val angle = ObservableInt(0)
    val layoutLevel = ObservableInt(0)
    val progressLevel = ObservableInt(0)
    /**
     * Unlike the observable fields above, the listeners are plain properties whose setters send no
     * change notification. Each stays null until assigned.
     */
    var onLeftStatusClick: View.OnClickListener? = null
    var onRightStatusClick: View.OnClickListener? = null
    var onCenterStatusClick: View.OnClickListener? = null
    var onAngleLeftStatusClick: View.OnClickListener? = null
    var onAngleRightStatusClick: View.OnClickListener? = null
    /**
     * Seek-bar callbacks use DeviceSeekBar's own listener type rather than View.OnClickListener.
     */
    var onTDBUSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var settingClick: View.OnClickListener? = null
    var cancelClick: View.OnClickListener? = null
    var onSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var onAngleSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var openClick: View.OnClickListener? = null
    var pauseClick: View.OnClickListener? = null
    var closeClick: View.OnClickListener? = null
    var favoriteClick: View.OnClickListener? = null
    var switchClick: View.OnClickListener? = null
}
