/*
 * Shows a filterable list of timers: a seven-column grid of week days sets which days are shown,
 * and the main list holds only the timers whose loop mark includes an enabled day. On every start
 * the timers are reloaded from the SDK and sorted into timers, and refreshTimerList filters them
 * into baseAdapter and rebuilds the header text. Each row gets a subtitle from sunrise, sunset or
 * clock time, and a status from either the linked scene or the target device's command values. Row
 * buttons open TimerSettingActivity or confirm a delete request. The filter reads weekItems, which
 * setupRecyclerView fills, so with no day items no timer passes.
 */
package com.solmeno.id3.ui.module.timer

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityTimerManagerBinding
import com.solmeno.id3.ui.databinding.ItemTimerDayBinding
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingItemXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import androidx.databinding.DataBindingUtil
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils

class TimerManagerActivity : BaseSingleRecyclerViewActivity<ActivityTimerManagerBinding>() {
    /**
     * Holds the header text of enabled day names; it is bound to the layout in setupListeners.
     */
    val manageModel by lazy { TimerManageXmlModel() }
    /**
     * One model per week_data entry. Their enabled flags are the filter state that the checkbox
     * clicks and refreshTimerList both use.
     */
    private val weekItems: MutableList<TimerSettingItemXmlModel> = mutableListOf()
    /**
     * The full sorted timer list from the SDK; baseAdapter only ever gets a filtered subset of it.
     */
    private val timers = mutableListOf<Timer>()
    /**
     * Read once in initViews and copied into the checked flag of every row.
     */
    private var showSwitch: Boolean = false

    override fun initViews() {
        showSwitch = DeviceUtils.isCurrentHomeShared()
    }

