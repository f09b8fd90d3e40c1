/*
 * Creates a new room or edits an existing one, depending on whether a Room arrives in the "object"
 * extra. In edit mode, each name or icon change goes to the server at once through callbacks from
 * NameActivity and PictureActivity, and onStart reloads the room's devices into the list. In add
 * mode, picks come back through onActivityResult and are held in xmlModel. They are sent only when
 * saveRoom runs from the Done menu item. The room field decides almost every branch, and each
 * doRequest call is passed to trackRequest.
 */
package com.solmeno.id3.ui.module.room

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityRoomSettingBinding
import com.solmeno.id3.ui.module.device.DeviceExistActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.home.PictureActivity
import com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel
import com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import java.io.Serializable

class RoomSettingActivity : BaseSingleRecyclerViewActivity<ActivityRoomSettingBinding>() {

    /**
     * Null means the screen is adding a room; otherwise it is the room being edited and is never
     * reassigned after initViews.
     */
    private var room: Room? = null
    /**
     * Devices currently in the room, refreshed in onStart or replaced by request code 3, and
     * handed to DeviceExistActivity as the existing selection.
     */
    private var devices: ArrayList<Device>? = null
    val xmlModel: RoomSettingXmlModel by lazy {
        RoomSettingXmlModel()
    }

    /**
     * Packs the room under the "object" key using whichever putExtra overload matches its runtime
     * type.
     */
    companion object Launcher {
        fun start(activity: Activity?, room: Room?) {
            val pair: Pair<String, Any?> = "object" to room
            if (activity != null) {
                val intent = Intent(activity, RoomSettingActivity::class.java)
                // A null room matches no branch, so no extra is put and initViews reads null,
                // which opens the screen in add mode; initViews reads the value back with
                // getSerializableExtra, so a Room round-trips only through the Serializable
                // branch.
                when (val value = pair.second) {
                    is String -> intent.putExtra(pair.first, value)
                    is Int -> intent.putExtra(pair.first, value)
                    is Long -> intent.putExtra(pair.first, value)
                    is Double -> intent.putExtra(pair.first, value)
                    is Float -> intent.putExtra(pair.first, value)
                    is Boolean -> intent.putExtra(pair.first, value)
                    is Serializable -> intent.putExtra(pair.first, value)
                    is Parcelable -> intent.putExtra(pair.first, value)
                }
                activity.startActivity(intent)
            }
        }
    }

    override fun initViews() {
        room = intent.getSerializableExtra("object") as Room?
        if (room == null) {
            title = getString(R.string.title_add_new_room)
        }
    }

    override fun setupListeners() {
        // visible is true only in add mode.
        xmlModel.visible.set(room == null)
        // With a null room, name starts null and the icon lookup gets a null logo.
        xmlModel.name.set(room?.name)
        xmlModel.subtitle.set(DeviceIconMapper.getIconResource(this, room?.logo, DeviceIconMapper.ROOM_TYPE))
        // Edit mode gets the new name back in a callback and saves it immediately; add mode uses a
        // plain start whose result arrives in onActivityResult under request code 1.
        xmlModel.nameClick = View.OnClickListener { v: View? ->
            if (room != null) {
                NameActivity.startWithCallback(this, xmlModel.name.get(), 4) { name: String? ->
                    applyName(name)
                }
            } else {
                NameActivity.start(this, xmlModel.name.get(), 4)
            }
        }
        // Same split as the name: an immediate save through applyPicture when editing, or a result
        // under request code 2 when adding.
        xmlModel.iconClick = View.OnClickListener { view: View? ->
            if (room != null) {
                PictureActivity.startForResult(this, DeviceIconMapper.ROOM_TYPE) { name: HashMap<String, Any> ->
                    applyPicture(name)
                }
            } else {
                PictureActivity.start(this, DeviceIconMapper.ROOM_TYPE)
            }
        }
        xmlModel.deleteClick = View.OnClickListener { v: View? -> confirmDeleteRoom(room) }
        xmlModel.addDeviceClick = View.OnClickListener { v: View? -> addLightToRoom(room) }
        binding?.setXmlModel(xmlModel)
    }

