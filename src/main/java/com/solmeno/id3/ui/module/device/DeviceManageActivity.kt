/*
 * Lists the current home's devices in a flat list, where each room with devices is a header row
 * followed by its devices, and lets the user drag a device to a new place within its room. onStart
 * builds the list, the adapter picks a room or a device holder for each row, and createDeviceModel
 * fills each device row and wires its drag handle to onStartDrag. The ItemTouchHelper built in
 * setupRecyclerView only allows moves inside one room, and each move reaches moveItem, which swaps
 * the items and sends that room's new device order to the SDK. isMultiHome is set in initViews and
 * read by onViewsReady, onStart and createDeviceModel, so those reads depend on initViews having
 * run first.
 */
package com.solmeno.id3.ui.module.device

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceManageBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.view.BottomMenuDialog
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.helper.ItemTouchHelperAdapter
import com.libra.superrecyclerview.helper.OnStartDragListener
import com.libra.superrecyclerview.helper.SimpleItemTouchHelperCallback
import com.orhanobut.logger.Logger
import com.smarthome.app.gaviota.R
import java.util.Collections
import androidx.databinding.DataBindingUtil
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils

class DeviceManageActivity : BaseSingleRecyclerViewActivity<ActivityDeviceManageBinding>(), OnStartDragListener {

    companion object

    /**
     * Stays null until setupRecyclerView builds it, and onStartDrag ignores requests until then.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    override fun getLayoutId(): Int = R.layout.activity_device_manage

    /**
     * True when the current home is shared. It hides the add button, lets the header view follow
     * the list's visibility, and sets each device model's selected flag.
     */
    var isMultiHome = false

    override fun onViewsReady() {
        if (isMultiHome) {
            binding?.addButton?.visibility = View.GONE
        } else {
            binding?.addButton?.visibility = View.VISIBLE
        }
        binding?.addButton?.setOnClickListener(View.OnClickListener { v: View? ->
            showAddMenu()
        })
    }

    override fun initViews() {
        isMultiHome = DeviceUtils.isCurrentHomeShared()
    }

    fun showAddMenu() {
        // When DeviceUtils.hasNoHostDevices() is true, only the max_limit_device reminder is shown
        // and no add menu opens.
        if (DeviceUtils.hasNoHostDevices()) {
            CustomDialog.factory
                    .showReminder(this, getString(R.string.max_limit_device))
            return
        }
        BottomMenuDialog.Builder()
                .setTitleWithIcon(getString(R.string.add),
                        ColorUtils.getDrawable(this, R.drawable.ic_back))
                .addItemWithListener(getString(R.string.device)) { v ->
                    val hosts = id3Sdk.getHostList(id3Sdk.currentHome?.code)
                    // With no hosts in the current home, the user is offered to add a hub first,
                    // and confirming opens HubAddActivity.
                    if (hosts.size == 0) {
                        CustomDialog.factory
                                .showConfirmWithCancel(this@DeviceManageActivity,
                                        getString(R.string.dialog_title_attention),
                                        getString(R.string.dialog_message_addhub)) { dialog: DialogInterface?, which: Int -> HubAddActivity.start(this@DeviceManageActivity) }
                    } else {
                        // The first online host is enough. For hosts [offline, online], the second
                        // one opens DeviceAddActivity, and return@addItemWithListener leaves only
                        // this lambda, so the all-offline message below is skipped.
                        for (device in hosts) {
                            if (device.isOnline) {
                                DeviceAddActivity.start(this@DeviceManageActivity)
                                return@addItemWithListener
                            }
                        }
                        CustomDialog.factory
                                .showMessage(this@DeviceManageActivity,
                                        getString(R.string.dialog_title_attention),
                                        getString(R.string.dialog_message_hub_all_offline))
                    }
                }
                .addItemWithListener(getString(R.string.wifiReceiver)) { v ->
                    DeviceAddWifiModuleActivity.start(this@DeviceManageActivity)
                }
                .addItemWithListener(getString(R.string.wifiCurtain)) {
                    DeviceAddWifiCurtainActivity.start(this)
                }
                .addItemWithListener(getString(R.string.wifi_tubular_motor)) {
                    DeviceAddWifiTubularMotorActivity.startDefault(this)
                }
                .build()
                .showMenu(supportFragmentManager)
    }

