/*
 * Edits or creates a timer that fires a scene or a device command on chosen week days, at a clock
 * time, at sunrise or at sunset. A caller launches it through the companion starters. initViews
 * reads the timer, device and scene extras; for an existing timer it replaces the device or scene
 * with the one named in the timer's rule. onViewsReady fills the shared TimerSettingXmlModel from
 * the timer and rule, then wires click and seek bar listeners that change centerProgress,
 * leftProgress, angleProgressValue and rightVisible, and updateStatusText turns those fields into
 * the status label. saveTimer reads the same fields, plus the hour, minute and week day items, to
 * build the rule commands, then either sends the timer through id3Sdk or hands it back to the
 * caller.
 */
package com.solmeno.id3.ui.module.timer

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.sdk.utils.JSONUtils
import com.solmeno.id3.ui.base.BaseSingleRecyclerViewActivity
import com.solmeno.id3.ui.base.BaseXmlModel
import com.solmeno.id3.ui.databinding.ActivityTimerSettingBinding
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingItemXmlModel
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.solmeno.id3.ui.view.TimerSeekBar
import com.smarthome.app.gaviota.R

import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar

import unnamed.DeviceIconMapper
import unnamed.ColorUtils
import unnamed.DeviceUtils

/**
 * Screen state lives in xmlModel and a few plain fields; the week day grid is the single recycler
 * view that the base class manages.
 */
class TimerSettingActivity : BaseSingleRecyclerViewActivity<ActivityTimerSettingBinding>() {

    /**
     * Target scene; saveTimer checks it before the device, so when it is set a scene rule is built
     * and any device is ignored.
     */
    var scene: Scene? = null

    /**
     * Target device; it decides which controls onViewsReady shows and which commands saveTimer
     * sends, and initViews replaces it with the device looked up from the rule's mac.
     */
    var device: Device? = null

    /**
     * Timer being edited, or null when a new one is added; null also decides the title, the
     * defaults and whether all week days start enabled.
     */
    var timer: Timer? = null

    /**
     * Created on first access and bound to the layout at the end of onViewsReady.
     */
    val xmlModel: TimerSettingXmlModel by lazy { TimerSettingXmlModel() }

    /**
     * One entry per week day, in the order of R.array.week_data; setupRecyclerView fills it and
     * saveTimer reads it, with index 0 standing for day 7.
     */
    val items = ArrayList<TimerSettingItemXmlModel>()

    companion object {

        // Launches the screen for result with request code 4 and only the timer under "object";
        // saveTimer then returns the timer in the result intent unless initViews finds a device or
        // scene in the timer's rule.
        fun start(activity: Activity, timer: Timer?) {
            val intent = Intent(activity, TimerSettingActivity::class.java)
            putExtras(intent, "object" to timer)
            activity.startActivityForResult(intent, 4)
        }

        // Same as start, plus the device under "tag".
        fun startWithDevice(activity: Activity, timer: Timer?, device: Device?) {
            val intent = Intent(activity, TimerSettingActivity::class.java)
            putExtras(intent, "object" to timer, "tag" to device)
            activity.startActivityForResult(intent, 4)
        }

        // Same as start, plus the scene under "extra".
        fun startWithScene(activity: Activity, timer: Timer?, scene: Scene?) {
            val intent = Intent(activity, TimerSettingActivity::class.java)
            putExtras(intent, "object" to timer, "extra" to scene)
            activity.startActivityForResult(intent, 4)
        }

        // Null values and unsupported types are not put into the intent.
        private fun putExtras(intent: Intent, vararg pairs: Pair<String, Any?>) {
            // Serializable is tested before Parcelable, so a value implementing both is stored as
            // Serializable, which is the form initViews reads back with getSerializableExtra.
            for (pair in pairs) {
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
            }
        }
    }


    override fun getLayoutId(): Int = R.layout.activity_timer_setting

    override fun setupListeners() {
        // Each loop view reports the selected index, and saveTimer uses hour and minute as they
        // are, so hour index 7 and minute index 5 become time 7:5:0.
        binding?.loopViewAmPm?.setListener { index -> amPm = index }
        binding?.loopViewHour?.setListener { index -> hour = index }
        binding?.loopViewMinute?.setListener { index -> minute = index }
    }



