/*
 * Lets the user pick one target for a new timer: either a device from a room-grouped, expandable
 * list or a scene from a flat list. The launch extra "tag" decides the mode. In device mode,
 * setupRecyclerView replaces the base list with an ExpandAdapter built from loadRoomsAndDevices.
 * In scene mode, the base adapter shows the SDK scene list. Row clicks record a single selection
 * in the shared fields, and the next button passes that target to TimerSettingActivity.
 */
package com.solmeno.id3.ui.module.timer

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityTimerAddBinding
import com.solmeno.id3.ui.databinding.ItemDeviceExistChildBinding
import com.solmeno.id3.ui.databinding.ItemDeviceExistGroupBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddItemXmlModel
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddXmlModel
import com.libra.superrecyclerview.WrapperAdapter
import com.libra.superrecyclerview.expand.ExpandAdapter
import com.libra.superrecyclerview.expand.ExpandItem
import com.smarthome.app.gaviota.R
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils

class TimerAddActivity : BaseSingleRecyclerViewActivity<ActivityTimerAddBinding>() {

    /**
     * Mode values sent under the "tag" extra and compared against addType.
     */
    companion object {
        // 静态常量
        val DEVICE_TAG = 0
        val SCENE_TAG = 1
        
        /**
         * 为设备添加定时
         */
        fun startForDevice(activity: Activity) {
            // Started with startActivity and no request code, so this screen returns no result to
            // the caller.
            val intent = Intent(activity, TimerAddActivity::class.java).apply {
                putExtra("tag", DEVICE_TAG)
            }
            activity.startActivity(intent)
        }
        
        /**
         * 为场景添加定时
         */
        fun startForScene(activity: Activity) {
            val intent = Intent(activity, TimerAddActivity::class.java).apply {
                putExtra("tag", SCENE_TAG)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * A single instance shared by the layout binding and the next-button listener.
     */
    val xmlModel by lazy { TimerAddXmlModel() }

    // 添加类型：DEVICE_TAG 或 SCENE_TAG
    private var addType: Int = -1
    
    // 选中状态
    private var selectedScenePosition: Int = -1
    /**
     * Set only by a device child click, so startTimerSettings starts no device timer until a
     * device row has been tapped.
     */
    private var deviceSelected = false

    // 房间列表
    private val roomList = ArrayList<Room>()
    
    // 设备列表（按房间分类）
    private val devicesByRoom = ArrayMap<Room, ArrayList<Device>>()
    
    // 选中的设备和场景
    private var selectedDevices = ArrayList<Device>()
    /**
     * Each scene click clears this list before adding, so it holds at most one scene.
     */
    private var selectedScenes = ArrayList<Scene>()
    
    // ExpandAdapter
    private var expandAdapter: ExpandAdapter<BaseBindingViewHolder>? = null

    override fun getLayoutId(): Int = R.layout.activity_timer_add

    /**
     * An intent without the "tag" extra falls back to device mode.
     */
    override fun initViews() {
        // 获取添加类型
        addType = intent.getIntExtra("tag", DEVICE_TAG)
        
        // 根据类型设置标题
        if (addType == DEVICE_TAG) {
            setTitle(getString(R.string.add_new_device_timer))
        } else {
            setTitle(getString(R.string.add_new_scene_timer))
        }
    }

    /**
     * Only device mode starts with next disabled; scene mode keeps whatever enabled state
     * TimerAddXmlModel has by default.
     */
    override fun setupListeners() {
        // 根据类型设置初始状态
        if (addType == DEVICE_TAG) {
            // 设备定时：下一步默认不可点击
            xmlModel.enabled.set(false)
        }
        
        xmlModel.nextClick = View.OnClickListener {
            // 跳转到定时设置页面
            startTimerSettings()
        }
        // Assigning the model is what attaches nextClick to the view, so the listener must be set
        // before this line.
        binding?.model = xmlModel
    }
    
    /**
     * In scene mode only selectedScenePosition can change, and in device mode only deviceSelected
     * can, so in practice one branch runs. With nothing selected, neither branch runs.
     */
    private fun startTimerSettings() {
        // 获取选中的场景或设备
        if (selectedScenePosition != -1) {
            // 选中的是场景
            val scene = baseAdapter.getItem(selectedScenePosition) as Scene
            // The position was captured when the row was bound, and it indexes the same
            // baseAdapter list filled in setupRecyclerView.
            TimerSettingActivity.startWithScene(this, null, scene)
        }
        if (selectedDevices.size > 0 && deviceSelected) {
            // 选中的是设备
            val device = selectedDevices[0]
            // Single selection keeps exactly one device here, so index 0 is the tapped one.
            TimerSettingActivity.startWithDevice(this, null, device)
        }
    }
    
    /**
     * Only request code 4 with RESULT_OK closes this screen; any other result leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            when (requestCode) {
                4 -> {
                    finish()
                }
            }
        }
    }

    /**
     * Row layout used by the base single-list adapter in scene mode.
     */
    override fun getLayoutId4(): Int = R.layout.item_device_scene_choose

    /**
     * Throws if binding is not yet available, so call it only after the layout is inflated.
     */
    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    /**
     * Device rows are drawn by the ExpandAdapter, not the base adapter, so device mode returns an
     * empty model here.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        // 设备定时不需要场景列表
        if (addType == DEVICE_TAG) {
            return BaseXmlModel()
        }
        
        // 场景定时
        val model = TimerAddItemXmlModel()
        
        if (item != null) {
            // 处理 SDK 的 Scene 对象
            val scene = item as com.solmeno.id3.sdk.data.Scene
            model.label.set(scene.sceneName)
            // The model's time field receives the scene icon resource resolved from sceneLogo.
            model.time.set(DeviceIconMapper.getIconResource(this, scene.sceneLogo, DeviceIconMapper.SCENE_TYPE))
            // 根据是否选中设置selected状态
            model.selected.set(selectedScenes.contains(scene))
            // The click replaces the selection, then a full refresh rebinds every row so the
            // previous highlight clears.
            model.childItemClick = View.OnClickListener {
                // 更新选中状态：只选中当前点击的场景
                selectedScenes.clear()
                selectedScenes.add(scene)
                selectedScenePosition = position
                baseAdapter.notifyDataSetChanged()
            }
        }
        
        return model
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)
    
    /**
     * 创建ExpandAdapter
     */
    private fun createExpandAdapter(): ExpandAdapter<BaseBindingViewHolder> {
        // Parent rows are Room items and child rows are ExpandItem entries wrapping a Device.
        // Holders here carry empty models; the real models are attached in the onBind methods.
        return object : ExpandAdapter<BaseBindingViewHolder>() {
            override fun onCreateParentViewHolder(parent: ViewGroup?, viewType: Int): BaseBindingViewHolder {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(this@TimerAddActivity), R.layout.item_device_exist_group, parent, false
                )
                return object : BaseBindingViewHolder(binding) {
                    override fun createModel(position: Int, item: Any?): BaseXmlModel = BaseXmlModel()
                    override fun bindItem(position: Int, item: Any?) {}
                }
            }

            override fun onCreateChildViewHolder(parent: ViewGroup?, viewType: Int): BaseBindingViewHolder {
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    LayoutInflater.from(this@TimerAddActivity), R.layout.item_device_exist_child, parent, false
                )
                return object : BaseBindingViewHolder(binding) {
                    override fun createModel(position: Int, item: Any?): BaseXmlModel = BaseXmlModel()
                    override fun bindItem(position: Int, item: Any?) {}
                }
            }

            override fun onBindParentViewHolder(holder: BaseBindingViewHolder?, item: Any?, isExpanded: Boolean, position: Int, size: Int) {
                val xmlModel = DeviceExistItemXmlModel()
                
                // "is Room?" also matches null, in which case the name is set to null.
                if (item is Room?) {
                    val room: Room? = item
                    xmlModel.name.set(room?.name)
                    // showFavorite tracks the expanded state of the room row.
                    xmlModel.showFavorite.set(isExpanded)
                }

                // The holder came from item_device_exist_group, so this cast matches the inflated
                // binding type.
                val binding = holder?.binding as ItemDeviceExistGroupBinding?
                binding?.model = xmlModel
                holder?.binding?.executePendingBindings()
            }

            override fun onBindChildViewHolder(holder: BaseBindingViewHolder?, item: ExpandItem?, position: Int) {
                val xmlModel = DeviceExistItemXmlModel()
                
                if (item != null) {
                    // Children are the Device lists that devicesByRoom passed to setList.
                    val device = item.getChild() as Device

                    // 设置图标和设备名称
                    xmlModel.info.set(DeviceIconMapper.getIconResource(
                        this@TimerAddActivity, device.deviceLogo, DeviceIconMapper.DEVICE_TYPE))
                    xmlModel.status.set(DeviceUtils.getDisplayName(device))

                    // 根据选中状态设置 online
                    if (selectedDevices.contains(device)) {
                        xmlModel.online.set(true)
                    } else {
                        xmlModel.online.set(false)
                    }

                    DeviceUtils.isRemoteType(device)

                    // 单选逻辑：点击设备条目时，清空之前的选择，只保留当前设备
                    xmlModel.childItemClick = View.OnClickListener {
                        // Clearing then adding keeps single selection, and the full refresh moves
                        // the mark to the new row.
                        deviceSelected = true
                        selectedDevices.clear()
                        selectedDevices.add(device)
                        // 刷新 adapter
                        expandAdapter?.notifyDataSetChanged()
                    }

                    // 设置 visible 逻辑
                    xmlModel.selected.set(false)
                    // visible is false on a room's last child. For rows [Room A, d1, d2, Room B,
                    // d3], d1 gets true, d2 gets false (next is a parent) and d3 gets false (last
                    // row).
                    if (position == expandAdapter!!.itemCount - 1) {
                        xmlModel.visible.set(false)
                    } else {
                        val nextItem = expandAdapter!!.getItem(position + 1)
                        if (nextItem.isParent()) {
                            xmlModel.visible.set(false)
                        } else {
                            xmlModel.visible.set(true)
                        }
                    }
                }

                val binding = holder?.binding as ItemDeviceExistChildBinding?
                binding?.model = xmlModel
                holder?.binding?.executePendingBindings()
            }
        }
    }

    /**
     * super sets up the base list first. Device mode then overrides its layout manager and
     * adapter, so the base adapter stays unused there.
     */
    override fun setupRecyclerView() {
        super.setupRecyclerView()
        if (addType == DEVICE_TAG) {
            // 设置布局管理器
            getRecyclerView().layoutManager = createLayoutManager()
            createItemDecoration()?.let { getRecyclerView().addItemDecoration(it) }
            
            // 创建并设置适配器
            expandAdapter = createExpandAdapter()
            // expandAdapter is assigned just above, so the non-null assertion holds here and in
            // the child binder.
            getRecyclerView().adapter = WrapperAdapter<BaseBindingViewHolder>(this, expandAdapter!!)

            // The lists must be filled before setList hands them to the adapter.
            loadRoomsAndDevices()
            expandAdapter?.setList(roomList, devicesByRoom, true)

            roomList.isEmpty()
        } else {
            // 场景定时：使用 SDK 场景列表
            baseAdapter.replaceAll(id3Sdk.sceneList)
            baseAdapter.items!!.isEmpty()
        }
    }
    
    /**
     * Rebuilds both collections from scratch, so repeated calls do not duplicate rooms.
     */
    private fun loadRoomsAndDevices() {
        roomList.clear()
        devicesByRoom.clear()
        
        // 添加未分配房间
        val defaultRoom = DeviceUtils.createUnassignedRoom(this)
        // The unassigned room is added first, and only when it has devices.
        if (defaultRoom.devices.isNotEmpty()) {
            roomList.add(defaultRoom)
            devicesByRoom[defaultRoom] = defaultRoom.devices
        }
        
        // 加载家中的房间
        val roomInHome = id3Sdk.roomListInHome
        for (room in roomInHome) {
            // Rooms keep the SDK's order. A room with no devices is skipped, so every listed room
            // has at least one child.
            val deviceListInRoom = id3Sdk.getDeviceListInRoom(room.code)
            if (deviceListInRoom.isNotEmpty()) {
                roomList.add(room)
                devicesByRoom[room] = deviceListInRoom
            }
        }

        // With no rooms holding devices, the scroll view is hidden, so no empty list is shown.
        val isEmpty = roomList.isEmpty()
        if (isEmpty) {
            binding?.scrollView?.visibility = android.view.View.GONE
        } else {
            binding?.scrollView?.visibility = android.view.View.VISIBLE
        }
    }
}
