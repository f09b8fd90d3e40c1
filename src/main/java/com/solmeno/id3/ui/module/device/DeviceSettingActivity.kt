/*
 * Shows and edits one device's settings, both when a new device is being added and when an
 * existing one is edited, and lists the device's timers in a recycler view. The launcher puts the
 * device, the room and the mode flags into the intent, and initViews reads them back.
 * onViewsReady, setupListeners and onStart then fill the shared xmlModel, wire its click handlers
 * and load the timer list. Each user action opens another screen or dialog, or sends an id3Sdk
 * request through trackRequest that updates xmlModel on success and restores the old value on
 * error. Pushed device data, and results returning with request codes 5 to 7, reload the device
 * and recompute the position-related flags.
 */
package com.solmeno.id3.ui.module.device

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.AppVersion
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceSettingBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.home.PictureActivity
import com.solmeno.id3.ui.module.hub.HubUpdateActivity
import com.solmeno.id3.ui.module.location.LocationMapActivity
import com.solmeno.id3.ui.module.room.RoomChooseActivity
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.module.timer.TimerSettingActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DeviceIconMapper
import unnamed.DeviceMacCache
import unnamed.DeviceUtils
import unnamed.ToastUtils
import java.util.Locale

/**
 * Timer rows use item_scene_device and are filled by bindXmlModel. The mode fields below are set
 * once in initViews, and every later step reads them.
 */
class DeviceSettingActivity : BaseSingleRecyclerViewActivity<ActivityDeviceSettingBinding>() {

    /**
     * Both entry points write the extras that initViews reads. "object" holds the device, "extra"
     * holds the room and "tag" selects add mode. "from" is read only by refreshDeviceState, where
     * it lets an offline device skip the offline check.
     */
    companion object DeviceSettingLauncher {
        /**
         * Returns without starting anything when activity is null. A null device just leaves
         * "object" out, so initViews then sees a null device. The from flag defaults to false.
         */
        fun start(activity: Activity?, device: Device?, from: Boolean = false) {
            activity ?: return
            val intent = Intent(activity, DeviceSettingActivity::class.java)
            device?.let { intent.putExtra("object", it) }
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }

        /**
         * Sets "tag" to true so the screen opens in add mode. Only this path stores a room,
         * because edit mode looks the room up from the SDK instead.
         */
        fun startForAdd(activity: Activity, device: Device?, room: Room?) {
            val intent = Intent(activity, DeviceSettingActivity::class.java)
            device?.let { intent.putExtra("object", it) }
            room?.let { intent.putExtra("extra", it) }
            intent.putExtra("tag", true)
            activity.startActivity(intent)
        }
    }

    /**
     * True only when the screen was started through startForAdd. It chooses between add behaviour,
     * where pickers only fill the model and a done menu item saves, and edit behaviour, where each
     * change is sent to the server at once.
     */
    private var isAddMode: Boolean = false
    private var room: Room? = null
    /**
     * Replaced by a fresh id3Sdk.getDevice lookup by mac in onStart, in onActivityResult and in
     * didDeviceDataReceive, so it can become null even when the intent supplied a device.
     */
    private var device: Device? = null
    /**
     * controlDevice sets this to the operation value after a successful request.
     * didDeviceDataReceive checks it for 5 and resets it to -1 once that case is handled.
     */
    private var pendingRequestCode: Int = -1