    override fun initViews() {
        // All three extras are read back as Serializable; a missing extra gives null.
        timer = intent?.getSerializableExtra("object") as Timer?
        device = intent?.getSerializableExtra("tag") as Device?
        scene = intent?.getSerializableExtra("extra") as Scene?


        if (timer == null) {
            title = getString(R.string.addTimer)
        } else {
            // The rule decides the target: a non-empty mac loads that device from the SDK,
            // otherwise a non-empty scene code loads that scene, in either case replacing what
            // came in the intent.
            rule = timer?.rule
            if (!rule?.mac.isNullOrEmpty()) {
                device = id3Sdk.getDevice(rule?.mac)
            } else if (!rule?.sceneCode.isNullOrEmpty()) {
                scene = id3Sdk.getScene(rule?.sceneCode)
            }
            // Looked up only for an existing timer; onViewsReady hides the delete action when it
            // is true.
            isShared = DeviceUtils.isCurrentHomeShared()
        }
    }

    /**
     * Rule of the timer being edited; it stays null for a new timer, so every rule?.getCmd lookup
     * then falls back to 0.
     */
    var rule: Rule? = null
    /**
     * Branches on timer, device and rule, so it relies on initViews having set them first.
     */
    override fun onViewsReady() {

        // New timer: clock mode (seekBarEnabled), the current hour and minute as defaults, and no
        // delete action.
        if (timer == null) {
            xmlModel.deleteVisible.set(false)
            xmlModel.seekBarEnabled.set(true)
            xmlModel.seekBarVisible.set(false)
            xmlModel.openVisible.set(false)
            val now: Calendar = Calendar.getInstance()
            val hour = now.get(Calendar.HOUR_OF_DAY)
            xmlModel.hourProgress.set(hour)
            xmlModel.closeProgress.set(now.get(Calendar.MINUTE))
            // Hours 12 to 23 select index 1 (PM) of the AM/PM wheel; e.g. hour 14 gives PM and
            // hour 9 gives AM.
            xmlModel.angleProgress.set(if (hour > 11) 1 else 0)
            xmlModel.angleStatus.set(arrayListOf("AM", "PM"))
            var ls = ArrayList<String>()
            var rs = ArrayList<String>()
            // Zero padded labels for the hour and minute wheels, 00 to 23 and 00 to 59, so a wheel
            // index equals its value.
            for (i in 0..23) {
                ls.add(if (i < 10) "0$i" else "$i")
            }
            for (i in 0..59) {
                rs.add(if (i < 10) "0$i" else "$i")
            }
            xmlModel.deleteText.set(ls)
            xmlModel.deleteTitle.set(rs)

        }else {
            // Existing timer: one of seekBarVisible (sunrise), openVisible (sunset) or
            // seekBarEnabled (clock time) is set to true here, and saveTimer maps them back to
            // time "0", "1" or h:m:0.
            xmlModel.deleteVisible.set(!isShared)
            if (timer!!.isSunrise) {
                xmlModel.seekBarVisible.set(true)
            } else if (timer!!.isSunset) {
                xmlModel.openVisible.set(true)
            }else {
                xmlModel.seekBarEnabled.set(true)
            }
            val hour =timer!!.hour
            xmlModel.hourProgress.set(hour)
            xmlModel.closeProgress.set(timer!!.minite)
            xmlModel.angleProgress.set(if (hour > 11) 1 else 0)
            xmlModel.angleStatus.set(arrayListOf("AM", "PM"))
            var ls = ArrayList<String>()
            var rs = ArrayList<String>()
            for (i in 0..23) {
                ls.add(if (i < 10) "0$i" else "$i")
            }
            for (i in 0..59) {
                rs.add(if (i < 10) "0$i" else "$i")
            }
            xmlModel.deleteText.set(ls)
            xmlModel.deleteTitle.set(rs)
            // The offset is kept in the model in every mode but is saved only for sunrise or
            // sunset.
            xmlModel.offsetProgress.set(timer!!.timeOffset)
            xmlModel.closeEnabled.set(false)
        }
        // Copies the initial wheel values into the fields the loop view listeners update, so
        // saving without scrolling keeps these values.
        amPm = xmlModel.angleProgress.get()
        hour = xmlModel.hourProgress.get()
        minute = xmlModel.closeProgress.get()
        // Without a device the timer targets a scene or is handed back to the caller, so the
        // device controls are hidden.
        if (device == null) {
            xmlModel.closeVisibility.set(false)
        } else {
            xmlModel.closeVisibility.set(true)
            binding?.tvDeviceName!!.text = DeviceUtils.getDisplayName(device)
            xmlModel.openProgress.set(DeviceUtils.getDeviceCategory(device))
            xmlModel.offsetText.set(DeviceUtils.getDeviceKind(device))
            val q = device
            val isFullyOpen = DeviceUtils.isFullyOpen(device)
            val hasFavorite = DeviceUtils.hasWirelessMode1Or4(device)
            // A blind device counts as adjustable when it is not single-item adjustable (type
            // 22000000) or when it is not stopped (any other type); a wireless mode 4 device that
            // is not stopped also counts. Together with isFullyOpen this picks between the
            // position seek bar branch and the open/close/pause buttons.
            val isAdjustable = (DeviceUtils.isBlindDevice(device) && (if (q?.deviceType == "22000000") !DeviceUtils.isSingleItemAdjustable(device) else !DeviceUtils.isStoppedState(device)))
                    || (DeviceUtils.isWirelessMode4(device) && !DeviceUtils.isStoppedState(device))
            // Raw data of the device's type command; it is compared with Int literals below, so
            // those checks match only when it is an Int.
            val deviceType = q?.getCmd("type")?.data

            // Exactly one branch sets the control style: an on/off switch, dual top/bottom
            // positions, a position seek bar, or open/close/pause buttons.
            if (DeviceUtils.isType22000007(device)) {
                xmlModel.switchEnabled.set(true)
                // Command data is turned into text, then Float, then Int, so 1 and "1.0" both give
                // 1; text that is not a number throws NumberFormatException, and a missing rule or
                // command gives 0.
                val operation = rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt() ?:0
                xmlModel.centerVisible.set(operation == 1)
                val s = DeviceUtils.getSwitchText(this, operation)
                xmlModel.centerProgress.set(operation)
                xmlModel.pauseText.set(s)
                xmlModel.switchClick = View.OnClickListener { onSwitchClick() }
            } else if (DeviceUtils.isType9Device(device)) {
                xmlModel.tdbuEnabled.set(true)
                // Top and bottom targets go to centerProgress and leftProgress, the same fields
                // saveTimer sends as targetPosition_T and targetPosition_B.
                val top = rule?.getCmd("targetPosition_T")?.data?.toString()?.toFloat()?.toInt() ?: 0
                val bottom = rule?.getCmd("targetPosition_B")?.data?.toString()?.toFloat()?.toInt() ?: 0
                xmlModel.centerProgress.set(top)
                xmlModel.leftProgress.set(bottom)
                updateStatusText()
                xmlModel.onTDBUSeekBarChange = (object : DeviceSeekBar.OnProgressChangedListener {
                    override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {}
                    // Releasing either thumb clears the favourite choice and takes both values,
                    // progress as the top and secondProgress as the bottom.
                    override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                        xmlModel.rightVisible.set(false)
                        val topVal = seekBar?.progress ?: 0
                        val btmVal = seekBar?.secondProgress ?: 0
                        xmlModel.centerProgress.set(topVal)
                        xmlModel.leftProgress.set(btmVal)
                        updateStatusText()
                    }
                    override fun onProgressChanged(seekBar: DeviceSeekBar?) {}
                })
            } else if (isFullyOpen && !isAdjustable) {
                // Position mode: seekBarChange makes updateStatusText and saveTimer treat
                // centerProgress as a percentage.
                xmlModel.seekBarChange.set(true)
                xmlModel.angleEnabled.set(DeviceUtils.isRemoteType(device))
                xmlModel.favoriteChecked.set(DeviceUtils.isType22(device))
                xmlModel.offsetVisible.set(DeviceUtils.isWirelessMode4(device))
                xmlModel.tdbuVisible.set(DeviceUtils.isType10000002(device))
                val target =  rule?.getCmd("targetPosition")?.data?.toString()?.toFloat()?.toInt() ?: 0
                // Switch type devices show the inverse of the stored position, e.g. a stored 30
                // shows as 70; saveTimer applies the same 100 - value when saving.
                xmlModel.centerProgress.set(if (DeviceUtils.isSwitchType(device)) 100 - target else target)
                // With favoriteChecked the angle follows the position on a 0 to 180 scale, e.g.
                // position 50 gives angle 90; otherwise the stored targetAngle is used.
                val angle = if (xmlModel.favoriteChecked.get()) {
                    (target * 1.8).toInt()
                } else {
                    rule?.getCmd("targetAngle")?.data?.toString()?.toFloat()?.toInt() ?:0
                }
                xmlModel.angleProgressValue.set(angle)
                updateStatusText()
            } else {
                // Button mode: centerProgress holds an operation code, 0 close, 1 open, 2 pause.
                // For switch type devices the stored 0 and 1 are swapped on display, e.g. a stored
                // 0 shows centerProgress 1 with the open text, and saveTimer swaps them back.
                xmlModel.seekBarChange.set(false)
                val operation = rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt()?: 0
                when (operation) {
                    2 -> {
                        xmlModel.centerProgress.set(2)
                        xmlModel.pauseText.set(getString(R.string.pause))
                    }
                    1 -> {
                        xmlModel.centerProgress.set(if (!DeviceUtils.isSwitchType(device)) 1 else 0)
                        xmlModel.pauseText.set(if (DeviceUtils.isSwitchType(device)) getString(R.string.close) else getString(R.string.open))
                    }
                    0 -> {
                        xmlModel.centerProgress.set(if (DeviceUtils.isSwitchType(device)) 1 else 0)
                        xmlModel.pauseText.set(if (DeviceUtils.isSwitchType(device)) getString(R.string.open) else getString(R.string.close))
                    }
                    else -> {
                        xmlModel.centerProgress.set(0)
                        xmlModel.pauseText.set(getString(R.string.close))
                    }
                }
                xmlModel.openClick = View.OnClickListener { onOpenClick() }
                xmlModel.closeClick = View.OnClickListener { onCloseClick() }
                xmlModel.pauseClick = View.OnClickListener { onPauseClick() }
            }

            // Releasing the position bar clears the favourite choice and stores the new position.
            xmlModel.onSeekBarChange = (object : DeviceSeekBar.OnProgressChangedListener {
                override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {}
                override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                    xmlModel.rightVisible.set(false)
                    val progress = seekBar?.progress ?: 0
                    val angleValue = xmlModel.angleProgressValue.get()
                    xmlModel.centerProgress.set(progress)
                    updateStatusText()
                }
                override fun onProgressChanged(seekBar: DeviceSeekBar?) {}
            })

