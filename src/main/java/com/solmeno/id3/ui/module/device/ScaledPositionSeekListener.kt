/*
 * Drives a DeviceSeekBar in one of two modes. When scaled is set, the bar value is the angle and
 * the position is derived from it by dividing by 1.8. Otherwise the bar sets only the angle and
 * the position comes from the model. Release writes the matching commands to the shared rule and
 * adds or replaces the rule in the activity's selection list.
 */
package com.solmeno.id3.ui.module.device

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import kotlin.jvm.internal.Ref
import unnamed.DeviceUtils

internal class ScaledPositionSeekListener(
    private val ruleRef: Ref.ObjectRef<Rule>,
    private val scaled: Boolean,
    private val model: DeviceExistItemXmlModel,
    private val activity: DeviceExistActivity,
    private val fullOnRelease: Boolean,
    private val device: Device
) : DeviceSeekBar.OnProgressChangedListener {
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
        val p = seekBar?.progress ?: 0
        val tempRule = ruleRef.element
        tempRule.cmdList.clear()
        if (scaled) {
            // Example: a bar value of 90 sends targetPosition 50, and 100 sends 55 because toInt
            // drops the fraction of 55.55.
            tempRule.addCmd(Cmd.Factory.createCmd("targetPosition", (p / 1.8).toInt()))
        } else {
            val pos = model.progress.get()
            tempRule.addCmd(Cmd.Factory.createCmd("targetPosition", pos))
            tempRule.addCmd(Cmd.Factory.createCmd("targetAngle", p))
        }
        val existIndex = activity.selectRuleList.indexOf(tempRule)
        if (existIndex == -1) {
            activity.selectRuleList.add(tempRule)
        } else {
            activity.selectRuleList[existIndex] = tempRule
        }
    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        model.showAngle.set(false)
        val p = seekBar?.progress ?: 0

        // In scaled mode, the next branch overwrites this 100, so it only stays when scaled is
        // false.
        if (fullOnRelease) {
            model.progress.set(100)
        }
        if (scaled) {
            model.progress.set((p / 1.8).toInt())
            model.maxValue.set(p)
            model.detail.set(DeviceUtils.formatAngle(p))
        } else {
            val pos = model.progress.get()
            model.maxValue.set(p)
            model.detail.set(DeviceUtils.getPositionWithAngleText(activity, pos, p, device.deviceType))
        }
    }
}
