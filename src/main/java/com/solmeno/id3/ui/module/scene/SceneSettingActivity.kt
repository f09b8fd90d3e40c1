/*
 * Drives the screen that creates a new scene or edits an existing one: its name, its icon, one
 * Rule per device with that device's target commands, and, for an existing scene, its timers.
 * initViews reads the Scene extra and copies its rules, setupListeners binds the view model, and
 * two lists are shown: device rows built by bindXmlModel from the rule at the same index, and
 * timer rows built by createTimerItemModel. For a new scene, child screens return through
 * onActivityResult and saveScene sends everything in one add request. For an existing scene, child
 * screens use callbacks, and each change goes straight into an update request. The single menu
 * item either saves a new scene or places a home-screen shortcut for an existing one.
 */
package com.solmeno.id3.ui.module.scene

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.ui.base.BaseAdapter
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivitySceneSettingBinding
import com.solmeno.id3.ui.databinding.ItemSceneDeviceBinding
import com.solmeno.id3.ui.module.device.DeviceExistActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.home.PictureActivity
import com.solmeno.id3.ui.module.location.LocationMapActivity
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingXmlModel
import com.solmeno.id3.ui.module.timer.TimerSettingActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.libra.superrecyclerview.WrapperAdapter
import com.smarthome.app.gaviota.R
import java.io.Serializable
import pub.devrel.easypermissions.EasyPermissions
import unnamed.DeviceIconMapper
import unnamed.DeviceUtils
import unnamed.IntentExtras
import unnamed.ShortcutHelper

class SceneSettingActivity : BaseSingleRecyclerViewActivity<ActivitySceneSettingBinding>() {
    /**
     * Bound into the layout in setupListeners; holds the name, the icon, the icon source flags and
     * the visibility flags read by saveScene and the layout.
     */
    val viewModel: SceneSettingXmlModel by lazy { SceneSettingXmlModel() }
    /**
     * Created in initTimerBaseAdapter during setupRecyclerView; until then every timerAdapter?.
     * call does nothing.
     */
    var timerAdapter: BaseAdapter? = null
    /**
     * Null means a new scene is being created. It is read from the intent in initViews and
     * reloaded from the SDK in onStart and refreshSceneLogo.
     */
    var scene: Scene? = null
    /**
     * Set to true in onCreateOptionsMenu when a scene exists; onOptionsItemSelected uses it to
     * choose between placing a shortcut and saving.
     */
    var isEditMode: Boolean = false
    /**
     * The device row listeners change these Rule objects' command lists directly, so edits stay in
     * memory until saveRules, saveScene or an update request sends the list.
     */
    var rules = ArrayList<Rule>()
    /**
     * Index of the timer opened in TimerSettingActivity, or -1 when a new timer is being added;
     * the timer result for request code 4 reads it and resets it.
     */
    var editingTimerPosition = -1

    /**
     * Asserts that the binding exists, so reading it before the layout is inflated throws.
     * setupRecyclerView installs the timer adapter on this view.
     */
    val deviceRecyclerView: RecyclerView
        get() = binding?.deviceRecyclerView!!

    /**
     * Handles results only when resultCode is RESULT_OK. Request codes 1 to 4 carry the name, the
     * icon, the rule list and a timer, all under the "object" extra.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Name result: if any scene already uses this name, a reminder is shown and the
                // return also skips super.onActivityResult.
                1 -> {
                    val name = data?.getStringExtra("object")
                    if (DeviceUtils.hasSceneNamed(name)) {
                        CustomDialog.showReminder(this, getString(R.string.error_same_scene_name))
                        return
                    }
                    viewModel.name.set(name)
                }

                2 -> {
                    // Marks the icon as chosen; saveScene sends an icon only when this flag is
                    // set.
                    viewModel.isEditMode.set(true)
                    // A string under "object" is a picture file path. When there is none, the same
                    // key is read as an int icon, switchOn is set to true, and saveScene then
                    // sends count instead of icon.
                    val filePath = data?.getStringExtra("object")
                    if (filePath == null) {
                        val icon = data?.getIntExtra("object", 0)
                        viewModel.switchOn.set(true)
                        // The !! makes this throw if no result Intent came back.
                        viewModel.count.set(data?.getIntExtra("picInex", 0)!!)
                        viewModel.icon.set(icon)
                    } else {
                        viewModel.switchOn.set(false)
                        viewModel.icon.set(filePath)
                    }
                }

                3 -> {
                    // The picker's list replaces the local rules, and the rows are rebuilt only
                    // from rules whose mac the SDK still maps to a Device.
                    val rules = data?.getSerializableExtra("object") as ArrayList<Rule> ?: ArrayList()
                    this.rules = rules
                    baseAdapter.replaceAll(this.rules.mapNotNull { id3Sdk.getDevice(it.mac) }.toList<Any>())
                }

                4 -> {
                    // With editingTimerPosition at -1 the timer is appended; otherwise it
                    // overwrites that index and the index is reset. Either way the whole list is
                    // sorted again with DeviceUtils.sortTimers.
                    val newTimer = data?.getSerializableExtra("object") as Timer?
                    newTimer?.let {
                        if (editingTimerPosition == -1) {
                            timerAdapter?.add(newTimer)
                        } else {
                            timerAdapter?.setItem(editingTimerPosition, newTimer)
                            editingTimerPosition = -1
                        }
                        timerAdapter?.replaceAll(DeviceUtils.sortTimers(timerAdapter?.items as ArrayList<Timer>))
                    }
                }
            }
        }
        // Reached for every request code except a rejected duplicate name.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both cases add one item with id 2. A new scene gets a "done" text item, and an existing
     * scene gets an add-icon item that onOptionsItemSelected turns into a shortcut.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (scene == null) {
            menu?.add(Menu.NONE, 2, Menu.NONE, getString(R.string.done))
                ?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        } else {
            isEditMode = true
            menu?.add(Menu.NONE, 2, Menu.NONE, getString(R.string.scene_placed_text))
                ?.setIcon(R.drawable.ic_add)?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The item id is not checked; only isEditMode decides between addShortcut and saveScene.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (isEditMode) addShortcut()
        else saveScene()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Runs each time the screen comes back to the foreground, and only for an existing scene. It
     * reloads the scene by sceneCode, rebuilds the device rows from the current rules, and reloads
     * the timers sorted from the SDK.
     */
    override fun onStart() {
        super.onStart()
        scene?.let {
            scene = id3Sdk.getScene(scene?.sceneCode)
            baseAdapter.replaceAll(rules.mapNotNull { id3Sdk.getDevice(it.mac) }.toList<Any>())
            timerAdapter?.replaceAll(DeviceUtils.sortTimers(id3Sdk.getSceneTimerList(scene?.sceneCode)))
        }
    }

    /**
     * Row layout for the device list built by the base recycler activity.
     */
    override fun getLayoutId4(): Int {
        return R.layout.item_scene_device
    }