    override fun getLayoutId() = com.smarthome.app.gaviota.R.layout.activity_timer_manager
    override fun getLayoutId4() = com.smarthome.app.gaviota.R.layout.item_time_manage
    override fun getRecyclerView(): RecyclerView = binding?.listView!!

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    /**
     * Items that are not a Timer get an empty SceneSettingItemXmlModel.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val model = SceneSettingItemXmlModel()
        if (item is Timer) {
            val subText = if (item.isSunrise()) {
                getString(com.smarthome.app.gaviota.R.string.Sunrise)
            } else if (item.isSunset()) {
                getString(com.smarthome.app.gaviota.R.string.Sunset)
            } else {
                DeviceUtils.formatTime(this@TimerManagerActivity, item.getHour(), item.getMinite())
            }

            model.subtitle.set(subText)
            val rule = item.getRule()

            // A null rule or an empty scene code counts as a device timer, so that branch can run
            // with a null mac and device.
            val isScene = rule?.getSceneCode()?.isNotEmpty() == true

            if (isScene) {
                val scene = id3Sdk.getScene(rule?.getSceneCode())

                model.status.set(scene?.getSceneName())
                model.title.set(
                    DeviceIconMapper.getIconResource(
                        this,
                        scene?.getSceneLogo(),
                        DeviceIconMapper.SCENE_TYPE
                    )
                )

            } else {
                val mac = rule?.getMac()
                val device = id3Sdk.getDevice(mac)
                // Command data is parsed as a float and truncated, so "12.0" gives 12; a missing
                // command gives -1. Dual devices read operation_B instead of operation.
                var value = if (DeviceUtils.isType9Device(device)) {
                    rule?.getCmd("operation_B")?.getData()?.toString()?.toFloat()?.toInt() ?: -1
                } else {
                    rule?.getCmd("operation")?.getData()?.toString()?.toFloat()?.toInt() ?: -1
                }

                when {
                    // The when arms are checked in order, so value 12 shows the favorite text even
                    // for devices that a later arm would match.
                    value == 12 -> {
                        model.status.set(DeviceUtils.getDisplayName(device) + " " + getString(com.smarthome.app.gaviota.R.string.favorite))
                    }

                    DeviceUtils.isType22000007(device) -> {
                        model.status.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getSwitchText(this, value))
                    }

                    DeviceUtils.isType9Device(device) -> {
                        val topPosition = rule?.getCmd("targetPosition_T")?.getData()?.toString()?.toFloat()?.toInt() ?: 0
                        val bottomPosition = rule?.getCmd("targetPosition_B")?.getData()?.toString()?.toFloat()?.toInt() ?: 0
                        model.status.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getDualPositionText(this, topPosition, bottomPosition))
                    }

                    // Taken for wireless-configurable devices, unless the device is type 10000001
                    // and has an operation value; that case falls through to the state text.
                    DeviceUtils.isWirelessConfigurable(device) && (DeviceUtils.isType10000001(device).not() || value == -1) -> {
                        if (DeviceUtils.isWirelessConfigurable(device)) {
                            var position =
                                rule?.getCmd("targetPosition")?.getData()?.toString()?.toFloat()?.toInt()
                                    ?: 0
                            if (DeviceUtils.isSwitchType(device)) {
                                // Switch types store the inverse position, so a stored 30 is shown
                                // as 70.
                                position = 100 - position
                            }

                            if (DeviceUtils.isRemoteType(device)) {
                                val angle =
                                    rule?.getCmd("targetAngle")?.getData()?.toString()?.toFloat()
                                        ?.toInt() ?: 0
                                val deviceType = device?.getCmd("type")?.getData()
                                // Position-only text is used for type 15 below 80, for type
                                // 10000002 when not at 100, and for wireless mode 4; all other
                                // remote devices also show the angle.
                                if (deviceType == 15 && position < 80 ||
                                    DeviceUtils.isType10000002(device) && position != 100 ||
                                    DeviceUtils.isWirelessMode4(device)) {
                                    model.status.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getPositionText(this, position, device.getDeviceType()))
                                } else {
                                    model.status.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getPositionWithAngleText(this, position, angle, device?.getDeviceType()))
                                }
                            } else {
                                model.status.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getPositionText(this, position, device?.getDeviceType()))
                            }
                            // For type 22 this replaces the status set above with an angle of
                            // position times 1.8, truncated, so 50 becomes 90.
                            if (DeviceUtils.isType22(device)) {
                                model.status.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.formatAngle((position * 1.8).toInt()))
                            }
                        }
                    }

                    else -> {
                        // Switch types swap 0 and 1 before the state text is looked up; other
                        // values, such as -1, stay as they are.
                        if (DeviceUtils.isSwitchType(device)) {
                            value = when (value) {
                                0 -> 1
                                1 -> 0
                                else -> value
                            }
                        }

                        model.status.set(DeviceUtils.getDisplayName(device) + " " + DeviceUtils.getStateText(this, value))
                    }
                }

                model.title.set(
                    DeviceIconMapper.getIconResource(
                        this,
                        device?.getDeviceLogo(),
                        DeviceIconMapper.DEVICE_TYPE
                    )
                )
            }

            model.statusText.set(DeviceUtils.getLoopText(this, item))
            model.settingClick = View.OnClickListener { openTimerSettings(item as Timer) }
            model.cancelClick = View.OnClickListener { showDeleteDialog(item as Timer) }


            // Compared with the adapter's item count when the row is bound, so only the last row
            // at that time is disabled.
            if(position == baseAdapter.itemCount -1 ){
                model.enabled.set(false)
            }else{
                model.enabled.set(true)
            }
            model.checked.set(showSwitch)

        }
        return model
    }

    fun openTimerSettings(timer: Timer) {
        TimerSettingActivity.start(this, timer)
    }


    override fun setupListeners() {
        manageModel.dateText.set(getString(com.smarthome.app.gaviota.R.string.all_the_timers))
        binding?.setModel(manageModel)
    }


    /**
     * Seven columns, so each week day item takes one cell in a single row.
     */
    fun createGridLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(this, 7)


    fun getDayItemLayoutId() = com.smarthome.app.gaviota.R.layout.item_timer_day
    fun getDayRecyclerView(): RecyclerView = binding?.recyclerView!!

    var adapter: BaseAdapter? = null

