/*
 * Binds an expandable list in which room rows are parents and device rows are children, for a
 * device screen owned by DeviceExistActivity. Each bind builds a fresh DeviceExistItemXmlModel,
 * fills it from the device and from state kept on the activity, and hands it to the row's data
 * binding. That shared state is pendingDevices (MACs checked in rule mode), selectedDevices, and
 * selectRuleList, which holds one Rule of chosen commands per device. In rule mode, the click and
 * seek handlers placed on the model rewrite the device's Rule and then add it to selectRuleList or
 * replace the matching entry. Outside rule mode, a child click is passed to
 * activity.onDeviceChecked.
 */
package com.solmeno.id3.ui.module.device

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.databinding.ItemDeviceExistChildBinding
import com.solmeno.id3.ui.databinding.ItemDeviceExistGroupBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.libra.superrecyclerview.expand.ExpandAdapter
import com.libra.superrecyclerview.expand.ExpandItem
import com.smarthome.app.gaviota.R
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import kotlin.jvm.internal.Ref
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils

/**
 * The only field is the activity. Every bind reads and writes the activity's lists, so the adapter
 * itself keeps no per-row state between binds.
 */
class DeviceExistExpandAdapter(private val activity: DeviceExistActivity) :
    ExpandAdapter<BaseBindingViewHolder>() {

    /**
     * Sets the header name and shows the favorite marker only while the group is expanded. Binding
     * a room header also clears from pendingDevices the MAC of every device in that room. As a
     * result, the child rows bound afterwards start unchecked unless a click adds them again.
     */
    override fun onBindParentViewHolder(
        viewHolder: BaseBindingViewHolder?,
        parent: Any?,
        isExpanded: Boolean,
        parentPosition: Int,
        orientation: Int
    ) {
        val xmlModel = DeviceExistItemXmlModel()
        // A null parent passes this test too. In that case room stays null, the name is set to
        // null, and the SDK is asked for the devices of a null room code. A non-null parent of any
        // other type gets an empty model.
        if (parent == null || parent is Room) {
            val room = parent as? Room
            xmlModel.name.set(room?.name)
            xmlModel.showFavorite.set(isExpanded)

            // The list comes from the SDK on every header bind. The room's children are not used
            // here.
            for (device in activity.id3Sdk.getDeviceListInRoom(room?.code)) {
                if (
                    activity.pendingDevices.contains(device.mac)
                ) {
                    activity.pendingDevices.remove(device.mac)
                }
            }
        }
        (viewHolder?.binding as ItemDeviceExistGroupBinding?)?.model = xmlModel
        // Applies the new model at once, so a recycled row does not show its previous item's
        // values until the next frame.
        viewHolder?.binding?.executePendingBindings()
    }

    override fun onCreateChildViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseBindingViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // passed only so the layout params resolve.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(activity),
            R.layout.item_device_exist_child,
            parent,
            false
        )
        return ChildItemViewHolder(binding)
    }

    override fun onCreateParentViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseBindingViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(activity),
            R.layout.item_device_exist_group,
            parent,
            false
        )
        return ParentItemViewHolder(binding)
    }

    /**
     * Builds the device row model. It sets the icon, name and selection mark, then derives
     * capability flags from DeviceUtils. In rule mode it restores the display from any Rule
     * already stored for this device and installs handlers that rewrite that Rule. Last, it
     * decides whether the divider below the row shows and re-applies the pending check mark.
     */
    override fun onBindChildViewHolder(
        viewHolder: BaseBindingViewHolder?,
        item: ExpandItem?,
        position: Int
    ) {
        val xmlModel = DeviceExistItemXmlModel()
        // A null item leaves the model empty, and only the binding at the end runs.
        if (item != null) {
            // Assumes every child is a Device. Any other type throws ClassCastException.
            val device = item.child as Device
            xmlModel.info.set(
                DeviceIconMapper.getIconResource(
                    activity,
                    device.deviceLogo,
                    DeviceIconMapper.DEVICE_TYPE
                )
            )
            xmlModel.status.set(DeviceUtils.getDisplayName(device))

            // Here online marks membership in the activity's selectedDevices list, not the
            // device's connection state.
            if (activity.selectedDevices.contains(device)) {
                xmlModel.online.set(true)
            } else {
                xmlModel.online.set(false)
            }

            // These flags are computed once per bind and captured by every handler below. A
            // handler keeps these values until the row is bound again.
            val isPositionDevice = DeviceUtils.isWirelessConfigurable(device)
            val isFan = DeviceUtils.isTiltDevice(device)
            val supportsFavorite = DeviceUtils.hasWirelessMode1Or4(device)

            // devices that are only switched, without a position seek bar
            val isDot =
                (DeviceUtils.isBlindDevice(device) &&
                        (if (device.deviceType == "22000000")
                            !DeviceUtils.isSingleItemAdjustable(device)
                        else
                            !DeviceUtils.isStoppedState(device))) ||
                        (DeviceUtils.isWirelessMode4(device) && !DeviceUtils.isStoppedState(device))

            val isNewTdbu = DeviceUtils.isRemoteType(device)
            val isRM = DeviceUtils.isWirelessMode4(device)
            val isFanNew = DeviceUtils.isType10000002(device)

            // This is null when the device has no "type" command. It is compared below with the
            // literals 12, 14 and 15, which pick different display and command paths.
            val cmdType = device.getCmd("type")?.data

            // In rule mode a tap toggles the check mark, keeps pendingDevices in step with it, and
            // sets enabled and showOpenClose. A device with no Rule yet also gets a default Rule
            // with zero values, which is appended to selectRuleList. Outside rule mode the tap
            // goes to the activity.
            xmlModel.childItemClick = View.OnClickListener { view ->
                if (activity.mode == DeviceExistActivity.MODE_RULE) {
                    // Toggled first, so every test below sees the new checked state.
                    xmlModel.checked.set(!xmlModel.checked.get())
                    if (xmlModel.checked.get()) {
                        if (!activity.pendingDevices.contains(device.mac)) {
                            activity.pendingDevices.add(device.mac)
                        }
                    } else {
                        activity.pendingDevices.remove(device.mac)
                    }
                    // The controls are enabled only for a checked device that is both
                    // isPositionDevice and isFan, and is neither isDot nor isRM. Unchecking always
                    // disables them.
                    if (isPositionDevice
                        && isFan && !isDot && !isRM
                        && xmlModel.checked.get()
                    ) {
                        xmlModel.enabled.set(true)
                    } else {
                        xmlModel.enabled.set(false)
                    }

                    if (supportsFavorite && xmlModel.checked.get()) {
                        xmlModel.showOpenClose.set(true)
                    } else {
                        xmlModel.showOpenClose.set(false)
                    }

                    // Passes the new checked state and isFan so the activity can scroll the row
                    // into view.
                    activity.scrollItemIntoView(
                        view, position, xmlModel.checked.get(), isFan
                    )

                    // This Rule is a probe built from mac and deviceType only. contains relies on
                    // Rule equality, so an entry matches whenever equals accepts these two fields.
                    // A Rule already in the list is kept unchanged, whether the row is being
                    // checked or unchecked.
                    val rule = Rule()
                    rule.mac = device.mac
                    rule.deviceType = device.deviceType
                    if (!activity.selectRuleList.contains(rule)) {
                        xmlModel.progress.set(0)
                        xmlModel.position.set(0)
                        xmlModel.maxValue.set(0)
                        // This test order is showTdbu, then expanded, then showSeekBar, then plain
                        // operation. It matches the restore chain further down. These flags were
                        // set during this bind, in rule-mode setup, before any tap could happen.
                        if (xmlModel.showTdbu.get()) {
                            xmlModel.detail.set(activity.getString(R.string.switch_off))
                            rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                        } else if (xmlModel.expanded.get()) {
                            xmlModel.detail.set(
                                DeviceUtils.getDualPositionText(activity, 0, 0)
                            )
                            rule.addCmd(Cmd.Factory.createCmd("targetPosition_T", 0))
                            rule.addCmd(Cmd.Factory.createCmd("targetPosition_B", 0))
                        } else if (xmlModel.showSeekBar.get()) {
                            // The outer test requires !isRM, so the isRM part of the inner test is
                            // always false here. Only isFanNew selects the first inner branch.
                            if (isFan && !isRM) {
                                rule.addCmd(Cmd.Factory.createCmd("targetPosition", 0))
                                if (isFanNew || isRM) {
                                    xmlModel.detail.set(
                                        DeviceUtils.getPositionText(activity, 0, device.deviceType)
                                    )
                                } else if (cmdType == 15) {
                                    // Turns off seek-bar control and paints the bar with
                                    // deviceOffline. Only targetPosition is written for this
                                    // cmdType, with no targetAngle.
                                    val binding = viewHolder?.binding as ItemDeviceExistChildBinding
                                    binding.seekBar.control = false
                                    binding.seekBar.setOtherBgColor(
                                            ColorUtils.getColor(
                                                activity,
                                                R.color.deviceOffline
                                            )
                                        )
                                    xmlModel.detail.set(
                                        DeviceUtils.getPositionText(activity, 0, device.deviceType)
                                    )
                                } else {
                                    xmlModel.detail.set(
                                        DeviceUtils.getPositionWithAngleText(
                                            activity,
                                            0,
                                            0,
                                            device.deviceType
                                        )
                                    )
                                    // This is the only default that writes an angle. The Rule ends
                                    // with targetPosition 0 followed by targetAngle 0.
                                    rule.addCmd(Cmd.Factory.createCmd("targetAngle", 0))
                                }
                            } else if (isNewTdbu) {
                                // isNewTdbu rows are set back to unchecked but enabled, and the
                                // detail shows formatAngle(0) rather than position text.
                                xmlModel.checked.set(false)
                                xmlModel.enabled.set(true)
                                xmlModel.detail.set(DeviceUtils.formatAngle(0))
                                rule.addCmd(Cmd.Factory.createCmd("targetPosition", 0))
                            } else {
                                xmlModel.detail.set(
                                    DeviceUtils.getPositionText(activity, 0, device.deviceType)
                                )
                                rule.addCmd(Cmd.Factory.createCmd("targetPosition", 0))
                            }
                        } else {
                            // Rows with no seek bar, no TDBU switch and no dual position get a
                            // plain "operation" 0 with the close label.
                            xmlModel.progress.set(0)
                            xmlModel.detail.set(activity.getString(R.string.close))
                            rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                        }
                        activity.selectRuleList.add(rule)
                    }
                } else {
                    // Passes the opposite of the checkbox's current state, which is the state the
                    // user is asking for.
                    val binding = viewHolder?.binding as ItemDeviceExistChildBinding
                    activity.onDeviceChecked(device, !binding.checkBox.isChecked)
                }
            }

            // Rule-mode setup. The display flags are set first, because both the restore chain and
            // every handler below branch on them.
            if (activity.mode == DeviceExistActivity.MODE_RULE) {
                xmlModel.selected.set(true)
                // minValue carries the device category and mode carries the device kind for the
                // layout. Neither holds a seek bar range here.
                xmlModel.minValue.set(DeviceUtils.getDeviceCategory(device))
                xmlModel.mode.set(DeviceUtils.getDeviceKind(device))
                xmlModel.showSeekBar.set(isPositionDevice && !isDot)
                xmlModel.showTdbu.set(DeviceUtils.isType22000007(device))
                xmlModel.expanded.set(DeviceUtils.isType9Device(device))
                // A var, because the stored Rule replaces the probe when one exists. If none
                // exists, the handlers below capture this fresh Rule, and their first action adds
                // it to selectRuleList.
                var rule = Rule()
                rule.mac = device.mac
                rule.deviceType = device.deviceType
                val index = activity.selectRuleList.indexOf(rule)
                if (index != -1) {
                    rule = activity.selectRuleList[index]
                    // Restores the display from the stored commands, using the same flag order as
                    // the default chain in the tap handler.
                    if (xmlModel.showTdbu.get()) {
                        if (rule.getCmd("operation")?.data == 1) {
                            xmlModel.progress.set(1)
                            xmlModel.showPause.set(true)
                            xmlModel.detail.set(activity.getString(R.string.switch_on))
                        } else {
                            xmlModel.progress.set(0)
                            xmlModel.showPause.set(false)
                            xmlModel.detail.set(activity.getString(R.string.switch_off))
                        }
                    } else if (xmlModel.expanded.get()) {
                        // Each value goes through toString, toFloat, then toInt, so numbers stored
                        // as Int, Float or numeric text all work. For example, 37.6 becomes 37,
                        // and a missing command gives 0. Text that is not a number throws
                        // NumberFormatException.
                        val t = rule.getCmd("targetPosition_T")?.data?.toString()
                            ?.toFloat()?.toInt() ?: 0
                        val b = rule.getCmd("targetPosition_B")?.data?.toString()
                            ?.toFloat()?.toInt() ?: 0
                        xmlModel.progress.set(t)
                        xmlModel.position.set(b)
                        xmlModel.detail.set(DeviceUtils.getDualPositionText(activity, t, b))
                    } else if (xmlModel.showSeekBar.get()) {
                        val cmdPosition = rule.getCmd("targetPosition")
                        val cmdAngle = rule.getCmd("targetAngle")
                        // For switch-type devices the stored position is shown inverted. For
                        // example, a stored targetPosition of 30 shows as 70, and the click
                        // handlers invert again when writing.
                        var position = cmdPosition?.data?.toString()?.toFloat()?.toInt() ?: 0
                        if (DeviceUtils.isSwitchType(device)) {
                            position = 100 - position
                        }
                        val angle = cmdAngle?.data?.toString()?.toFloat()?.toInt() ?: 0
                        // isFan rows keep the angle in maxValue.
                        if (isFan && !isRM) {
                            xmlModel.progress.set(position)
                            xmlModel.maxValue.set(angle)
                            // A new-type fan at exactly 100 falls through to the
                            // position-and-angle text.
                            if (isFanNew && position != 100) {
                                xmlModel.detail.set(
                                    DeviceUtils.getPositionText(
                                        activity,
                                        position,
                                        device.deviceType
                                    )
                                )
                            } else if (cmdType == 15 && position < 80) {
                                // With cmdType 15 and a position below 80, the seek bar is locked
                                // and greyed. The detail shows the position only.
                                val binding = viewHolder?.binding as ItemDeviceExistChildBinding
                                binding.seekBar.control = false
                                (viewHolder.binding as ItemDeviceExistChildBinding)
                                    .seekBar.setOtherBgColor(
                                        ColorUtils.getColor(
                                            activity,
                                            R.color.deviceOffline
                                        )
                                    )
                                xmlModel.detail.set(
                                    DeviceUtils.getPositionText(
                                        activity,
                                        position,
                                        device.deviceType
                                    )
                                )
                            } else {
                                xmlModel.detail.set(
                                    DeviceUtils.getPositionWithAngleText(
                                        activity,
                                        position,
                                        angle,
                                        device.deviceType
                                    )
                                )
                            }
                        } else if (isNewTdbu) {
                            // maxValue holds an angle scaled from the position by 1.8. For
                            // example, 50 gives 90 and 100 gives 180. This is the 180 that the
                            // angle-right click sets, and the favorite handler divides by 1.8 to
                            // undo it.
                            xmlModel.progress.set(position)
                            xmlModel.maxValue.set((position * 1.8).toInt())
                            xmlModel.detail.set(
                                DeviceUtils.getPositionText(activity, position, device.deviceType)
                            )
                        } else {
                            xmlModel.progress.set(position)
                            xmlModel.detail.set(
                                DeviceUtils.getPositionText(activity, position, device.deviceType)
                            )
                        }

                        // The favorite marker overrides the position text. This branch runs only
                        // when expanded is false, so the "operation" key is the one read.
                        if (supportsFavorite) {
                            val favoriteCmd = if (xmlModel.expanded.get()) {
                                rule.getCmd("operation_B")
                            } else {
                                rule.getCmd("operation")
                            }

                            // Operation code 12 is the one every handler in this adapter writes
                            // for favorite.
                            if (favoriteCmd?.data == 12) {
                                xmlModel.showAngle.set(true)
                                xmlModel.detail.set(activity.getString(R.string.favorite))
                            }
                        }
                    } else {
                        // For switch-type devices, code 1 shows close with progress 0 and the
                        // fallback shows open with progress 1. That is the reverse of the labels
                        // for other devices. Code 2 shows pause with progress 2.
                        val cmd = rule.getCmd("operation")
                        val opCode = cmd?.data
                        if (opCode == 1) {
                            xmlModel.progress.set(if (DeviceUtils.isSwitchType(device)) 0 else 1)
                            xmlModel.detail.set(
                                if (DeviceUtils.isSwitchType(device)) activity.getString(R.string.close)
                                else activity.getString(R.string.open)
                            )
                        } else if (opCode == 12) {
                            xmlModel.showAngle.set(true)
                            xmlModel.detail.set(activity.getString(R.string.favorite))
                        } else if (opCode == 2) {
                            xmlModel.progress.set(2)
                            xmlModel.detail.set(activity.getString(R.string.pause))
                        } else {
                            xmlModel.progress.set(if (DeviceUtils.isSwitchType(device)) 1 else 0)
                            xmlModel.detail.set(
                                if (DeviceUtils.isSwitchType(device)) activity.getString(R.string.open)
                                else activity.getString(R.string.close)
                            )
                        }
                    }
                } else {
                    // With no stored Rule, the row starts at zero with an empty detail.
                    // Angle-capable rows also reset maxValue.
                    xmlModel.progress.set(0)
                    if (isFan || isNewTdbu) {
                        xmlModel.maxValue.set(0)
                    }
                    xmlModel.detail.set("")
                }

                // The seek listeners get the Rule through this box. The click handlers below
                // capture the local rule directly. If a listener assigned a new element, the click
                // handlers would keep writing the old Rule.
                val ruleRef = Ref.ObjectRef<Rule>().apply { element = rule }
                xmlModel.onSeekBarChange = PositionAngleSeekListener(
                    ruleRef, device, activity, xmlModel, cmdType, isFanNew, isFan,
                    isRM, viewHolder
                )

                xmlModel.onAngleSeekBarChange = ScaledPositionSeekListener(
                    ruleRef, isNewTdbu, xmlModel, activity, isFanNew, device
                )

                // Replaces all commands with a single "operation". It writes 0 for switch-type
                // devices and 1 for others, and the progress still shows 1 (open).
                xmlModel.openClick = View.OnClickListener {
                    xmlModel.showAngle.set(false)
                    xmlModel.progress.set(1)
                    xmlModel.detail.set(activity.getString(R.string.open))
                    rule.cmdList.clear()
                    rule.addCmd(
                        Cmd.Factory.createCmd(
                            "operation",
                            if (DeviceUtils.isSwitchType(device)) 0 else 1
                        )
                    )
                    // This update pattern recurs in every handler. indexOf uses Rule equality, so
                    // an entry matching this device is replaced and a missing one is appended,
                    // leaving one entry per device.
                    val index = activity.selectRuleList.indexOf(rule)
                    if (index == -1) {
                        activity.selectRuleList.add(rule)
                    } else {
                        activity.selectRuleList[index] = rule
                    }
                }

                // This is the mirror of the open handler: switch-type devices get 1, others get 0,
                // and the progress shows 0.
                xmlModel.closeClick = View.OnClickListener {
                    xmlModel.showAngle.set(false)
                    xmlModel.progress.set(0)
                    xmlModel.detail.set(activity.getString(R.string.close))
                    rule.cmdList.clear()
                    rule.addCmd(
                        Cmd.Factory.createCmd(
                            "operation",
                            if (DeviceUtils.isSwitchType(device)) 1 else 0
                        )
                    )
                    val index = activity.selectRuleList.indexOf(rule)
                    if (index == -1) {
                        activity.selectRuleList.add(rule)
                    } else {
                        activity.selectRuleList[index] = rule
                    }
                }

                // Pause writes "operation" 2 for every device type, with no inversion.
                xmlModel.pauseClick = View.OnClickListener {
                    xmlModel.showAngle.set(false)
                    xmlModel.progress.set(2)
                    xmlModel.detail.set(activity.getString(R.string.pause))
                    rule.cmdList.clear()
                    rule.addCmd(Cmd.Factory.createCmd("operation", 2))
                    val index = activity.selectRuleList.indexOf(rule)
                    if (index == -1) {
                        activity.selectRuleList.add(rule)
                    } else {
                        activity.selectRuleList[index] = rule
                    }
                }

                // Toggles the favorite marker. Turning it on writes code 12 under "operation_B"
                // for dual-position rows and under "operation" otherwise. Turning it off rebuilds
                // the command from the row's current progress and angle, following the same flag
                // order as the restore chain.
                xmlModel.favoriteClick = View.OnClickListener {
                    xmlModel.showAngle.set(!xmlModel.showAngle.get())
                    rule.cmdList.clear()
                    if (xmlModel.showAngle.get()) {
                        xmlModel.detail.set(activity.getString(R.string.favorite))
                        val cmdType = if (xmlModel.expanded.get()) "operation_B" else "operation"
                        rule.addCmd(Cmd.Factory.createCmd(cmdType, 12))
                    } else if (xmlModel.showTdbu.get()) {
                        // A TDBU row whose progress is neither 0 nor 1 gets no command, so an
                        // empty Rule is stored.
                        when (xmlModel.progress.get()) {
                            0 -> {
                                xmlModel.detail.set(activity.getString(R.string.switch_off))
                                rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                            }
                            1 -> {
                                xmlModel.detail.set(activity.getString(R.string.switch_on))
                                rule.addCmd(Cmd.Factory.createCmd("operation", 1))
                            }
                        }
                    } else if (xmlModel.showSeekBar.get()) {
                        val position = xmlModel.progress.get()
                        val angle = xmlModel.maxValue.get()
                        // targetPosition is always written for fans. targetAngle is written only
                        // in the last branch, and it is added before the position.
                        if (isFan) {
                            if ((isFanNew && position != 100) || isRM) {
                                xmlModel.detail.set(
                                    DeviceUtils.getPositionText(
                                        activity,
                                        position,
                                        device.deviceType
                                    )
                                )
                            } else if (cmdType == 15 && position < 80) {
                                xmlModel.detail.set(
                                    DeviceUtils.getPositionText(
                                        activity,
                                        position,
                                        device.deviceType
                                    )
                                )
                            } else {
                                xmlModel.detail.set(
                                    DeviceUtils.getPositionWithAngleText(
                                        activity,
                                        position,
                                        angle,
                                        device.deviceType
                                    )
                                )
                                rule.addCmd(Cmd.Factory.createCmd("targetAngle", angle))
                            }
                            rule.addCmd(Cmd.Factory.createCmd("targetPosition", position))
                        } else if (isNewTdbu) {
                            // The angle is scaled back to a position. For example, 90 gives 50,
                            // and 100 gives 55 because 55.5 is truncated.
                            xmlModel.detail.set(DeviceUtils.formatAngle(angle))
                            rule.addCmd(
                                Cmd.Factory.createCmd("targetPosition", (angle / 1.8).toInt())
                            )
                        } else {
                            xmlModel.detail.set(
                                DeviceUtils.getPositionText(activity, position, device.deviceType)
                            )
                            // Switch-type devices store the inverse. For example, a shown 30 is
                            // written as 70.
                            val targetPosition =
                                if (DeviceUtils.isSwitchType(device)) 100 - position else position
                            rule.addCmd(Cmd.Factory.createCmd("targetPosition", targetPosition))
                        }
                    } else {
                        // Progress 0 and 1 are close and open with switch inversion. Any other
                        // value, such as the 2 set by pause, writes "operation" 2.
                        when (xmlModel.progress.get()) {
                            0 -> {
                                xmlModel.detail.set(activity.getString(R.string.close))
                                rule.addCmd(
                                    Cmd.Factory.createCmd(
                                        "operation",
                                        if (DeviceUtils.isSwitchType(device)) 1 else 0
                                    )
                                )
                            }
                            1 -> {
                                xmlModel.detail.set(activity.getString(R.string.open))
                                rule.addCmd(
                                    Cmd.Factory.createCmd(
                                        "operation",
                                        if (DeviceUtils.isSwitchType(device)) 0 else 1
                                    )
                                )
                            }
                            else -> {
                                // pause
                                rule.addCmd(Cmd.Factory.createCmd("operation", 2))
                            }
                        }
                    }
                    val index = activity.selectRuleList.indexOf(rule)
                    if (index == -1) {
                        activity.selectRuleList.add(rule)
                    } else {
                        activity.selectRuleList[index] = rule
                    }
                }

                // showPause picks switch-on or switch-off. For a device with isSubSet set, only
                // the label changes: the Rule is left with no commands but is still stored.
                xmlModel.switchClick = View.OnClickListener {
                    xmlModel.showAngle.set(false)
                    rule.cmdList.clear()
                    if (xmlModel.showPause.get()) {
                        xmlModel.detail.set(activity.getString(R.string.switch_on))
                        if (!device.isSubSet) {
                            xmlModel.progress.set(1)
                            rule.addCmd(Cmd.Factory.createCmd("operation", 1))
                        }
                    } else {
                        xmlModel.detail.set(activity.getString(R.string.switch_off))
                        if (!device.isSubSet) {
                            xmlModel.progress.set(0)
                            rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                        }
                    }
                    val index = activity.selectRuleList.indexOf(rule)
                    if (index == -1) {
                        activity.selectRuleList.add(rule)
                    } else {
                        activity.selectRuleList[index] = rule
                    }
                }

                xmlModel.onTDBUSeekBarChange = DualPositionSeekListener(ruleRef, xmlModel, activity)

                // The positions written by the preset clicks below are not affected by this value.
                xmlModel.seekPosition.set(1)

                xmlModel.openText.set(
                    ColorUtils.getDrawable(activity, DeviceIconMapper.getOpenIcon(device))
                )
                xmlModel.closeText.set(
                    ColorUtils.getDrawable(activity, DeviceIconMapper.getCloseIcon(device))
                )
                xmlModel.pauseText.set(
                    ColorUtils.getDrawable(activity, DeviceIconMapper.getTypeIcon(device))
                )

                // Preset for the left status button. Device type "10000001" moves both halves to
                // 0, "22000000" goes to 100, and other types go to 100 only when cmdType is 14,
                // otherwise to 0.
                xmlModel.onLeftStatusClick = View.OnClickListener {
                    xmlModel.showAngle.set(false)
                    rule.cmdList.clear()
                    when (device.deviceType) {
                        "10000001" -> {
                            xmlModel.progress.set(0)
                            xmlModel.position.set(0)
                        }
                        "22000000" -> xmlModel.progress.set(100)
                        else -> {
                            if (cmdType == 14) {
                                xmlModel.progress.set(100)
                            } else {
                                xmlModel.progress.set(0)
                            }
                        }
                    }
                    // Dual-position rows write both halves and show both in the detail. All other
                    // rows write one targetPosition, passed through activity.invertProgress for
                    // switch-type devices.
                    if (xmlModel.expanded.get()) {
                        rule.addCmd(
                            Cmd.Factory.createCmd("targetPosition_T", xmlModel.progress.get())
                        )
                        rule.addCmd(
                            Cmd.Factory.createCmd("targetPosition_B", xmlModel.position.get())
                        )
                        xmlModel.detail.set(
                            DeviceUtils.getDualPositionText(
                                activity,
                                xmlModel.progress.get(),
                                xmlModel.position.get()
                            )
                        )
                    } else {
                        rule.addCmd(Cmd.Factory.createCmd(
                            "targetPosition",
                            if (DeviceUtils.isSwitchType(device)) activity.invertProgress(
                                xmlModel.progress.get()
                            )
                            else xmlModel.progress.get()
                        ))
                        // Angle text and targetAngle are used only for isFan devices whose cmdType
                        // is not 15 and that are neither isFanNew nor isRM. All other devices show
                        // position text only.
                        if (isFan && cmdType != 15 && !isFanNew && !isRM) {
                            xmlModel.detail.set(
                                DeviceUtils.getPositionWithAngleText(
                                    activity,
                                    xmlModel.progress.get(),
                                    xmlModel.maxValue.get(),
                                    device.deviceType
                                )
                            )
                            rule.addCmd(Cmd.Factory.createCmd("targetAngle", xmlModel.maxValue.get()))
                        } else {
                            xmlModel.detail.set(
                                DeviceUtils.getPositionText(
                                    activity,
                                    xmlModel.progress.get(), device.deviceType
                                )
                            )
                        }
                    }
                    val index = activity.selectRuleList.indexOf(rule)
                    if (index == -1) {
                        activity.selectRuleList.add(rule)
                    } else {
                        activity.selectRuleList[index] = rule
                    }
                }

                // Preset for the right status button. Type "10000000" goes to 0 when cmdType is 14
                // or 12 and to 100 otherwise. "10000001" sets the top to 0 and the bottom to 100.
                xmlModel.onRightStatusClick = View.OnClickListener {
                    xmlModel.showAngle.set(false)
                    rule.cmdList.clear()
                    when (device.deviceType) {
                        "22000000" -> xmlModel.progress.set(100)
                        "10000000" -> {
                            if (cmdType == 14 || cmdType == 12) {
                                xmlModel.progress.set(0)
                            } else {
                                xmlModel.progress.set(100)
                            }
                        }
                        "10000001" -> {
                            xmlModel.progress.set(0)
                            xmlModel.position.set(100)
                        }
                        else -> xmlModel.progress.set(100)
                    }
                    if (xmlModel.expanded.get()) {
                        rule.addCmd(
                            Cmd.Factory.createCmd("targetPosition_T", xmlModel.progress.get())
                        )
                        rule.addCmd(
                            Cmd.Factory.createCmd("targetPosition_B", xmlModel.position.get())
                        )
                        xmlModel.detail.set(
                            DeviceUtils.getDualPositionText(
                                activity,
                                xmlModel.progress.get(),
                                xmlModel.position.get()
                            )
                        )
                    } else {
                        rule.addCmd(
                            Cmd.Factory.createCmd(
                                "targetPosition",
                                if (DeviceUtils.isSwitchType(device)) activity.invertProgress(
                                    xmlModel.progress.get()
                                )
                                else xmlModel.progress.get()
                            )
                        )
                        // Unlike the left button, any isFan device writes targetAngle and shows
                        // angle text here.
                        if (isFan) {
                            xmlModel.detail.set(
                                DeviceUtils.getPositionWithAngleText(
                                    activity,
                                    xmlModel.progress.get(),
                                    xmlModel.maxValue.get(),
                                    device.deviceType
                                )
                            )
                            rule.addCmd(Cmd.Factory.createCmd("targetAngle", xmlModel.maxValue.get()))
                        } else {
                            xmlModel.detail.set(
                                DeviceUtils.getPositionText(
                                    activity,
                                    xmlModel.progress.get(), device.deviceType
                                )
                            )
                        }
                    }
                    val index = activity.selectRuleList.indexOf(rule)
                    if (index == -1) {
                        activity.selectRuleList.add(rule)
                    } else {
                        activity.selectRuleList[index] = rule
                    }
                }

                xmlModel.onCenterStatusClick = View.OnClickListener {
                    xmlModel.showAngle.set(false)
                    rule.cmdList.clear()
                    // The centre click writes the preset position with the same switch-device
                    // inversion used by the left and right clicks.
                    if (device.deviceType == "22000000") {
                        // "22000000" is the only type sent to 0. The left and right buttons both
                        // send it to 100.
                        xmlModel.progress.set(0)
                    } else {
                        xmlModel.progress.set(100)
                    }
                    rule.addCmd(Cmd.Factory.createCmd(
                        "targetPosition",
                        if (DeviceUtils.isSwitchType(device)) activity.invertProgress(
                            xmlModel.progress.get()
                        )
                        else xmlModel.progress.get()
                    ))
                    xmlModel.detail.set(
                        DeviceUtils.getPositionText(activity, xmlModel.progress.get(), device.deviceType)
                    )
                    val index = activity.selectRuleList.indexOf(rule)
                    if (index == -1) {
                        activity.selectRuleList.add(rule)
                    } else {
                        activity.selectRuleList[index] = rule
                    }
                }

                // isNewTdbu rows use the device's own open and close icons. Other rows choose by
                // activity.mode: modes 5 and 10 have their own pairs, and every other mode uses
                // the angle minus and plus selectors.
                val leftIcon = if (isNewTdbu) {
                    ColorUtils.getDrawable(activity, DeviceIconMapper.getOpenIcon(device))
                } else {
                    when (activity.mode) {
                        5 -> ColorUtils.getDrawable(activity, R.drawable.selector_status_close_5)
                        10 -> ColorUtils.getDrawable(activity, R.drawable.selector_status_open_10)
                        else -> ColorUtils.getDrawable(activity, R.drawable.selector_status_angle_minus)
                    }
                }
                val rightIcon = if (isNewTdbu) {
                    ColorUtils.getDrawable(activity, DeviceIconMapper.getCloseIcon(device))
                } else {
                    when (activity.mode) {
                        5 -> ColorUtils.getDrawable(activity, R.drawable.selector_status_open_5)
                        10 -> ColorUtils.getDrawable(activity, R.drawable.selector_status_close_10)
                        else -> ColorUtils.getDrawable(activity, R.drawable.selector_status_angle_plus)
                    }
                }
                xmlModel.angle.set(1)
                xmlModel.icon.set(leftIcon)
                xmlModel.tip.set(rightIcon)
                // For isNewTdbu rows, the angle is set to 0 and the left status handler then does
                // the writing. For isFanNew rows, position 100 and angle 0 are written directly. A
                // device with both flags runs both steps, and the second rewrites the Rule.
                xmlModel.onAngleLeftStatusClick = View.OnClickListener {
                    if (isNewTdbu) {
                        xmlModel.maxValue.set(0)
                        xmlModel.onLeftStatusClick?.onClick(it)
                    }
                    if (isFanNew) {
                        xmlModel.showAngle.set(false)
                        rule.cmdList.clear()
                        xmlModel.progress.set(100)
                        xmlModel.maxValue.set(0)
                        rule.addCmd(
                            Cmd.Factory.createCmd("targetPosition", xmlModel.progress.get())
                        )
                        rule.addCmd(
                            Cmd.Factory.createCmd("targetAngle", xmlModel.maxValue.get())
                        )
                        xmlModel.detail.set(
                            DeviceUtils.getPositionWithAngleText(
                                activity,
                                xmlModel.progress.get(),
                                xmlModel.maxValue.get(),
                                device.deviceType
                            )
                        )
                        val index = activity.selectRuleList.indexOf(rule)
                        if (index == -1) {
                            activity.selectRuleList.add(rule)
                        } else {
                            activity.selectRuleList[index] = rule
                        }
                    }
                }

                // This mirrors the angle-left handler. isNewTdbu rows set angle 180 and reuse the
                // right status click. isFanNew rows write position 100 with angle 90.
                xmlModel.onAngleRightStatusClick = View.OnClickListener {
                    if (isNewTdbu) {
                        xmlModel.maxValue.set(180)
                        xmlModel.onRightStatusClick?.onClick(it)
                    }
                    if (isFanNew) {
                        xmlModel.showAngle.set(false)
                        rule.cmdList.clear()
                        xmlModel.progress.set(100)
                        xmlModel.maxValue.set(90)
                        rule.addCmd(
                            Cmd.Factory.createCmd("targetPosition", xmlModel.progress.get())
                        )
                        rule.addCmd(
                            Cmd.Factory.createCmd("targetAngle", xmlModel.maxValue.get())
                        )
                        xmlModel.detail.set(
                            DeviceUtils.getPositionWithAngleText(
                                activity,
                                xmlModel.progress.get(),
                                xmlModel.maxValue.get(),
                                device.deviceType
                            )
                        )
                        val index = activity.selectRuleList.indexOf(rule)
                        if (index == -1) {
                            activity.selectRuleList.add(rule)
                        } else {
                            activity.selectRuleList[index] = rule
                        }
                    }
                }
            } else {
                // Outside rule mode, none of the rule handlers are installed, and a tap only
                // reaches onDeviceChecked.
                xmlModel.selected.set(false)
            }

            // The divider under a row is hidden on the last row and before a room header. For
            // example, with devices at positions 1 and 2 and the next header at 3, only row 1
            // shows a divider. Both lookups require activity.adapter to be non-null.
            if (position == activity.adapter!!.itemCount - 1) {
                xmlModel.visible.set(false)
            } else {
                val next = activity.adapter!!.getItem(position + 1)
                if (next.isParent) {
                    xmlModel.visible.set(false)
                } else {
                    xmlModel.visible.set(true)
                }
            }

            // The model is fresh on every bind, so a pending MAC re-applies the check mark here.
            // This covers rows recycled after a tap.
            if (activity.pendingDevices.contains(device.mac)) {
                xmlModel.checked.set(true)
            }
        }
        (viewHolder?.binding as ItemDeviceExistChildBinding?)?.model = xmlModel
        // Applied at once so a recycled row never briefly shows the previous device's values.
        viewHolder?.binding?.executePendingBindings()
    }
}
