/*
 * Shows the current home's devices grouped under expandable room rows and lets the user reorder
 * devices within one room by dragging. loadRoomsAndDevices builds a room list, a room-to-devices
 * map and a flat list of room and device objects. setList hands the room list and the map to the
 * expand adapter, which sits inside a WrapperAdapter. The flat list and roomPositions turn an
 * adapter position back into a device and its room, so onItemMove can swap within that room's list
 * and save the result through id3Sdk.orderRoomDeviceList. The data is rebuilt on resume after a
 * pause and on every device update.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.collection.ArrayMap
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityDeviceManageBinding
import com.solmeno.id3.ui.databinding.ItemDeviceManagerBinding
import com.solmeno.id3.ui.databinding.ItemDeviceManagerRoomBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel
import com.solmeno.id3.ui.module.home.DeviceAddView
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.expand.ExpandAdapter
import com.libra.superrecyclerview.expand.ExpandItem
import com.libra.superrecyclerview.helper.ItemTouchHelperAdapter
import com.libra.superrecyclerview.helper.OnStartDragListener
import com.libra.superrecyclerview.helper.SimpleItemTouchHelperCallback
import com.smarthome.app.gaviota.R
import java.util.Collections
import androidx.databinding.DataBindingUtil
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils

class DeviceManageActivity2 : BaseSingleRecyclerViewActivity<ActivityDeviceManageBinding>() , OnStartDragListener {
    override fun getLayoutId(): Int = R.layout.activity_device_manage
    override fun getLayoutId4(): Int = 0
    /**
     * Relies on binding being set, since the !! throws if the layout has not been bound yet.
     */
    override fun getRecyclerView(): RecyclerView = binding?.rv!!

    /**
     * Set in initViews from whether the current home is shared. It hides the add button, toggles
     * headerView and sets each device row's selected state.
     */
    var showRoomHeader: Boolean = false
    /**
     * Created in initItemTouchHelper; onStartDrag does nothing while it is null.
     */
    var itemTouchHelper: ItemTouchHelper? = null
    open inner class RoomItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding){
        override fun createModel(position: Int, any: Any?): BaseXmlModel {
            return BaseXmlModel()
        }
    }

    open inner class DeviceItemViewHolder(binding: ViewDataBinding) : BaseBindingViewHolder(binding) {
        /**
         * Assigned in onBindChildViewHolder from id3Sdk.getRoom; onMove compares it to keep drags
         * inside one room.
         */
        var room: Room? = null

        override fun createModel(position: Int, any: Any?): BaseXmlModel {
            return BaseXmlModel()
        }
    }

    companion object{
        /**
         * Starts the screen with no extras, because the device list is read from id3Sdk rather
         * than from the intent.
         */
        fun start(activity: Activity){
            activity.startActivity(Intent(activity, DeviceManageActivity2::class.java))
        }
    }
    private fun openDeviceSettings(device: Device) {
        DeviceSettingActivity.start(this, device)
    }

    private var expandAdapter : ExpandAdapter<BaseBindingViewHolder>? = null

    /**
     * Set on pause so onResume reloads the lists, for example after returning from
     * DeviceSettingActivity.
     */
    private var needsRefresh = false

    /**
     * Rows are bound by the expand adapter's onBind methods, so this returns an empty model.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        return BaseXmlModel()
    }

    private val roomsWithDevices = ArrayList<Room>()
    private val devicesByRoom = ArrayMap<Room, List<Device>>()
    /**
     * Flat index of each room's first device, one past its header row. Subtracting it converts a
     * flat position into an index within that room's devicesByRoom list.
     */
    private val roomPositions = ArrayMap<Room, Int>()

    // 排序支持：扁平化列表，用于将 RecyclerView 位置映射回数据
    private var flatItems = ArrayList<Any>() // Room 或 Device 对象
    private var orderedDevices = ArrayList<Device>() // 当前拖拽房间的设备引用

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun setupRecyclerView() {
        getRecyclerView().layoutManager = createLayoutManager()
        createItemDecoration()?.let {
            getRecyclerView().addItemDecoration(it)
        }
        // The adapter must exist before setList runs. initItemTouchHelper must come after the
        // WrapperAdapter is installed because it casts getRecyclerView().adapter.
        expandAdapter = createExpandAdapter()
        getRecyclerView().adapter = WrapperAdapter(this, expandAdapter)
        loadRoomsAndDevices()
        expandAdapter?.setList(roomsWithDevices, devicesByRoom, true)
        initItemTouchHelper()
    }

    // 初始化 ItemTouchHelper，支持同房间内设备拖动排序
    fun initItemTouchHelper() {
        val adapter = getRecyclerView().adapter as WrapperAdapter<*>
        val callback = object : SimpleItemTouchHelperCallback(adapter) {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // Wrapper header and footer rows and room rows get no flags, so only device rows
                // can be dragged. Devices move up or down, and swiping is disabled.
                if (viewHolder is WrapperAdapter.HeaderContainerViewHolder ||
                    viewHolder is WrapperAdapter.FooterContainerViewHolder ||
                    viewHolder is RoomItemViewHolder) {
                    return ItemTouchHelper.Callback.makeMovementFlags(0, 0)
                }
                // 允许上下拖动
                return ItemTouchHelper.Callback.makeMovementFlags(
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
                    0
                )
            }

            override fun onMove(recyclerView: RecyclerView, source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // 只允许同房间内的设备拖拽
                if (source is DeviceItemViewHolder && target is DeviceItemViewHolder) {
                    // Compared by room equality. Rows whose room lookup returned null match each
                    // other.
                    if (source.room != target.room) {
                        return false
                    }
                }
                // Every other pair, including a device over a room row, goes to the base callback.
                return super.onMove(recyclerView, source, target)
            }
        }
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(getRecyclerView())
        adapter.setItemTouchHelperAdapter(object : ItemTouchHelperAdapter {
            override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
                // 通过扁平位置直接定位设备所属房间
                val device = flatItems[fromPosition] as Device
                // Devices with no room fall back to the unassigned group. ArrayMap finds it by
                // equality with the instance stored by loadRoomsAndDevices.
                val room = id3Sdk.getRoom(device) ?: DeviceUtils.createUnassignedRoom(this@DeviceManageActivity2)
                // The !! lookups require this room to have been added by the latest
                // loadRoomsAndDevices call.
                val roomStart = roomPositions[room]!!
                val devices = devicesByRoom[room]!!
                // The cast keeps a reference to the list stored in devicesByRoom, so the swap
                // reorders that same list. It requires the stored list to be an ArrayList.
                orderedDevices = devices as ArrayList<Device>
                // 转为房间内局部位置
                val fromInRoom = fromPosition - roomStart
                val toInRoom = toPosition - roomStart
                return moveDevice(fromInRoom, toInRoom)
            }
            override fun onItemDismiss(position: Int) {}
        })
    }

    private fun moveDevice(fromPos: Int, toPos: Int): Boolean {
        // Exchanges the two devices and saves the whole room list through the SDK on every step of
        // the drag. The true result is passed back through onItemMove.
        Collections.swap(orderedDevices, fromPos, toPos)
        id3Sdk.orderRoomDeviceList(orderedDevices)
        return true
    }

    // 加载房间和设备数据，构建扁平列表用于位置映射
    fun loadRoomsAndDevices() {
        // All four collections are cleared first so repeated calls after a pause or a device
        // update start from scratch.
        roomsWithDevices.clear()
        devicesByRoom.clear()
        roomPositions.clear()
        flatItems.clear()

        // The unassigned group comes first and is added only when it has devices. Rooms without
        // devices are skipped in the same way, so no empty room header is listed.
        val unassignedRoom = DeviceUtils.createUnassignedRoom(this)
        if (unassignedRoom.devices.isNotEmpty()) {
            roomsWithDevices.add(unassignedRoom)
            devicesByRoom[unassignedRoom] = unassignedRoom.devices
            flatItems.add(unassignedRoom)
            roomPositions[unassignedRoom] = flatItems.size // 房间头部占一位
            flatItems.addAll(unassignedRoom.devices)
        }

        for (room in id3Sdk.roomListInHome) {
            val devices = id3Sdk.getDeviceListInRoom(room.code)
            if (devices.isNotEmpty()) {
                roomsWithDevices.add(room)
                devicesByRoom[room] = devices
                flatItems.add(room)
                roomPositions[room] = flatItems.size // 房间头部占一位
                flatItems.addAll(devices)
            }
        }

        // With no devices anywhere the list is hidden. headerView is only touched when
        // showRoomHeader is set.
        if (roomsWithDevices.isEmpty()) {
            getRecyclerView().visibility = android.view.View.GONE
            if (showRoomHeader) {
                binding?.headerView?.visibility = android.view.View.GONE
            }
        } else {
            getRecyclerView().visibility = android.view.View.VISIBLE
            if (showRoomHeader) {
                binding?.headerView?.visibility = android.view.View.VISIBLE
            }
        }
        for (room in roomsWithDevices) {
            devicesByRoom[room]?.size
        }
    }

    override fun onPause() {
        needsRefresh = true
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            // Cleared before reloading so each pause triggers one reload.
            needsRefresh = false
            loadRoomsAndDevices()
            expandAdapter?.setList(roomsWithDevices, devicesByRoom, true)
        }
    }

    override fun initViews() {
        // A shared home shows the room header and hides the add button.
        showRoomHeader = DeviceUtils.isCurrentHomeShared()
    }

    override fun setupListeners() {
    }

    override fun onViewsReady() {
        if (showRoomHeader) {
            binding?.addButton?.visibility = android.view.View.GONE
        } else {
            binding?.addButton?.visibility = android.view.View.VISIBLE
        }
        binding?.addButton?.setOnClickListener {
            DeviceAddView(this).showDialog()
        }
    }

    override fun didDeviceUpdate(mac: String?, deviceType: String?) {
        // Any device change rebuilds every collection and resets the adapter's list; mac and
        // deviceType are not used.
        loadRoomsAndDevices()
        expandAdapter?.setList(roomsWithDevices, devicesByRoom, true)
    }
    fun createExpandAdapter(): ExpandAdapter<BaseBindingViewHolder> = object :ExpandAdapter<BaseBindingViewHolder>(){
        override fun onCreateParentViewHolder(parent: ViewGroup?, viewType: Int): BaseBindingViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(this@DeviceManageActivity2), R.layout.item_device_manager_room, parent,false)
            return object : RoomItemViewHolder(binding){
                override fun bindItem(position: Int, obj: Any?) {

                }

                override fun createModel(
                    position: Int,
                    any: Any?
                ): BaseXmlModel {
                    return BaseXmlModel()
                }
            }
        }

        override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): BaseBindingViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(this@DeviceManageActivity2), R.layout.item_device_manager, parent,false)
            return object : DeviceItemViewHolder(binding){
                override fun bindItem(position: Int, obj: Any?) {

                }

                override fun createModel(
                    position: Int,
                    any: Any?
                ): BaseXmlModel {
                    return BaseXmlModel()
                }
            }
        }

        override fun onBindParentViewHolder(
            holder: BaseBindingViewHolder?,
            item: Any?,
            isExpanded: Boolean,
            position: Int,
            size: Int
        ) {
            // A fresh model is built on every bind, so a recycled row keeps no earlier state.
            val model = DeviceManageItemXmlModel()

            if (item is Room) {
                model.name.set(item.name)
                // The room row's icon follows its expanded state.
                model.showIcon.set(isExpanded)
            }
            (holder?.binding as ItemDeviceManagerRoomBinding?)?.model = model
            holder?.binding?.executePendingBindings()
        }

        override fun onBindChildViewHolder(
            holder: BaseBindingViewHolder?,
            item: ExpandItem?,
            position: Int
        ) {
            val model = DeviceManageItemXmlModel()
            // The drag handle is looked up by id; if the layout lacks it, no touch listener is
            // set.
            val drag: ImageView? = holder?.itemView?.findViewById(R.id.drag)
            if (item != null) {
                // Children must be Device objects; any other type throws ClassCastException.
                val device = item.child as Device
                if(holder is DeviceItemViewHolder)
                {
                    holder.room = id3Sdk.getRoom(device)
                }

                model.info.set(DeviceIconMapper.getIconResource(this@DeviceManageActivity2, device.getDeviceLogo(),
                    DeviceIconMapper.DEVICE_TYPE
                ))
                model.name.set(DeviceUtils.getDisplayName(device))
                model.settingClick = View.OnClickListener { _: View ->
                    openDeviceSettings(device)
                }
                // A long press on the row also starts a drag, and true marks the long press as
                // handled.
                model.orderClick = View.OnLongClickListener { _: View ->
                    onStartDrag(holder)
                    true
                }
                // Pressing the handle starts a drag at once, without a long press. Returning false
                // leaves the event unconsumed.
                drag?.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> onStartDrag(holder)
                        MotionEvent.ACTION_UP -> view.performClick()
                    }
                    false
                }
                // A device row gets enabled false when it is the last item overall or the next
                // item is a room row, so each room's last device is marked. For example, with
                // items [A, a1, a2, B, b1], a2 and b1 are disabled.
                if(position == expandAdapter!!.itemCount - 1)
                {
                    model.enabled.set(false)
                }
                else
                {
                    val nextItem =  expandAdapter!!.getItem(position+1)
                    if(nextItem.isParent)
                        model.enabled.set(false)
                    else
                        model.enabled.set(true)
                }
                // Every device row's selected state mirrors showRoomHeader.
                model.selected.set(showRoomHeader)
            }
            (holder?.binding as ItemDeviceManagerBinding?)?.model = model
            holder?.binding?.executePendingBindings()
        }

    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // Requires a non-null holder, since the !! throws otherwise.
        itemTouchHelper?.startDrag(viewHolder!!)
    }
}