    /**
     * The apply block stores the adapter in adapter, so setupRecyclerView can fill it after
     * wrapping it in a WrapperAdapter.
     */
    private fun initTimerBaseAdapter(): BaseAdapter {
        return object : BaseAdapter() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseBindingViewHolder {
                val binding =
                    DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(this@TimerManagerActivity), getDayItemLayoutId(), parent, false)
                bindingViewHolder = object :
                    BaseBindingViewHolder(binding) {

                    override fun createModel(
                        position: Int,
                        item: Any?
                    ): BaseXmlModel
                    {
                        return createItemModel(position, item, this.binding as ItemTimerDayBinding)
                    }

                }
                return bindingViewHolder!!
            }
        }.apply { adapter = this }
    }

    /**
     * The day items are BaseXmlModel instances, so the same weekItems objects are returned and the
     * view binds their enabled flags. Each checkbox click then re-runs the filter with the updated
     * flags. The listener is set again on every bind.
     */
    fun createItemModel(position: Int, item: Any?, binding: ItemTimerDayBinding): BaseXmlModel {
        binding.checkBox.setOnClickListener {
            refreshTimerList()
        }
        val model = item as? BaseXmlModel ?: TimerSettingItemXmlModel()
        return model
    }

    override fun setupRecyclerView() {
        super.setupRecyclerView()
        getDayRecyclerView().setLayoutManager(createGridLayoutManager())
        // Each string in week_data becomes one item, enabled at first, so at first every timer
        // with any loop day is shown.
        val dayOfWeek = resources.getStringArray(com.smarthome.app.gaviota.R.array.week_data)
        dayOfWeek.forEach {
            val item = TimerSettingItemXmlModel()
            item.text.set(it)
            item.enabled.set(true)
            weekItems.add(item)
        }


        getDayRecyclerView().adapter = WrapperAdapter(this@TimerManagerActivity, initTimerBaseAdapter())
        // Safe-call because adapter is only set as a side effect of initTimerBaseAdapter.
        adapter?.replaceAll(weekItems)
    }

    override fun onStart() {
        super.onStart()
        // The list is reloaded and re-sorted from the SDK on every start, so edits made in
        // TimerSettingActivity show up on return. The adapter gets the list filtered by the
        // enabled days.
        timers.clear()
        timers.addAll(DeviceUtils.sortTimers(id3Sdk.getTimerList()))
        refreshTimerList()
    }

    fun refreshTimerList() {
        val currentTimerList = mutableListOf<Timer>()

        timers.forEach { timer ->
            val loopMark = timer.getLoopMark()
            for (index in 0 until weekItems.size) {
                // the first week entry is stored as loop mark 7
                val day = if (index == 0) 7 else index
                // The break adds a timer only once, even when several of its days are enabled. For
                // example, loop mark [1, 7] with days 0 and 1 enabled adds it a single time.
                if (loopMark.contains(day) && weekItems[index].enabled.get()) {
                    currentTimerList.add(timer)
                    break
                }
            }
        }

        baseAdapter.replaceAll(currentTimerList)
        // The text is rebuilt from scratch, and each enabled day name is added with a leading
        // space. If no day is enabled it stays empty; if all are enabled it is replaced below.
        manageModel.dateText.set("")
        var all = true

        weekItems.forEach {
            if(it.enabled.get()){
                manageModel.dateText.set(manageModel.dateText.get() + " "+ it.text.get())
            }else{
                all = false
            }
        }
        if(all){
            manageModel.dateText.set(getString(com.smarthome.app.gaviota.R.string.all_the_timers))
        }

    }

    fun showDeleteDialog(timer: Timer) {
        CustomDialog.factory.showYesNo(
            this,
            getString(com.smarthome.app.gaviota.R.string.dialog_title_delete_timer),
            getString(com.smarthome.app.gaviota.R.string.dialog_message_delete_timer),
            getString(com.smarthome.app.gaviota.R.string.delete)
        ) { _, _ ->
            showLoading()
            // On success the timer is removed from both timers and the adapter, so a later refresh
            // does not bring it back before the next reload. On error the failure's message is
            // shown, which may be null.
            trackRequest(
                id3Sdk.doRequestDeleteTimer(timer.getTimerCode())
                    .success {
                        dismissLoadingDialog()
                        timers.remove(timer)
                        baseAdapter.remove(timer)
                    }
                    .error {
                        dismissLoadingDialog()
                        CustomDialog.factory.showReminder(this, it?.message)
                    }
            )
        }
    }

    companion object {
        /**
         * Opens the screen with no extras; all data comes from the SDK in onStart.
         */
        fun start(activity: Activity) = activity.startActivity(
            Intent(
                activity,
                TimerManagerActivity::class.java
            )
        )
    }
}
