/*
 * Backs one row of a device list through data binding. Click listeners and DeviceSeekBar progress
 * listeners carry user actions out of the row, and the observable fields carry device state into
 * it. Show flags switch parts of the row on or off, so one model can serve rows with a plain seek
 * bar, an angle bar, a Tdbu bar, open, close and pause buttons, or a favorite toggle.
 */
package com.solmeno.id3.ui.module.device.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar

class DeviceExistItemXmlModel : BaseXmlModel() {
    var switchClick: View.OnClickListener? = null
    var onLeftStatusClick: View.OnClickListener? = null
    var onRightStatusClick: View.OnClickListener? = null
    var onCenterStatusClick: View.OnClickListener? = null
    var onAngleLeftStatusClick: View.OnClickListener? = null
    var onAngleRightStatusClick: View.OnClickListener? = null
    /**
     * There is one progress listener per bar: this one for the Tdbu bar, onSeekBarChange and
     * onAngleSeekBarChange. They pair with showTdbu, showSeekBar and showAngle.
     */
    var onTDBUSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var childItemClick: View.OnClickListener? = null
    var onSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var onAngleSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var openClick: View.OnClickListener? = null
    var pauseClick: View.OnClickListener? = null
    var closeClick: View.OnClickListener? = null
    var favoriteClick: View.OnClickListener? = null
    var name: ObservableField<String> = ObservableField("")
    /**
     * Typed Any, so callers must cast whatever they stored when reading it back.
     */
    var info: ObservableField<Any> = ObservableField()
    var status: ObservableField<String> = ObservableField("")
    var detail: ObservableField<String> = ObservableField("")
    var online: ObservableBoolean = ObservableBoolean(false)
    var selected: ObservableBoolean = ObservableBoolean(false)
    var visible: ObservableBoolean = ObservableBoolean(true)
    var checked: ObservableBoolean = ObservableBoolean(false)
    var progress: ObservableInt = ObservableInt(0)
    var enabled: ObservableBoolean = ObservableBoolean(false)
    /**
     * maxValue and minValue both start at 0, so a bound range is empty until code sets them, for
     * example to 0 and 100.
     */
    var maxValue: ObservableInt = ObservableInt(0)
    var minValue: ObservableInt = ObservableInt(0)
    var showSeekBar: ObservableBoolean = ObservableBoolean(true)
    var showFavorite: ObservableBoolean = ObservableBoolean(true)
    var showOpenClose: ObservableBoolean = ObservableBoolean(false)
    var showAngle: ObservableBoolean = ObservableBoolean(false)
    var showTdbu: ObservableBoolean = ObservableBoolean(false)
    var showPause: ObservableBoolean = ObservableBoolean(false)
    /**
     * seekPosition is kept apart from progress. Both start at 0 and are set independently.
     */
    var seekPosition: ObservableInt = ObservableInt(0)
    /**
     * openText, closeText and pauseText hold Drawables, not strings, despite their names.
     */
    var openText: ObservableField<Drawable> = ObservableField()
    var closeText: ObservableField<Drawable> = ObservableField()
    var pauseText: ObservableField<Drawable> = ObservableField()
    var angle: ObservableInt = ObservableInt(0)
    var icon: ObservableField<Drawable> = ObservableField()
    var tip: ObservableField<Drawable> = ObservableField()
    var expanded: ObservableBoolean = ObservableBoolean(false)
    var position: ObservableInt = ObservableInt(0)
    /**
     * Starts at 4 rather than 0, so code that reads mode before any set() sees 4.
     */
    var mode: ObservableInt = ObservableInt(4)
}
