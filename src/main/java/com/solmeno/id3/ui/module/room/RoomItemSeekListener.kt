/*
 * Position slider listener for one room row that sends the released progress through
 * RoomInfoFragment.sendPositionControl. The model's current angle goes along only for expanded
 * rows outside wireless modes 5, 10 and 15, and otherwise -1 leaves the angle unchanged.
 */
package com.solmeno.id3.ui.module.room

import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar

internal class RoomItemSeekListener(
    private val wirelessMode: Any?,
    private val model: RoomItemXmlModel,
    private val fragment: RoomInfoFragment,
    private val device: Any?
) :
    DeviceSeekBar.OnProgressChangedListener {
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }

    /**
     * model.expanded and model.angle are read at release time, so they hold what bindXmlModel last
     * set.
     */
    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
        val mode =
            (wirelessMode == 5 || wirelessMode == 10) || wirelessMode == 15
        fragment.sendPositionControl(
            device as Device, seekBar?.progress,
            if ((model.expanded.get())
                && !mode
            )
                model.angle.get()
            else
                -1
        )
    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
    }
}