    private fun applyPicture(name: HashMap<String, Any>?) {
        // The icon is shown before the server answers; the error branch below puts back the icon
        // for the room's stored logo.
        xmlModel.subtitle.set(name?.get("ico"))
        id3Sdk.doRequestUpdateRoom(room?.code, xmlModel.name.get(), "${name?.get("uri")}")
            .success { room ->
                PictureActivity.getNotifier()?.ok?.invoke()
            }.error { e ->
                PictureActivity.getNotifier()?.fail?.invoke(e?.message)
                // Inside this lambda, room is the activity field, so the revert uses the logo
                // loaded when the screen opened.
                xmlModel.subtitle.set(
                    DeviceIconMapper.getIconResource(
                        this,
                        room?.logo,
                        DeviceIconMapper.ROOM_TYPE
                    )
                )
            }.run {
                trackRequest(this)
            }
    }

    private fun applyName(name: String?) {
        // The duplicate-name check is skipped when only letter case changes, so renaming "kitchen"
        // to "Kitchen" goes straight to the update.
        if (name?.lowercase() != room?.name?.lowercase()) {
            if (DeviceUtils.hasRoomNamed(name)) {
                NameActivity.noti?.fail?.invoke(getString(R.string.error_same_room_name))
                return
            }
        }
        // A null icon argument sends only the name change.
        trackRequest(id3Sdk.doRequestUpdateRoom(room?.code, name, null))
            .success { room ->
                NameActivity.noti?.ok?.invoke()
                xmlModel.name.set(name)
            }.error { e ->
                NameActivity.noti?.fail?.invoke(e?.message)
                // On failure the field shows the room's original name again.
                xmlModel.name.set(room?.name)
            }
    }

    override fun bindXmlModel(
        position: Int,
        item: Any?,
        binding: ViewDataBinding
    ): BaseXmlModel {
        // A new row model is built on every bind; a non-Device item gets an empty model.
        val xmlModel = RoomSettingItemXmlModel()
        if (item is Device) {
            xmlModel.title.set(
                DeviceIconMapper.getIconResource(
                    this,
                    item.deviceLogo,
                    DeviceIconMapper.DEVICE_TYPE
                )
            )
            xmlModel.value.set(DeviceUtils.getDisplayName(item))
            // Each row's delete button captures its own Device for confirmRemoveLight.
            xmlModel.deleteClick = View.OnClickListener { v: View -> confirmRemoveLight(item as Device) }
            // With 3 devices, positions 0 and 1 get visible true and position 2, the last, gets
            // false.
            if (position == baseAdapter.itemCount - 1) {
                xmlModel.visible.set(false)
            } else {
                xmlModel.visible.set(true)
            }
        }
        return xmlModel
    }

    override fun didChildDeviceDelete(
        result: Boolean,
        error: ApiException?,
        mac: String?,
        deviceType: String?
    ) {
        if (result) {
            dismissLoadingDialog()
            // The adapter and list are asked to remove a fresh Device holding only mac and
            // deviceType, so whether an entry matches depends on how Device compares.
            val device = Device()
            device.mac = mac
            device.deviceType = deviceType
            baseAdapter.remove(device)
            devices?.remove(device)
        } else {
            dismissLoadingDialog()
            CustomDialog.factory.showReminder(this, error?.message)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_room_setting
    }

    override fun getLayoutId4(): Int {
        return R.layout.item_room_setting
    }

    override fun getRecyclerView(): RecyclerView {
        // Throws if the binding is not yet created.
        return binding?.recyclerView!!
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Removing a device from the room is done by binding it back to the current home; on success
     * only the adapter row is removed.
     */
    fun confirmRemoveLight(light: Device) {
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.dialog_title_delete_room_device),
            getString(R.string.dialog_message_delete_room_device),
            getString(R.string.remove)
        ) { _, _ ->
            showLoading()
            id3Sdk.doRequestBindDeviceToHome(id3Sdk.currentHome?.code, light.mac, light.deviceType)
                .success { bool: Boolean? ->
                    dismissLoadingDialog()
                    baseAdapter.remove(light)
                }
                .error { e: ApiException? ->
                    dismissLoadingDialog()
                    CustomDialog.factory.showReminder(this, e?.message)
                }
                .run {
                    trackRequest(this)
                }
        }
    }

    /**
     * Receives the devices picked in DeviceExistActivity, binds them to this room, and reports the
     * outcome through DeviceExistActivity.noti; the list refreshes when onStart runs again.
     */
    fun addLightToRoom(room: Room?) {
        DeviceExistActivity.startForDevices(
            this,
            room,
            devices
        ) { macs ->
            id3Sdk.doRequestBindDeviceToRoom(room?.code, macs as ArrayList<Device>)
                .success {
                    DeviceExistActivity.noti?.ok?.invoke()
                }.error {
                    DeviceExistActivity.noti?.fail?.invoke(it?.message)
                }.run {
                    trackRequest(this)
                }
        }
    }

