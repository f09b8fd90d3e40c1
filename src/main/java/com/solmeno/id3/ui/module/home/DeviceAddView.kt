/*
 * Shows a popup list of device types and, when one is tapped, runs that type's checks before
 * opening its add screen. The list is built from three resource arrays that line up by index:
 * names, icons and type codes. Each entry becomes a map that the adapter turns into a clickable
 * row. A tap passes the entry's code to selectDeviceType, which picks a branch and then closes the
 * dialog. The stored room is read only at tap time, so showDialog must update it before the list
 * is used. A room that is present and not unassigned is handed to the add screen.
 */
package com.solmeno.id3.ui.module.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.module.device.DeviceAddActivity
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity
import com.solmeno.id3.ui.module.device.DeviceAddWifiModuleActivity
import com.solmeno.id3.ui.module.device.DeviceAddWifiTubularMotorActivity
import com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import com.smarthome.app.gaviota.R
import androidx.databinding.DataBindingUtil
import unnamed.DeviceUtils
import unnamed.LocationHelper
import unnamed.PopupDialog
import unnamed.ToastUtils

class DeviceAddView(context: Activity) {

    private val activity: Activity = context
    /**
     * Holds one map per device type, in resource order, with the keys name, uri and deviceType;
     * createModel reads these same keys back.
     */
    private val deviceTypeItems = ArrayList<MutableMap<String?, Any?>>()

    var adapter: BaseAdapter? = null
    var recyclerView: RecyclerView? = null
    private var dialog: PopupDialog? = null

    /**
     * Set by createRecyclerView and again by showDialog; selectDeviceType reads it when a row is
     * tapped, not when the list is built.
     */
    var room: Room? = null

    init {
        // The items are loaded once, at construction; loadDeviceTypes is called from nowhere else
        // in this class.
        loadDeviceTypes()
    }

    private fun loadDeviceTypes() {
        // Clearing first keeps a repeated load from adding duplicate entries.
        deviceTypeItems.clear()

        val deviceTypeNames = activity.resources?.getStringArray(R.array.add_device_type)
        val deviceTypeIcons = activity.resources?.obtainTypedArray(R.array.add_device_type_ico)
        val deviceTypeCodes = activity.resources?.getStringArray(R.array.add_device_type_value)

        // The names array drives the loop, so the icon and code arrays need at least as many
        // entries. For example, three names need icons and codes at indices 0 to 2. getResourceId
        // yields 0 when an icon index holds no resource.
        for (i in deviceTypeNames!!.indices) {
            val name = deviceTypeNames[i]
            val item: MutableMap<String?, Any?> = HashMap()
            item["name"] = name
            item["uri"] = deviceTypeIcons!!.getResourceId(i, 0)
            item["deviceType"] = deviceTypeCodes!![i]
            deviceTypeItems.add(item)
        }

        // The TypedArray is recycled after its ids have been copied into the maps, as the platform
        // requires for obtained typed arrays.
        deviceTypeIcons?.recycle()
    }