    /**
     * The single model bound to the layout in setupListeners. Every handler in this class reads
     * and writes its observable fields, so it is created lazily once and shared by all of them.
     */
    private val xmlModel by lazy { DeviceSettingXmlModel() }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_setting
    }

    /**
     * Layout inflated for each timer row; bindXmlModel fills the binding for each row.
     */
    override fun getLayoutId4(): Int {
        return R.layout.item_scene_device
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun getRecyclerView(): RecyclerView {
        // Throws a NullPointerException when binding is null, so this must only be reached after
        // the layout is bound.
        return binding?.recyclerView!!
    }
    /**
     * Builds a fresh row model for each bound item. For a Timer, the subtitle gets the trigger
     * time and the status gets the action text followed by the loop text, and the row's buttons
     * edit or delete that timer. Any other item gets an empty model.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = SceneSettingItemXmlModel()
        if (item is Timer) {
            // Sunrise and sunset timers show a label instead of a clock time. All other timers
            // format their hour and minite fields.
            val hour = if (item.isSunrise) {
                getString(R.string.Sunrise)
            } else if (item.isSunset) {
                getString(R.string.Sunset)
            } else DeviceUtils.formatTime(this, item.hour, item.minite)
            xmlModel.subtitle.set(hour)
            xmlModel.title.set(R.drawable.ic_clock)
            val rule = item.rule
            val type = device?.getCmd("type")?.data
            // The operation value may be stored as any number type, so it is turned into a string
            // and parsed with toFloat before toInt. For example, data 12.0 becomes "12.0", then
            // 12.0f, then 12. A missing rule or operation gives -1.
            val pos = rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt() ?: -1

            // One of three cases picks the status text. Operation 12 uses the favorite label. A
            // device that is not wireless-configurable, or a blind with an operation set, uses a
            // state text. Any other wireless-configurable device uses its target position.
            if (12 == pos) {
                xmlModel.status.set(getString(R.string.favorite) + " " + DeviceUtils.getLoopText(this, item))
            } else if (
                !DeviceUtils.isWirelessConfigurable(device) ||
                (DeviceUtils.isBlindDevice(device) && pos != -1)
            ) {
                // Reversed remotes swap the meaning of open (0) and close (1)
                val state = if (DeviceUtils.isRemoteType(device)) {
                    // On a remote type, pos 0 is shown as state 1 and pos 1 as state 0. Any other
                    // value, including -1, passes through unchanged.
                    if (pos == 0) 1 else if (pos == 1) 0 else pos
                } else pos
                xmlModel.status.set(DeviceUtils.getStateText(this, state) + " " + DeviceUtils.getLoopText(this, item))
            } else if (DeviceUtils.isWirelessConfigurable(device)) {
                // A missing targetPosition counts as 0. The value is parsed the same way as the
                // operation above, so 45.0 becomes 45.
                var state = rule?.getCmd("targetPosition")?.data?.toString()?.toFloat()?.toInt() ?: 0
                // Remote types store the position inverted, so a stored 30 is shown as 70.
                if (DeviceUtils.isRemoteType(device)) state = 100 - state
                // Tilt devices may add the target angle to the text. All other devices show only
                // the position.
                if (DeviceUtils.isTiltDevice(device)) {
                    val angle = rule?.getCmd("targetAngle")?.data?.toString()?.toFloat()?.toInt() ?: 0
                    // Position-only text is used for a "type" value of 15 with state below 80, for
                    // isType10000002 devices that are not at 100, and for isWirelessMode4 devices.
                    // Every other tilt device also shows targetAngle. For example, type 15 at
                    // state 60 shows only the position.
                    if ((type == 15 && state < 80) || (DeviceUtils.isType10000002(device) && state != 100) || DeviceUtils.isWirelessMode4(device))
                        xmlModel.status.set(
                            DeviceUtils.getPositionText(
                                this,
                                state,
                                device?.deviceType
                            ) + " " + DeviceUtils.getLoopText(this, item)
                        )
                    else
                        xmlModel.status.set(
                            DeviceUtils.getPositionWithAngleText(
                                this,
                                state,
                                angle,
                                device?.deviceType
                            ) + " " + DeviceUtils.getLoopText(this, item)
                        )
                } else {
                    xmlModel.status.set(
                        DeviceUtils.getPositionText(
                            this,
                            state,
                            device?.deviceType
                        ) + " " + DeviceUtils.getLoopText(this, item)
                    )
                }
                // Runs after the branches above and overwrites their status for isType22 devices.
                // The state maps linearly to degrees, so 50 gives 90 and 100 gives 180.
                if (DeviceUtils.isType22(device)) {
                    val angle = (state * 1.8).toInt()
                    xmlModel.status.set(DeviceUtils.formatAngle(angle) + " " + DeviceUtils.getLoopText(this, item))
                }
            }

            // Each row's listeners capture that row's own Timer, so edit and delete always act on
            // the tapped item.
            xmlModel.settingClick = View.OnClickListener {
                openTimerEdit(item)
            }

            xmlModel.cancelClick = View.OnClickListener {
                confirmDeleteTimer(item)
            }
            // Only the row at the last adapter position is disabled; every other row is enabled.
            // This is decided when the row is bound, using the adapter's item count at that
            // moment.
            if (position == baseAdapter.itemCount - 1)
                xmlModel.enabled.set(false)
            else
                xmlModel.enabled.set(true)
        }
        return xmlModel
    }

    override fun initViews() {
        // Reads the extras written by the launcher. The nullable casts make a missing extra give
        // null instead of throwing.
        room = intent.getSerializableExtra("extra") as Room?
        device = intent.getSerializableExtra("object") as Device?
        isAddMode = intent.getBooleanExtra("tag", false)
        // Add mode turns on timerEnabled and autoSet, so saveDevice sends the icon position unless
        // the user picks a custom picture.
        if (isAddMode) {
            setTitle(getString(R.string.title_add_device))
            xmlModel.timerEnabled.set(true)
            xmlModel.autoSet.set(true)
        } else {
            // Edit mode ignores the room extra and uses the SDK's room for the device, falling
            // back to a locally created unassigned room. updateName later checks this room to
            // decide between the home request and the room request.
            room = id3Sdk.getRoom(device) ?: DeviceUtils.createUnassignedRoom(this)
            // A device without an alias is named after the last four characters of its mac, and
            // that name is sent to the server right away. For example, mac "A1B2C3D4E5F6" gives
            // "E5F6".
            if (TextUtils.isEmpty(device?.deviceAlias ?: "")) {
                val mac = device?.mac ?: ""
                val default = mac.substring(mac.length - 4, mac.length)
                xmlModel.label.set(default)
                updateName(default)
            }
        }
    }

    /**
     * Runs the online and point-setting checks once for the device from the intent. With no
     * device, nothing happens.
     */
    override fun onViewsReady() {
        device?.let { device ->
            refreshDeviceState(device)
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAddMode) dismissLoadingDialog()
    }

    /**
     * Shows reminders and sets the lock, reverseDirection, advanced and showOptions flags for two
     * groups: single items chosen by deviceType, and other devices only when isWirelessMode1
     * holds. An offline device gets a reminder and returns early, which leaves the flags
     * unchanged.
     */
    private fun refreshDeviceState(device: Device) {
        if (device.isSingleItem) {
            if (!device.isOnline) {
                CustomDialog.factory.showReminder(
                    this,
                    getString(R.string.dialog_message_limits_device_offline)
                )
                return
            }
            // A single item that is not adjustable gets a confirm dialog that leads to
            // DevicePointActivity. The three listed types are excluded from this dialog.
            if (!DeviceUtils.isSingleItemAdjustable(device) && device.deviceType != "22000002" && device.deviceType != "22000005" && device.deviceType != "22000000") {
                CustomDialog.factory.showConfirmWithCancel(
                    this,
                    getString(R.string.dialog_title_reminder),
                    getString(R.string.dialog_message_singleitem_point_set)
                ) { _, _ ->
                    DevicePointActivity.start(this, device)
                }
            }
            // For 22000002 the flags come from the device's state. In edit mode a reminder also
            // appears while the device is not in the stopped state.
            if (device.deviceType == "22000002") {
                if (!isAddMode) xmlModel.lockEnabled.set(true)
                xmlModel.reverseDirection.set(DeviceUtils.isOpenableState(device))
                xmlModel.advanced.set(DeviceUtils.isStoppedState(device))
                xmlModel.showOptions.set(DeviceUtils.isFullyOpen(device))
                if (!DeviceUtils.isStoppedState(device) && !isAddMode) {
                    CustomDialog.factory.showReminder(
                        this,
                        getString(R.string.dialog_message_singleitem_point_set)
                    )
                }
            } else if (device.deviceType == "22000000") {
                // 22000000 sets only the lock and showOptions. In edit mode it shows a reminder
                // when the single item is not adjustable.
                if (!isAddMode) xmlModel.lockEnabled.set(true)
                xmlModel.showOptions.set(DeviceUtils.isFullyOpen(device))
                if (!DeviceUtils.isSingleItemAdjustable(device) && !isAddMode) {
                    CustomDialog.factory.showReminder(
                        this,
                        getString(R.string.dialog_message_singleitem_point_set)
                    )
                }
            }
        } else {
            if (DeviceUtils.isWirelessMode1(device)) {
                // The "from" extra lets an offline device pass this check. Without it, an offline
                // device only gets a reminder.
                val from = intent.getBooleanExtra("from", false)
                if (!device.isOnline && !from) {
                    CustomDialog.factory.showReminder(
                        this,
                        getString(R.string.dialog_message_limits_device_offline)
                    )
                    return
                }
                // isType9Device devices read their state from the "currentState_B" key; all others
                // read it from "currentState".
                val parent = DeviceUtils.isType9Device(device)
                if (!isAddMode) {
                    // In edit mode the lock is disabled for blinds that are not curtains and for
                    // isWirelessMode4 devices, and enabled for everything else. Add mode leaves it
                    // untouched.
                    if ((DeviceUtils.isBlindDevice(device) && !DeviceUtils.isCurtain(device)) || DeviceUtils.isWirelessMode4(device))
                        xmlModel.lockEnabled.set(false)
                    else
                        xmlModel.lockEnabled.set(true)
                }
                val key = if (parent) "currentState_B" else "currentState"
                xmlModel.reverseDirection.set(DeviceUtils.isOpenableState(device, key))
                xmlModel.advanced.set(DeviceUtils.isStoppedState(device, key))
                xmlModel.showOptions.set(DeviceUtils.isFullyOpen(device))
                // The reminder appears in two cases. The first is a device that is not a blind and
                // not type9, in edit mode, that is not stopped. The second is a type9 device whose
                // "currentState_B" is not stopped, and that case also applies in add mode.
                if (
                    (((!DeviceUtils.isStoppedState(device) && !isAddMode)) && !DeviceUtils.isBlindDevice(
                        device
                    ) && !parent)
                    || (parent && !DeviceUtils.isStoppedState(device, "currentState_B"))
                ) {
                    CustomDialog.factory.showReminder(
                        this,
                        getString(R.string.dialog_message_subset_point_set)
                    )
                }
            }
        }
    }

    /**
     * Fills xmlModel from the device and the mode, then wires every click handler. binding.model
     * is assigned only after all the fields and handlers are set.
     */
    override fun setupListeners() {
        xmlModel.current.set(
            DeviceIconMapper.getIconResource(
                this,
                device?.deviceLogo,
                DeviceIconMapper.DEVICE_TYPE
            )
        )
        // Edit mode shows the stored name, room, Wi-Fi, firmware, remote and calibration details.
        // Add mode only shows the room passed in the intent and the calibration flags for two
        // types.
        if (!isAddMode) {
            xmlModel.label.set(DeviceUtils.getDisplayName(device))
            // The three listed types turn powerOn on. Any other type leaves it unchanged.
            when (device?.deviceType) {
                "22000001" -> {
                    xmlModel.powerOn.set(true)
                }
                "22000002" -> {
                    xmlModel.powerOn.set(true)
                }
                "22000005" -> {
                    xmlModel.powerOn.set(true)
                }
            }
            xmlModel.limitSet.set(true)
            xmlModel.reverse.set(true)
            // Uses the same room lookup and fallback as initViews, so a device without a room
            // shows the unassigned room.
            val deviceRoom = id3Sdk.getRoom(device) ?: DeviceUtils.createUnassignedRoom(this)
            xmlModel.detail.set(deviceRoom)

            // Only single items show the Wi-Fi, mac and firmware rows, filled from the device
            // object from the intent; onStart refreshes the firmware version and SSID.
            if (device?.isSingleItem == true) {
                xmlModel.wifiEnabled.set(true)
                xmlModel.ssid.set(device?.ssid)
                xmlModel.mac.set(device?.mac)
                xmlModel.searching.set(true)
                xmlModel.firmwareVisible.set(true)
                xmlModel.fwVersion.set(device?.fwVersion)
            }
            xmlModel.paired.set(isTypeTwoFiveOrTen(device))
            // A parent found for this device's mac enables the remote row and shows the parent's
            // display name.
            val parent = id3Sdk.getParentDeviceByChild(device?.mac)
            if (parent != null) {
                xmlModel.remoteEnabled.set(true)
                xmlModel.remoteName.set(DeviceUtils.getDisplayName(parent))
            }
            if (DeviceUtils.isCurtain(device)) {
                xmlModel.calibrating.set(true)
                if (DeviceUtils.isWirelessConfigurable(device)) {
                    xmlModel.calibrated.set(true)
                    xmlModel.enabled.set(false)
                    xmlModel.visible.set(true)
                }
            }
            // This block runs after the curtain block, so an isWirelessMode4 device always ends
            // with visible false, the lock disabled and motorBusy on, even when the curtain block
            // set visible to true.
            if (DeviceUtils.isWirelessMode4(device)) {
                xmlModel.lockEnabled.set(false)
                xmlModel.calibrated.set(true)
                xmlModel.enabled.set(false)
                xmlModel.visible.set(false)
                xmlModel.motorBusy.set(true)
            }
        } else {
            xmlModel.detail.set(room)
            if (device?.deviceType == "22000005" || device?.deviceType == "22000007") {
                xmlModel.calibrated.set(true)
                xmlModel.visible.set(false)
            }
        }
        // A device with no logo starts at icon position 0, which saveDevice sends when autoSet is
        // on.
        if (device?.deviceLogo == null) {
            xmlModel.position.set(0)
        }
        // These three flags are recomputed here from the default state key for every device, in
        // both modes.
        xmlModel.reverseDirection.set(DeviceUtils.isOpenableState(device))
        xmlModel.advanced.set(DeviceUtils.isStoppedState(device))
        xmlModel.showOptions.set(DeviceUtils.isFullyOpen(device))

        xmlModel.nameClick = View.OnClickListener {
            openNameEditor(xmlModel.label.get())
        }
        xmlModel.iconClick = View.OnClickListener {
            pickPicture()
        }
        xmlModel.roomClick = View.OnClickListener {
            chooseRoom()
        }
        xmlModel.addRemoteClick = View.OnClickListener {
            confirmAddRemote()
        }
        xmlModel.addTimerClick = View.OnClickListener {
            openAddTimer(device)
        }
        // The top, bottom and favorite points pass 5, 6 and 7 as the request code, and
        // onActivityResult uses these codes to refresh the device afterwards.
        xmlModel.topPositionClick = View.OnClickListener {
            confirmPointSet(device, 5)
        }
        xmlModel.bottomPositionClick = View.OnClickListener {
            confirmPointSet(device, 6)
        }
        xmlModel.favPositionClick = View.OnClickListener {
            // The favorite point needs reverseDirection and advanced both true and a position that
            // is not full. Otherwise a reminder appears, using the single-item text for single
            // items and the sub-set text for everything else.
            if (xmlModel.reverseDirection.get() && xmlModel.advanced.get() && (!DeviceUtils.isPositionFull(
                    device
                ))
            )
                confirmPointSet(device, 7)
            else {
                CustomDialog.factory.showReminder(
                    this,
                    getString(if (device?.isSingleItem == true) R.string.dialog_message_singleitem_point_set else R.string.dialog_message_subset_point_set)
                )
            }
        }
        xmlModel.tiltPositionClick = View.OnClickListener {
            confirmTiltSet()
        }
        xmlModel.updateWifiClick = View.OnClickListener {
            openWifiUpdate()
        }
        xmlModel.firmwareClick = View.OnClickListener {
            checkFirmwareVersion()
        }
        xmlModel.switchModeClick = View.OnClickListener {
            openSwitchMode()
        }
        xmlModel.rotationDirectionClick = View.OnClickListener {
            confirmRotationDirection()
        }
        xmlModel.autoSetLimitClick = View.OnClickListener {
            confirmAutoSetLimit()
        }
        xmlModel.deleteClick = View.OnClickListener {
            removeDeviceAction(device)
        }
        binding?.model = xmlModel
    }

    /**
     * Returns true when the "type" command holds the Int 2, 5 or 10. Only an Int value counts, so
     * a type stored as 2.0 or "2" gives false, and a null device also gives false.
     */
    private fun isTypeTwoFiveOrTen(device: Device?): Boolean {
        device?.let {
            val type = it.getCmd("type")?.data
            if (it.deviceType == "22000002") {
                if (type is Int && 2 == type) {
                    return true
                }
            }
            return (type is Int && 2 == type) || (type is Int && 5 == type) || (type is Int && 10 == type)
        }
        return false
    }

    /**
     * The callback form is used only in edit mode with a device, where updateName sends the new
     * name to the server at once. Otherwise the editor is started without a callback.
     */
    private fun openNameEditor(name: String?) {
        if (device == null || (this.isAddMode)) {
            NameActivity.start(this, name, 3)
        } else {
            NameActivity.startWithCallback(this, name, 3) {
                updateName(it)
            }
        }
    }

    /**
     * Follows the same split as openNameEditor: only edit mode with a device passes a callback,
     * which uploads the picked picture through updatePhoto.
     */
    private fun pickPicture() {
        if (device == null || (this.isAddMode)) {
            PictureActivity.start(
                this,
                DeviceIconMapper.DEVICE_TYPE
            )
        } else {
            PictureActivity.startForResult(
                this,
                DeviceIconMapper.DEVICE_TYPE
            ) {
                updatePhoto(it)
            }
        }
    }

    /**
     * Sends the picture's "uri" together with the current label and room. On success the picker is
     * notified and the "ico" value becomes the icon. On error the picker gets the message and the
     * icon falls back to the device's stored logo.
     */
    private fun updatePhoto(extra: HashMap<*, *>?) {
        trackRequest(
            id3Sdk.doRequestDeviceUpdateInRoom(
                device?.mac,
                device?.deviceType,
                xmlModel.label.get(),
                extra?.get("uri").toString(),
                (xmlModel.detail.get() as? Room)?.code
            )
                .success {
                    PictureActivity.getNotifier()?.ok?.invoke()
                    xmlModel.current.set(extra?.get("ico"))
                }
                .error {
                    PictureActivity.getNotifier()?.fail?.invoke(it?.message)
                    xmlModel.current.set(
                        DeviceIconMapper.getIconResource(
                            this,
                            device?.deviceLogo,
                            DeviceIconMapper.DEVICE_TYPE
                        )
                    )
                }
        )
    }

    /**
     * The name check ignores case against the current alias, so changing only the case of the same
     * name skips isDeviceNameUsed. For example, alias "Kitchen" and new name "KITCHEN" both
     * compare as "kitchen".
     */
    private fun updateName(name: String?) {
        val compare1 = name?.lowercase(Locale.getDefault())
        val compare2 = device?.deviceAlias?.lowercase(Locale.getDefault())
        if (compare1 != compare2 && DeviceUtils.isDeviceNameUsed(name)) {
            NameActivity.Companion.noti?.fail?.invoke(getString(R.string.error_same_device_name))
            return
        }

        // Devices in the unassigned room are updated at home level with the current home code;
        // others are updated in the room shown in xmlModel.detail. In both cases the label changes
        // only after the server succeeds, and an error restores the display name.
        val code =
            if (DeviceUtils.isUnassignedRoom(
                    this,
                    room
                )
            ) id3Sdk.currentHome?.code else (xmlModel.detail.get() as? Room)?.code
        if (DeviceUtils.isUnassignedRoom(this, room)) {
            trackRequest(
                id3Sdk.doRequestDeviceUpdateInHome(
                    device?.mac,
                    device?.deviceType,
                    name,
                    null,
                    code
                )
                    .success {
                        NameActivity.Companion.noti?.ok?.invoke()
                        xmlModel.label.set(name)
                    }
                    .error {
                        NameActivity.Companion.noti?.fail?.invoke(it?.message)
                        xmlModel.label.set(DeviceUtils.getDisplayName(device))
                    }
            )
        } else {
            trackRequest(
                id3Sdk.doRequestDeviceUpdateInRoom(
                    device?.mac,
                    device?.deviceType,
                    name,
                    null,
                    (xmlModel.detail.get() as? Room)?.code
                )
                    .success {
                        NameActivity.Companion.noti?.ok?.invoke()
                        xmlModel.label.set(name)
                    }
                    .error {
                        NameActivity.Companion.noti?.fail?.invoke(it?.message)
                        xmlModel.label.set(DeviceUtils.getDisplayName(device))
                    }
            )
        }
    }

    /**
     * Confirming with yes opens DeviceAddRemoteActivity for this device; any other choice does
     * nothing.
     */
    private fun confirmAddRemote() {
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.reminder),
            getString(R.string.dialog_add_remote_des),
            getString(R.string.yes)
        ) { _, _ ->
            DeviceAddRemoteActivity.launch(
                this@DeviceSettingActivity,
                device
            )
        }
    }

    /**
     * In edit mode the picked room is bound on the server through bindDeviceToRoom before the
     * model changes. Otherwise the room picker is started without a callback.
     */
    private fun chooseRoom() {
        if (device == null || (this.isAddMode)) {
            RoomChooseActivity.start(this, xmlModel.detail.get() as? Room)
        } else {
            RoomChooseActivity.startForResult(this, xmlModel.detail.get() as? Room) {
                bindDeviceToRoom(it)
            }
        }
    }

    /**
     * A sub-set device cannot be deleted while MQTT is disconnected, and the reminder appears
     * before any confirm dialog. A null device skips this check.
     */
    private fun removeDeviceAction(device: Device?) {
        if (device != null) {
            if (device.isSubSet && !id3Sdk.isMqttConnected) {
                CustomDialog.factory.showReminder(
                    this,
                    getString(R.string.dialog_message_failed_delete_device)
                )
                return
            }
        }
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.dialog_title_delete_device),
            getString(R.string.dialog_message_delete_device),
            getString(R.string.delete)
        ) { _, _ ->
            showLoading()
            // The loading dialog stays open for sub-set devices after success, until
            // didChildDeviceDelete closes the screen.
            trackRequest(
                id3Sdk.doRequestDeviceDelete(device)
                    .success {
                        // Sub-set devices finish once the child delete callback arrives
                        if (device == null || true != device.isSubSet) {
                            dismissLoadingDialog()
                            finish()
                        }
                    }
                    .error {
                        dismissLoadingDialog()
                        CustomDialog.factory.showReminder(
                            this,
                            it?.message
                        )
                    }
            )
        }
    }

    /**
     * On success the picker is notified and the new room is shown. On error the shown room reverts
     * to the SDK's room for the device, which may be null.
     */
    private fun bindDeviceToRoom(room: Room?) {
        trackRequest(
            id3Sdk.doRequestBindDeviceToRoom(
                room?.code,
                device?.mac,
                device?.deviceType
            )
                .success {
                    RoomChooseActivity.callbacks?.ok?.invoke()
                    xmlModel.detail.set(room)
                }
                .error {
                    RoomChooseActivity.callbacks?.fail?.invoke(it?.message)
                    xmlModel.detail.set(id3Sdk.getRoom(device))
                }
        )
    }

    /**
     * With RESULT_OK, request codes 1, 2 and 3 fill the name, the picture or the room in the
     * model. Separately, request codes 5, 6 and 7 reload the device and update the state flags
     * whatever the result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                1 -> {
                    val name = data?.getStringExtra("object")
                    // A name that is already used shows a reminder and leaves the label unchanged.
                    if (DeviceUtils.isDeviceNameUsed(name)) {
                        CustomDialog.factory.showReminder(
                            this,
                            getString(R.string.error_same_device_name)
                        )
                        return
                    }
                    xmlModel.label.set(name)
                }
                2 -> {
                    xmlModel.timerEnabled.set(true)
                    // A string extra means a custom picture, stored as it is with autoSet off.
                    // Without one, the extra is read as an Int icon with its position taken from
                    // "picInex", and autoSet is turned on so saveDevice sends that position.
                    var picture: Any? = data?.getStringExtra("object")
                    if (picture == null) {
                        picture = data?.getIntExtra("object", 0)
                        xmlModel.autoSet.set(true)
                        xmlModel.position.set(data?.getIntExtra("picInex", 0)!!)
                    } else {
                        xmlModel.autoSet.set(false)
                    }
                    xmlModel.current.set(picture)
                }
                3 -> {
                    xmlModel.detail.set(data?.getSerializableExtra("object") as Room?)
                }
            }
        }
        // These are the codes passed to the position screen from confirmPointSet.
        if (requestCode == 5 || requestCode == 6 || requestCode == 7) {
            // The device is reloaded by mac so the flags reflect its state after a point was set.
            // If the SDK no longer has it, the method returns before any flag changes or the base
            // class handler.
            device = id3Sdk.getDevice(device?.mac)
            if (device == null) return
            // Checks run in order: type9 uses "currentState_B", curtains set only lock and
            // showOptions, and isWirelessMode1 non-blinds or 22000002 use the default key.
            if (DeviceUtils.isType9Device(device)) {
                if (!isAddMode) xmlModel.lockEnabled.set(true)
                xmlModel.reverseDirection.set(
                    DeviceUtils.isOpenableState(
                        device,
                        "currentState_B"
                    )
                )
                xmlModel.advanced.set(
                    DeviceUtils.isStoppedState(
                        device,
                        "currentState_B"
                    )
                )
                xmlModel.showOptions.set(DeviceUtils.isFullyOpen(device))
            } else if (DeviceUtils.isCurtain(device)) {
                if (!isAddMode) xmlModel.lockEnabled.set(true)
                xmlModel.showOptions.set(DeviceUtils.isFullyOpen(device))
            } else if (DeviceUtils.isWirelessMode1(device) && !DeviceUtils.isBlindDevice(
                    device
                ) || device?.deviceType == "22000002"
            ) {
                if (!isAddMode) xmlModel.lockEnabled.set(true)
                xmlModel.reverseDirection.set(DeviceUtils.isOpenableState(device))
                xmlModel.advanced.set(DeviceUtils.isStoppedState(device))
                xmlModel.showOptions.set(DeviceUtils.isFullyOpen(device))
            } else {
                // Returns right after calling the base class, so the call at the end does not run
                // it a second time.
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The done item, with id 2, appears only when there is no device or in add mode.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (device == null || isAddMode)
            menu?.add(
                0,
                2,
                0,
                getString(R.string.done)
            )?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * saveDevice runs for any selected item, whatever its id, before the base class handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        saveDevice()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks run in order: a name is required, a room is required when the home has any rooms, and
     * 22000005 needs a switch mode in status. The update is sent only after all three pass.
     */
    private fun saveDevice() {
        val name = xmlModel.label.get()
        if (name.isNullOrEmpty()) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_input_name))
            return
        } else if (id3Sdk.roomListInHome.size > 0 && xmlModel.detail.get() == null) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_select_room))
            return
        } else if (device?.deviceType == "22000005" && xmlModel.status.get()
                .isNullOrEmpty()
        ) {
            CustomDialog.factory.showReminder(
                this,
                getString(R.string.dialog_message_select_switch_mode)
            )
            return
        }
        showLoading()
        // With timerEnabled off, no picture value is sent. With autoSet on, the icon position is
        // sent as text, so position 3 gives "3"; otherwise the custom picture value is sent as
        // text.
        val timerResponse = if (xmlModel.timerEnabled.get()) (
                if (xmlModel.autoSet.get()) {
                    "${xmlModel.position.get()}"
                } else {
                    "${xmlModel.current.get()}"
                }
                ) else null


        trackRequest(
            id3Sdk.doRequestDeviceUpdateInRoom(
                device?.mac,
                device?.deviceType,
                name,
                timerResponse,
                (xmlModel.detail.get() as? Room)?.code
            )
                .success {
                    // After a save, single items go on to the version check, and isWirelessMode1
                    // devices with type 5 or 10 are sent operation 21 and then open the tilt
                    // screen. All others close right away.
                    dismissLoadingDialog()
                    xmlModel.timerEnabled.set(false)
                    if (device?.isSingleItem == true) {
                        startRemotePairing()
                    } else if (DeviceUtils.isWirelessMode1(device) && isSpecialType(device)) {
                        controlDevice(device, 21) {
                            DeviceTiltActivity.start(this@DeviceSettingActivity, device)
                            finish()
                        }
                    } else {
                        finish()
                    }
                }
                .error {
                    dismissLoadingDialog()
                    CustomDialog.factory.showReminder(this, it?.message)
                }
        )
    }

    /**
     * Runs on every start, so the timer list is reloaded after returning from any timer screen.
     * Single items also refresh the firmware version and SSID from the SDK.
     */
    override fun onStart() {
        super.onStart()
        device?.let {
            baseAdapter.replaceAll(
                DeviceUtils.sortTimers(
                    id3Sdk.getDeviceTimerList(
                        device?.mac
                    )
                )
            )
            // The firmware text is kept when the reloaded device has an empty version; the SSID is
            // always replaced, even with null.
            if (device!!.isSingleItem) {
                device = id3Sdk.getDevice(device?.mac)
                if (!TextUtils.isEmpty(device?.fwVersion)) {
                    xmlModel.fwVersion.set(device?.fwVersion)
                }
                xmlModel.ssid.set(device?.ssid)
            }
        }
    }

    /**
     * Handles pushed data only for this screen's device mac. It reloads the device, marks it
     * online, refreshes the state flags for the listed device groups, and ends a pending operation
     * 5 wait.
     */
    override fun didDeviceDataReceive(mac: String?, type: String?, cmds: ArrayList<*>?) {
        super.didDeviceDataReceive(mac, type, cmds)

        // Data is ignored when no device is set or when it is for any other mac.
        if (device == null || mac != device?.mac) {
            return
        }
        // A null result from the SDK stops the method before any flag changes.
        device = id3Sdk.getDevice(mac)
        if (device == null) return
        // Receiving data for the device means it answered, so a device the SDK still lists as
        // offline gets deviceOnline set to 1.
        if (!device!!.isOnline) {
            device!!.deviceOnline = 1
        }
        // Covers isWirelessMode1 non-blinds, 22000002, curtains and type9 devices. The lock is
        // enabled only in edit mode for devices that are not isWirelessMode4.
        if ((DeviceUtils.isWirelessMode1(device) && !DeviceUtils.isBlindDevice(device)) || device?.deviceType == "22000002" || DeviceUtils.isCurtain(
                device
            ) || DeviceUtils.isType9Device(device)
        ) {
            if (!isAddMode && !DeviceUtils.isWirelessMode4(device))
                xmlModel.lockEnabled.set(true)
            else
                xmlModel.lockEnabled.set(false)
            xmlModel.reverseDirection.set(DeviceUtils.isOpenableState(device))
            xmlModel.advanced.set(DeviceUtils.isStoppedState(device))
            xmlModel.showOptions.set(DeviceUtils.isFullyOpen(device))
        }

        // A pending code of 5 means a wait is active. Its timeout is removed, loading is hidden
        // and the code is reset to -1, so later data does not repeat this step.
        if (pendingRequestCode == 5) {
            window.decorView.removeCallbacks(timeoutRunnable)
            dismissLoadingDialog()
            pendingRequestCode = -1
            if (DeviceUtils.isWirelessMode1(device) && !DeviceUtils.isStoppedState(device) && !isAddMode) {
                CustomDialog.factory.showReminder(
                    this,
                    getString(R.string.dialog_message_subset_point_set)
                )
            }
        }
    }

    /**
     * Finishes the sub-set delete that removeDeviceAction leaves open: success closes the screen,
     * and failure hides loading and shows the error message.
     */
    override fun didChildDeviceDelete(
        result: Boolean,
        e: ApiException?,
        mac: String?,
        type: String?
    ) {
        if (result) {
            dismissLoadingDialog()
            finish()
        } else {
            dismissLoadingDialog()
            CustomDialog.factory.showReminder(this, e?.message)
        }
    }

    /**
     * Only 10000000 devices are sent operation 21 before the tilt screen opens; other types open
     * it directly.
     */
    private fun confirmTiltSet() {
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.reminder),
            getString(R.string.dialog_tilt_set_des),
            getString(R.string.yes)
        ) { _, _ ->
            if (device?.deviceType == "10000000") {
                controlDevice(device, 21) {
                    DeviceTiltActivity.start(
                        this@DeviceSettingActivity,
                        device
                    )
                }
            } else {
                DeviceTiltActivity.start(this@DeviceSettingActivity, device)
            }
        }
    }

    private fun confirmAutoSetLimit() {
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.reminder),
            getString(R.string.dialog_auto_set_limit_des),
            getString(R.string.yes)
        ) { _, _ ->
            DeviceWifiReceiverPositionActivity.start(this@DeviceSettingActivity, device)
        }
    }

    /**
     * A missing or offline device gets a reminder. Otherwise confirming opens
     * DevicePositionWaringActivity with requestCode, and onActivityResult checks that code for 5,
     * 6 or 7. Cancel does nothing.
     */
    private fun confirmPointSet(device: Device?, requestCode: Int) {
        if (device == null || !device.isOnline) {
            CustomDialog.factory.showReminder(
                this,
                getString(R.string.dialog_message_limits_device_offline)
            )
            return
        }
        CustomDialog.factory.showConfirm(
            this,
            getString(R.string.saved),
            getString(R.string.dialog_message_adjust),
            getString(R.string.yes),
            { _, _ ->
                DevicePositionWaringActivity.launchForResult(this, requestCode, device)
            },
            getString(R.string.cancel),
            { _, _ ->
            }
        )
    }

    /**
     * Opens the Wi-Fi update screen for the four listed types. Nothing happens when ToastUtils
     * reports the activity invalid or the type is not listed.
     */
    private fun openWifiUpdate() {
        if (ToastUtils.isActivityInvalid(this)) return
        when (device?.deviceType) {
            "22000000" -> {
                DeviceUpdateWifiCurtainActivity.start(
                    this@DeviceSettingActivity,
                    device
                )
            }
            "22000001" -> {
                DeviceUpdateWifiReceiverActivity.start(this, device)
            }
            "22000002" -> {
                DeviceUpdateWifiTubularMotorActivity.start(
                    this@DeviceSettingActivity,
                    device
                )
            }
            "22000005" -> {
                DeviceUpdateWifiModuleActivity.start(
                    this@DeviceSettingActivity,
                    device
                )
            }
        }
    }

    /**
     * True only for an Int "type" of 5 or 10; saveDevice uses this to decide whether to send
     * operation 21.
     */
    private fun isSpecialType(device: Device?): Boolean {
        device ?: return false
        val type = device.getCmd("type")?.data
        return (type is Int && 5 == type) || (type is Int && 10 == type)
    }

    private fun openTimerEdit(item: Timer) {
        TimerSettingActivity.startWithDevice(this, item, device)
    }

    /**
     * Checks run in order: first the timer limit, then the home location. A home at exactly 0.0,
     * 0.0 is treated as having no location.
     */
    private fun openAddTimer(device: Device?) {
        if (DeviceUtils.isTimerLimitReached()) {
            CustomDialog.factory.showReminder(this, getString(R.string.max_limit_timer))
            return
        }
        val home = id3Sdk.currentHome
        // Timers need the home location; ask for it first when it is not set
        if ((home.lng == 0.0 && home.lat == 0.0)) {
            // With location permission the map screen opens to set the home location; without it,
            // permission is requested with request code 102. Neither path opens the timer editor.
            if (EasyPermissions.hasPermissions(
                    this,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                LocationMapActivity.startWithHome(this, home)
            } else {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permission_location_des),
                    102,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        } else {
            TimerSettingActivity.startWithDevice(this, null, device)
        }
    }

    /**
     * The row is removed from the adapter only after the server confirms the delete, and an error
     * leaves the list as it is.
     */
    private fun confirmDeleteTimer(item: Timer) {
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.dialog_title_delete_timer),
            getString(R.string.dialog_message_delete_timer),
            getString(R.string.delete)
        ) { _, _ ->
            showLoading()
            trackRequest(
                id3Sdk.doRequestDeleteTimer(item.timerCode)
                    .success {
                        dismissLoadingDialog()
                        baseAdapter.remove(item)
                    }
                    .error {
                        dismissLoadingDialog()
                        CustomDialog.factory.showReminder(this, it?.message)
                    }
            )
        }
    }

    /**
     * Sends a single "operation" command with the given value. On success it stores the value in
     * pendingRequestCode before running callback, and on error it only shows the message.
     */
    private fun controlDevice(device: Device?, operate: Int, callback: () -> Unit) {
        trackRequest(
            id3Sdk.doRequestDeviceControl(
                device?.mac,
                device?.deviceType,
                arrayListOf(Cmd.Factory.createCmd("operation", operate)),
                0
            )
                .success {
                    pendingRequestCode = operate
                    callback.invoke()
                }
                .error {
                    CustomDialog.factory.showReminder(this, it?.message)
                }
        )
    }


    /**
     * The current "switchMode" value is passed as the starting choice, and the picked index comes
     * back through the callback.
     */
    private fun openSwitchMode() {
        DeviceSwitchModeActivity.start(this, device?.getCmd("switchMode")?.data?.toString()
            ?.toInt()) {
            updateSwitchMode(it)
        }
    }

    /**
     * Maps the picked index to a type through the device_switch_mode_type array and sends it, with
     * a null index counting as 0. On success, status shows the matching device_switch_mode label,
     * which saveDevice requires for 22000005.
     */
    private fun updateSwitchMode(index: Int?) {
        val switchModeType = resources.getIntArray(R.array.device_switch_mode_type)
        val type = switchModeType[index ?: 0]
        trackRequest(
            id3Sdk.doRequestDeviceControl(
                device?.mac,
                device?.deviceType,
                arrayListOf(Cmd.Factory.createCmd("switchMode", type)),
                0
            )
                .success {
                    DeviceSwitchModeActivity.notifier?.ok?.invoke()
                    xmlModel.status.set(
                        resources.getStringArray(R.array.device_switch_mode)[index ?: 0]
                    )
                    ToastUtils.showSuccess(this)
                }
                .error {
                    DeviceSwitchModeActivity.notifier?.fail?.invoke(it?.message)
                }
        )
    }

    /**
     * Confirming sends operation 3, with a loading dialog shown until the request succeeds or
     * fails.
     */
    private fun confirmRotationDirection() {
        CustomDialog.factory.showConfirmWithCancel(
            this,
            getString(R.string.rotationDirection),
            getString(R.string.dialog_message_rotation_direction)
        ) { _, _ ->
            showLoading()
            trackRequest(
                id3Sdk.doRequestDeviceControl(
                    device?.mac,
                    device?.deviceType,
                    arrayListOf(Cmd.Factory.createCmd("operation", 3)),
                    0
                )
                    .success {
                        dismissLoadingDialog()
                        ToastUtils.showSuccess(this)
                    }
                    .error {
                        dismissLoadingDialog()
                        CustomDialog.factory.showReminder(
                            this,
                            it?.message
                        )
                    }
            )
        }
    }

    /**
     * Used after saving a single item. It fetches the latest version and lets
     * checkVersionForRemote decide whether to offer an update; any error just closes the screen.
     */
    private fun startRemotePairing() {
        trackRequest(
            id3Sdk.doRequestDeviceVersion(
                "",
                device?.mac,
                device?.deviceType
            ).success {
                checkVersionForRemote(it)
            }.error {
                finishFromError(it)
            }
        )
    }

    /**
     * Equal versions close the screen. When they differ, a 22000005 device whose mac is in
     * DeviceMacCache is taken out of the cache and the screen closes without a prompt; otherwise
     * the update dialog is shown and closing it in any way finishes the screen.
     */
    private fun checkVersionForRemote(app: AppVersion) {
        if (device?.fwVersion.toString() != app.lastVersion) {
            if (device?.deviceType == "22000005" && DeviceMacCache.getInstance().contains(device?.mac)) {
                DeviceMacCache.getInstance().remove(device?.mac)
                finish()
                return
            }
            val dialog = CustomDialog.factory.showConfirmWithCancel(
                this,
                getString(R.string.dialog_title_tips),
                String.format(
                    getString(R.string.dialog_message_version_device),
                    app.description ?: ""
                )
            ) { _, _ ->
                HubUpdateActivity.start(this, device, app)
            }
            dialog?.setOnDismissListener {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun finishFromError(e: ApiException?) {
        finish()
    }

    /**
     * Manual check from the firmware row. Loading stays shown until checkVersionResult or
     * checkVersionError hides it.
     */
    private fun checkFirmwareVersion() {
        showLoading()
        trackRequest(
            id3Sdk.doRequestDeviceVersion(
                "",
                device?.mac,
                device?.deviceType
            ).success {
                checkVersionResult(it)
            }.error {
                checkVersionError(it)
            }
        )
    }

    private fun checkVersionResult(app: AppVersion) {
        dismissLoadingDialog()

        app.lastVersion?.let {
            if (!it.contains(app.productLineCode)) {
                app.productLineCode
            }
        }
        // Any difference from lastVersion opens the update screen, and equal versions show a
        // message. A null fwVersion is compared as the text "null".
        if (device?.fwVersion.toString() != app.lastVersion) {
            HubUpdateActivity.start(
                this,
                device,
                app
            )
        } else {
            CustomDialog.factory.showMessage(
                this,
                getString(R.string.reminder),
                getString(R.string.dialog_message_version_isnew)
            )
        }
    }

    /**
     * Hides loading and shows the same message as an up-to-date result.
     */
    private fun checkVersionError(e: ApiException?) {
        dismissLoadingDialog()
        CustomDialog.factory.showMessage(
            this,
            getString(R.string.reminder),
            getString(R.string.dialog_message_version_isnew)
        )
    }

    /**
     * When run, it hides loading, shows the offline reminder and sets deviceOnline to 0.
     * didDeviceDataReceive removes it from the decor view once a pending code 5 is answered.
     */
    private val timeoutRunnable = Runnable {
        dismissLoadingDialog()
        CustomDialog.factory.showReminder(
            this,
            getString(R.string.dialog_message_limits_device_offline)
        )
        device?.deviceOnline = 0
    }

}
