/*
 * Angle slider listener for one room row that acts only when the slider is released. Rows marked
 * selectable send a position through RoomInfoFragment.sendPositionControl. All other rows send the
 * raw progress as an angle through sendAngleControl.
 */
package com.solmeno.id3.ui.module.room

import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar

internal class AngleSeekListener(
    private val model: RoomItemXmlModel,
    private val fragment: RoomInfoFragment,
    private val device: Any?
) :
    DeviceSeekBar.OnProgressChangedListener {
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
        // Example: progress 90 sends position 50, and because the division is truncated, 179 sends
        // 99. A null seek bar sends position 0.
        if ((model.selectable.get())) {
            // The slider spans 180 degrees, the device expects 0-100
            fragment.sendPositionControl(
                device as Device, (if (seekBar != null) (seekBar.progress / 1.8).toInt() else 0)
            )
        } else {
            // The progress is passed as it is, and it stays null when the seek bar is null.
            fragment.sendAngleControl(device as Device, seekBar?.progress)
        }
    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
    }
}
