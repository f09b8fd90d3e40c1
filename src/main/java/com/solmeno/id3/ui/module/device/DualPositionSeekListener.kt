/*
 * Drives a two-handle DeviceSeekBar. While dragging, it copies both handle values into the item
 * model and refreshes the detail text. On release, it rebuilds the shared rule's commands from the
 * model and stores the rule in the activity's selection list.
 */
package com.solmeno.id3.ui.module.device

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import kotlin.jvm.internal.Ref
import unnamed.DeviceUtils

internal class DualPositionSeekListener(
    private val ruleRef: Ref.ObjectRef<Rule>,
    private val model: DeviceExistItemXmlModel,
    private val activity: DeviceExistActivity
) : DeviceSeekBar.OnProgressChangedListener {
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
        val tempRule = ruleRef.element
        tempRule.cmdList.clear()
        tempRule.addCmd(Cmd.Factory.createCmd("targetPosition_T", model.progress.get()))
        tempRule.addCmd(Cmd.Factory.createCmd("targetPosition_B", model.position.get()))
        // indexOf relies on Rule equality, so an equal rule already selected is replaced where it
        // sits instead of being added a second time.
        val existIndex = activity.selectRuleList.indexOf(tempRule)
        if (existIndex == -1) {
            activity.selectRuleList.add(tempRule)
        } else {
            activity.selectRuleList[existIndex] = tempRule
        }
    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        // A null seek bar gives 0 for both handles.
        val progress = seekBar?.progress ?: 0
        val position = seekBar?.secondProgress ?: 0

        model.showAngle.set(false)
        model.progress.set(progress)
        model.position.set(position)
        model.detail.set(DeviceUtils.getDualPositionText(activity, progress, position))
    }
}