            xmlModel.onAngleSeekBarChange = (object : DeviceSeekBar.OnProgressChangedListener {
                override fun onStartTrackingTouch(seekBar: DeviceSeekBar?) {}
                override fun onStopTrackingTouch(seekBar: DeviceSeekBar?) {
                    xmlModel.rightVisible.set(false)
                    val progress = seekBar?.progress ?: 0

                    // Turns the angle back into a position, the reverse of target * 1.8, e.g.
                    // angle 90 gives position 50.
                    if (xmlModel.favoriteChecked.get()) {
                        xmlModel.centerProgress.set((progress / 1.8).toInt())
                    }

                    // When tdbuVisible is set, moving the angle forces position 100, the only
                    // position at which saveTimer sends the angle in that mode.
                    if (xmlModel.tdbuVisible.get()) {
                        xmlModel.centerProgress.set(100)
                    }
                    xmlModel.angleProgressValue.set(progress)
                    updateStatusText()
                }
                override fun onProgressChanged(seekBar: DeviceSeekBar?) {}
            })

            // Reads the stored operation from operation_B for dual position devices and from
            // operation otherwise; saveTimer writes the favourite back under the same key choice.
            val data = when (xmlModel.tdbuEnabled.get()) {
                true -> rule?.getCmd("operation_B")?.data
                false -> rule?.getCmd("operation")?.data
            }?.toString()?.toFloat()?.toInt() ?:0