    fun confirmDeleteRoom(room: Room?) {
        // A room that still lists any device cannot be deleted; the user is told and no request is
        // made.
        if (baseAdapter.itemCount > 0) {
            CustomDialog.factory.showMessage(
                this, getString(R.string.reminder), getString(R.string.dialog_message_can_not_delete_room)
            )
            return
        }
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.dialog_title_delete_room),
            getString(R.string.dialog_message_delete_room),
            getString(R.string.delete)
        ) { _, i ->
            showLoading()
            id3Sdk.doRequestDeleteRoom(room?.code)
                .success { s: String? ->
                    dismissLoadingDialog()
                    // The screen closes only after the server confirms the deletion.
                    finish()
                }.error { e: ApiException? ->
                    dismissLoadingDialog()
                    CustomDialog.factory.showReminder(this, e?.message)
                }.run {
                    trackRequest(this)
                }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (room == null) {
            // The Done item, id 2, exists only in add mode; edit mode saves each change as it is
            // made.
            menu?.add(0, 2, 0, getString(R.string.done))
                ?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // saveRoom runs for whichever item is selected, before the base handling.
        saveRoom()
        return super.onOptionsItemSelected(item)
    }

    private fun saveRoom() {
        if (xmlModel.name.get().isNullOrEmpty()) {
            CustomDialog.factory.showReminder(this, getString(R.string.dialog_message_input_name))
        } else {
            // Icon is only sent when one was picked: a built-in index or the chosen icon value
            val icon = if (xmlModel.expanded.get()) {
                // loading marks a built-in picture: with picInex 5, icon becomes "5"; otherwise
                // the chosen string value in subtitle is sent.
                if (xmlModel.loading.get()) {
                    "${xmlModel.count.get()}"
                } else {
                    "${xmlModel.subtitle.get()}"
                }
            } else {
                null
            }
            if (room == null) {
                showLoading()
                // New rooms are added to the first zone of the current home; an empty zone list
                // would make zones[0] throw.
                val zones = id3Sdk.getZoneListInHome(id3Sdk.currentHome.code)
                id3Sdk.doRequestAddRoom(xmlModel.name.get(), icon, zones[0].code)
                    .success {
                        dismissLoadingDialog()
                        finish()
                    }
                    .error {
                        dismissLoadingDialog()
                        CustomDialog.factory.showReminder(this, it?.message)
                    }.run {
                        trackRequest(this)
                    }
            } else {
                showLoading()
                // Also sends the icon, and null when none was picked.
                id3Sdk.doRequestUpdateRoom(room?.code, xmlModel.name.get(), icon)
                    .success {
                        dismissLoadingDialog()
                        finish()
                    }
                    .error {
                        dismissLoadingDialog()
                        CustomDialog.factory.showReminder(this, it?.message)
                    }.run {
                        trackRequest(this)
                    }
            }
        }
    }

    /**
     * Only RESULT_OK results are used; anything else leaves the model unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                1 -> {
                    val name = data?.getStringExtra("object")
                    // A duplicate name shows a reminder, and the previous name is kept.
                    if (DeviceUtils.hasRoomNamed(name)) {
                        CustomDialog.factory.showReminder(this, getString(R.string.error_same_room_name))
                        return
                    }
                    xmlModel.name.set(name)
                }
                2 -> {
                    xmlModel.expanded.set(true)
                    // The icon arrives either as a string or as an int under the same key; a
                    // missing string means the int path, which also records picInex in count for
                    // saveRoom.
                    var icon: Any? = data?.getStringExtra("object")
                    if (icon == null) {
                        icon = data?.getIntExtra("object", 0)
                        xmlModel.loading.set(true)
                        // Throws if data is null, since the int branch is taken whenever the
                        // string is missing.
                        xmlModel.count.set(data?.getIntExtra("picInex", 0)!!)
                    } else {
                        xmlModel.loading.set(false)
                    }
                    xmlModel.subtitle.set(icon as Any)
                }
                3 -> {
                    // Replaces the device list with the returned one, or null if the extra is
                    // absent.
                    val id = data?.getSerializableExtra("object") as ArrayList<Device>?
                    devices = id
                }
            }
        }
    }

    /**
     * Runs on first show and after returning from any child screen, so edit mode always reloads
     * the room's devices from the SDK.
     */
    override fun onStart() {
        super.onStart()
        if (room != null) {
            devices = id3Sdk.getDeviceListInRoom(room?.code)
            // Throws if the SDK returns null for the room's device list.
            baseAdapter.replaceAll(devices!!)
        }
    }
}
