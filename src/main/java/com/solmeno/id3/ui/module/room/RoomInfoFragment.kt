/*
 * Shows the devices of one room as folding cells and turns taps and slider releases on each cell
 * into device control requests through id3Sdk. bindXmlModel builds a RoomItemXmlModel for each
 * device, choosing icons, texts and handlers from the device type and its "type" command value,
 * and wires the two seek listeners back to sendPositionControl and sendAngleControl. While a
 * command is in flight, the MAC stays in busyMacs until onDeviceUpdated clears it. For remote-type
 * devices, checkPointSettings posts a TimeoutRunnable that can mark the MAC unavailable. A reload
 * that arrives while isFolding is set is held in pendingRefresh until the fold animation ends.
 */
package com.solmeno.id3.ui.module.room

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBinding
import com.solmeno.id3.ui.databinding.ItemRoomBinding
import com.solmeno.id3.ui.module.device.DevicePointActivity
import com.solmeno.id3.ui.module.device.DevicePositionActivity
import com.solmeno.id3.ui.module.device.DevicePositionAutoActivity
import com.solmeno.id3.ui.module.device.DeviceSetLimitStepActivity
import com.solmeno.id3.ui.module.device.DeviceSettingActivity
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.flodingcell.ScrollSpeedLinearLayoutManger
import com.libra.superrecyclerview.SuperRecyclerView
import com.smarthome.app.gaviota.R
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import unnamed.PositionLimitCalculator
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import unnamed.showToast

class RoomInfoFragment : BaseRecyclerViewFragment<FragmentRecyclerviewBinding>() {
    /**
     * Set in initData from DeviceUtils.isCurrentHomeShared and copied into every row model's
     * canEdit.
     */
    private var canEdit: Boolean = false
    /**
     * Read from the "object" argument in initData. Its code selects the device list in
     * setupObservers, and TimeoutRunnable compares it with the activity's current room.
     */
    private var room: Room? = null
    /**
     * True from a fold or unfold tap until the folding listener fires. loadAreasWithDevices defers
     * its reload while it is true.
     */
    private @Volatile var isFolding = false
    /**
     * Set when a reload succeeds during a fold animation; the folding listener then performs the
     * deferred reset and rebind.
     */
    private var pendingRefresh = false
    /**
     * Set by openDeviceSetting when it interrupts a pending operation 5, so that onResume re-runs
     * checkPointSettings for pendingDevice.
     */
    private var pendingOnResume = false
    /**
     * onResume dereferences this with !!, so it must be set whenever pendingOnResume is true.
     */
    private var pendingDevice: Device? = null
    /**
     * Holds -1 when idle and 5 after checkPointSettings sends operation 5. onDeviceUpdated,
     * TimeoutRunnable, openDeviceSetting and onDestroyView set it back to -1.
     */
    private var pendingOperation = -1
    /**
     * MACs of unfolded cells, so that a rebound row unfolds again. Cleared on every full reload.
     */
    private val expandedMacs: MutableSet<String> = HashSet()
    /**
     * Runs the TimeoutRunnable tasks. removeCallbacksAndMessages(null) on it cancels every pending
     * timeout at once.
     */
    private var handler = Handler()
    /**
     * MACs that have a command sent and no update yet. Because this is a list, a MAC added twice
     * needs two removals, and each remove drops one entry.
     */
    private var busyMacs: MutableList<String> = ArrayList()
    /**
     * Position recorded for each MAC when a position, angle or point command is sent; removed
     * again when that request fails.
     */
    private var pendingValues: HashMap<String, Int> = HashMap()
    /**
     * MACs whose timeout fired without an answer. bindXmlModel shows them offline until
     * onDeviceUpdated removes them.
     */
    private val unavailableMacs = HashSet<String>()
    /**
     * The pending TimeoutRunnable for each MAC, so that cancelTimeout can stop the one for a
     * single device.
     */
    private val timeoutTasks = HashMap<String, TimeoutRunnable>()

    override val itemLayoutId: Int
        get() = R.layout.item_room

    override val recyclerView: SuperRecyclerView
        get() = binding?.recyclerView!!

