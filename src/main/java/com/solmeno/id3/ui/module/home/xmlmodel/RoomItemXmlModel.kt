/*
 * Bindable state for one room list row, covering its text, icons, switch and lock flags, and two
 * or three slider positions with their status controls. Most flags start false and most numbers
 * start at 0. The exceptions are enabled, visible and clickable, which start true, and columns,
 * which starts at 4. Untyped Any? slots let the layout take text, resources or URLs. Every click
 * and slider listener is a nullable var that the owning screen assigns, and no field here changes
 * another.
 */
package com.solmeno.id3.ui.module.home.xmlmodel

import android.graphics.drawable.Drawable
import android.view.View

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar

class RoomItemXmlModel : BaseXmlModel() {

    val selected = ObservableBoolean(false)
    val name = ObservableField("")
    val icon = ObservableField<Any?>()
    val description = ObservableField("")
    val subtitle = ObservableField<Any?>()
    val imageUrl = ObservableField<Any?>()
    val statusText = ObservableField<Any?>()
    /**
     * Defaults to true, like visible and clickable, so a new row is usable without further setup.
     */
    val enabled = ObservableBoolean(true)
    val loading = ObservableBoolean(false)
    /**
     * Slider position, starting at 0; maxValue also starts at 0 and has to be set separately by
     * the owner.
     */
    val progress = ObservableInt(0)
    val angle = ObservableInt(0)
    val title = ObservableField("")
    val level = ObservableInt(0)
    val online = ObservableBoolean(false)
    val checked = ObservableBoolean(false)
    val on = ObservableBoolean(false)
    val switchVisible = ObservableBoolean(false)
    val locked = ObservableBoolean(false)
    val maxValue = ObservableInt(0)
    val address = ObservableField<Any?>()
    val deviceName = ObservableField<Any?>()
    val extraInfo = ObservableField<Any?>()
    val mode = ObservableInt(0)
    val tag = ObservableField<Any?>()
    val hint = ObservableField<Any?>()
    val visible = ObservableBoolean(true)
    val expanded = ObservableBoolean(false)
    val clickable = ObservableBoolean(true)
    val selectable = ObservableBoolean(false)
    val editable = ObservableBoolean(false)
    val pinned = ObservableBoolean(false)
    val index = ObservableInt(0)
    /**
     * The only int field with a non-zero default.
     */
    val columns = ObservableInt(4)
    val highlighted = ObservableBoolean(false)
    /**
     * Room info rows: state icons, the rssi icon, the second (B) rail, the status modes of both
     * sliders, the point buttons and whether the home may be edited.
     */
    val batteryIcon = ObservableField<Drawable?>()
    val statusIcon = ObservableField<Drawable?>()
    val timerIcon = ObservableField<Drawable?>()
    val settingIcon = ObservableField<Drawable?>()
    val rssiDescription = ObservableInt(0)
    val secondProgress = ObservableInt(0)
    val fullyMoved = ObservableBoolean(false)
    val statusMode = ObservableInt(0)
    val openIcon = ObservableField<Drawable?>()
    val closeIcon = ObservableField<Drawable?>()
    val stopIcon = ObservableField<Drawable?>()
    val angleStatusMode = ObservableInt(0)
    val angleLeftIcon = ObservableField<Drawable?>()
    val angleRightIcon = ObservableField<Drawable?>()
    val pointVisible = ObservableBoolean(false)
    val canEdit = ObservableBoolean(false)


    /**
     * Row-level click listeners follow, each null until assigned.
     */
    var favoriteClick: View.OnClickListener? = null

    var switchClick: View.OnClickListener? = null

    /**
     * Left, right and center status buttons of the main slider; the angle slider has its own left
     * and right pair below.
     */
    var onLeftStatusClick: View.OnClickListener? = null
    var onRightStatusClick: View.OnClickListener? = null
    var onCenterStatusClick: View.OnClickListener? = null


    var onAngleLeftStatusClick: View.OnClickListener? = null
    var onAngleRightStatusClick: View.OnClickListener? = null
    var upPointClick: View.OnClickListener? = null
    var downPointClick: View.OnClickListener? = null


    /**
     * Slider callbacks use DeviceSeekBar.OnProgressChangedListener rather than
     * View.OnClickListener. There is one for the TDBU bar, one for the main bar and one for the
     * angle bar.
     */
    var onTDBUSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var openClick: View.OnClickListener? = null
    var pauseClick: View.OnClickListener? = null
    var closeClick: View.OnClickListener? = null
    var onSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null
    var onAngleSeekBarChange: DeviceSeekBar.OnProgressChangedListener? = null

    var settingClick: View.OnClickListener? = null
    var unFoldClick: View.OnClickListener? = null
    var foldClick: View.OnClickListener? = null


    /**
     * Click on the whole row, separate from the button listeners above.
     */
    var itemClick: View.OnClickListener? = null


}