            xmlModel.favoriteVisible.set(hasFavorite)
            // operation 12 selects the favourite position
            xmlModel.rightVisible.set(hasFavorite && data == 12)

            // rightVisible marks the favourite as chosen; it overrides the status text here and,
            // in saveTimer, every other command.
            if (xmlModel.rightVisible.get()) {
                xmlModel.pauseText.set(getString(R.string.favorite))
            }
            // isFullyOpen and isAdjustable are captured now, so onFavoriteClick can later restore
            // the status that matches this device's branch.
            xmlModel.favoriteClick = View.OnClickListener { onFavoriteClick(isFullyOpen, isAdjustable) }

           xmlModel.openText.set(1)
           xmlModel.favoriteText.set(ColorUtils.getDrawable(this@TimerSettingActivity, DeviceIconMapper.getOpenIcon(device)))
           xmlModel.rightStatusText.set(ColorUtils.getDrawable(this@TimerSettingActivity, DeviceIconMapper.getCloseIcon(device)))
           xmlModel.typeIcon.set(ColorUtils.getDrawable(this@TimerSettingActivity, DeviceIconMapper.getTypeIcon(device)))
           xmlModel.onLeftStatusClick = View.OnClickListener { onLeftStatusClick(deviceType) }
           xmlModel.onRightStatusClick = View.OnClickListener { onRightStatusClick(deviceType)  }
           xmlModel.onCenterStatusClick = View.OnClickListener { onCenterStatusClick() }

           // With favoriteChecked the angle bar ends reuse the device's open and close icons; type
           // 5 and type 10 get their own icons, and any other type gets the angle minus and plus
           // icons.
           val seekLeftIcon = when {
                xmlModel.favoriteChecked.get() -> ColorUtils.getDrawable(this@TimerSettingActivity, DeviceIconMapper.getOpenIcon(device))
                deviceType == 5 -> ColorUtils.getDrawable(this@TimerSettingActivity, R.drawable.selector_status_close_5)
                deviceType == 10 -> ColorUtils.getDrawable(this@TimerSettingActivity, R.drawable.selector_status_open_10)
                else -> ColorUtils.getDrawable(this@TimerSettingActivity, R.drawable.selector_status_angle_minus)
            }

