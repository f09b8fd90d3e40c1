/*
 * Gathers the state and callbacks for a timer settings layout into one data-binding model. It
 * holds visibility, enabled and progress values for several seek bars and status controls, plus
 * display text, icons and the handlers those controls fire. Observable fields notify bound views
 * when set. The listener properties are plain vars that send no change notice of their own.
 */
package com.solmeno.id3.ui.module.timer.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.TimerSeekBar

class TimerSettingXmlModel : BaseXmlModel() {
    /**
     * Every ObservableBoolean starts false except closeEnabled, centerEnabled, leftVisible and
     * angleVisible, which start true.
     */
    val switchVisible = ObservableBoolean(false)
    val closeVisibility = ObservableBoolean(false)
    val openProgress = ObservableInt(0)
    /**
     * openText and offsetText hold Int values, not strings, and start at 0.
     */
    val openText = ObservableInt(0)
    val openVisible = ObservableBoolean(false)
    val closeProgress = ObservableInt(0)
    val closeEnabled = ObservableBoolean(true)
    val pauseProgress = ObservableInt(0)
    val pauseText = ObservableField<String>("")
    val seekBarProgress = ObservableInt(0)
    /**
     * seekBarText, rightStatusText and favoriteText hold Drawables. Like every field built without
     * an initial value, they read as null until set.
     */
    val seekBarText = ObservableField<Drawable>()
    val seekBarEnabled = ObservableBoolean(false)
    val seekBarVisible = ObservableBoolean(false)
    val tdbuVisible = ObservableBoolean(false)
    val tdbuEnabled = ObservableBoolean(false)
    val tdbuProgress = ObservableInt(0)
    val centerVisible = ObservableBoolean(false)
    val centerEnabled = ObservableBoolean(true)
    val centerProgress = ObservableInt(0)
    val centerText = ObservableField<String>("")
    val leftVisible = ObservableBoolean(true)
    val leftProgress = ObservableInt(0)
    val rightVisible = ObservableBoolean(false)
    val rightEnabled = ObservableBoolean(false)
    val rightStatusText = ObservableField<Drawable>()
    val angleVisible = ObservableBoolean(true)
    /**
     * angleStatus, deleteTitle and deleteText each hold a whole list of strings and start null.
     */
    val angleStatus = ObservableField<List<String>>()
    val angleProgress = ObservableInt(0)
    val angleProgressValue = ObservableInt(0)
    val favoriteVisible = ObservableBoolean(false)
    val favoriteChecked = ObservableBoolean(false)
    val favoriteText = ObservableField<Drawable>()
    val offsetText = ObservableInt(0)
    val offsetVisible = ObservableBoolean(false)
    val offsetProgress = ObservableInt(0)
    val deleteTitle = ObservableField<List<String>>()
    val deleteText = ObservableField<List<String>>()
    val deleteVisible = ObservableBoolean(false)
    val hourProgress = ObservableInt(0)
    val switchEnabled = ObservableBoolean(false)
    val seekBarChange = ObservableBoolean(false)
    val angleEnabled = ObservableBoolean(false)
    val typeIcon = ObservableField<Drawable>()
    val seekBarRightIcon = ObservableField<Drawable>()
    /**
     * Unlike the other string fields, offsetTimeText has no empty default, so get() returns null
     * until it is set.
     */
    val offsetTimeText = ObservableField<String>()


    /**
     * Every handler below starts null until the owning screen assigns it.
     */
    var openClick: View.OnClickListener? = null
    var pauseClick: View.OnClickListener? = null
    var closeClick: View.OnClickListener? = null
    var onSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var onTDBUSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var onCenterStatusClick: View.OnClickListener? = null
    var onLeftStatusClick: View.OnClickListener? = null
    var onRightStatusClick: View.OnClickListener? = null
    var onAngleSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var onAngleLeftStatusClick: View.OnClickListener? = null
    var onAngleRightStatusClick: View.OnClickListener? = null
    var favoriteClick: View.OnClickListener? = null
    /**
     * The offset bar takes a TimerSeekBar listener, unlike the DeviceSeekBar listeners used for
     * the main, tdbu and angle bars.
     */
    var onOffsetSeekBarChange: TimerSeekBar.OnProgressChangedListener? = null
    var switchClick: View.OnClickListener? = null
    var deleteClick: View.OnClickListener? = null
}