    /**
     * Stores the room, builds the list with its adapter, and fills it with the loaded items; the
     * returned view becomes the popup's content.
     */
    fun createRecyclerView(room: Room?): View {
        this.room = room
        recyclerView = RecyclerView(activity)
        recyclerView!!.layoutManager = LinearLayoutManager(activity)
        adapter = object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                val binding: ViewDataBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(activity),
                        R.layout.item_add_device,
                        parent,
                        false
                )
                return object : BaseBindingViewHolder(binding) {
                    override fun createModel(position: Int, item: Any?): BaseXmlModel {
                        val model = AddDeviceXmlModel()
                        // Items are the HashMaps built in loadDeviceTypes; any other item gives a
                        // model with no text, image or click handler.
                        if (item is HashMap<*, *>) {
                            model.text.set(item["name"] as String)
                            model.image.set(item["uri"])
                            model.itemClick = View.OnClickListener { v ->
                                val deviceType = item["deviceType"] as String
                                selectDeviceType(deviceType)
                                // Dismissing after routing closes the popup whether the branch
                                // showed a reminder or started a screen; if the list was built
                                // without showDialog, dialog is null and this does nothing.
                                dialog?.dismiss()
                            }
                        }
                        return model
                    }
                }
            }
        }
        recyclerView!!.isNestedScrollingEnabled = false
        recyclerView!!.adapter = WrapperAdapter(activity, adapter)
        // The items are supplied only after the wrapped adapter is attached to the list.
        adapter!!.replaceAll(deviceTypeItems)
        return recyclerView!!
    }

    private fun selectDeviceType(deviceType: String) {
        // Each branch runs its checks in order, and the first failing check shows a dialog and
        // returns; a code that matches no branch does nothing.
        when (deviceType) {
            "10000000" -> {
                val hosts = ID3Sdk.getInstance().getHostList(ID3Sdk.getInstance().currentHome?.code)
                // With no hosts in the current home, the user is offered the hub add screen
                // instead; the callback checks the activity again because the user may confirm
                // after it has gone away.
                if (hosts.size == 0) {
                    CustomDialog.factory.showConfirmWithCancel(
                        context = activity,
                        title = activity.getString(R.string.dialog_title_attention),
                        message = activity.getString(R.string.dialog_message_addhub),
                        callback = { _, _ ->
                            if (ToastUtils.isActivityInvalid(activity)) return@showConfirmWithCancel
                            HubAddActivity.start(activity)
                        }
                    )
                    return
                }
                if (DeviceUtils.hasNoHostDevices()) {
                    CustomDialog.factory.showReminder(
                        context = activity, 
                        message = activity.getString(R.string.max_limit_device)
                    )
                    return
                }
                // One online host is enough to continue; for example, if there are three hosts and
                // only the last is online, the loop sets the flag on that host and the branch goes
                // on.
                var hasOnlineHost = false
                for (host in hosts) {
                    if (host.isOnline) {
                        hasOnlineHost = true
                        break
                    }
                }
                if (!hasOnlineHost) {
                    CustomDialog.factory.showMessage(
                        context = activity,
                        title = activity.getString(R.string.dialog_title_attention),
                        message = activity.getString(R.string.dialog_message_hub_all_offline)
                    )
                    return
                }

                // The property is copied to a local so it can be smart-cast; an unassigned room is
                // treated the same as no room.
                val currentRoom = room
                if (currentRoom != null && !DeviceUtils.isUnassignedRoom(activity, currentRoom)) {
                    DeviceAddActivity.startWithRoom(activity, currentRoom)
                } else {
                    DeviceAddActivity.start(activity)
                }
            }
            "02000001" -> {
                if( ID3Sdk.getInstance().homeList.size==0 ) {
                    CustomDialog.factory.showReminder(
                            context = activity,
                            message = activity.getString(R.string.error_30100)
                    )
                    return
                }

                // Uses the current home's code and falls back to the first home; the size check
                // above ensures index 0 exists.
                val homeCode = ID3Sdk.getInstance().currentHome?.code
                    ?: ID3Sdk.getInstance().homeList[0].code
                if (DeviceUtils.isHostLimitReached(homeCode)) {
                    CustomDialog.factory.showReminder(
                        context = activity, 
                        message = activity.getString(R.string.max_limit_hub)
                    )
                    return
                }

                if (ToastUtils.isActivityInvalid(activity)) return
                // Hub adding goes ahead only with GPS enabled; otherwise the user is sent to the
                // prompt that leads to location settings.
                if (!LocationHelper.isGpsEnabled(activity)) {
                    showGpsDialog()
                    return
                }
                HubAddActivity.startWithExtra(activity, homeCode)
            }
            "22000005" -> {
                // This branch and the next two share one shape: an activity check, a GPS check,
                // then a launch with the room or without it.
                if (ToastUtils.isActivityInvalid(activity)) return
                if (!LocationHelper.isGpsEnabled(activity)) {
                    showGpsDialog()
                    return
                }
                val currentRoom = room
                if (currentRoom != null && !DeviceUtils.isUnassignedRoom(activity, currentRoom)) {
                    DeviceAddWifiModuleActivity.startWithRoom(activity, currentRoom)
                } else {
                    DeviceAddWifiModuleActivity.start(activity)
                }
            }
            "22000000" -> {
                if (ToastUtils.isActivityInvalid(activity)) return
                if (!LocationHelper.isGpsEnabled(activity)) {
                    showGpsDialog()
                    return
                }

                val currentRoom = room
                if (currentRoom != null && !DeviceUtils.isUnassignedRoom(activity, currentRoom)) {
                    DeviceAddWifiCurtainActivity.startWithRoom(activity, currentRoom)
                } else {
                    DeviceAddWifiCurtainActivity.start(activity)
                }
            }
            "22000002" -> {
                if (ToastUtils.isActivityInvalid(activity)) return
                if (!LocationHelper.isGpsEnabled(activity)) {
                    showGpsDialog()
                    return
                }
                
                val currentRoom = room
                if (currentRoom != null && !DeviceUtils.isUnassignedRoom(activity, currentRoom)) {
                    DeviceAddWifiTubularMotorActivity.startWithRoom(activity, currentRoom)
                } else {
                    // When there is no usable room, this screen starts through startDefault rather
                    // than start.
                    DeviceAddWifiTubularMotorActivity.startDefault(activity)
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    fun showDialog(room: Room? = null) {
        // The dialog and its list are created only on the first call, so the room passed to
        // createRecyclerView here is replaced by the assignment below on every call.
        if (dialog == null) {
            // Later calls reuse this dialog. The room passed on each call is stored below, so the
            // list always acts on the latest room.
            dialog = PopupDialog.create(activity)
                .setMaskColor(Color.parseColor("#80000000"))
                .setCancelable(false)
                .setOutsideTouchable(true)
                .setDimEnabled(true)
                .setAnimated(true)
                .setContentView(createRecyclerView(room))
        }
        this.room = room
        dialog?.show()
    }

    /**
     * Confirming opens the system location settings. The dialog is made non-cancelable, so the
     * user must press one of the two buttons, and deny just closes it.
     */
    fun showGpsDialog() {
        CustomDialog.factory.showConfirm(
            context = activity,
            title = activity.getString(R.string.reminder),
            message = activity.getString(R.string.dialog_message_open_gps_des),
            confirmText = activity.getString(R.string.ok),
            onConfirm = { _, _ ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivity(intent)
            },
            cancelText = activity.getString(R.string.dialog_permission_btn_deny),
            onCancel = { _, _ ->
                // User denied, do nothing
            }
        ).also { it.setCancelable(false) }
    }
}
