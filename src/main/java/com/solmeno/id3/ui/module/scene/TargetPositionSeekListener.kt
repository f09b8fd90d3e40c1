/*
 * Maps a dual bar's progress to a "targetPosition_T" command and its secondProgress to
 * "targetPosition_B", held in shared Ref.ObjectRef holders. It shows both values and the room name
 * as the row's status.
 */
package com.solmeno.id3.ui.module.scene

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import kotlin.jvm.internal.Ref
import unnamed.DeviceUtils

class TargetPositionSeekListener(
    val model: SceneSettingItemXmlModel,
    val rule: Rule, val cmd: Ref.ObjectRef<Cmd.DataCmd<Any>?>, val cmdSecond: Ref.ObjectRef<Cmd.DataCmd<Any>?>,var activity: SceneSettingActivity, val room: Room) : DeviceSeekBar.OnProgressChangedListener {
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        val t = seekBar?.progress ?: 0
        val b = seekBar?.secondProgress ?: 0
        // The first change while favorite is set clears the rule and adds both commands, T first
        // and then B, then drops the flag.
        if (model.favorite.get()) {
            rule.cmdList.clear()
            model.favorite.set(false)
            cmd.element = Cmd.Factory.createCmd("targetPosition_T", t)
            cmdSecond.element = Cmd.Factory.createCmd("targetPosition_B",b)
            rule.addCmd(cmd.element)
            rule.addCmd(cmdSecond.element)
        }

        // Later changes only rewrite data in place; an empty holder is skipped.
        cmd.element?.data = t
        cmdSecond.element?.data = b
        var status = DeviceUtils.getDualPositionText(activity,t,b)
        model?.status?.set(status+ "   " + room.name)
    }

    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
    }
}