    /**
     * Builds the data-binding model for one row, and items that are not a Device get an empty
     * model. Switch-type devices get an on/off toggle. Other devices that are wireless
     * configurable and pass blinkDeviceRotate get sliders, status buttons and angle buttons, and
     * the rest get only a state text. Every Device row then receives the shared open, close and
     * pause handlers, fold handling and the setting handler.
     */
    override fun bindXmlModel(
        position: Int,
        b: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel {
        val model = RoomItemXmlModel()
        val b1 = binding as ItemRoomBinding
        if (b !is Device) {
            return model
        }
        model.name.set(DeviceUtils.getDisplayName(b))
        model.icon.set(DeviceIconMapper.getIconResource(context, b.getDeviceLogo(), DeviceIconMapper.DEVICE_TYPE))
        // A device counts as reachable when it is online or on the LAN and no timeout has marked
        // it unavailable. Otherwise only the offline status icon is set.
        if ((b.isOnline || id3Sdk.isLan(b)) && !unavailableMacs.contains(b.getMac())) {
            model.batteryIcon.set(ContextCompat.getDrawable(requireContext(), DeviceIconMapper.getBatteryIcon(b)))
            model.statusIcon.set(ContextCompat.getDrawable(requireContext(), DeviceIconMapper.getTypeIcon(b)))
        } else {
            model.statusIcon.set(ContextCompat.getDrawable(requireContext(), R.drawable.ic_offline))
        }
        // The clock icon is shown only when the SDK holds at least one timer for this MAC;
        // otherwise it is cleared.
        if (id3Sdk.getDeviceTimerList(b.getMac()).size > 0) {
            model.timerIcon.set(ContextCompat.getDrawable(requireContext(), R.drawable.ic_clock))
        } else {
            model.timerIcon.set(null)
        }

        val isWirelessConfigurable = DeviceUtils.isWirelessConfigurable(b)
        // Sliders need isPositionFull to be false. Devices for which isBlindDevice holds must pass
        // isSingleItemAdjustable when their type is 22000000 and isStoppedState otherwise.
        // Wireless-mode-4 devices must be stopped.
        val blinkDeviceRotate = !DeviceUtils.isPositionFull(b) && (!DeviceUtils.isBlindDevice(b) || (if (b.getDeviceType() == "22000000") DeviceUtils.isSingleItemAdjustable(
                b
            ) else DeviceUtils.isStoppedState(
                b,
                null
            ))) && (!DeviceUtils.isWirelessMode4(b) || DeviceUtils.isStoppedState(b, null))
        // The value of the "type" command, compared below against 5, 10, 12, 14 and 15. It is null
        // when the device has no such command, and then it matches none of them.
        val cmd: Cmd.DataCmd<Any>? = b.getCmd("type")
        val wirelessMode: Any? = if (cmd == null) null else cmd.getData()
        model.level.set(DeviceUtils.getRssiLevel(b))
        model.rssiDescription.set(DeviceIconMapper.getRssiIcon(b))
        if (DeviceUtils.isSwitchType(b)) {
            model.switchVisible.set(true)
            if (!b.isSubSet) {
                val cmd1: Cmd.DataCmd<Any>? = b.getCmd("operation")
                val data: Any? = if (cmd1 == null) null else cmd1.getData()
                // The data is parsed through its string as a float and then truncated, so "1.0"
                // gives 1 and missing data gives 0.
                val status = if (data != null) data.toString().toFloat().toInt() else 0
                model.on.set(status == 1)
                val openText: String? = DeviceUtils.getSwitchText(context, status)
                model.title.set(openText)
                model.subtitle.set(openText)
            }
            // Reads model.on when tapped and sends 1 while it is on and 0 otherwise.
            model.switchClick = View.OnClickListener { view: View ->
                sendOperateCommand(b, if (model.on.get()) 1 else 0)
            }
        } else {
            if (isWirelessConfigurable && blinkDeviceRotate) {
                model.enabled.set(true)
                val isTiltDevice = DeviceUtils.isTiltDevice(b)
                // These three flags decide below which position text, angle buttons and slider
                // handling the row uses.
                model.expanded.set(isTiltDevice)
                model.selectable.set(DeviceUtils.isRemoteType(b))
                model.highlighted.set(DeviceUtils.isWirelessMode4(b))
                // The position is 0-100, and for switch types getCurrentPosition has already
                // inverted it.
                var movingTo: Int = getCurrentPosition(b, null)
                // Rotation-only devices map the 0-100 progress onto 0-180 degrees
                val currentAngle =
                    (if ((model.selectable.get()))
                        (movingTo * 1.8).toInt()
                    else
                        getCurrentAngle(b))
                model.progress.set(movingTo)
                model.angle.set(currentAngle)
                // Text priority: highlighted rows show the position only, expanded rows show
                // position and angle, selectable rows show the angle alone, and all others show
                // the position.
                val positionText = if ((model.highlighted.get())) DeviceUtils.getPositionText(
                    context,
                    movingTo,
                    b.getDeviceType()
                ) else if ((model.expanded.get())) DeviceUtils.getPositionWithAngleText(
                    context,
                    movingTo,
                    currentAngle,
                    b.getDeviceType()
                ) else if ((model.selectable.get())) DeviceUtils.formatAngle(currentAngle) else DeviceUtils.getPositionText(
                    context,
                    movingTo,
                    b.getDeviceType()
                )

                model.title.set(positionText)
                model.subtitle.set(positionText)

                // In wireless mode 15 the row is editable and the slider background is white only
                // from position 80 up. For example, 79 gets the offline colour and 80 gets white.
                if (wirelessMode == 15) {
                    if (movingTo >= 80) {
                        b1.firstSeekBar.setOtherBgColor(Color.WHITE)
                        model.editable.set(true)
                    } else {
                        b1.firstSeekBar.setOtherBgColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.deviceOffline
                            )
                        )
                        model.editable.set(false)
                    }
                }

                // Both listeners keep this model and read its flags when the slider is released,
                // not when it is bound.
                model.onSeekBarChange =
                    RoomItemSeekListener(
                        wirelessMode,
                        model,
                        this@RoomInfoFragment,
                        b
                    )
                model.onAngleSeekBarChange = AngleSeekListener(model, this@RoomInfoFragment, b)

                // Type 10000001 has top and bottom positions, read from currentPosition_T and
                // currentPosition_B. Releasing its combined slider sends both values through
                // sendPointControl.
                if ("10000001" == b.getDeviceType()) {
                    model.pinned.set(true)
                    val tPosition: Int = getCurrentPosition(b, "currentPosition_T")
                    val bPosition: Int = getCurrentPosition(b, "currentPosition_B")
                    val dualPositionPercentage = DeviceUtils.getDualPositionText(
                        context, tPosition, bPosition
                    )
                    model.title.set(dualPositionPercentage)
                    model.subtitle.set(dualPositionPercentage)
                    model.progress.set(tPosition)
                    model.secondProgress.set(bPosition)
                    model.onTDBUSeekBarChange = object : DeviceSeekBar.OnProgressChangedListener {
                        override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {
                        }

                        override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                            sendPointControl(
                                b,
                                seekBar?.progress,
                                seekBar?.secondProgress
                            )
                        }

                        override fun onProgressChanged(seekBar: DeviceSeekBar?) {
                        }
                    }
                }

                model.fullyMoved.set(DeviceUtils.isFullyMovedState(b))
                // Sends operation 12, written to operation_B for 10000001 devices and to operation
                // for all others.
                model.favoriteClick = View.OnClickListener { view: View ->
                    if ("10000001" == b.getDeviceType()) {
                        sendOperateCommand(b, 12, "operation_B")
                    } else {
                        sendOperateCommand(b, 12)
                    }
                }
                model.statusMode.set(1)

                model.openIcon.set(ContextCompat.getDrawable(requireContext(), DeviceIconMapper.getOpenIcon(b)))
                model.closeIcon.set(ContextCompat.getDrawable(requireContext(), DeviceIconMapper.getCloseIcon(b)))
                model.stopIcon.set(ContextCompat.getDrawable(requireContext(), DeviceIconMapper.getTypeIcon(b)))

                val finalWirelessMode3 = wirelessMode
                // Left button: 10000000 devices in wireless mode 14 or of switch type send 0
                // instead of 1, and 10000001 devices move both positions to 0.
                model.onLeftStatusClick = View.OnClickListener { view: View ->
                    when (b.getDeviceType()) {
                        "22000000" -> sendOperateCommand(b, 1)
                        "10000000" -> if (finalWirelessMode3 != 14 && !DeviceUtils.isSwitchType(b)) {
                            sendOperateCommand(b, 1)
                        } else {
                            sendOperateCommand(b, 0)
                        }
                        "10000001" -> sendPointControl(b, 0, 0)
                        else -> sendOperateCommand(b, 1)
                    }
                }
                // Mirrors the left button. 10000000 sends 1 in modes 14 and 12 or for switch
                // types, and 0 otherwise. 10000001 moves the top to 0 and the bottom to 100.
                // 22000000 sends 1 from both buttons.
                model.onRightStatusClick = View.OnClickListener { view: View ->
                    when (b.getDeviceType()) {
                        "22000000" -> sendOperateCommand(b, 1)
                        "10000000" -> if (finalWirelessMode3 != 14 && finalWirelessMode3 != 12 && !DeviceUtils.isSwitchType(b)) {
                            sendOperateCommand(b, 0)
                        } else {
                            sendOperateCommand(b, 1)
                        }
                        "10000001" -> sendPointControl(b, 0, 100)
                        else -> sendOperateCommand(b, 0)
                    }
                }
                model.onCenterStatusClick = View.OnClickListener { view: View ->
                    sendOperateCommand(b, 0)
                }

                // Icons are chosen in the same order as the angle click handlers below:
                // selectable, then pinned, then wireless mode 5, then 10, and otherwise the minus
                // and plus selectors. Mode 5 uses the close selector on the left and the open
                // selector on the right.
                val open = if ((model.selectable.get())) ContextCompat.getDrawable(
                    requireContext(),
                    DeviceIconMapper.getOpenIcon(b)
                ) else (if ((model.pinned.get())) ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.selector_status_open_9
                ) else (if ((wirelessMode == 5)) ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.selector_status_close_5
                ) else (if ((wirelessMode == 10)) ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.selector_status_open_10
                ) else ContextCompat.getDrawable(requireContext(), R.drawable.selector_status_angle_minus))))
                val close = if ((model.selectable.get())) ContextCompat.getDrawable(
                    requireContext(),
                    DeviceIconMapper.getCloseIcon(b)
                ) else (if ((model.pinned.get())) ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.selector_status_close_9
                ) else (if ((wirelessMode == 5)) ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.selector_status_open_5
                ) else (if ((wirelessMode == 10)) ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.selector_status_close_10
                ) else ContextCompat.getDrawable(requireContext(), R.drawable.selector_status_angle_plus))))

                model.angleStatusMode.set(1)
                model.angleLeftIcon.set(open)
                model.angleRightIcon.set(close)

                val finalWirelessMode2 = wirelessMode
                // Pinned rows shift both positions down by the top position. For example, progress
                // 30 and secondProgress 70 send 0 and 40, which keeps the gap of 40. Modes 5 and
                // 10 send position 100 with angle 0.
                model.onAngleLeftStatusClick = View.OnClickListener { view: View ->
                    if (model.selectable.get()) {
                        sendOperateCommand(b, 1)
                    } else if (model.pinned.get()) {
                        sendPointControl(b, 0, model.secondProgress.get() - model.progress.get())
                    } else if (finalWirelessMode2 == 5 || finalWirelessMode2 == 10) {
                        sendPositionControl(b, 100, 0)
                    } else {
                        sendOperateCommand(b, 7)
                    }
                }
                val finalWirelessMode1 = wirelessMode
                // Pinned rows shift both positions up by the free space below the bottom. For
                // example, progress 30 and secondProgress 70 give remaining 30 and send 60 and
                // 100. Modes 5 and 10 send position 100 with angle 90.
                model.onAngleRightStatusClick = View.OnClickListener { view: View ->
                    if (model.selectable.get()) {
                        sendOperateCommand(b, 0)
                    } else if (model.pinned.get()) {
                        val remaining = 100 - model.secondProgress.get()
                        sendPointControl(b, model.progress.get() + remaining, 100)
                    } else if (finalWirelessMode1 == 5 || finalWirelessMode1 == 10) {
                        sendPositionControl(b, 100, 90)
                    } else {
                        sendOperateCommand(b, 8)
                    }
                }
                if ((model.highlighted.get())) {
                    model.pointVisible.set(true)
                }
            } else {
                // Rows without sliders show only a state text derived from the operation value.
                // For switch types, 0 and 1 are swapped before the lookup, but progress keeps the
                // raw value.
                model.enabled.set(false)
                var data: Any? = null
                val operation: Cmd.DataCmd<Any>? = b.getCmd("operation")
                if (operation != null) {
                    data = operation.getData()
                }
                val operationValue = if (data != null) data.toString().toFloat().toInt() else 0
                var movingTo = operationValue
                if (DeviceUtils.isSwitchType(b)) {
                    when (movingTo) {
                        0 -> movingTo = 1
                        1 -> movingTo = 0
                    }
                }
                // Subset devices get an empty state text unless blinkDeviceRotate holds.
                var stateInfo = if (((blinkDeviceRotate || !b.isSubSet))) DeviceUtils.getStateText(
                    context,
                    movingTo
                ) else ""
                model.progress.set(operationValue)
                model.title.set(stateInfo)
                model.subtitle.set(stateInfo)

                b1.secondSeekBar.setBtnBackgroundByProgress(false)
                if (((DeviceUtils.isWirelessMode2(b) || DeviceUtils.isWirelessMode4(b)) && DeviceUtils.isTiltDevice(b))) {
                    model.pointVisible.set(true)
                }
            }
        }
        // Open sends 1 and close sends 0, with the two values swapped for switch types.
        model.openClick = View.OnClickListener { view: View ->
            sendOperateCommand(b, if (!DeviceUtils.isSwitchType(b)) 1 else 0)
        }
        model.closeClick = View.OnClickListener { view: View ->
            sendOperateCommand(b, if (DeviceUtils.isSwitchType(b)) 1 else 0)
        }
        model.pauseClick = View.OnClickListener { view: View -> sendOperateCommand(b, 2) }
        model.upPointClick = View.OnClickListener { view: View -> sendOperateCommand(b, 7) }
        model.downPointClick = View.OnClickListener { view: View -> sendOperateCommand(b, 8) }

        // A remembered unfolded cell is unfolded in a posted task. If unfolding throws, the MAC is
        // forgotten and the cell is folded instead.
        if (expandedMacs.contains(b.getMac())) {
            val content_layout = b1.foldingCell.findViewById<LinearLayout>(R.id.content_layout)
            content_layout.visibility = View.VISIBLE
            b1.foldingCell.post {
                try {
                    b1.foldingCell.unfold(true)
                } catch (e: Exception) {
                    expandedMacs.remove(b.getMac())
                    b1.foldingCell.fold(true)
                }
            }
        } else {
            b1.foldingCell.post { b1.foldingCell.fold(true) }
        }

        // Folding and unfolding both lock list scrolling and set isFolding until the folding
        // listener runs. Folding cancels the MAC's timeout, while unfolding marks the MAC busy and
        // starts checkPointSettings.
        model.foldClick = View.OnClickListener { view: View ->
            expandedMacs.remove(b.getMac())
            busyMacs.remove(b.getMac())
            val mac = b.getMac()
            cancelTimeout(mac)
            (recyclerView.recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(false)
            isFolding = true
            b1.foldingCell.toggle(false)
        }
        model.itemClick = View.OnClickListener { view: View ->
            expandedMacs.add(b.getMac())
            busyMacs.add(b.getMac())
            (recyclerView.recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(false)
            isFolding = true
            b1.foldingCell.toggle(false)
            checkPointSettings(b)
        }
        // When the animation ends, scrolling is re-enabled. If this row sits just above the last
        // visible one, the list scrolls one further; for example, with last visible 5 and position
        // 4 it scrolls to 5.
        b1.foldingCell.setFoldingListener { folded: Boolean ->
            isFolding = false
            val recyclerView = this@RoomInfoFragment.binding?.recyclerView!!.recyclerView
            if (position == (recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).findLastVisibleItemPosition() - 1) {
                recyclerView.smoothScrollToPosition(position + 1)
            }
            (recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(true)
            // A reload that arrived during the animation is applied now
            if (pendingRefresh) {
                pendingRefresh = false
                expandedMacs.clear()
                timeoutTasks.clear()
                handler.removeCallbacksAndMessages(null)
                setupObservers()
            }
        }
        model.settingIcon.set(ContextCompat.getDrawable(requireContext(), R.drawable.ic_room_setting))
        model.settingClick = View.OnClickListener { view: View -> openDeviceSetting(b) }

        model.unFoldClick = View.OnClickListener { view: View -> }
        model.canEdit.set(canEdit)
        return model
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return ScrollSpeedLinearLayoutManger(context)
    }

    /**
     * Removes and un-posts the timeout for one MAC. It does nothing when none is pending.
     */
    fun cancelTimeout(mac: String) {
        val task = timeoutTasks.remove(mac)
        if (task != null) {
            handler.removeCallbacks(task)
        }
    }

    /**
     * If an operation-5 point check is pending, this cancels every timeout, drops the device from
     * busyMacs and flags onResume to redo checkPointSettings for the device after the settings
     * screen.
     */
    private fun openDeviceSetting(device: Device?) {
        if (pendingOperation == 5) {
            pendingOperation = -1
            timeoutTasks.clear()
            handler.removeCallbacksAndMessages(null)
            busyMacs.remove(device?.mac)
            pendingOnResume = true
            pendingDevice = device
        }
        DeviceSettingActivity.start(activity, device)
    }

    /**
     * Handles a status report for one device. It clears the device's busy, timeout and unavailable
     * state, replaces its row with the SDK's current copy, and, when an operation-5 check was
     * pending, shows reminders for devices that are not stopped and for battery levels 0 and 10.
     */
    fun onDeviceUpdated(mac: String?, deviceType: String?, data: ArrayList<*>?) {
        // An update closes the loading dialog only when there is no MQTT connection, the MAC was
        // busy and the activity shows its dialog.
        if (!id3Sdk.isMqttConnected && busyMacs.contains(mac) && (activity as RoomInfoActivity).isDialogShowing()) {
            dismissLoading()
        }
        busyMacs.remove(mac)
        // mac must not be null from here on.
        cancelTimeout(mac!!)
        unavailableMacs.remove(mac)

        var device = Device()
        device.mac = mac
        device.deviceType = deviceType
        // The row is looked up with a probe Device that carries only the MAC and type. If the row
        // is not found, device stays that probe and the checks below run on it.
        val index = baseAdapter.indexOf(device)
        if (index != -1) {
            device = id3Sdk.getDevice(mac)
            baseAdapter.setItem(index, device)
        }

        // A position-limit calculation for this MAC is cleared once the device reports a stopped
        // state.
        if (PositionLimitCalculator.getInstance().isCalculating(mac) && DeviceUtils.isStoppedState(
                device,
                null
            )
        ) {
            PositionLimitCalculator.getInstance().clear(mac)
        }

        if (pendingOperation == 5) {
            pendingOperation = -1
            (activity as RoomInfoActivity).removeMac(mac)
            if (DeviceUtils.hasWirelessMode1Or4(device)) {
                if ("10000001" == deviceType) {
                    if (!DeviceUtils.isStoppedState(device, "currentState_B")) {
                        CustomDialog.showReminder(
                            context,
                            getString(R.string.dialog_message_subset_point_set)
                        )
                    }
                } else if (!DeviceUtils.isStoppedState(device, null) && !DeviceUtils.isBlindDevice(device)) {
                    CustomDialog.showReminder(context, getString(R.string.dialog_message_subset_point_set))
                }
            }
            // Levels 0 and 10 each show their own warning, and any other level shows nothing.
            when (DeviceUtils.getBatteryLevel(device)) {
                0 -> {
                    CustomDialog.showMessage(
                        requireContext(),
                        getString(R.string.dialog_title_empty_power),
                        getString(R.string.dialog_message_empty_power)
                    )
                }

                10 -> {
                    CustomDialog.showMessage(
                        requireContext(),
                        getString(R.string.dialog_title_low_power),
                        getString(R.string.dialog_message_low_power)
                    )
                }
            }
        }
    }

    /**
     * Signature code DD1402B opens the automatic screen. Otherwise, openable devices start on the
     * close step, stopped devices start on the open step, and all others go to the step-by-step
     * limit screen. The room comes from the fragment arguments.
     */
    fun openPositionSetting(device: Device) {
        if ("DD1402B" == device.deviceSignCode) {
            DevicePositionAutoActivity.start(
                activity,
                device,
                (arguments?.getSerializable("object") as Room?)
            )
        } else {
            if (DeviceUtils.isOpenableState(device)) {
                activity?.let {
                    DevicePositionActivity.startCloseDirect(
                        it, device, arguments?.getSerializable("object") as Room?
                    )
                }
            } else if (DeviceUtils.isStoppedState(device)) {
                activity?.let {
                    DevicePositionActivity.startOpenDirect(
                        it,
                        device, arguments?.getSerializable("object") as Room?
                    )
                }
            } else {
                activity?.let {
                    DeviceSetLimitStepActivity.launchFromOther(
                        it, device,
                        arguments?.getSerializable("object") as Room?
                    )
                }
            }
        }
    }

    /**
     * The loading dialog is closed and the MAC released only while it is busy and the dialog is
     * showing; otherwise the MAC stays in busyMacs.
     */
    fun onDeviceRemoved(mac: String?, deviceType: String?, data: ArrayList<*>?) {
        if (busyMacs.contains(mac) && (activity as RoomInfoActivity).isDialogShowing()) {
            dismissLoading()
            busyMacs.remove(mac)
        }
    }

    /**
     * Uses the same probe lookup as onDeviceUpdated but leaves busy, timeout and unavailable state
     * untouched.
     */
    fun refreshDeviceAt(mac: String?, deviceType: String?) {
        var device = Device()
        device.mac = mac
        device.deviceType = deviceType
        val index = baseAdapter.indexOf(device)
        if (index != -1) {
            device = id3Sdk.getDevice(mac)
            baseAdapter.setItem(index, device)
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    fun showTimeoutDialog() {
        CustomDialog.showReminder(requireActivity(), getString(R.string.dialog_message_timeout))
    }

    /**
     * Performs the same reset as a successful reload: forgets unfolded cells and timeouts, then
     * rebinds the list.
     */
    fun resetState() {
        expandedMacs.clear()
        timeoutTasks.clear()
        handler.removeCallbacksAndMessages(null)
        setupObservers()
    }

    /**
     * Starts four requests in parallel in lifecycleScope. Of these, only loadAreasWithDevices
     * stops the refresh indicator and rebinds the list.
     */
    override fun onRefresh() {
        lifecycleScope.launch {
            async { trackRequest(id3Sdk.doRequestDeviceListWithChild()) }
            async { trackRequest(id3Sdk.doRequestGetScenes()) }
            async { trackRequest(id3Sdk.doRequestGetTimerList()) }
            async { loadAreasWithDevices() }
        }
    }

    /**
     * Sends a target angle unless the device is not stopped and either has wireless mode 1 or 4 or
     * is type 22000002, in which case it shows the subset reminder. Unlike sendPositionControl, it
     * does not check PositionLimitCalculator.
     */
    fun sendAngleControl(device: Device, angle: Int?) {
        if (!DeviceUtils.hasWirelessMode1Or4(device) && "22000002" != device.getDeviceType() || DeviceUtils.isStoppedState(
                device,
                null
            )
        ) {
            busyMacs.add(device.getMac())
            // Records the position before the move for this MAC.
            pendingValues[device.getMac()] = getCurrentPosition(device, null)
            val cmdList =
                arrayListOf<Cmd.DataCmd<Any>>(
                    Cmd.Factory.createCmd(
                        "targetAngle",
                        angle
                    )
                )
            // Type 10000002 also receives target position 100 in the same request.
            if ("10000002" == device.getDeviceType()) {
                cmdList.add(Cmd.Factory.createCmd("targetPosition", 100))
            }
            showLoadingWithTimeout(5)
            trackRequest(
                id3Sdk.doRequestDeviceControl(device.getMac(), device.getDeviceType(), cmdList)
                    .success {
                        dismissLoading()
                    }
                    .error {
                        // A failure rolls back the busy state only with MQTT connected and a code
                        // that isNotRestrictedCode accepts. The message is shown unless it is the
                        // generic HTTP connection text.
                        if (id3Sdk.isMqttConnected && DeviceUtils.isNotRestrictedCode(it.code)) {
                            busyMacs.remove(device.getMac())
                            pendingValues.remove(device.getMac())
                            dismissLoading()
                            if ("Http connection exception" != it.message) {
                                CustomDialog.showReminder(context, it.message)
                            }
                        }
                    })
        } else {
            CustomDialog.showReminder(context, getString(R.string.dialog_message_subset_point_set))
        }
    }

    /**
     * Sends one operation value on field, or on "operation" when field is null, unless a
     * position-limit calculation is running for the MAC. The MAC stays in busyMacs even when the
     * request fails.
     */
    fun sendOperateCommand(device: Device, operate: Int, field: String? = null) {
        if (PositionLimitCalculator.getInstance()
                .isCalculating(device.getMac())
        ) {
            CustomDialog.showReminder(
                context,
                getString(R.string.dialog_message_calculating_position_limits)
            )
            return
        }
        busyMacs.add(device.getMac())
        showLoadingWithTimeout(5)
        trackRequest(
            id3Sdk.doRequestDeviceControl(
                device.getMac(),
                device.getDeviceType(),
                arrayListOf<Cmd.DataCmd<Any>>(Cmd.Factory.createCmd(field ?: "operation", operate))
            )
                .success {
                    dismissLoading()
                }
                .error {
                    if (id3Sdk.isMqttConnected && DeviceUtils.isNotRestrictedCode(it.code)) {
                        dismissLoading()
                        if ("Http connection exception" != it.message) {
                            CustomDialog.showReminder(context, it.message)
                        }
                    }
                })
    }

    /**
     * Refuses with the subset reminder when the device is not stopped and has wireless mode 1 or
     * 4, is type 22000002 or is in wireless mode 4. It also refuses during a position-limit
     * calculation.
     */
    fun sendPositionControl(
        device: Device,
        position: Int?,
        angle: Int? = -1
    ) {
        if (PositionLimitCalculator.getInstance()
                .isCalculating(device.getMac())
        ) {
            CustomDialog.showReminder(
                context,
                getString(R.string.dialog_message_calculating_position_limits)
            )
            return
        }
        if (!DeviceUtils.hasWirelessMode1Or4(device) && "22000002" != device.getDeviceType() && !DeviceUtils.isWirelessMode4(
                device
            ) || DeviceUtils.isStoppedState(device, null)
        ) {
            busyMacs.add(device.getMac())
            pendingValues[device.getMac()] = getCurrentPosition(device, null)
            showLoadingWithTimeout(5)
            val cmdList =
                ArrayList<Cmd.DataCmd<Any>>()
            // Switch types receive the inverted position, matching getCurrentPosition, so a slider
            // at 30 sends 70. A null position stays null.
            cmdList.add(
                Cmd.Factory.createCmd(
                    "targetPosition", if ((DeviceUtils.isSwitchType(device)))
                        (if ((position == null)) null else 100 - position)
                    else (position)
                )
            )
            // -1 means the angle is left unchanged
            if (angle == null || angle != -1) {
                cmdList.add(
                    Cmd.Factory.createCmd(
                        "targetAngle",
                        angle
                    )
                )
            }
            trackRequest(
                id3Sdk.doRequestDeviceControl(device.getMac(), device.getDeviceType(), cmdList)
                    .success {
                        dismissLoading()
                    }
                    .error {
                        if (id3Sdk.isMqttConnected && DeviceUtils.isNotRestrictedCode(it.code)) {
                            busyMacs.remove(device.getMac())
                            pendingValues.remove(device.getMac())
                            dismissLoading()
                            if ("Http connection exception" != it.message) {
                                CustomDialog.showReminder(context, it.message)
                            }
                        }
                    })
        } else {
            CustomDialog.showReminder(
                context,
                getString(R.string.dialog_message_subset_point_set)
            )
        }
    }


    /**
     * For two-position devices, this refuses unless currentState_B is stopped. It then sends only
     * the targets that differ from the current top and bottom, and sends nothing when both match
     * or are null. For example, current 20/50 with a request of 20/80 sends just targetPosition_B
     * 80.
     */
    fun sendPointControl(device: Device, subsetProgress: Int?, shopProgress: Int?) {
        if (!DeviceUtils.isStoppedState(device, "currentState_B")) {
            CustomDialog.showReminder(
                context,
                getString(R.string.dialog_message_subset_point_set)
            )
            return
        }
        val tPosition: Int = getCurrentPosition(device, "currentPosition_T")
        val bPosition: Int = getCurrentPosition(device, "currentPosition_B")
        val cmdList = ArrayList<Cmd.DataCmd<Any>>()
        if (subsetProgress != null && subsetProgress != tPosition) {
            cmdList.add(
                Cmd.Factory.createCmd(
                    "targetPosition_T",
                    subsetProgress
                )
            )
        }
        if (shopProgress != null && shopProgress != bPosition) {
            cmdList.add(
                Cmd.Factory.createCmd(
                    "targetPosition_B",
                    shopProgress
                )
            )
        }
        if (cmdList.size > 0) {
            busyMacs.add(device.getMac())
            // Both positions are folded into one number; for example, 20 and 50 store 20 + 50 +
            // 1000 = 1070.
            pendingValues[device.getMac()] = tPosition + bPosition + (tPosition * bPosition)
            showLoadingWithTimeout(5)
            trackRequest(
                id3Sdk.doRequestDeviceControl(device.getMac(), device.getDeviceType(), cmdList)
                    .success {
                        dismissLoading()
                    }
                    .error {
                        if (id3Sdk.isMqttConnected && DeviceUtils.isNotRestrictedCode(it.code)) {
                            busyMacs.remove(device.getMac())
                            pendingValues.remove(device.getMac())
                            dismissLoading()
                            if ("Http connection exception" != it.message) {
                                CustomDialog.showReminder(context, it.message)
                            }
                        }
                    })
        }
    }

    /**
     * Runs when a cell unfolds and again from onResume. Single items may be asked to open the
     * point or position screen. Remote types get operation 5, plus a 15-second TimeoutRunnable,
     * and keep pendingOperation at 5 until onDeviceUpdated or the timeout clears it.
     */
    fun checkPointSettings(device: Device) {
        if (device.isSingleItem) {
            // Single items that are not adjustable, other than the three listed types, must
            // confirm before the point screen opens.
            if (!DeviceUtils.isSingleItemAdjustable(device) && "22000002" != device.deviceType && "22000005" != device.deviceType && "22000000" != device.deviceType) {
                CustomDialog.showConfirmWithCancel(
                    context, getString(R.string.dialog_title_reminder),
                    getString(R.string.dialog_message_singleitem_point_set)
                ) { _: DialogInterface, _: Int -> DevicePointActivity.start(activity, device) }
            }

            // A type 22000002 device that is not stopped is offered the position setting, and the
            // dialog cannot be cancelled without choosing.
            if ("22000002" == device.deviceType) {
                if (!DeviceUtils.isStoppedState(device, null)) {
                    context?.let { ctx ->
                        CustomDialog.showConfirm(
                            ctx,
                            getString(R.string.reminder),
                            getString(R.string.dialog_message_subset_point_set),
                            getString(R.string.yes),
                            { _: DialogInterface?, _: Int -> openPositionSetting(device) },
                            getString(R.string.skip),
                            { _: DialogInterface?, _: Int -> }
                        ).setCancelable(false)
                    }
                }
            } else if ("22000005" == device.deviceType) {
            } else if ("22000000" == device.deviceType) {
            }
        } else if (DeviceUtils.isRemoteType(device)) {
            pendingOperation = 5
            val task = TimeoutRunnable().apply {
                setTarget(device.mac, device.deviceType)
            }
            timeoutTasks[device.mac] = task
            handler.postDelayed(task, 15000)
            val field = if ("10000001" == device.deviceType) "operation_B" else "operation"
            trackRequest(
                id3Sdk.doRequestDeviceControl(
                    device.mac, device.deviceType,
                    arrayListOf<Cmd.DataCmd<Any>>(Cmd.Factory.createCmd(field, 5))
                )
                    .success { }
                    .error {
                        if (id3Sdk.isMqttConnected) {
                            if ("Http connection exception" != it?.message) {
                                CustomDialog.showReminder(context, it?.message)
                            }
                        }
                    })
        }
    }

    /**
     * Reads currentAngle as a float and truncates it, so "45.7" gives 45. Missing data gives 0.
     */
    fun getCurrentAngle(device: Device?): Int {
        val angleStr = device?.getCmd("currentAngle")
        return if (null == angleStr || null == angleStr.getData()) 0 else angleStr.getData()
            .toString().toFloat().toInt()
    }

    /**
     * Reads positionKey, or currentPosition when it is null, as a truncated float. Missing data
     * gives 0, and switch types return 100 minus the value, so a missing position on a switch
     * reads as 100.
     */
    fun getCurrentPosition(
        device: Device?,
        positionKey: String? = null
    ): Int {
        val position: Cmd.DataCmd<Any>? = device?.getCmd(positionKey ?: "currentPosition")
        val data: Any? = if (position == null) null else position.getData()
        val progress = if (data != null) data.toString().toFloat().toInt() else 0
        return  (if (DeviceUtils.isSwitchType(device)) 100 - progress else progress)
    }

    // Runs when a device has not answered a point-setting command within the timeout
    inner class TimeoutRunnable : Runnable {
        /**
         * Set through setTarget before posting; run does nothing while this is null.
         */
        private var mac: String? = null
        private var deviceType: String? = null

        fun setTarget(mac: String, deviceType: String?) {
            this.mac = mac
            this.deviceType = deviceType
        }

        /**
         * Clears a pending operation 5 first. Then, for a MAC that is still busy and not yet
         * unavailable: if the activity tracks the MAC, it only removes it there. Otherwise, while
         * the activity still shows this fragment's room, it marks the MAC unavailable and redraws
         * the list so that the row shows offline.
         */
        override fun run() {
            if (null == activity) {
                return
            }
            if (null == mac) {
                return
            }
            if (pendingOperation == 5) {
                (activity as RoomInfoActivity).removeMac(mac!!)
                pendingOperation = -1
            }
            if (busyMacs.contains(mac!!) && !unavailableMacs.contains(mac!!)) {
                if ((activity as RoomInfoActivity).containsMac(mac!!)) {
                    (activity as RoomInfoActivity).removeMac(mac!!)
                } else {
                    if (null == activity) {
                        return
                    }
                    // A timeout for a room that is no longer shown is ignored.
                    if ((activity as RoomInfoActivity).getCurrentRoomCode() != room?.code) {
                        return
                    }
                    unavailableMacs.add(mac!!)
                    this@RoomInfoFragment.baseAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * On success, this stops refreshing and rebinds the list, or leaves that to the folding
     * listener while an animation runs. On error, it stops refreshing and shows a toast only with
     * MQTT connected and a code that isNotRestrictedCode accepts.
     */
    private fun loadAreasWithDevices() {
        trackRequest(
            id3Sdk.getAreasWithDevices().success {
                stopRefreshing()
                if (isFolding) {
                    pendingRefresh = true
                } else {
                    expandedMacs.clear()
                    timeoutTasks.clear()
                    handler.removeCallbacksAndMessages(null)
                    setupObservers()
                }
            }
                .error {
                    stopRefreshing()
                    if (id3Sdk.isMqttConnected && DeviceUtils.isNotRestrictedCode(it.code)) {
                        activity?.showToast(it.message)
                    }
                }
        )
    }

    override fun getLayoutId(): Int = R.layout.fragment_recyclerview


    /**
     * Cancels every timeout and drops busy and expanded state before the view goes.
     * unavailableMacs and pendingValues are kept.
     */
    override fun onDestroyView() {
        busyMacs.clear()
        expandedMacs.clear()
        timeoutTasks.clear()
        pendingOperation = -1
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * Reloads the device from the SDK by the saved MAC and marks it busy before repeating the
     * point-setting check.
     */
    override fun onResume() {
        super.onResume()
        if (pendingOnResume) {
            pendingOnResume = false
            val device = id3Sdk.getDevice(pendingDevice!!.mac)
            if (null != device) {
                busyMacs.add(device.mac)
                checkPointSettings(device)
            }
        }
    }

    /**
     * Rebinds the list from the SDK on every start.
     */
    override fun onStart() {
        super.onStart()
        setupObservers()
    }

    override fun initData() {
        canEdit = DeviceUtils.isCurrentHomeShared()
        room = arguments?.getSerializable("object") as Room?
    }

    override fun initViews() {
    }

    override fun setupObservers() {
        // When DeviceUtils.isUnassignedRoom holds, the list from createUnassignedRoom is shown
        // instead. A null list becomes empty.
        if (DeviceUtils.isUnassignedRoom(context, room)) {
            baseAdapter.replaceAll((DeviceUtils.createUnassignedRoom(context).getDevices() ?: ArrayList()))
        } else {
            baseAdapter.replaceAll(
                id3Sdk.getDeviceListInRoom(
                    room?.getCode()
                )
            )
        }
        // The empty view is hidden even when the device list is empty.
        recyclerView.hideEmpty()
    }

    companion object {
        /**
         * The room travels as a serializable argument under "object", which initData and
         * openPositionSetting read back.
         */
        fun newInstance(room: Room?): RoomInfoFragment {
            val fragment = RoomInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("object", room)
            fragment.setArguments(bundle)
            fragment.tag
            return fragment
        }
    }
}