    override fun setupListeners() {}
    /**
     * Runs on every start, so the list is rebuilt after the user returns from the add and settings
     * screens launched here.
     */
    override fun onStart() {
        super.onStart()
        // Order is the unassigned room first, then rooms in SDK order. A room with no devices adds
        // nothing. For example, unassigned [d1], Kitchen [d2, d3] and an empty Hall give
        // [Unassigned, d1, Kitchen, d2, d3].
        val items: MutableList<Any> = ArrayList()
        val unassignedRoom = DeviceUtils.createUnassignedRoom(this)
        if (unassignedRoom.devices.isNotEmpty()) {
            items.add(unassignedRoom)
            items.addAll(unassignedRoom.devices)
        }
        for (room in id3Sdk
                .roomListInHome) {
            val devices = id3Sdk
                    .getDeviceListInRoom(room.code)
            if (devices.isNotEmpty()) {
                items.add(room)
                items.addAll(devices)
            }
        }
        baseAdapter.replaceAll(items)
        // An empty list hides the recycler. The header view follows it only in a shared home.
        if (items.size == 0) {
            getRecyclerView().visibility = View.GONE
            if (isMultiHome) binding?.headerView?.visibility = View.GONE

        } else {
            getRecyclerView().visibility = View.VISIBLE
            if (isMultiHome) binding?.headerView?.visibility = View.VISIBLE
        }
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        if (itemTouchHelper == null) {
            return
        }
        itemTouchHelper?.startDrag(viewHolder)
    }

    override fun getLayoutId4(): Int = R.layout.item_device_manager
    override fun getRecyclerView(): RecyclerView {
            // binding must already be set when this is called, because the !! throws otherwise.
            return binding?.rv!!
        }

