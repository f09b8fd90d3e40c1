/*
 * Shows the rooms of the current home as a pull-to-refresh list of folding cells, each with a
 * position seek bar, a preset button, settings and info actions. loadRoomData fires the SDK
 * requests, and only the success of loadAreasWithDevices rebuilds the list through setupObservers,
 * which reads SDK data and hands a room list to the adapter. bindXmlModel maps each row to a
 * RoomItemXmlModel and wires its listeners to applyRoomProgress, runPresetPoint and the room
 * activities. Unfolded cells and last seek levels are kept per room code across rebinds, and the
 * unfolding and pendingRefresh flags hold back any rebuild until a fold animation ends.
 */
package com.solmeno.id3.ui.module.home

import android.os.Bundle
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.FragmentRecyclerviewBinding
import com.solmeno.id3.ui.databinding.ItemRoomBinding
import com.solmeno.id3.ui.databinding.LayoutEmptyMainBinding
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel
import com.solmeno.id3.ui.module.room.RoomInfoActivity
import com.solmeno.id3.ui.module.room.RoomSettingActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.flodingcell.ScrollSpeedLinearLayoutManger
import com.libra.superrecyclerview.SuperRecyclerView
import com.smarthome.app.gaviota.R

import unnamed.DeviceUtils
import unnamed.ColorUtils
import unnamed.DeviceIconMapper
import androidx.databinding.DataBindingUtil
import unnamed.showToast

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RoomFragment : BaseRecyclerViewFragment<FragmentRecyclerviewBinding>() {

    companion object {
        /**
         * Returns a fragment with an empty arguments bundle, so it has no arguments to read.
         */
        fun newInstance(): RoomFragment {
            val fragment = RoomFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in setupObservers from whether the current home is shared; when true no add-room row is
     * appended, every position binds as a room, and each room row is marked pinned.
     */
    private var showAddItem: Boolean = false

    // 折叠/展开动画进行中，期间不刷新列表
    @Volatile
    private var unfolding: Boolean = false

    // 动画期间数据若更新，延迟到动画完成后再刷新
    private var pendingRefresh: Boolean = false

    /**
     * Codes of rooms whose cells must be unfolded when bound; added by unFoldClick, removed by
     * foldClick or a failed unfold, and cleared by setupObservers and onDestroyView.
     */
    private val unfoldedRoomCodes: HashSet<String> = HashSet()

    /**
     * Last seek level per room code, read with a default of 50; an entry is created only on
     * unfold, after which onStopTrackingTouch keeps it current.
     */
    private val progressByRoomCode: HashMap<String, Int> = HashMap()

    private fun openRoomSettings(room: Room) {
        RoomSettingActivity.start(activity, room)
    }

    /**
     * Both outcomes hide the loading and refresh indicators first; on success the rebuild is
     * skipped while a fold animation runs and pendingRefresh is set so the folding listener
     * performs it afterwards.
     */
    private fun loadAreasWithDevices() {
        val observable = id3Sdk.areasWithDevices
            .success { _ ->
                dismissLoading()
                stopRefreshing()
                if (unfolding) {
                    pendingRefresh = true
                    return@success
                }
                setupObservers()
            }
            .error {
                dismissLoading()
                stopRefreshing()

                // Errors are dropped without a toast while MQTT is disconnected, and also when the
                // error code fails isNotRestrictedCode.
                if (!id3Sdk.isMqttConnected) {
                    return@error
                }

                if (DeviceUtils.isNotRestrictedCode(it.code)) {
                    activity?.let{ act ->
                        act.showToast(it.message)
                    }
                }
            }
        trackRequest(observable)
    }

    override val itemLayoutId: Int
        get() = R.layout.item_room

    override val recyclerView: SuperRecyclerView
        get() = (binding as FragmentRecyclerviewBinding?)?.recyclerView!!

    override fun bindXmlModel(position: Int, o: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = RoomItemXmlModel()
        // Without showAddItem the last position is the placeholder appended by setupObservers;
        // with four items, positions 0 to 2 bind rooms and 3 binds the add-room row.
        if (showAddItem || position != baseAdapter.itemCount - 1) {
            o?.let { any ->
                if (any is Room) {
                    // selected marks the unassigned room, and settingClick tests it to keep that
                    // room out of the settings screen.
                    xmlModel.selected.set(DeviceUtils.isUnassignedRoom(context, any))
                    xmlModel.name.set(any.name)
                    val drawable = DeviceIconMapper.getIconResource(context, any.logo, DeviceIconMapper.ROOM_TYPE)
                    xmlModel.icon.set(drawable)
                    xmlModel.settingIcon.set(ColorUtils.getDrawable(requireContext(), R.drawable.ic_room_setting))

                    val count: Int = any.devices?.size ?: 0
                    // A count of 0 or 1 uses deviceFormat and 2 or more uses devicesFormat.
                    if (count > 1) {
                        xmlModel.title.set(getString(R.string.devicesFormat, count))
                    } else {
                        xmlModel.title.set(getString(R.string.deviceFormat, count))
                    }

                    val p = progressByRoomCode[any.code] ?: 50
                    xmlModel.angle.set(p)
                    xmlModel.subtitle.set(DeviceUtils.getPositionText(context, p))

                    // Recycled views keep their old fold state, so each bind sets it again; post
                    // runs it after the current pass, and if unfold throws the code is forgotten
                    // and the cell folded instead.
                    if (unfoldedRoomCodes.contains(any.code)) {
                        (binding as ItemRoomBinding).foldingCell.post {
                            try {
                                (binding as ItemRoomBinding).foldingCell.unfold(true)
                            } catch (e: Exception) {
                                unfoldedRoomCodes.remove(any.code)
                                (binding as ItemRoomBinding).foldingCell.fold(true)
                            }
                        }
                    } else {
                        (binding as ItemRoomBinding).foldingCell.post {
                            (binding as ItemRoomBinding).foldingCell.fold(true)
                        }
                    }
                    // 先记录展开/折叠状态，再更新 UI
                    xmlModel.foldClick = View.OnClickListener {
                        // The code is removed before the animation starts, and scrolling stays
                        // locked until the folding listener unlocks it.
                        unfoldedRoomCodes.remove(any.code)
                        (recyclerView.recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(false)
                        unfolding = true
                        (binding as ItemRoomBinding).foldingCell.toggle(false)
                    }
                    xmlModel.unFoldClick = View.OnClickListener {
                        unfoldedRoomCodes.add(any.code)
                        // Saving the current angle creates the map entry that onStopTrackingTouch
                        // afterwards keeps up to date for this room.
                        progressByRoomCode[any.code] = xmlModel.angle.get()
                        (recyclerView.recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(false)
                        unfolding = true
                        (binding as ItemRoomBinding).foldingCell.toggle(false)
                    }
                    (binding as ItemRoomBinding).foldingCell.setFoldingListener {
                        // Runs when the fold animation ends; if this row sits just above the last
                        // visible one, say position 4 with last visible 5, it scrolls to 5 so the
                        // opened cell shows, then re-enables scrolling and runs any deferred
                        // refresh.
                        unfolding = false
                        val recyclerView = (this@RoomFragment.binding as FragmentRecyclerviewBinding?)?.recyclerView!!.recyclerView
                        val last = (recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).findLastVisibleItemPosition()
                        if (position == last - 1) {
                            recyclerView.smoothScrollToPosition(position + 1)
                        }
                        (recyclerView.layoutManager as ScrollSpeedLinearLayoutManger).setScrollEnabled(true)

                        if (pendingRefresh) {
                            pendingRefresh = false
                            setupObservers()
                        }
                    }
                    xmlModel.settingClick = View.OnClickListener {
                        if (!xmlModel.selected.get()) {
                            openRoomSettings(any)
                        }
                    }
                    xmlModel.itemClick = View.OnClickListener {
                        openRoomInfo(any)
                    }
                    xmlModel.onSeekBarChange = object : DeviceSeekBar.OnProgressChangedListener {
                        override fun onProgressChanged(seekBar: DeviceSeekBar?) {
                            // Sends device commands on every progress change, not only when the
                            // drag ends.
                            applyRoomProgress(any, seekBar?.progress ?: 0)
                        }

                        override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                            val level = seekBar?.progress ?: 0
                            xmlModel.angle.set(level)
                            xmlModel.subtitle.set(DeviceUtils.getPositionText(context, level))
                            // Rooms never unfolded have no entry, so their level is not stored and
                            // rebinds show the default again.
                            if (progressByRoomCode.containsKey(any.code)) {
                                progressByRoomCode[any.code] = xmlModel.angle.get()
                            }
                        }

                        override fun onStartTrackingTouch(seekBar: DeviceSeekBar?){
                        }
                    }
                    xmlModel.pinned.set(showAddItem)
                    xmlModel.visible.set(true)

                    xmlModel.favoriteClick = View.OnClickListener {
                        runPresetPoint(any)
                    }
                }
            }
        } else {
            // Placeholder row: only a name and a click that opens the new-room settings.
            xmlModel.checked.set(true)
            xmlModel.name.set(getString(R.string.title_add_new_room))
            xmlModel.itemClick = View.OnClickListener {
                openAddRoomSettings()
            }
            (binding as ItemRoomBinding).arrowImage.setTag(R.id.indexTag, "AddView")
        }
        return xmlModel
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return ScrollSpeedLinearLayoutManger(context)
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        // Binds the empty view to greet the user; its button reloads room data when there are no
        // homes and otherwise opens the device add dialog.
        val emptyBinding = DataBindingUtil.bind<LayoutEmptyMainBinding>(recyclerView.emptyView)
        emptyBinding?.userText?.text = getString(R.string.hello_user_format, DeviceUtils.getUserName(id3Sdk.curUser))
        emptyBinding?.addHubButton?.setOnClickListener { v ->
            if(id3Sdk.homeList.size == 0){
                recyclerView.showEmpty()
                loadRoomData()
            }else{
                val activity = requireActivity()
                DeviceAddView(activity).showDialog()
            }
        }
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun onRefresh() {
        loadRoomData()
    }

    fun openAddRoomSettings() {
        // Stops with a message when the room limit is reached, so RoomSettingActivity opens only
        // below it.
        if (DeviceUtils.isRoomLimitReached()) {
            CustomDialog.showMessage(context, getString(R.string.max_limit_room))
            return
        }
        RoomSettingActivity.start(activity, null)
    }

    fun openRoomInfo(room: Room){
        RoomInfoActivity.start(activity, room)
    }

    /**
     * Takes devices from the SDK by room code, except for the room named unassigned, which uses
     * its own device list; a null list throws at the assertion. Each device gets its own control
     * request, and the thread pauses 2 ms before each device.
     */
    fun applyRoomProgress(room: Room, progress: Int){
        var roomDevices: java.util.ArrayList<Device>? = id3Sdk.getDeviceListInRoom(room.code)
        if(room.name == getString(R.string.unassigned)){
            roomDevices = room.devices
        }

        if(roomDevices!!.size == 0) return
        val rules: java.util.ArrayList<Rule> = java.util.ArrayList()

        for (device in roomDevices) {
            Thread.sleep(2)
            if (DeviceUtils.isWirelessConfigurable(device)) {
                val finalPosition = DeviceUtils.getAdjustedPosition(device.deviceType, progress)
                val rule = Rule()
                rule.mac = device.mac
                rule.deviceType = device.deviceType
                // Switch types get the inverse, so an adjusted position of 30 is sent as 70.
                val position = if (DeviceUtils.isSwitchType(device)) 100 - finalPosition else finalPosition
                rule.addCmd(Cmd.Factory.createCmd("targetPosition", position))
                rules.add(rule)
                trackRequest(
                    id3Sdk.doRequestDeviceControl(
                        device.mac, device.deviceType, arrayListOf(
                            Cmd.Factory.createCmd(
                                "targetPosition",
                                if (DeviceUtils.isSwitchType(device)) 100 - finalPosition else finalPosition
                            )
                        )
                    )
                )
            } else if (progress == 100) {
                val rule = Rule()
                rule.mac = device.mac
                rule.deviceType = device.deviceType
                rule.addCmd(Cmd.Factory.createCmd("operation", if (DeviceUtils.isSwitchType(device)) 1 else 0))
                rules.add(rule)
                trackRequest(
                    id3Sdk.doRequestDeviceControl(
                        device.mac,
                        device.deviceType,
                        arrayListOf(Cmd.Factory.createCmd("operation", if (DeviceUtils.isSwitchType(device)) 1 else 0))
                    )
                )
            } else if (progress == 0) {
                val rule = Rule()
                rule.mac = device.mac
                rule.deviceType = device.deviceType
                rule.addCmd(Cmd.Factory.createCmd("operation", if (DeviceUtils.isSwitchType(device)) 0 else 1))
                rules.add(rule)
                trackRequest(
                    id3Sdk.doRequestDeviceControl(
                        device.mac,
                        device.deviceType,
                        arrayListOf(Cmd.Factory.createCmd("operation", if (DeviceUtils.isSwitchType(device)) 0 else 1))
                    )
                )
            }
        }
    }

    /**
     * Picks devices the same way as applyRoomProgress and sends operation 12 only to those passing
     * hasWirelessMode1Or4, pausing 2 ms before each request.
     */
    fun runPresetPoint(room: Room){
        var roomDevices: java.util.ArrayList<Device>? = id3Sdk.getDeviceListInRoom(room.code)
        if(room.name == getString(R.string.unassigned)){
            roomDevices = room.devices
        }

        if(roomDevices!!.size == 0) return
        val rules: java.util.ArrayList<Rule> = java.util.ArrayList()

        for (device in roomDevices) {
            if (DeviceUtils.hasWirelessMode1Or4(device)) {
                val rule = Rule()
                rule.mac = device.mac
                rule.deviceType = device.deviceType
                rule.addCmd(Cmd.Factory.createCmd("operation", 12))
                rules.add(rule)
                Thread.sleep(2)
                trackRequest(
                    id3Sdk.doRequestDeviceControl(
                        device.mac,
                        device.deviceType,
                        arrayListOf(Cmd.Factory.createCmd("operation", 12))
                    )
                )
            }
        }
    }

    /**
     * Starts the four loads concurrently in lifecycleScope without awaiting them, so they are
     * cancelled with the lifecycle and the list is rebuilt only when loadAreasWithDevices
     * succeeds.
     */
    fun loadRoomData() {
        lifecycleScope.launch {
            async {
                trackRequest(id3Sdk.doRequestDeviceListWithChild())
            }
            async {
                trackRequest(id3Sdk.doRequestGetScenes())
            }
            async {
                trackRequest(id3Sdk.doRequestGetTimerList())
            }
            async {
                loadAreasWithDevices()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_recyclerview
    }

    /**
     * Clearing the codes makes a recreated view start with every cell folded.
     */
    override fun onDestroyView() {
        unfoldedRoomCodes.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Rebuilds the list from SDK data each time the fragment starts, before any new load
        // completes.
        setupObservers()
    }

    override fun initData() {
    }

    override fun initViews() {
    }

    override fun setupObservers() {
        // Every rebuild folds all cells again. The empty view is shown only when the home is not
        // shared and has neither hosts nor devices.
        unfoldedRoomCodes.clear()
        showAddItem = DeviceUtils.isCurrentHomeShared()
        val hostList = id3Sdk.getHostList(id3Sdk.currentHome?.code)
        val roomList = id3Sdk.roomListInHome
        var deviceList = id3Sdk.getDeviceListInHome(id3Sdk.currentHome?.code)
        if (!showAddItem && hostList.isEmpty() && deviceList.isEmpty()) {
            recyclerView.showEmpty()
            return
        }
        recyclerView.hideEmpty()

        val deviceRoom = DeviceUtils.createUnassignedRoom(context)
        // The unassigned room is put first only when it holds devices.
        if(deviceRoom.devices.isNotEmpty()){
            roomList.add(0, deviceRoom)
        }
        // Appended last so that bindXmlModel, checking the final position, renders it as the
        // add-room row.
        if(!showAddItem){
            // 添加一个默认房间，用于“添加房间”
            roomList.add(Room())
        }

        baseAdapter.replaceAll(roomList)
    }
}
