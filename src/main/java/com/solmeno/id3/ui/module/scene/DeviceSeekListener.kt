/*
 * Handles drags on a device's position slider in a scene rule: it writes the slider value into a
 * "targetPosition" command, may add a "targetAngle" command taken from the row's second slider,
 * and builds the status text. Switch-type devices store the value inverted. In the busy case it
 * also enables or disables the second slider and recolours it, so the row's binding must be an
 * ItemSceneDeviceBinding there. Commands live in shared Ref.ObjectRef holders, so commands created
 * here are visible to other holders of the same refs.
 */
package com.solmeno.id3.ui.module.scene

import android.graphics.Color
import androidx.databinding.ViewDataBinding
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.databinding.ItemSceneDeviceBinding
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.smarthome.app.gaviota.R
import kotlin.jvm.internal.Ref
import unnamed.ColorUtils
import unnamed.DeviceUtils

class DeviceSeekListener(
    val model: SceneSettingItemXmlModel,
    val rule: Rule,
    val cmd: Ref.ObjectRef<Cmd.DataCmd<Any>?>,
    val device: Any?,
    val cmdSecond: Ref.ObjectRef<Cmd.DataCmd<Any>?>,
    val binding: ViewDataBinding,
    val activity: SceneSettingActivity,
    val room: Room,
    val typeId: Any?
) :
    DeviceSeekBar.OnProgressChangedListener {
    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
    }

    override fun onProgressChanged(seekBar: DeviceSeekBar?) {
        val progress = seekBar?.progress ?: 0
        // The first change while favorite is set clears the rule and builds a fresh position
        // command; for a switch type, progress 30 is stored as 70.
        if (model.favorite.get()) {
            model.favorite.set(false)
            rule.cmdList.clear()
            cmd.element = Cmd.Factory.createCmd(
                "targetPosition",
                (if (DeviceUtils.isSwitchType(device as Device)) 100 - progress else progress)
            )
            rule.addCmd(cmd.element)
            // The angle command is added only when busy and either not focused or at 100, and its
            // value comes from the second slider's current progress, not from this bar.
            if ((model.busy.get() && (!model.focused.get() || progress == 100))) {
                cmdSecond.element =
                    Cmd.Factory.createCmd("targetAngle", (binding as ItemSceneDeviceBinding).sliderSecond.progress)
                rule.addCmd(cmdSecond.element)
            }
        }
        // Every change rewrites the position with the same inversion; if the holder is empty,
        // nothing is stored.
        cmd.element?.data = if (DeviceUtils.isSwitchType(device as Device)) 100 - progress else progress

        // The branches are checked in order: animating shows the position only, busy picks one of
        // three texts, and anything else shows the position only.
        val status = if (model.animating.get()) {
            "${
                DeviceUtils.getPositionText(
                    activity,
                    progress,
                    (device as Device).deviceType
                )
            }   ${room?.name}"
        } else if (model.busy.get()) {
            // The angle is read from the second command's data, as Int or Float; it is 0 when
            // there is no command.
            val angle = cmdSecond.element?.data?.toString()?.toFloat()?.toInt() ?: 0
            // Focused below 100 shows the position only. typeId equal to the Int 15 with progress
            // under 80 locks the second slider and gives it the offline colour. Otherwise it is
            // unlocked and turned white, so moving back to 80 or more restores it, and the text
            // includes the angle.
            if (model.focused.get() && progress != 100) {
                "${
                    DeviceUtils.getPositionText(
                        activity,
                        progress,
                        (device as Device).deviceType
                    )
                }   ${room?.name}"
            } else if (typeId == 15 && progress < 80) {
                (binding as ItemSceneDeviceBinding).sliderSecond.isControl = false
                (binding as ItemSceneDeviceBinding).sliderSecond.setOtherBgColor(
                    ColorUtils.getColor(
                        activity,
                        R.color.deviceOffline
                    )
                )
                "${
                    DeviceUtils.getPositionText(
                        activity,
                        progress,
                        (device as Device).deviceType
                    )
                }   ${room?.name}"
            } else {
                (binding as ItemSceneDeviceBinding).sliderSecond.isControl = true
                (binding as ItemSceneDeviceBinding).sliderSecond.setOtherBgColor(Color.WHITE)
                "${
                    DeviceUtils.getPositionWithAngleText(
                        activity,
                        progress,
                        angle,
                        (device as Device).deviceType
                    )
                }   ${room?.name}"
            }
        } else {
            "${
                DeviceUtils.getPositionText(
                    activity,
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
