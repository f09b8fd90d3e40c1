/*
 * Lets one listener serve both SeekBar and DeviceSeekBar. DeviceSeekBar callbacks are forwarded
 * into SeekBar's onProgressChanged, which subclasses implement.
 */
package com.solmeno.id3.ui.module.scene

import android.widget.SeekBar
import com.solmeno.id3.ui.view.DeviceSeekBar

/**
 * Slider listener of the scene rows, written in SeekBar's terms: every progress change of the
 * DeviceSeekBar it is set on arrives as onProgressChanged(seekBar, progress, fromUser). The rows
 * read their values from their models, so no SeekBar is passed.
 */
abstract class OnSeekBarChangeListener2 : SeekBar.OnSeekBarChangeListener, DeviceSeekBar.OnProgressChangedListener {

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        // Progress is 0 for a null bar, and fromUser is always true.
        onProgressChanged(null, seekBar?.progress ?: 0, true)
    }

    /**
     * The touch callbacks of both kinds do nothing.
     */
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {}

    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {}

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