    /**
     * Each holder inflates getTimerItemLayoutId with data binding and asks createTimerItemModel
     * for its model, so timer rows share the device row layout and model class.
     */
    fun initTimerBaseAdapter(): BaseAdapter {
        timerAdapter = object : BaseAdapter() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder {
                val viewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(this@SceneSettingActivity), getTimerItemLayoutId(), parent, false)
                bindingViewHolder = object : BaseBindingViewHolder(viewDataBinding) {
                    override fun createModel(position: Int, item: Any?): BaseXmlModel {
                        return createTimerItemModel(position, item, viewDataBinding)
                    }
                }
                return bindingViewHolder!!
            }
        }
        return timerAdapter!!
    }

    fun getTimerItemLayoutId(): Int {
        return R.layout.item_scene_device
    }

    /**
     * The subtitle starts as hour:minite formatted by DeviceUtils.formatTime. Sunset is checked
     * before sunrise, so a timer with both flags shows the sunset label. The settings click opens
     * the editor and records the position; the cancel click asks before deleting.
     */
    fun createTimerItemModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val xmlModel = SceneSettingItemXmlModel()
        if (item is Timer) {
            val hour = item.hour
            val minute = item.minite
            var time = DeviceUtils.formatTime(this, hour, minute)
            if (item.isSunset) {
                time = getString(R.string.Sunset)
            } else if (item.isSunrise) {
                time = getString(R.string.Sunrise)
            }
            xmlModel.subtitle.set(time)
            xmlModel.title.set(R.drawable.ic_scene_timer)
            xmlModel.status.set(DeviceUtils.getLoopText(this, item))
            xmlModel.settingClick = View.OnClickListener { openTimerSetting(item, position) }
            xmlModel.cancelClick = View.OnClickListener { confirmDeleteTimer(item, position) }
            // Only the last row is disabled; with three timers, position 2 gets enabled=false and
            // positions 0 and 1 get true.
            if (position == timerAdapter?.itemCount?.minus(1)) xmlModel.enabled.set(false)
            else xmlModel.enabled.set(true)
        }
        return xmlModel
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    fun createTimerLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    /**
     * Reads rules[position], so the rule list must line up with the adapter rows by index. baseCmd
     * (the main target), baseAngleCmd ("targetAngle") and bottomCmd ("targetPosition_B") are
     * captured by every listener below. Listeners write new values into those Cmd objects' data,
     * and when favorite mode is left they clear the rule and add fresh commands so that later
     * writes go to the new objects.
     */
    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        val itemModel: SceneSettingItemXmlModel = SceneSettingItemXmlModel()
        binding as ItemSceneDeviceBinding
        // Exactly one of four branches sets up the row: a switch (highlighted), a dual top and
        // bottom device (pressed), an enabled position device (powerOn true), or an operation
        // device (powerOn false).
        if (item is Device) {
            itemModel.subtitle.set(DeviceUtils.getDisplayName(item))
            itemModel.title.set(DeviceIconMapper.getIconResource(this, item.deviceLogo, DeviceIconMapper.DEVICE_TYPE))
            itemModel.level.set(DeviceUtils.getRssiLevel(item))
            itemModel.visible.set(DeviceUtils.isWirelessMode1(item))
            // By Kotlin precedence this is (blind device and the inner check fails) or (wireless
            // mode 4 and not stopped). The inner check uses isSingleItemAdjustable for deviceType
            // "22000000" and isStoppedState for every other blind type.
            val disabled = DeviceUtils.isBlindDevice(item) && (if (item.deviceType == "22000000") {
                DeviceUtils.isSingleItemAdjustable(item).not()
            } else {
                DeviceUtils.isStoppedState(item).not()
            }) || DeviceUtils.isWirelessMode4(item) && DeviceUtils.isStoppedState(item).not()
            // Devices without a room get the room from createUnassignedRoom; its name ends every
            // status line in this row.
            val room = id3Sdk.getRoom(item) ?: DeviceUtils.createUnassignedRoom(this)
            val rule = rules[position]
            // The device's own "type" command data, compared later with Int literals. Data of any
            // other class never equals them.
            val type = item.getCmd("type")?.data
            var baseCmd: Cmd.DataCmd<Any>? = null
            // Read from the rule, not the device; null when the rule has no such command, and
            // every later ?. write on a null reference does nothing.
            var baseAngleCmd: Cmd.DataCmd<Any>? = rule.getCmd("targetAngle") as Cmd.DataCmd<Any>?
            var bottomCmd: Cmd.DataCmd<Any>? = rule.getCmd("targetPosition_B") as Cmd.DataCmd<Any>?
            if (DeviceUtils.isSwitchType(item)) {
                itemModel.highlighted.set(true)
                baseCmd = rule.getCmd("operation") as Cmd.DataCmd<Any>?
                val status = baseCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                // hidden is true when the stored operation is 1, and the text is built from that
                // state.
                itemModel.hidden.set(status == 1)
                itemModel.status.set(DeviceUtils.getSwitchText(this, status) + "  " + room.name)
                // The command written depends on hidden at click time: while hidden it writes
                // operation 1 with the switch_on text, otherwise operation 0 with switch_off. The
                // listener does not change hidden itself.
                itemModel.switchClick = View.OnClickListener {
                    itemModel.favorite.set(false)
                    if (itemModel.hidden.get()) {
                        itemModel.status.set(getString(R.string.switch_on) + "  " + room.name)
                        rule.addCmd(Cmd.Factory.createCmd("operation", 1))
                    } else {
                        itemModel.status.set(getString(R.string.switch_off) + "  " + room.name)
                        rule.addCmd(Cmd.Factory.createCmd("operation", 0))
                    }
                }
            } else if (DeviceUtils.isType9Device(item)) {
                itemModel.pressed.set(true)
                // Top and bottom targets come from "targetPosition_T" and "targetPosition_B", and
                // each defaults to 0 when missing.
                baseCmd = rule.getCmd("targetPosition_T") as Cmd.DataCmd<Any>?
                val topPosition = baseCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                val bottomPosition = bottomCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                val positionValue = DeviceUtils.getDualPositionText(this, topPosition, bottomPosition)
                itemModel.status.set(positionValue + "  " + room.name)
                itemModel.onTDBUSeekBarChange = object : OnSeekBarChangeListener2() {
                    // Takes its values from the model's position and step, not from the progress
                    // argument. The first change after favorite clears all commands and creates
                    // new T and B commands so the favorite value is dropped.
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (itemModel.favorite.get()) {
                            itemModel.favorite.set(false)
                            rule.cmdList.clear()
                            val topCmd = Cmd.Factory.createCmd("targetPosition_T", itemModel.position.get())
                            baseCmd = topCmd
                            rule.addCmd(topCmd)
                            val newBottomCmd = Cmd.Factory.createCmd("targetPosition_B", itemModel.step.get())
                            bottomCmd = newBottomCmd
                            rule.addCmd(newBottomCmd)
                        }
                        baseCmd?.data = itemModel.position.get()
                        bottomCmd?.data = itemModel.step.get()
                        itemModel.status.set(DeviceUtils.getDualPositionText(this@SceneSettingActivity, itemModel.position.get(), itemModel.step.get()) + "  " + room.name)
                    }
                }
            } else if (DeviceUtils.isWirelessConfigurable(item) && disabled.not()) {
                // busy, animating, focused and angleOnFull are set once here from the device, and
                // the status text, sliders and click handlers below branch on them.
                itemModel.powerOn.set(true)
                itemModel.busy.set(DeviceUtils.isTiltDevice(item))
                itemModel.animating.set(DeviceUtils.isRemoteType(item))
                itemModel.focused.set(DeviceUtils.isWirelessMode4(item))
                itemModel.angleOnFull.set(DeviceUtils.isAngleOnFull(item))
                baseCmd = rule.getCmd("targetPosition") as Cmd.DataCmd<Any>?
                var position = baseCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                // Devices with isPositionFull store the inverted value, so a stored 30 is shown as
                // 70.
                if (DeviceUtils.isPositionFull(item)) position = 100 - position
                // Animating devices derive the angle from the position: position 50 gives (50 *
                // 1.8).toInt() = 90. Other devices read it from "targetAngle", or 0 when that is
                // missing.
                val angle = if (itemModel.animating.get()) {
                    (position * 1.8).toInt()
                } else {
                    baseAngleCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                }
                // Order of checks: focused shows the position only; busy shows the position only
                // if angleOnFull and the position is not 100. With type 15 below 80, for example
                // 60, it greys out and locks the second slider; otherwise it unlocks that slider
                // and shows the position with the angle. All other rows show the angle for
                // animating devices, or the position.
                val status = if (itemModel.focused.get()) {
                    DeviceUtils.getPositionText(this, position, item.deviceType) + "   " + room.name
                } else if (itemModel.busy.get()) {
                    if (itemModel.angleOnFull.get() && position != 100) {
                        DeviceUtils.getPositionText(this, position, item.deviceType) + "   " + room.name
                    } else if (type == 15 && position < 80) {
                        binding.sliderSecond.setOtherBgColor(ContextCompat.getColor(this, R.color.deviceOffline))
                        binding.sliderSecond.setControl(false)
                        DeviceUtils.getPositionText(this, position, item.deviceType) + "   " + room.name
                    } else {
                        binding.sliderSecond.setOtherBgColor(Color.WHITE)
                        binding.sliderSecond.setControl(true)
                        DeviceUtils.getPositionWithAngleText(this, position, angle, item.deviceType) + "   " + room.name
                    }
                } else {
                    if (itemModel.animating.get()) {
                        DeviceUtils.formatAngle((position * 1.8).toInt()) + "   " + room.name
                    } else {
                        DeviceUtils.getPositionText(this, position, item.deviceType) + "   " + room.name
                    }
                }
                itemModel.status.set(status)
            } else {
                itemModel.powerOn.set(false)
                // Operation rows read "operation"; for isPositionFull devices the values 0 and 1
                // are swapped, and any other value, such as 2, is shown unchanged.
                baseCmd = rule.getCmd("operation") as Cmd.DataCmd<Any>?
                var status = baseCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                if (DeviceUtils.isPositionFull(item)) {
                    when (status) {
                        0 -> {
                            status = 1
                        }

                        1 -> {
                            status = 0
                        }
                    }
                }
                itemModel.status.set(DeviceUtils.getStateText(this, status) + "  " + room.name)
            }
            // A stored value of 12 (the value favoriteClick writes) in "operation_B" for dual rows
            // or "operation" for the others shows the favorite label in place of the status built
            // above.
            val fullyMoved = DeviceUtils.isFullyMovedState(item)
            if (fullyMoved) {
                val value: Int?
                if (itemModel.pressed.get()) {
                    value = rule.getCmd("operation_B")?.data?.toString()?.toFloat()?.toInt()
                } else {
                    value = rule.getCmd("operation")?.data?.toString()?.toFloat()?.toInt()
                }
                if (value == 12) {
                    itemModel.favorite.set(true)
                    itemModel.status.set(getString(R.string.favorite) + "  " + room.name)
                }
            }
            // Toggles selected and loads the stored values into the model for the sliders: the
            // position is inverted for isPositionFull devices, the angle is loaded only for busy
            // rows and the bottom level only for dual rows. checked turns on only when the row is
            // fullyMoved and now selected.
            itemModel.settingClick = View.OnClickListener {
                itemModel.selected.set(itemModel.selected.get().not())
                val level = baseCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                itemModel.position.set(if (DeviceUtils.isPositionFull(item)) 100 - level else level)
                if (itemModel.busy.get()) {
                    val angle = baseAngleCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                    itemModel.angle.set(angle)
                }
                if (fullyMoved && itemModel.selected.get()) itemModel.checked.set(true)
                else itemModel.checked.set(false)
                if (itemModel.pressed.get()) {
                    val bottomLevel = bottomCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                    itemModel.step.set(bottomLevel)
                }
                // For inverted operation devices the model position is the operation code, so 0
                // and 1 are swapped back (level 0 gives position 1) and other codes are kept.
                if (DeviceUtils.isPositionFull(item) && DeviceUtils.isWirelessConfigurable(item).not()) {
                    val state = when (level) {
                        0 -> 1
                        1 -> 0
                        else -> level
                    }
                    itemModel.position.set(state)
                }
            }
            // On a selected row this deselects it and commits the row's edited rule through
            // saveRules, which stays local for a new scene and sends a request for an existing
            // one. On an unselected row it asks to remove the device.
            itemModel.cancelClick = View.OnClickListener {
                if (itemModel.selected.get()) {
                    itemModel.selected.set(false)
                    rules[position] = rule
                    saveRules(rules)
                } else {
                    confirmRemoveDevice(item)
                }
            }
            itemModel.onSeekBarChange = object : OnSeekBarChangeListener2() {
                // Leaving favorite first clears the rule and adds a fresh "targetPosition". The
                // stored value is then inverted for isPositionFull devices, so a progress of 30
                // stores 70.
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (itemModel.favorite.get()) {
                        itemModel.favorite.set(false)
                        rule.cmdList.clear()
                        val cmd = Cmd.Factory.createCmd("targetPosition", progress)
                        baseCmd = cmd
                        rule.addCmd(cmd)
                    }
                    baseCmd?.data = if (DeviceUtils.isPositionFull(item)) 100 - progress else progress
                    val angle = baseAngleCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                    // Same text rules as at bind time, except that type 15 below 80 is checked
                    // against the live progress, so dragging across 80 locks or unlocks the second
                    // slider.
                    val status = if (itemModel.busy.get() && !(itemModel.angleOnFull.get() && progress != 100)) {
                        if (type == 15 && progress < 80) {
                            binding.sliderSecond.setOtherBgColor(ContextCompat.getColor(this@SceneSettingActivity, R.color.deviceOffline))
                            binding.sliderSecond.setControl(false)
                            DeviceUtils.getPositionText(this@SceneSettingActivity, progress, item.deviceType) + "   " + room.name
                        } else {
                            binding.sliderSecond.setOtherBgColor(Color.WHITE)
                            binding.sliderSecond.setControl(true)
                            DeviceUtils.getPositionWithAngleText(this@SceneSettingActivity, progress, angle, item.deviceType) + "   " + room.name
                        }
                    } else {
                        DeviceUtils.getPositionText(this@SceneSettingActivity, progress, item.deviceType) + "   " + room.name
                    }
                    itemModel.status.set(status)
                }
            }
            itemModel.onAngleSeekBarChange = object : OnSeekBarChangeListener2() {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // For animating devices this slider is an angle from 0 to 180 that drives the
                    // position: progress 90 stores (90 / 1.8).toInt() = 50 and shows the angle
                    // text.
                    if (itemModel.animating.get()) {
                        val level = (progress / 1.8).toInt()
                        if (itemModel.favorite.get()) {
                            itemModel.favorite.set(false)
                            rule.cmdList.clear()
                            val cmd = Cmd.Factory.createCmd("targetPosition", level)
                            baseCmd = cmd
                            rule.addCmd(cmd)
                        }
                        baseCmd?.data = level
                        itemModel.status.set(DeviceUtils.formatAngle(progress) + "   " + room.name)
                    } else {
                        // Leaving favorite recreates both the position and the angle commands.
                        // Otherwise a missing "targetAngle" is created and added on the first
                        // move, so the angle becomes part of the rule.
                        if (itemModel.favorite.get()) {
                            itemModel.favorite.set(false)
                            rule.cmdList.clear()
                            val cmd = Cmd.Factory.createCmd("targetPosition", itemModel.position.get())
                            baseCmd = cmd
                            rule.addCmd(cmd)
                            val angleCmd = Cmd.Factory.createCmd("targetAngle", progress)
                            baseAngleCmd = angleCmd
                            rule.addCmd(angleCmd)
                        }
                        if (baseAngleCmd == null) {
                            val angleCmd = Cmd.Factory.createCmd("targetAngle", progress)
                            baseAngleCmd = angleCmd
                            rule.addCmd(angleCmd)
                        }
                        baseAngleCmd?.data = progress
                        itemModel.status.set(DeviceUtils.getPositionWithAngleText(this@SceneSettingActivity, itemModel.position.get(), progress, item.deviceType) + "   " + room.name)
                    }
                }
            }
            // Open, close and pause store 1, 0 and 2 in the model position, which favoriteClick
            // later reads as the operation. Open and close send swapped operation values for
            // isPositionFull devices; pause always sends 2.
            itemModel.openClick = View.OnClickListener {
                itemModel.favorite.set(false)
                itemModel.position.set(1)
                itemModel.status.set(getString(R.string.open) + "  " + room.name)
                rule.addCmd(Cmd.Factory.createCmd("operation", if (DeviceUtils.isPositionFull(item)) 0 else 1))
            }
            itemModel.closeClick = View.OnClickListener {
                itemModel.favorite.set(false)
                itemModel.position.set(0)
                itemModel.status.set(getString(R.string.close) + "  " + room.name)
                rule.addCmd(Cmd.Factory.createCmd("operation", if (DeviceUtils.isPositionFull(item)) 1 else 0))
            }
            itemModel.pauseClick = View.OnClickListener {
                itemModel.favorite.set(false)
                itemModel.position.set(2)
                itemModel.status.set(getString(R.string.pause) + "  " + room.name)
                rule.addCmd(Cmd.Factory.createCmd("operation", 2))
            }
            // Always clears all rule commands. Turning favorite on writes 12 to "operation_B" on
            // dual rows or "operation" on other rows. Turning it off rebuilds commands from the
            // current sliders for powerOn rows, or from the model's 0, 1 or other position for the
            // remaining rows.
            itemModel.favoriteClick = View.OnClickListener {
                itemModel.favorite.set(itemModel.favorite.get().not())
                rule.cmdList.clear()
                if (itemModel.favorite.get()) {
                    itemModel.status.set(getString(R.string.favorite) + "  " + room.name)
                    rule.addCmd(Cmd.Factory.createCmd(if (itemModel.pressed.get()) "operation_B" else "operation", 12))
                } else if (itemModel.powerOn.get()) {
                    val firstProgress = binding.sliderFirst.progress
                    val secondProgress = binding.sliderSecond.progress
                    // Checked in order: focused, angleOnFull, busy, animating, then a plain
                    // position. The plain case alone inverts the value for isPositionFull devices.
                    val status = if (itemModel.focused.get()) {
                        val cmd = Cmd.Factory.createCmd("targetPosition", firstProgress)
                        baseCmd = cmd
                        rule.addCmd(cmd)
                        DeviceUtils.getPositionText(this, firstProgress, item.deviceType) + "   " + room.name
                    } else if (itemModel.angleOnFull.get()) {
                        val cmd = Cmd.Factory.createCmd("targetPosition", firstProgress)
                        baseCmd = cmd
                        rule.addCmd(cmd)
                        // For angleOnFull rows the angle is stored only when the first slider is
                        // at 100; at 80 only "targetPosition" is added.
                        if (firstProgress == 100) {
                            val angleCmd = Cmd.Factory.createCmd("targetAngle", secondProgress)
                            baseAngleCmd = angleCmd
                            rule.addCmd(angleCmd)
                            DeviceUtils.getPositionWithAngleText(this, firstProgress, secondProgress, item.deviceType) + "   " + room.name
                        } else {
                            DeviceUtils.getPositionText(this, firstProgress, item.deviceType) + "   " + room.name
                        }
                    } else if (itemModel.busy.get()) {
                        val cmd = Cmd.Factory.createCmd("targetPosition", firstProgress)
                        val angleCmd = Cmd.Factory.createCmd("targetAngle", secondProgress)
                        baseCmd = cmd
                        baseAngleCmd = angleCmd
                        rule.addCmd(cmd)
                        rule.addCmd(angleCmd)
                        DeviceUtils.getPositionWithAngleText(this, firstProgress, secondProgress, item.deviceType) + "   " + room.name
                    } else if (itemModel.animating.get()) {
                        // The second slider is the angle here, so 180 restores position (180 /
                        // 1.8).toInt() = 100.
                        val cmd = Cmd.Factory.createCmd("targetPosition", (secondProgress / 1.8).toInt())
                        baseCmd = cmd
                        rule.addCmd(cmd)
                        DeviceUtils.formatAngle(secondProgress) + "   " + room.name
                    } else {
                        val cmd = Cmd.Factory.createCmd("targetPosition", if (DeviceUtils.isPositionFull(item)) 100 - firstProgress else firstProgress)
                        baseCmd = cmd
                        rule.addCmd(cmd)
                        DeviceUtils.getPositionText(this, firstProgress, item.deviceType) + "   " + room.name
                    }
                    itemModel.status.set(status)
                } else {
                    baseCmd = Cmd.Factory.createCmd("operation", itemModel.position.get())
                    when (itemModel.position.get()) {
                        0 -> {
                            rule.addCmd(Cmd.Factory.createCmd("operation", if (DeviceUtils.isPositionFull(item)) 1 else 0))
                            itemModel.status.set(getString(R.string.close) + "  " + room.name)
                        }

                        1 -> {
                            rule.addCmd(Cmd.Factory.createCmd("operation", if (DeviceUtils.isPositionFull(item)) 0 else 1))
                            itemModel.status.set(getString(R.string.open) + "  " + room.name)
                        }

                        else -> {
                            rule.addCmd(Cmd.Factory.createCmd("operation", 2))
                            itemModel.status.set(getString(R.string.pause) + "  " + room.name)
                        }
                    }
                }
            }
            // Icons for the status buttons come from DeviceIconMapper per device; the level and
            // progress setters feed the row layout.
            itemModel.layoutLevel.set(1)
            itemModel.label.set(ContextCompat.getDrawable(this, DeviceIconMapper.getOpenIcon(item)))
            itemModel.detail.set(ContextCompat.getDrawable(this, DeviceIconMapper.getCloseIcon(item)))
            itemModel.image.set(ContextCompat.getDrawable(this, DeviceIconMapper.getTypeIcon(item)))
            // Preset buttons set a target by device type: "10000001" sets top and bottom to 0,
            // "22000000" and type 14 set 100, and the rest set 0. The value then goes through the
            // same favorite reset, isPositionFull inversion and status text as the slider.
            itemModel.onLeftStatusClick = View.OnClickListener {
                val deviceType = item.deviceType
                if (deviceType == "10000001") {
                    itemModel.position.set(0)
                    itemModel.step.set(0)
                } else if (deviceType == "22000000") {
                    itemModel.position.set(100)
                } else if (type == 14) {
                    itemModel.position.set(100)
                } else {
                    itemModel.position.set(0)
                }
                if (itemModel.favorite.get()) {
                    itemModel.favorite.set(false)
                    rule.cmdList.clear()
                    if (itemModel.pressed.get()) {
                        val topCmd = Cmd.Factory.createCmd("targetPosition_T", itemModel.position.get())
                        val newBottomCmd = Cmd.Factory.createCmd("targetPosition_B", itemModel.step.get())
                        baseCmd = topCmd
                        bottomCmd = newBottomCmd
                        rule.addCmd(topCmd)
                        rule.addCmd(newBottomCmd)
                    } else {
                        val cmd = Cmd.Factory.createCmd("targetPosition", itemModel.position.get())
                        baseCmd = cmd
                        rule.addCmd(cmd)
                        if (itemModel.busy.get() && itemModel.angleOnFull.get().not()) {
                            val angleCmd = Cmd.Factory.createCmd("targetAngle", itemModel.angle.get())
                            baseAngleCmd = angleCmd
                            rule.addCmd(angleCmd)
                        }
                    }
                }
                baseCmd?.data = if (DeviceUtils.isPositionFull(item)) 100 - itemModel.position.get() else itemModel.position.get()
                // Written whenever bottomCmd exists, even when this is not a dual row.
                bottomCmd?.data = itemModel.step.get()
                val status = if (itemModel.focused.get()) {
                    DeviceUtils.getPositionText(this, itemModel.position.get(), item.deviceType) + "   " + room.name
                } else if (itemModel.pressed.get()) {
                    DeviceUtils.getDualPositionText(this, itemModel.position.get(), itemModel.step.get())
                } else if (itemModel.busy.get() && itemModel.angleOnFull.get().not()) {
                    val level = baseAngleCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                    // Here type 15 locks the second slider whatever the position, unlike the
                    // slider listener, which locks it only below 80.
                    if (type == 15) {
                        binding.sliderSecond.setControl(false)
                        binding.sliderSecond.setOtherBgColor(ContextCompat.getColor(this, R.color.deviceOffline))
                        DeviceUtils.getPositionText(this, itemModel.position.get(), item.deviceType) + "   " + room.name
                    } else {
                        binding.sliderSecond.setControl(true)
                        binding.sliderSecond.setOtherBgColor(Color.WHITE)
                        DeviceUtils.getPositionWithAngleText(this, itemModel.position.get(), level, item.deviceType) + "   " + room.name
                    }
                } else {
                    DeviceUtils.getPositionText(this, itemModel.position.get(), item.deviceType) + "   " + room.name
                }
                itemModel.status.set(status)
            }
            // Right preset by device type: "22000000" gives 100; "10000000" gives 0 for type 14 or
            // 12 and 100 otherwise; "10000001" gives top 0 and bottom 100; any other type gives
            // 100.
            itemModel.onRightStatusClick = View.OnClickListener {
                when (item.deviceType) {
                    "22000000" -> itemModel.position.set(100)
                    "10000000" -> {
                        if (type == 14 || type == 12) itemModel.position.set(0)
                        else itemModel.position.set(100)
                    }

                    "10000001" -> {
                        itemModel.position.set(0)
                        itemModel.step.set(100)
                    }

                    else -> itemModel.position.set(100)
                }

                if (itemModel.favorite.get()) {
                    itemModel.favorite.set(false)
                    rule.cmdList.clear()
                    if (itemModel.pressed.get()) {
                        val topCmd = Cmd.Factory.createCmd("targetPosition_T", itemModel.position.get())
                        val newBottomCmd = Cmd.Factory.createCmd("targetPosition_B", itemModel.step.get())
                        baseCmd = topCmd
                        bottomCmd = newBottomCmd
                        rule.addCmd(topCmd)
                        rule.addCmd(newBottomCmd)
                    } else {
                        val level = itemModel.position.get()
                        // For isPositionFull devices the new command starts at 0, and the data
                        // write that follows stores 100 - position, so a preset of 100 stores 0
                        // either way.
                        val cmd = Cmd.Factory.createCmd("targetPosition", if (DeviceUtils.isPositionFull(item)) 0 else level)
                        baseCmd = cmd
                        rule.addCmd(cmd)
                        if (itemModel.busy.get()) {
                            val angleCmd = Cmd.Factory.createCmd("targetAngle", itemModel.angle.get())
                            baseAngleCmd = angleCmd
                            rule.addCmd(angleCmd)
                        }
                    }
                }
                baseCmd?.data = if (DeviceUtils.isPositionFull(item)) 100 - itemModel.position.get() else itemModel.position.get()
                bottomCmd?.data = itemModel.step.get()
                val status = if (itemModel.focused.get()) {
                    DeviceUtils.getPositionText(this, itemModel.position.get(), item.deviceType) + "   " + room.name
                } else if (itemModel.pressed.get()) {
                    DeviceUtils.getDualPositionText(this, itemModel.position.get(), itemModel.step.get())
                } else if (itemModel.busy.get()) {
                    val level = baseAngleCmd?.data?.toString()?.toFloat()?.toInt() ?: 0
                    if (type == 15) {
                        binding.sliderSecond.setControl(false)
                        binding.sliderSecond.setOtherBgColor(ContextCompat.getColor(this, R.color.deviceOffline))
                        DeviceUtils.getPositionText(this, itemModel.position.get(), item.deviceType) + "   " + room.name
                    } else {
                        binding.sliderSecond.setControl(true)
                        binding.sliderSecond.setOtherBgColor(Color.WHITE)
                        DeviceUtils.getPositionWithAngleText(this, itemModel.position.get(), level, item.deviceType) + "   " + room.name
                    }
                } else {
                    DeviceUtils.getPositionText(this, itemModel.position.get(), item.deviceType) + "   " + room.name
                }
                itemModel.status.set(status)
            }
            // "22000000" goes to 0 and every other type to 100. The value is written without the
            // isPositionFull inversion that the left and right presets apply.
            itemModel.onCenterStatusClick = View.OnClickListener {
                if (item.deviceType == "22000000") itemModel.position.set(0)
                else itemModel.position.set(100)
                if (itemModel.favorite.get()) {
                    itemModel.favorite.set(false)
                    rule.cmdList.clear()
                    val cmd = Cmd.Factory.createCmd("targetPosition", itemModel.position.get())
                    baseCmd = cmd
                    rule.addCmd(cmd)
                }
                baseCmd?.data = itemModel.position.get()
                itemModel.status.set(DeviceUtils.getPositionText(this, itemModel.position.get(), item.deviceType) + "   " + room.name)
            }
            // Animating devices reuse the open and close icons on the angle buttons. Types 5 and
            // 10 get their own selectors, in opposite close and open order; all others get the
            // angle minus and plus selectors.
            val angleMinus = if (itemModel.animating.get()) {
                ContextCompat.getDrawable(this, DeviceIconMapper.getOpenIcon(item))
            } else if (type == 5) {
                ContextCompat.getDrawable(this, R.drawable.selector_status_close_5)
            } else if (type == 10) {
                ContextCompat.getDrawable(this, R.drawable.selector_status_open_10)
            } else {
                ContextCompat.getDrawable(this, R.drawable.selector_status_angle_minus)
            }
            val anglePlus = if (itemModel.animating.get()) {
                ContextCompat.getDrawable(this, DeviceIconMapper.getCloseIcon(item))
            } else if (type == 5) {
                ContextCompat.getDrawable(this, R.drawable.selector_status_open_5)
            } else if (type == 10) {
                ContextCompat.getDrawable(this, R.drawable.selector_status_close_10)
            } else {
                ContextCompat.getDrawable(this, R.drawable.selector_status_angle_plus)
            }
            itemModel.progressLevel.set(1)
            itemModel.text.set(angleMinus)
            itemModel.hint.set(anglePlus)
            // For animating rows this sets angle 0 and runs the left preset. For angleOnFull rows
            // it sets position 100 and angle 0, adding "targetAngle" if missing. Both steps run
            // when both flags are set.
            itemModel.onAngleLeftStatusClick = View.OnClickListener { view ->
                if (itemModel.animating.get()) {
                    itemModel.angle.set(0)
                    itemModel.onLeftStatusClick?.onClick(view)
                }
                if (itemModel.angleOnFull.get()) {
                    itemModel.position.set(100)
                    itemModel.angle.set(0)
                    if (itemModel.favorite.get()) {
                        itemModel.favorite.set(false)
                        rule.cmdList.clear()
                        val cmd = Cmd.Factory.createCmd("targetPosition", itemModel.position.get())
                        baseCmd = cmd
                        rule.addCmd(cmd)
                        val angleCmd = Cmd.Factory.createCmd("targetAngle", itemModel.angle.get())
                        baseAngleCmd = angleCmd
                        rule.addCmd(angleCmd)
                    }
                    baseCmd?.data = itemModel.position.get()
                    if (baseAngleCmd == null) {
                        val angleCmd = Cmd.Factory.createCmd("targetAngle", itemModel.angle.get())
                        baseAngleCmd = angleCmd
                        rule.addCmd(angleCmd)
                    }
                    baseAngleCmd?.data = itemModel.angle.get()
                    itemModel.status.set(DeviceUtils.getPositionWithAngleText(this, itemModel.position.get(), itemModel.angle.get(), item.deviceType) + "   " + room.name)
                }
            }
            // Mirror of the left angle button: animating rows use angle 180 and the right preset;
            // angleOnFull rows use position 100 and angle 90.
            itemModel.onAngleRightStatusClick = View.OnClickListener { view ->
                if (itemModel.animating.get()) {
                    itemModel.angle.set(180)
                    itemModel.onRightStatusClick?.onClick(view)
                }
                if (itemModel.angleOnFull.get()) {
                    itemModel.position.set(100)
                    itemModel.angle.set(90)
                    if (itemModel.favorite.get()) {
                        itemModel.favorite.set(false)
                        rule.cmdList.clear()
                        val cmd = Cmd.Factory.createCmd("targetPosition", itemModel.position.get())
                        baseCmd = cmd
                        rule.addCmd(cmd)
                        val angleCmd = Cmd.Factory.createCmd("targetAngle", itemModel.angle.get())
                        baseAngleCmd = angleCmd
                        rule.addCmd(angleCmd)
                    }
                    baseCmd?.data = itemModel.position.get()
                    if (baseAngleCmd == null) {
                        val angleCmd = Cmd.Factory.createCmd("targetAngle", itemModel.angle.get())
                        baseAngleCmd = angleCmd
                        rule.addCmd(angleCmd)
                    }
                    baseAngleCmd?.data = itemModel.angle.get()
                    itemModel.status.set(DeviceUtils.getPositionWithAngleText(this, itemModel.position.get(), itemModel.angle.get(), item.deviceType) + "   " + room.name)
                }
            }
            // As with the timers, only the last device row is disabled.
            if (position == baseAdapter.itemCount - 1) itemModel.enabled.set(false)
            else itemModel.enabled.set(true)
        }
        return itemModel
    }

    /**
     * The base class sets up the device list first; the timer adapter then goes on
     * deviceRecyclerView wrapped in WrapperAdapter, with nested scrolling turned off.
     */
    override fun setupRecyclerView() {
        super.setupRecyclerView()
        deviceRecyclerView.layoutManager = createTimerLayoutManager()
        deviceRecyclerView.adapter = WrapperAdapter(this, initTimerBaseAdapter())
        deviceRecyclerView.isNestedScrollingEnabled = false
    }

    /**
     * For an existing scene the picker's callback sends the new rules right away through
     * updateSceneRules. For a new scene the picker returns through onActivityResult request code
     * 3.
     */
    fun selectDevices(scene: Scene?) {
        if (scene != null) {
            DeviceExistActivity.startForRulesWithCallback(this, rules) {
                updateSceneRules(it as ArrayList<Rule>)
            }
        } else {
            DeviceExistActivity.startForRules(this, rules)
        }
    }

    /**
     * Resetting editingTimerPosition to -1 makes a returned timer get appended. If the home has
     * both coordinates exactly 0.0, the timer editor is not opened: the location map opens when
     * both location permissions are granted, or they are requested with code 102.
     */
    fun addTimer(scene: Scene?) {
        if (DeviceUtils.isTimerLimitReached()) {
            CustomDialog.showReminder(this, getString(R.string.max_limit_timer))
            return
        }
        editingTimerPosition = -1
        val home = id3Sdk.currentHome
        when (home.lng == 0.0 && home.lat == 0.0) {
            true -> {
                if (EasyPermissions.hasPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
                    LocationMapActivity.startWithHome(this, home)
                } else {
                    EasyPermissions.requestPermissions(this, getString(R.string.permission_location_des), 102,
                            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")
                }
            }

            false -> TimerSettingActivity.startWithScene(this, null, scene)
        }
    }

    /**
     * For an existing scene the callback sends the rename at once; for a new scene the name
     * returns through onActivityResult request code 1.
     */
    private fun editSceneName(name: String?) {
        if (scene != null) {
            NameActivity.startWithCallback(this, name, 5) {
                updateSceneName(it)
            }
        } else {
            NameActivity.start(this, name, 5)
        }
    }

    /**
     * For an existing scene the chosen picture is sent at once through updateSceneIcon; for a new
     * scene it returns through onActivityResult request code 2.
     */
    private fun pickSceneIcon() {
        if (scene != null) {
            PictureActivity.startForResult(this, DeviceIconMapper.SCENE_TYPE) { map ->
                updateSceneIcon(map)
            }
        } else {
            PictureActivity.start(this, DeviceIconMapper.SCENE_TYPE)
        }
    }

    /**
     * Because the comparison ignores case, renaming "Party" to "party" skips the duplicate check.
     * A rejected name or a failed request is reported back to NameActivity; on failure the shown
     * name goes back to the scene's stored name.
     */
    private fun updateSceneName(name: String?) {
        // A different name must not collide with another scene's name
        if (name?.lowercase() != scene?.sceneName?.lowercase() && DeviceUtils.hasSceneNamed(name)) {
            NameActivity.noti?.fail?.invoke(getString(R.string.error_same_scene_name))
            return
        }
        // The update carries the current rules along with the name, and the shortcut is refreshed
        // only after the server accepts it.
        trackRequest(id3Sdk.doRequestUpdateSceneWithDevices(scene?.sceneCode, name, null, scene?.areaCode, rules).success { s ->
            NameActivity.noti?.ok?.invoke()
            viewModel.name.set(name)
            refreshSceneLogo()
        }.error { e ->
            NameActivity.noti?.fail?.invoke(e?.message)
            viewModel.name.set(scene?.sceneName)
        })
    }

    private fun updateSceneIcon(map: HashMap<String, Any>?) {
        // The map's "uri" entry is sent as the icon, and its "ico" entry becomes the shown icon
        // only after success.
        trackRequest(id3Sdk.doRequestUpdateSceneWithDevices(scene?.sceneCode, viewModel.name.get(), map?.get("uri")?.toString(), scene?.areaCode, rules).success { s ->
            PictureActivity.getNotifier()?.ok?.invoke()
            viewModel.icon.set(map?.get("ico"))
            refreshSceneLogo()
        }.error { e ->
            PictureActivity.getNotifier()?.fail?.invoke(e?.message)
        })
    }

    /**
     * The local rules and rows are replaced only after the server accepts the list; on error they
     * stay as before and the picker is told of the failure.
     */
    fun updateSceneRules(it: ArrayList<Rule>) {
        trackRequest(id3Sdk.doRequestUpdateSceneWithDevices(scene?.sceneCode, viewModel.name.get(), null, scene?.areaCode, it).success { s ->
            DeviceExistActivity.noti?.ok?.invoke()
            rules = it
            baseAdapter.replaceAll(rules.mapNotNull { id3Sdk.getDevice(it.mac) }.toList<Any>())
        }.error { e ->
            DeviceExistActivity.noti?.fail?.invoke(e?.message)
        })
    }

    /**
     * For a new scene only the local list and rows change, to be sent later by saveScene. For an
     * existing scene a loading dialog wraps the request; on failure this.rules keeps its previous
     * list and a reminder is shown.
     */
    fun saveRules(rules: ArrayList<Rule>) {
        if (viewModel.isNewScene.get()) {
            this.rules = rules
            baseAdapter.replaceAll(rules.mapNotNull { id3Sdk.getDevice(it.mac) }.toList<Any>())
        } else {
            showLoading()
            trackRequest(id3Sdk.doRequestUpdateSceneWithDevices(scene?.sceneCode, viewModel.name.get(), null, scene?.areaCode, rules).success { s ->
                dismissLoadingDialog()
                this.rules = rules
                baseAdapter.replaceAll(rules.mapNotNull { id3Sdk.getDevice(it.mac) }.toList<Any>())
            }.error { e ->
                dismissLoadingDialog()
                CustomDialog.showReminder(this@SceneSettingActivity, e?.message)
            })
        }
    }

    /**
     * Needs both launcher shortcut permissions, or they are requested with code 103. When the icon
     * resource is a String URL, Glide loads a 140x140 bitmap before the shortcut is placed; any
     * other icon value places it without a bitmap. scene!! holds because isEditMode is set only
     * when a scene exists.
     */
    fun addShortcut() {
        if (EasyPermissions.hasPermissions(this, "com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT")) {
            val url = DeviceIconMapper.getIconResource(this, scene!!.sceneLogo, DeviceIconMapper.SCENE_TYPE)
            if (url is String) {
                val options = RequestOptions().override(140, 140)
                Glide.with(this).asBitmap().load(url).apply(options).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        showPlaceShortcutDialog(this@SceneSettingActivity, scene!!, resource)
                    }
                })
            } else {
                showPlaceShortcutDialog(this, scene!!)
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_shortcut_des), 103,
                    "com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT")
        }
    }

    /**
     * Uses ShortcutHelper where it reports support. Otherwise, after the user confirms, it
     * broadcasts the intent from IntentExtras.createShortcutIntent with the flag true;
     * removeSceneShortcut sends the same kind of intent with false.
     */
    fun showPlaceShortcutDialog(context: Context, scene: Scene, bitmap: Bitmap? = null) {
        if (ShortcutHelper.isSupported(context)) {
            ShortcutHelper.addShortcut(context, scene, bitmap)
        } else {
            CustomDialog.showConfirmWithCancel(this, getString(R.string.reminder), getString(R.string.dialog_scene_placed)) { dialog, which ->
                context.sendBroadcast(IntentExtras.createShortcutIntent(context, scene, true, bitmap))
            }
        }
    }

    fun removeSceneShortcut(context: Context, scene: Scene) {
        if (ShortcutHelper.isSupported(context)) {
            ShortcutHelper.removeShortcut(context, scene)
        } else {
            context.sendBroadcast(IntentExtras.createShortcutIntent(context, scene, false))
        }
    }

    /**
     * Only updates through ShortcutHelper; without support nothing happens.
     */
    fun saveSceneShortcut(context: Context, scene: Scene, bitmap: Bitmap? = null) {
        if (ShortcutHelper.isSupported(context)) {
            ShortcutHelper.updateShortcut(context, scene, bitmap)
        }
    }

    fun refreshSceneLogo() {
        // Keeps the old scene object if the SDK returns none, so the shortcut below still uses the
        // last known scene.
        scene = id3Sdk.getScene(scene?.sceneCode) ?: scene
        val url = DeviceIconMapper.getIconResource(this, scene!!.sceneLogo, DeviceIconMapper.SCENE_TYPE)
        if (url is String) {
            val options = RequestOptions().override(140, 140)
            Glide.with(this).asBitmap().load(url).apply(options).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    saveSceneShortcut(this@SceneSettingActivity, scene!!, resource)
                }
            })
        } else {
            saveSceneShortcut(this, scene!!)
        }
    }

    /**
     * Requires a non-empty name and at least one rule. The icon stays null unless one was picked;
     * then the built-in index is sent as text when switchOn is set, or the file path otherwise.
     */
    private fun saveScene() {
        if (viewModel.name.get()?.isNotEmpty() == true) {
            if (rules.isEmpty()) {
                CustomDialog.showReminder(this, getString(R.string.dialog_message_add_device))
                return
            }
            val icon = when (viewModel.isEditMode.get()) {
                true -> {
                    if (viewModel.switchOn.get()) viewModel.count.get().toString()
                    else viewModel.icon.get().toString()
                }

                false -> null
            }
            showLoading()
            // A new scene is created together with its rules and the local timer list. For an
            // existing scene only the name, icon and rules are sent, because its timers are saved
            // and deleted one by one elsewhere. Both paths close the screen on success.
            if (scene == null) trackRequest(id3Sdk.doRequestAddSceneWithDevicesAndTimers(viewModel.name.get(), icon, id3Sdk.currentHome?.code, rules, timerAdapter?.items as ArrayList<Timer>?).success {
                dismissLoadingDialog()
                finish()
            }.error { e ->
                dismissLoadingDialog()
                CustomDialog.showReminder(this@SceneSettingActivity, e?.message)
            })
            else trackRequest(id3Sdk.doRequestUpdateSceneWithDevices(scene?.sceneCode, viewModel.name.get(), icon, scene?.areaCode, rules).success {
                dismissLoadingDialog()
                finish()
            }.error { e ->
                dismissLoadingDialog()
                CustomDialog.showReminder(this@SceneSettingActivity, e?.message)
            })
        } else {
            CustomDialog.showReminder(this, getString(R.string.dialog_message_input_name))
        }
    }

    /**
     * The position is stored so that the timer returned for request code 4 overwrites this row
     * instead of being appended.
     */
    fun openTimerSetting(timer: Timer, position: Int) {
        TimerSettingActivity.startWithScene(this, timer, scene)
        editingTimerPosition = position
    }

    /**
     * Removes the device from a copy of the list through ArrayList.remove with a probe Rule
     * holding only mac and deviceType. It matches only if Rule.equals treats it as equal, and
     * nothing changes when there is no match. this.rules keeps its list until saveRules replaces
     * it.
     */
    fun confirmRemoveDevice(device: Device?) {
        CustomDialog.showYesNo(this, getString(R.string.dialog_title_remove_scene_device), getString(R.string.dialog_message_remove_scene_device),
                getString(R.string.remove)) { dialog, which ->
            val rule = Rule()
            rule.mac = device?.mac
            rule.deviceType = device?.deviceType
            val thinnedRules = ArrayList<Rule>()
            thinnedRules.addAll(rules)
            thinnedRules.remove(rule)
            saveRules(thinnedRules)
        }
    }

    fun confirmDeleteScene(scene: Scene?) {
        CustomDialog.showYesNo(this, getString(R.string.dialog_title_delete_scene), getString(R.string.dialog_message_delete_scene),
                getString(R.string.delete)) { dialog, which ->
            showLoading()
            // After the server deletes the scene, its shortcut is removed and the screen closes;
            // on error a reminder is shown and the screen stays.
            trackRequest(id3Sdk.doRequestDeleteScene(scene?.sceneCode).success { s ->
                dismissLoadingDialog()
                removeSceneShortcut(this@SceneSettingActivity, scene!!)
                finish()
            }.error { e ->
                dismissLoadingDialog()
                CustomDialog.showReminder(this@SceneSettingActivity, e?.message)
            })
        }
    }

    fun confirmDeleteTimer(timer: Timer, position: Int) {
        CustomDialog.showYesNo(this, getString(R.string.dialog_title_delete_timer), getString(R.string.dialog_message_delete_timer),
                getString(R.string.delete)) { dialog, which ->
            when (timer.timerCode.isNullOrEmpty()) {
                true -> timerAdapter?.removeAt(position)
                false -> {
                    showLoading()
                    trackRequest(id3Sdk.doRequestDeleteTimer(timer.timerCode).success { s ->
                        dismissLoadingDialog()
                        timerAdapter?.remove(timer)
                    }.error { e ->
                        dismissLoadingDialog()
                        CustomDialog.showReminder(this@SceneSettingActivity, e?.message)
                    })
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scene_setting
    }

    override fun getRecyclerView(): RecyclerView {
        return binding?.recyclerView!!
    }

    /**
     * With no extra the screen is in new-scene mode. For an existing scene only the rules whose
     * mac the SDK maps to a Device are kept, matching the rows built from them.
     */
    override fun initViews() {
        scene = intent.getSerializableExtra("object") as Scene?
        if (scene == null) {
            setTitle(getString(R.string.title_add_new_scene))
        } else {
            rules.addAll(scene!!.sceneRuleList.filter { id3Sdk.getDevice(it.mac) != null })
        }
    }

    override fun setupListeners() {
        // isNewScene makes saveRules keep changes local until saveScene; visible (the timer
        // section and delete button) is its opposite.
        viewModel.isNewScene.set(scene == null)
        viewModel.visible.set(scene != null)
        viewModel.name.set(scene?.sceneName)
        viewModel.icon.set(DeviceIconMapper.getIconResource(this, scene?.sceneLogo, DeviceIconMapper.SCENE_TYPE))
        // Every click handler receives the scene as it is now; each one chooses the callback flow
        // when the scene exists and the result-code flow when it is null.
        viewModel.nameClick = View.OnClickListener { editSceneName(viewModel.name.get()) }
        viewModel.iconClick = View.OnClickListener { pickSceneIcon() }
        viewModel.deleteClick = View.OnClickListener { confirmDeleteScene(scene) }
        viewModel.addDeviceClick = View.OnClickListener { selectDevices(scene) }
        viewModel.addTimerClick = View.OnClickListener { addTimer(scene) }
        binding?.xmlModel = viewModel
    }

    companion object {
        /**
         * Stores the scene under "object", the key initViews reads. A null scene matches none of
         * the when branches, so no extra is added and the screen opens in new-scene mode. A null
         * activity starts nothing.
         */
        fun start(activity: Activity?, scene: Scene?) {
            val pairs = arrayOf<Pair<String, Any?>>("object" to scene)
            if (activity != null) {
                val intent = Intent(activity, SceneSettingActivity::class.java)
                val pair = pairs[0]
                // initViews reads this extra with getSerializableExtra, so the Serializable branch
                // is the one it can read back.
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
}
