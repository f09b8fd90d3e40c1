/*
 * Drives a single-position DeviceSeekBar that can also carry an angle. Dragging stores the
 * position in the model, picks the detail text, and enables or greys the bar's second control.
 * Release turns the model values into a targetPosition command and an optional targetAngle command
 * on the shared rule, then adds the rule to the activity's selection list or replaces it there.
 * The angle is read from model.maxValue, which is set outside this class, and both callbacks apply
 * the same checks on value 15, positions below 80 and limitToFull.
 */
package com.solmeno.id3.ui.module.device

import android.graphics.Color
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.databinding.ItemDeviceExistChildBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.smarthome.app.gaviota.R
import kotlin.jvm.internal.Ref
import unnamed.ColorUtils
import unnamed.DeviceUtils

internal class PositionAngleSeekListener(
    private val ruleRef: Ref.ObjectRef<Rule>,
    private val device: Device,
    private val activity: DeviceExistActivity,
    private val model: DeviceExistItemXmlModel,
    private val value: Any?,
    private val limitToFull: Boolean,
    private val angleEnabled: Boolean,
    private val forceScaled: Boolean,
    private val holder: BaseBindingViewHolder?
) : DeviceSeekBar.OnProgressChangedListener {
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
        val tempRule = ruleRef.element
        tempRule.cmdList.clear()
        tempRule.addCmd(
            Cmd.Factory.createCmd(
                "targetPosition",
                (if (DeviceUtils.isSwitchType(device)) {
                    // Switch-type devices send their progress through the activity's
                    // invertProgress; other devices send it unchanged.
                    activity.invertProgress(model.progress.get())
                } else model.progress.get())
            )
        )
        val hasAngle = value is Int && 15 == value

        // No angle command while the current position does not allow setting an angle
        val hideAngle = (hasAngle && model.progress.get() < 80) ||
            (limitToFull && model.progress.get() != 100)

        // Example: with value 15 and progress 60, hideAngle is true and only targetPosition is
        // sent. With value 15, progress 85 and limitToFull false, targetAngle is added if
        // angleEnabled is set.
        if (angleEnabled && !hideAngle) {
            tempRule.addCmd(Cmd.Factory.createCmd("targetAngle", model.maxValue.get()))
        }

        val existIndex = activity.selectRuleList.indexOf(tempRule)
        if (existIndex == -1) {
            activity.selectRuleList.add(tempRule)
        } else {
            activity.selectRuleList[existIndex] = tempRule
        }
    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        val pos = seekBar?.progress ?: 0

        model.showAngle.set(false)
        model.progress.set(pos)

        if (angleEnabled) {
            // When limitToFull is set and the position is below 100, or when forceScaled is set,
            // plain position text is shown and the control is left untouched.
            if ((limitToFull && pos != 100) || forceScaled) {
                model.detail.set(DeviceUtils.getPositionText(activity, pos, device.deviceType))
            } else {
                val hasAngle = value is Int && 15 == value
                // With value 15 and a position below 80, the second control is disabled and
                // greyed. Otherwise it is re-enabled on white and the text includes the angle.
                if (hasAngle && pos < 80) {
                    (holder?.binding as ItemDeviceExistChildBinding).seekBar.setControl(false)
                    (holder.binding as ItemDeviceExistChildBinding).seekBar.setOtherBgColor(ColorUtils.getColor(activity, R.color.deviceOffline))
                    model.detail.set(DeviceUtils.getPositionText(activity, pos, device.deviceType))
                } else {
                    val angle2 = model.maxValue.get()
                    (holder?.binding as ItemDeviceExistChildBinding).seekBar.setControl(true)
                    (holder.binding as ItemDeviceExistChildBinding).seekBar.setOtherBgColor(Color.WHITE)
                    model.detail.set(DeviceUtils.getPositionWithAngleText(activity, pos, angle2, device.deviceType))
                }
            }
        } else {
            model.detail.set(DeviceUtils.getPositionText(activity, pos, device.deviceType))
        }

    }
}