    override fun createBaseAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            /**
             * Room rows get view type 1 and every other item gets 2. onCreateViewHolder maps type
             * 1 to a RoomItemViewHolder and anything else to a DeviceItemViewHolder.
             */
            override fun getItemViewType(position: Int): Int {
                return if (getItem(position) is Room) {
                    1
                } else {
                    2
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                // The new holder goes through the shared bindingViewHolder field and is read back
                // from it on the return line.
                initViewHolder(if (viewType == 1) {
                    RoomItemViewHolder(DataBindingUtil
                            .inflate<ViewDataBinding>(LayoutInflater.from(this@DeviceManageActivity),
                                    roomLayoutId, parent,
                                    false))
                } else {
                    DeviceItemViewHolder(DataBindingUtil
                            .inflate<ViewDataBinding>(LayoutInflater
                                    .from(this@DeviceManageActivity),
                                    getLayoutId4(),
                                    parent, false))
                })
                return bindingViewHolder!!
            }
        }
    }

    /**
     * Returns an empty model whatever the position or item. The filled models come from
     * createRoomModel and createDeviceModel.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        return DeviceManageItemXmlModel()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // The recycler's adapter is expected to be a WrapperAdapter here, which is why
        // super.setupRecyclerView() has to run first.
        val mAdapter = getRecyclerView().adapter as WrapperAdapter
        itemTouchHelper = ItemTouchHelper(object : SimpleItemTouchHelperCallback(mAdapter) {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Headers, footers and Room rows can be neither dragged nor swiped. Device rows
                // drag up and down.
                return if (viewHolder is WrapperAdapter.HeaderContainerViewHolder || viewHolder is WrapperAdapter.FooterContainerViewHolder || viewHolder is RoomItemViewHolder) {
                    ItemTouchHelper.Callback.makeMovementFlags(0, 0)
                } else {
                    ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
            }

            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // A device may not pass into another room's run of devices. The rooms compared
                // here were stored by createDeviceModel. Every other pair is left to the base
                // callback.
                return if (source is DeviceItemViewHolder && target is DeviceItemViewHolder) {
                    if (source.room != target.room) {
                        false
                    } else super.onMove(recyclerView, source, target)
                } else super.onMove(recyclerView, source, target)
            }
        })
        itemTouchHelper?.attachToRecyclerView(getRecyclerView())
        // Item moves reported by the wrapper go to moveItem. Dismiss does nothing, since the
        // movement flags never allow swiping.
        mAdapter.setItemTouchHelperAdapter(object : ItemTouchHelperAdapter {
            override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
                return moveItem(fromPosition, toPosition)
            }

            override fun onItemDismiss(position: Int) {}
        })
    }

    /**
     * Swaps the two items in the adapter's list, then looks for the run of devices around them.
     * Example: with [R1, a, b, c, R2, d], moving 2 to 3 gives [R1, a, c, b, R2, d]. max stays 3
     * because R2 differs in class, min drops to 1 and stops at R1, so [a, c, b] is sent.
     */
    private fun moveItem(fromPosition: Int, toPosition: Int): Boolean {
        Collections.swap(baseAdapter.items, fromPosition, toPosition)
        var max = Math.max(fromPosition, toPosition)
        var min = Math.min(fromPosition, toPosition)
        // The range is only widened and saved when neither position is the first one or the last
        // one.
        if (min > 0 && max < baseAdapter.itemCount - 1) {
            // Widen the range to the neighbouring items of the same kind, then save their order
            val last = baseAdapter.getItem(max)
            while (true) {
                val next = max + 1
                // The loop stops either at an item of another class or just before the final
                // position, so max never reaches itemCount - 1 here.
                if (last?.javaClass != baseAdapter.getItem(next)?.javaClass || next == baseAdapter.itemCount - 1) {
                    break
                }
                max = next
            }
            val first = baseAdapter.getItem(min)
            // The loop walks back to the room row, which differs in class. The check min > 0 above
            // keeps the first read at index 0 or higher.
            while (first?.javaClass == baseAdapter.getItem(min - 1)?.javaClass) {
                min--
            }
            val devices = ArrayList<Device>()
            // Every item in min..max must be a Device, because the cast throws on anything else.
            for (position in min..max) {
                devices.add(baseAdapter.getItem(position) as Device)
            }
            Logger.i("------", devices.size)
            // The SDK receives the devices in their new on-screen order.
            id3Sdk.orderRoomDeviceList(devices)
            return true
        }
        return true
    }

    private fun openDeviceSettings(device: Device) {
        DeviceSettingActivity.start(this, device)
    }

    inner class RoomItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
        override fun createModel(position: Int, item: Any?): BaseXmlModel {
            return createRoomModel(position, item, binding)
        }
    }

    inner class DeviceItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
        /**
         * Set from id3Sdk.getRoom each time a device model is built, so onMove compares the rooms
         * of the rows as they are currently bound.
         */
        var room: Room? = null

        override fun createModel(position: Int, item: Any?): BaseXmlModel {
            return createDeviceModel(position, item, this)
        }
    }

    private fun initViewHolder(viewHolder: BaseBindingViewHolder) {
        bindingViewHolder = viewHolder
    }

    val roomLayoutId: Int
        get() = R.layout.item_device_manager_room

    /**
     * Builds the row model for a Device. If the item is not a Device, the model is returned with
     * nothing set.
     */
    fun createDeviceModel(position: Int, item: Any?, viewHolder: DeviceItemViewHolder?): BaseXmlModel {
        val deviceManageItemXmlModel = DeviceManageItemXmlModel()
        var drag: View? = null
        if (viewHolder != null && viewHolder
                        .itemView != null) {
            drag = viewHolder
                    .itemView.findViewById<ImageView>(R.id.drag)
        }
        if (item is Device) {
            viewHolder?.room = id3Sdk
                    .getRoom(item)
            deviceManageItemXmlModel.info.set(DeviceIconMapper.getIconResource(this, item.deviceLogo, DeviceIconMapper.DEVICE_TYPE))
            deviceManageItemXmlModel
                    .name.set(DeviceUtils
                    .getDisplayName(item))
            deviceManageItemXmlModel.settingClick = View.OnClickListener { v ->
                openDeviceSettings(item)
            }
            deviceManageItemXmlModel.orderClick = View.OnLongClickListener { v ->
                onStartDrag(viewHolder!!)
                true
            }
            // Touching the drag handle starts a drag at once on ACTION_DOWN, while a long press on
            // the row does the same through orderClick. Returning false leaves the touch
            // unconsumed.
            if (drag != null) {
                drag
                        .setOnTouchListener { v, event ->
                            when (event.action) {
                                MotionEvent.ACTION_DOWN -> onStartDrag(viewHolder!!)
                                MotionEvent.ACTION_UP -> v.performClick()
                            }
                            false
                        }
            }
            // A device is disabled when it is the last row overall or the next row is a room. For
            // example, with [R1, a, b, R2, c], rows b and c are disabled and a is enabled.
            if (position == baseAdapter.itemCount - 1) {
                deviceManageItemXmlModel.enabled.set(false)
            } else {
                val o = baseAdapter.getItem(position + 1)
                if (o is Room) {
                    deviceManageItemXmlModel.enabled.set(false)
                } else {
                    deviceManageItemXmlModel.enabled.set(true)
                }
            }
            // The selected flag only mirrors whether the home is shared. It does not depend on the
            // device.
            deviceManageItemXmlModel.selected.set(isMultiHome)
        }
        return deviceManageItemXmlModel
    }

    /**
     * Room header model: the room's name, always with enabled false. The binding argument is not
     * used.
     */
    fun createRoomModel(position: Int,
                        item: Any?,
                        binding: ViewDataBinding?): BaseXmlModel {
        val deviceManageItemXmlModel = DeviceManageItemXmlModel()
        if (item is Room) {
            deviceManageItemXmlModel.name.set(item
                    .name)
            deviceManageItemXmlModel.enabled.set(false)
        }
        return deviceManageItemXmlModel
    }
}
