/*
 * Walks a device through a two-step tilt setup, sending single "operation" control codes through
 * id3Sdk and tracking the current step in positionModel.pointIndex. Each onStart resets the screen
 * to step 1. The next button sends a step-specific code, and its success callback then advances to
 * step 2, finishes the screen, or starts a five-second wait. That wait ends either when this
 * device reports state 0 or when the timeout fires, and back presses are ignored while it lasts.
 * Holding the open or close button moves the device on press and stops it on release or cancel.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceTiltBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceTiltPoistionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ColorUtils

class DeviceTiltActivity : BaseBindingActivity<ActivityDeviceTiltBinding>() {

    companion object {
        /**
         * Only the device goes into the "object" extra, so a screen launched this way reads a null
         * room and a false fromSetting in initViews.
         */
        fun start(activity: Activity, device: Device?) {
            activity.startActivity(Intent(activity, DeviceTiltActivity::class.java).apply {
                putExtra("object", device)
            })
        }
    }

    private var device: Device? = null
    private var room: Room? = null
    private var fromSetting = false
    val positionModel by lazy { DeviceTiltPoistionXmlModel() }
    /**
     * Set only by startWaiting and cleared by a state 0 report, the timeout or onDestroy; while
     * true, back presses do nothing.
     */
    private var waiting = false
    private val handler = Handler()

    private val touchListener = View.OnTouchListener { v, event -> handleTouch(v, event) }

    override fun getLayoutId() = R.layout.activity_device_tilt

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        fromSetting = intent.getBooleanExtra("tag", false)
    }

    override fun setupListeners() {
        positionModel.stopClick = View.OnClickListener { onStopClick(it) }
        positionModel.openPointClick = View.OnClickListener { onOpenPointClick(it) }
        positionModel.closePointClick = View.OnClickListener { onClosePointClick(it) }
        binding?.btnOpen?.setOnTouchListener(touchListener)
        binding?.btnClose?.setOnTouchListener(touchListener)
        // These click listeners do nothing; all movement commands come from touchListener.
        binding?.btnOpen?.setOnClickListener(::ignoreClick)
        binding?.btnClose?.setOnClickListener(::ignoreClickPrivate)
        positionModel.btnClick = View.OnClickListener { onBtnClick(it) }
        positionModel.skipClick = View.OnClickListener { onSkipClick(it) }
        binding?.model = positionModel
    }

    override fun didDeviceDataReceive(mac: String?, deviceType: String?, cmdList: ArrayList<*>?) {
        super.didDeviceDataReceive(mac, deviceType, cmdList)
        // Reports for other devices are ignored; for this mac, the held device is replaced by the
        // SDK's current copy.
        if (mac == device?.mac) {
            device = id3Sdk.getDevice(mac)
            device ?: return
            if (device?.isOnline == false) {
                device?.setDeviceOnline(1)
            }
            // The state arrives as command data and is parsed via its string form; toInt throws if
            // that text is not an integer.
            val state = device?.getCmd("state")?.data?.toString()?.toInt()
            // State 0 counts only after startWaiting; that is, only after step 2's code 22
            // succeeded on a non-subset device.
            if (waiting && state == 0) {
                waiting = false
                dismissLoadingDialog()
                finish()
            }
        }
    }

    override fun onBackPressed() {
        if (waiting) return
        // On step 2, back returns to step 1 instead of closing the screen.
        if (positionModel.pointIndex.get() > 1) {
            applyStep(positionModel.pointIndex.get() - 1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        waiting = false
        // Drops the pending timeout so onWaitTimeout cannot show a dialog after the screen is
        // gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        applyStep(1)
    }

    /**
     * 统一构造并提交控制指令，成功后恢复交互并执行回调。
     */
    private fun sendControlCommand(device: Device?, operate: Int, lanSendCount: Int = 3, success: () -> Unit = {}) {
        // lanSendCount defaults to 3, but the next-button codes pass 0. Both outcomes dismiss the
        // loading dialog, and only success runs the callback.
        val cmds = arrayListOf<Cmd.DataCmd<*>>()
        cmds.add(Cmd.Factory.createCmd("operation", operate))
        val observable = id3Sdk.doRequestDeviceControl(device?.mac, device?.deviceType, cmds, lanSendCount)
            .success {
                dismissLoadingDialog()
                success()
            }
            .error {
                dismissLoadingDialog()
                CustomDialog.showMessage(this, it?.message)
            }
        trackRequest(observable)
    }

    private fun sendClosePoint() = sendControlCommand(device, 8)

    private fun sendOpenPoint() = sendControlCommand(device, 7)

    private fun sendStop() = sendControlCommand(device, 2)

    fun startWaiting() {
        waiting = true
        showLoading()
        // If no state 0 report arrives within 5000 ms, onWaitTimeout clears the flag and shows the
        // angle error message.
        handler.postDelayed(::onWaitTimeout, 5000)
    }

    private fun onWaitTimeout() {
        if (waiting) {
            waiting = false
            dismissLoadingDialog()
            CustomDialog.showMessage(this, getString(R.string.dialog_angle_set_error_des))
        }
    }

    private fun onNextClick() {
        when (positionModel.pointIndex.get()) {
            // Codes depend on the step and on isSubSet. At step 1, a subset device sends 22 and
            // any other device sends 21. At step 2, they send 23 and 22. For example, a non-subset
            // device at step 2 sends 22 and then waits for a state report.
            1 -> {
                if (device?.isSubSet == true) {
                    showLoading()
                    sendControlCommand(device, 22, 0) {
                        applyStep(positionModel.pointIndex.get() + 1)
                    }
                } else {
                    sendControlCommand(device, 21, 0) {
                        applyStep(positionModel.pointIndex.get() + 1)
                    }
                }
            }
            2 -> {
                if (device?.isSubSet == true) {
                    showLoading()
                    sendControlCommand(device, 23, 0) {
                        // Both cases finish; the settings screen opens first only when the "tag"
                        // extra was true.
                        if (fromSetting) DeviceSettingActivity.startForAdd(this@DeviceTiltActivity, device, room)
                        finish()
                    }
                } else {
                    sendControlCommand(device, 22, 0) {
                        startWaiting()
                    }
                }
            }
        }
    }

    private fun applyStep(step: Int) {
        // Set first, because getTiltDescription and getTiltIconRes read pointIndex to choose their
        // resources.
        positionModel.pointIndex.set(step)
        when (step) {
            1 -> {
                positionModel.openText.set(getTiltDescription())
                positionModel.closeText.set(ColorUtils.getDrawable(this, getTiltIconRes()))
                positionModel.tipText.set(getString(R.string.next))
                // At step 1 the flag is true only for type 5 or 10 devices, and step 2 always
                // clears it.
                positionModel.enabled.set(checkSpecialType(device))
            }
            2 -> {
                positionModel.openText.set(getTiltDescription())
                positionModel.closeText.set(ColorUtils.getDrawable(this, getTiltIconRes()))
                positionModel.tipText.set(getString(R.string.done))
                positionModel.enabled.set(false)
            }
        }
    }

    fun getTiltDescription(): String {
        // The raw data is compared with 5 and 10; any other value, including null, gets the
        // default strings.
        val type = device?.getCmd("type")?.data
        return when (positionModel.pointIndex.get()) {
            1 -> getString(
                when (type) {
                    5 -> R.string.tilt_position_shangri_des1
                    10 -> R.string.tilt_position_daynight_des1
                    else -> R.string.tilt_position_des1
                },
            )
            2 -> getString(
                when (type) {
                    5 -> R.string.tilt_position_shangri_des2
                    10 -> R.string.tilt_position_daynight_des2
                    else -> R.string.tilt_position_des2
                },
            )
            else -> ""
        }
    }

    fun getTiltIconRes(): Int {
        val type = device?.getCmd("type")?.data
        return when (positionModel.pointIndex.get()) {
            1 -> when (type) {
                5 -> R.drawable.ic_device_tilt_opened
                10 -> R.drawable.ic_device_tilt_closed
                else -> R.drawable.ic_device_tilt_01
            }
            2 -> when (type) {
                5 -> R.drawable.ic_device_tilt_closed
                10 -> R.drawable.ic_device_tilt_half_open
                else -> R.drawable.ic_device_tilt_02
            }
            else -> R.color.trans
        }
    }

    fun checkSpecialType(device: Device?): Boolean {
        device ?: return false
        val type = device.getCmd("type")?.data
        // Requires an Int, so type data in any other form counts as not special.
        return type is Int && (type == 5 || type == 10)
    }

    fun skip() {
        finish()
    }

    private fun onStopClick(v: View) = sendStop()

    private fun onOpenPointClick(v: View) = sendOpenPoint()

    private fun onClosePointClick(v: View) = sendClosePoint()

    private fun ignoreClick(v: View) {}

    private fun ignoreClickPrivate(v: View) {}

    private fun onBtnClick(v: View) = onNextClick()

    private fun onSkipClick(v: View) = skip()

    // 按下时开始转动，抬起时停止
    private fun handleTouch(v: View, event: MotionEvent): Boolean {
        // Press sends 1 for open or 0 for close, and both release and cancel send 2, the same stop
        // code as the stop button.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> when (v) {
                binding?.btnOpen -> sendControlCommand(device, 1)
                binding?.btnClose -> sendControlCommand(device, 0)
            }
            MotionEvent.ACTION_UP -> {
                v.performClick()
                sendControlCommand(device, 2)
            }
            MotionEvent.ACTION_CANCEL -> sendControlCommand(device, 2)
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false
    }
}
