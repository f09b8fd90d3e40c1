/*
 * Keeps a scene rule's angle command, and sometimes its position command, in step with an angle
 * slider, and refreshes the row's status text on each change. The two commands sit in shared
 * Ref.ObjectRef holders, so a command created here is also seen by any other code that holds the
 * same ref. The first change while favorite is set rebuilds the rule's command list; later changes
 * only rewrite command data.
 */
package com.solmeno.id3.ui.module.scene

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import kotlin.jvm.internal.Ref
import unnamed.DeviceUtils

class AngleSeekListener(
    val model: SceneSettingItemXmlModel,
    val cmd: Ref.ObjectRef<Cmd.DataCmd<Any>?>,
    val rule: Rule,
    val cmdSecond: Ref.ObjectRef<Cmd.DataCmd<Any>?>,
    val room: Room,
    var activity: SceneSettingActivity,
    val device:  Any?
) :
    DeviceSeekBar.OnProgressChangedListener {
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        // When focused, the position is forced to 100 before t is read below, so t also becomes
        // 100.
        if (model.focused.get()) {
            cmd.element?.data = 100
            model.progress.set(100)
        }
        // Parsing through a string and a float accepts both Int and Float data: 37.0 gives 37, and
        // a missing command gives 0.
        var t = cmd.element?.data?.toString()?.toFloat()?.toInt() ?: 0
        val progress = seekBar?.progress ?: 0
        // favorite works as a one-shot flag: the first change clears the rule and adds the
        // position command, then the angle command.
        if (model.favorite.get()) {
            rule.cmdList.clear()
            model.favorite.set(false)
            cmd.element = Cmd.Factory.createCmd("targetPosition", t)
            cmdSecond.element = Cmd.Factory.createCmd("targetAngle", progress)
            rule.addCmd(cmd.element)
            rule.addCmd(cmdSecond.element)
        }
        // This creates the angle command alone, without clearing the rule, when favorite was
        // already false.
        if (cmdSecond.element == null) {
            cmdSecond.element = Cmd.Factory.createCmd("targetAngle", progress)
            rule.addCmd(cmdSecond.element)
        }
        cmdSecond.element?.data = progress
        // While running, the position is derived from the angle (progress 90 gives 50) and the
        // status shows only the angle; otherwise it combines t and the angle, and device must be a
        // Device.
        var status = if (model.running.get()) {
            cmd.element?.data = (progress/1.8).toInt()
            "${DeviceUtils.formatAngle(progress)}   ${room?.name}"
        } else {
            "${
                DeviceUtils.getPositionWithAngleText(
                    activity, t,
                    progress,
                    (device as Device).deviceType
                )
            }   ${room?.name}"
        }
        model.status.set(status)
    }

    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
    }

}