            val seekRightIcon = when {
                xmlModel.favoriteChecked.get() -> ColorUtils.getDrawable(this@TimerSettingActivity, DeviceIconMapper.getCloseIcon(device))
                deviceType == 5 -> ColorUtils.getDrawable(this@TimerSettingActivity, R.drawable.selector_status_open_5)
                deviceType == 10 -> ColorUtils.getDrawable(this@TimerSettingActivity, R.drawable.selector_status_close_10)
                else -> ColorUtils.getDrawable(this@TimerSettingActivity, R.drawable.selector_status_angle_plus)
            }

            xmlModel.seekBarProgress.set(1)
            xmlModel.seekBarText.set(seekLeftIcon)
            xmlModel.seekBarRightIcon.set(seekRightIcon)

            xmlModel.onAngleLeftStatusClick = View.OnClickListener { view -> onAngleLeftClick(view) }
            xmlModel.onAngleRightStatusClick = View.OnClickListener { view -> onAngleRightClick(view) }
        }

        // Deletes the timer passed in at launch, identified by its timerCode.
        xmlModel.deleteClick = View.OnClickListener { showDeleteDialog(timer) }

        // The offset label is refreshed on every progress change, not only on release, so it
        // tracks the thumb while dragging.
        xmlModel.offsetTimeText.set(String.format(getString(R.string.timeFormat), xmlModel.offsetProgress.get()))
        xmlModel.onOffsetSeekBarChange = (object : TimerSeekBar.OnProgressChangedListener {
            override fun onStartTrackingTouch(seekBar: TimerSeekBar?) {}
            override fun onStopTrackingTouch(seekBar: TimerSeekBar?) {}
            override fun onProgressChanged(seekBar: TimerSeekBar?) {
                val progress = seekBar?.progress ?: 0
                xmlModel.offsetProgress.set(progress)
                xmlModel.offsetTimeText.set(String.format(getString(R.string.timeFormat), progress))
            }
        })
        // The listeners above are plain properties rather than observable fields, so the model is
        // bound only after all of them are assigned.
        binding?.model = xmlModel
    }

    /**
     * Right end of the status control: clears the favourite, then sets the position by device
     * type; the deviceType parameter is the type command data, not device.deviceType.
     */
    private fun onRightStatusClick(deviceType: Any?) {
        xmlModel.rightVisible.set(false)

        if (device == null) {
            xmlModel.centerProgress.set(100)
            updateStatusText()
            return
        }

        when (device?.deviceType) {
            "10000000" -> {
                // On a 10000000 device, types 12 and 14 treat the right end as position 0, where
                // other types use 100.
                if (deviceType == 14 || deviceType == 12){
                    xmlModel.centerProgress.set(0)
                } else {
                    xmlModel.centerProgress.set(100)
                }
            }
            "10000001" -> {
                // A 10000001 device sets both fields, center 0 and left 100.
                xmlModel.centerProgress.set(0)
                xmlModel.leftProgress.set(100)
            }
            "22000000" -> {
                xmlModel.centerProgress.set(100)
            }

            else -> {
                xmlModel.centerProgress.set(100)
            }
        }
        updateStatusText()
    }

    /**
     * Rebuilds pauseText from the current position fields; outside position mode (seekBarChange
     * false) it does nothing, and the buttons set the text themselves.
     */
    fun updateStatusText() {
        if (xmlModel.seekBarChange.get()) {
            val position = xmlModel.centerProgress.get()
            val bottomPosition = xmlModel.leftProgress.get()
            val degree = xmlModel.angleProgressValue.get()
            val deviceType = device?.getCmd("type")?.data
            // The branch order sets the priority: offset style first, then dual positions, then
            // the tdbuVisible style that shows the angle only at position 100, then angle devices,
            // then the favourite angle, then plain position.
            val status = when {
                xmlModel.offsetVisible.get() -> {
                    DeviceUtils.getPositionText(this, position, device?.deviceType)
                }
                xmlModel.tdbuEnabled.get() -> {
                    DeviceUtils.getDualPositionText(this, position, bottomPosition)
                }
                xmlModel.tdbuVisible.get() -> {
                    if (position == 100) {
                        DeviceUtils.getPositionWithAngleText(this, position, degree, device?.deviceType)
                    } else {
                        DeviceUtils.getPositionText(this, position, device?.deviceType)
                    }
                }
                // A type that is not an Int is treated as allowing the angle. For a type 15 device
                // at position 60, the seek bar control is disabled, its other part is greyed and
                // the text drops the angle.
                xmlModel.angleEnabled.get() -> {
                    // type 15 devices only allow the angle from 80 % position upwards
                    if (deviceType !is Int || deviceType != 15 || position >= 80) {
                        binding?.deviceSeekBar?.setControl(true)
                        binding?.deviceSeekBar?.setOtherBgColor(-1)
                        DeviceUtils.getPositionWithAngleText(this, position, degree, device?.deviceType)
                    } else {
                        binding?.deviceSeekBar?.setControl(false)
                        binding?.deviceSeekBar?.setOtherBgColor(ColorUtils.getColor(this, R.color.deviceOffline))
                        DeviceUtils.getPositionText(this, position, device?.deviceType)
                    }
                }
                xmlModel.favoriteChecked.get() -> {
                    DeviceUtils.formatAngle(degree)
                }
                else -> {
                    DeviceUtils.getPositionText(this, position, device?.deviceType)
                }
            }
            xmlModel.pauseText.set(status)
        }
    }

    /**
     * Confirmed deletion sends the request and finishes without setting a result here; on error
     * the loading dialog closes, the message is shown and the screen stays open.
     */
    private fun showDeleteDialog(timer: Timer?) {
        CustomDialog.factory.showYesNo(
            this,
            getString(R.string.dialog_title_delete_timer),
            getString(R.string.dialog_message_delete_timer),
            getString(R.string.delete),
            DialogInterface.OnClickListener { _, _ ->
                showLoading()
                // trackRequest receives the request chain, and both success and error dismiss the
                // loading dialog shown just before.
                trackRequest(id3Sdk.doRequestDeleteTimer(timer?.timerCode)
                        .success {
                            dismissLoadingDialog()
                            finish()
                        }
                        .error {
                            dismissLoadingDialog()
                            CustomDialog.factory.showReminder(this, it?.message)
                        })
            })
    }

    /**
     * Minus end of the angle bar: favourite mode sets angle 0 and runs the left status action, and
     * tdbuVisible mode jumps to position 100 with angle 0; both apply when both flags are set.
     */
    private fun onAngleLeftClick(view: View) {
        if (xmlModel.favoriteChecked.get()) {
            xmlModel.angleProgressValue.set(0)
            xmlModel.onLeftStatusClick?.onClick(view)
        }
        if (xmlModel.tdbuVisible.get()) {
            xmlModel.rightVisible.set(false)
            xmlModel.centerProgress.set(100)
            xmlModel.angleProgressValue.set(0)
            updateStatusText()
        }
    }

    /**
     * Plus end of the angle bar: favourite mode sets angle 180 and runs the right status action,
     * and tdbuVisible mode jumps to position 100 with angle 90.
     */
    private fun onAngleRightClick(view: View) {
        if (xmlModel.favoriteChecked.get()) {
            xmlModel.angleProgressValue.set(180)
            xmlModel.onRightStatusClick?.onClick(view)
        }
        if (xmlModel.tdbuVisible.get()) {
            xmlModel.rightVisible.set(false)
            xmlModel.centerProgress.set(100)
            xmlModel.angleProgressValue.set(90)
            updateStatusText()
        }
    }

    /**
     * Clears the favourite, then uses position 0 for 22000000 devices and 100 for all others.
     */
    private fun onCenterStatusClick() {
        xmlModel.rightVisible.set(false)
        if (device?.deviceType == "22000000") {
            xmlModel.centerProgress.set(0)
        } else {
            xmlModel.centerProgress.set(100)
        }
        updateStatusText()
    }

    /**
     * Toggles the favourite. Turning it off restores the status from the saved rule, not from what
     * was shown before, so a stored operation 1 brings back the open state. Position and dual
     * position devices only recompute the text, because the toggle leaves their position fields
     * unchanged.
     */
    private fun onFavoriteClick(isFullyOpen: Boolean, isAdjustable: Boolean) {
        xmlModel.rightVisible.set(!xmlModel.rightVisible.get())
        if (xmlModel.rightVisible.get()) {
                xmlModel.pauseText.set(getString(R.string.favorite))
        } else {
            // Same test as the branch choice in onViewsReady, plus the dual position case; &&
            // binds tighter than ||.
            if (isFullyOpen && !isAdjustable || xmlModel.tdbuEnabled.get()) {
                updateStatusText()
                return
            }

            val operation = rule?.getCmd("operation")?.data?.toString()?.toFloat()?.toInt()?:0
            when (operation) {
                0 -> {
                    xmlModel.centerProgress.set(if (DeviceUtils.isSwitchType(device)) 1 else 0)
                    xmlModel.pauseText.set(if (DeviceUtils.isSwitchType(device)) getString(R.string.open) else getString(R.string.close))
                }
                1 -> {
                    xmlModel.centerProgress.set(if (!DeviceUtils.isSwitchType(device)) 1 else 0)
                    xmlModel.pauseText.set(if (DeviceUtils.isSwitchType(device)) getString(R.string.close) else getString(R.string.open))
                }
                2 -> {
                    xmlModel.centerProgress.set(2)
                    xmlModel.pauseText.set(getString(R.string.pause))
                }
                else -> {
                    xmlModel.centerProgress.set(0)
                    xmlModel.pauseText.set(getString(R.string.close))
                }
            }
        }
    }

    /**
     * centerVisible reflects the switch state, and it becomes the operation code 1 or 0 that
     * saveTimer sends unchanged for this device kind.
     */
    private fun onSwitchClick() {
        if (xmlModel.centerVisible.get()) {
            xmlModel.centerProgress.set(1)
            xmlModel.pauseText.set(getString(R.string.switch_on))
        } else {
            xmlModel.centerProgress.set(0)
            xmlModel.pauseText.set(getString(R.string.switch_off))
        }
    }

    /**
     * Pause, close and open set the button mode operation code directly: 2, 0 and 1.
     */
    private fun onPauseClick() {
        xmlModel.centerProgress.set(2)
        xmlModel.pauseText.set(getString(R.string.pause))
    }

    private fun onCloseClick() {
        xmlModel.centerProgress.set(0)
        xmlModel.pauseText.set(getString(R.string.close))
    }

    private fun onOpenClick() {
        xmlModel.centerProgress.set(1)
        xmlModel.pauseText.set(getString(R.string.open))
    }

    /**
     * Left end: clears the favourite, then 10000001 sets both positions to 0, 22000000 sets 100,
     * and other devices use 100 only for type 14 and 0 for anything else.
     */
    private fun onLeftStatusClick(deviceType: Any?) {
        xmlModel.rightVisible.set(false)

        when (device?.deviceType) {
            "10000001" -> {
                xmlModel.centerProgress.set(0)
                xmlModel.leftProgress.set(0)
            }
            "22000000" -> {
                xmlModel.centerProgress.set(100)
            }
            else -> {
                when (deviceType) {
                    14 -> {
                        xmlModel.centerProgress.set(100)
                    }
                    else -> {
                        xmlModel.centerProgress.set(0)
                    }
                }
            }
        }
        updateStatusText()
    }

    /**
     * Set in initViews, only for an existing timer.
     */
    var isShared = false
    /**
     * Wheel indexes that the loop view listeners keep up to date and onViewsReady seeds; saveTimer
     * reads hour and minute.
     */
    var amPm = 0
    var hour = 0
    var minute = 0
    /**
     * Adds a single Done item with id 2.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.add(
            Menu.NONE, 2, Menu.NONE, getString(R.string.done)
        )?.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The item id is not checked, so every selected item goes through saveTimer before the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        saveTimer()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds the timer from the current screen state, then sends it for a scene, sends it with
     * device commands, or returns it to the caller when there is neither.
     */
    private fun saveTimer() {
        // Edits the launched timer in place, or a new Timer when adding.
        val timer = this.timer ?: Timer()
        timer.areaCode = id3Sdk.currentHome?.code
        timer.timerAlias = "Timer"
        val temp = ArrayList<Int>()

        timer.setRepeat(1)

        val todays = ArrayList<Int>()
        // Collects the indexes of enabled day cells; e.g. cells 0, 1 and 5 enabled give [7, 1, 5]
        // below.
        items.forEachIndexed { index, e ->
            if (e.enabled.get()) {
                todays.add(index)
            }
        }
        // the first week day (index 0) is stored as 7
        todays.forEach {
            if (it == 0) {
                temp.add(7)
            } else {
                temp.add(it)
            }
        }

        timer.days = JSONUtils.toJson(temp)
        // Hour 24 is folded to 0; the wheel built in onViewsReady offers 0 to 23.
        val hour = if (this.hour == 24) 0 else this.hour

           val time = when {
               // %d adds no zero padding, so 7:05 is sent as 7:5:0; sunrise mode sends "0" and the
               // remaining case sends "1".
               xmlModel.seekBarEnabled.get() -> String.format("%d:%d:%d", hour, minute, 0)
               xmlModel.seekBarVisible.get() -> "0"
               else -> "1"
           }
           timer.time = time
           // Only sunrise and sunset keep the offset; clock times save 0.
           timer.timeOffset = if (xmlModel.seekBarVisible.get() || xmlModel.openVisible.get()) {
               xmlModel.offsetProgress.get()
           } else {
               0
           }

        // A scene takes precedence over a device.
        if (scene != null) {
            timer.setRule(scene?.sceneCode)
            showLoading()
            trackRequest(id3Sdk.doRequestAddOrUpdateTimer(timer)
                    .success {
                        dismissLoadingDialog()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    .error {
                        dismissLoadingDialog()
                        CustomDialog.factory.showReminder(this,it?.message)
                    })
        } else if (device != null) {
            // Type command data, used for the type 15 angle rule below.
            val data = device?.getCmd("type")?.data
            val list = ArrayList<Cmd.DataCmd<*>>()

            if (DeviceUtils.isType22000007(device)) {
                // Same four kinds as in onViewsReady, and each writes the fields that its branch
                // there reads back from the rule.
                list.add(Cmd.Factory.createCmd("operation", xmlModel.centerProgress.get()))
            } else if (DeviceUtils.isType9Device(device)) {
                list.add(Cmd.Factory.createCmd("targetPosition_T", xmlModel.centerProgress.get()))
                list.add(Cmd.Factory.createCmd("targetPosition_B", xmlModel.leftProgress.get()))
            } else if (xmlModel.seekBarChange.get()) {
                val value = xmlModel.centerProgress.get()
                list.add(Cmd.Factory.createCmd("targetPosition", if (DeviceUtils.isSwitchType(device)) 100 - value else value))
                // The angle is sent only when angle control is on, a type 15 position is at least
                // 80, and in tdbuVisible mode the position is 100; e.g. type 15 at 70 saves
                // targetPosition only.
                if (xmlModel.angleEnabled.get() && (data != 15 || value >= 80)
                    && (!xmlModel.tdbuVisible.get() || value == 100)) {
                    list.add(Cmd.Factory.createCmd("targetAngle", xmlModel.angleProgressValue.get()))
                }
            } else {
                // Undoes the display swap from onViewsReady: for switch type devices 0 and 1 are
                // exchanged, and pause 2 stays.
                var status = if (DeviceUtils.isSwitchType(device)) {
                    when (xmlModel.centerProgress.get()) {
                        0 -> 1
                        1 -> 0
                        else -> xmlModel.centerProgress.get()
                    }
                } else {
                    xmlModel.centerProgress.get()
                }
                list.add(Cmd.Factory.createCmd("operation", status))
            }

            // A chosen favourite replaces all commands built above with the single favourite
            // operation.
            if (xmlModel.rightVisible.get()) {
                list.clear()
                list.add(Cmd.Factory.createCmd(if (xmlModel.tdbuEnabled.get()) "operation_B" else "operation", 12))
            }
            timer.setRule(device?.mac, device?.deviceType, list)
            showLoading()
            trackRequest(id3Sdk.doRequestAddOrUpdateTimer(timer)
                    .success {
                        dismissLoadingDialog()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    .error {
                        dismissLoadingDialog()
                       CustomDialog.factory.showReminder(this, it?.message)
                    })
        } else {
            // With neither scene nor device, the timer goes back to the caller under "object" with
            // RESULT_OK, and no request is made.
            val intent = Intent()
            intent.putExtra("object", timer)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun getLayoutId4(): Int = R.layout.item_timer_day

    /**
     * Throws if the binding is not ready yet.
     */
    override fun getRecyclerView(): RecyclerView = binding?.recyclerView!!

    override fun bindXmlModel(position: Int, item: Any?, binding: ViewDataBinding): BaseXmlModel {
        // Uses the adapter item as its own binding model when it is a BaseXmlModel, otherwise a
        // fresh empty item model.
        return item as? BaseXmlModel ?: TimerSettingItemXmlModel()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
       // Seven columns, so one row holds a week.
       return GridLayoutManager(this, 7)
    }

    /**
     * Reads timer, so it relies on initViews having run; a new timer starts with every day
     * enabled.
     */
    override fun setupRecyclerView() {
        super.setupRecyclerView()
        val weekData = resources.getStringArray(R.array.week_data)
        if (timer == null) {
            for (week in weekData) {
                items.add(TimerSettingItemXmlModel().apply {
                    text.set(week)
                    enabled.set(true)
                })
            }
        } else {
            val loopMark = timer!!.loopMark
            for (index in weekData.indices) {
                // Index 0 maps to day 7 in loopMark, the same mapping saveTimer writes.
                val day = if(index == 0) 7 else index
                items.add(TimerSettingItemXmlModel().apply {
                    text.set(weekData[index])
                    enabled.set(day in loopMark)
                })
            }
        }

        // items is the same list that saveTimer reads the enabled flags from.
        baseAdapter.replaceAll(items)
    }
}
