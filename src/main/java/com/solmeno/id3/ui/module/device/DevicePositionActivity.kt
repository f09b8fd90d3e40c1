/*
 * Runs position calibration for one device, either as a single action chosen by the "tag" extra
 * (top, bottom or favorite) or as a three-step wizard of direction, top and bottom. The companion
 * start functions pack the device, room, tag and "from" flag into the intent, which initViews
 * reads back, and onStart then picks step 0 for a tagged launch or step 1 for the wizard. Buttons
 * send numeric operation codes through sendDeviceControl. After a position-set command succeeds, a
 * waiting flag and a 5-second timer stay active until didDeviceDataReceive sees the matching
 * device state, which then advances the wizard or finishes the activity. While any flag is set,
 * back presses are ignored, and onDestroy clears the flags and removes the pending timers.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDevicePositionBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.DeviceUtils
import java.io.Serializable

class DevicePositionActivity : BaseBindingActivity<ActivityDevicePositionBinding>() {

    companion object {

        /**
         * No tag is passed here, so initViews reads -1 and the activity runs the wizard from step
         * 1.
         */
        fun startWithRoomFlag(activity: Activity, device: Device?, room: Room?, fromDeviceSetting: Boolean) {
            launch(activity, "object" to device, "extra" to room, "from" to fromDeviceSetting)
        }

        fun startClose(activity: Activity, device: Device?) {
            // Without a room or "from" extra, fromDeviceSetting stays false, so reaching the
            // bottom position simply finishes the activity.
            launch(activity, "object" to device, "tag" to 2)
        }

        fun startFavorite(activity: Activity, device: Device?) {
            launch(activity, "object" to device, "tag" to 3)
        }

        fun startOpen(activity: Activity, device: Device?) {
            launch(activity, "object" to device, "tag" to 1)
        }

        fun startCloseFromSetting(activity: Activity, device: Device?, room: Room?) {
            launch(activity, "object" to device, "extra" to room, "tag" to 2, "from" to true)
        }

        fun startOpenFromSetting(activity: Activity, device: Device?, room: Room?) {
            launch(activity, "object" to device, "extra" to room, "tag" to 1, "from" to true)
        }

        fun startCloseDirect(activity: Activity, device: Device?, room: Room?) {
            launch(activity, "object" to device, "extra" to room, "tag" to 2, "from" to false)
        }

        fun startOpenDirect(activity: Activity, device: Device?, room: Room?) {
            launch(activity, "object" to device, "extra" to room, "tag" to 1, "from" to false)
        }

        // Puts each supported value as an extra; null or unsupported values are skipped
        private fun launch(activity: Activity, vararg pairs: Pair<String, Any?>) {
            val intent = Intent(activity, DevicePositionActivity::class.java)
            for (pair in pairs) {
                // Serializable is tested before Parcelable, so a value that is both is stored as
                // Serializable, which matches the getSerializableExtra reads in initViews.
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
            activity.startActivity(intent)
        }
    }

    private var device: Device? = null
    private var room: Room? = null
    /**
     * Each waiting flag is set by its waitFor method and cleared by its timeout, by the matching
     * device report, or by onDestroy.
     */
    private var waitingOpen = false
    private var waitingClose = false
    private var waitingFavorite = false
    private var fromDeviceSetting = false
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * timeout lambdas run on that thread.
     */
    private var handler = Handler()
    /**
     * -1 means wizard mode. 1, 2 and 3 select the top, bottom and favorite position for step 0.
     */
    private var tag = -1

    val xmlModel: DevicePositionXmlModel by lazy {
        DevicePositionXmlModel()
    }

    /**
     * ACTION_DOWN sends 1 (open) or 0 (close), and ACTION_UP or ACTION_CANCEL sends 2 (stop), so
     * the motor runs only while the button is held. Returning false lets the view keep handling the
     * touch itself.
     */
    private val touchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The same listener serves both buttons, so it tells them apart by comparing the
                // view with the bound buttons.
                if (v == binding?.buttonOpen) {
                    sendDeviceControl(device, 1)
                } else if (v == binding?.buttonClose) {
                    sendDeviceControl(device, 0)
                }
            }

            MotionEvent.ACTION_UP -> {
                // The click listeners set in setupListeners make these views clickable, so
                // performClick still fires while the touch listener sends the stop command.
                v.performClick()
                sendDeviceControl(device, 2)
            }

            MotionEvent.ACTION_CANCEL -> sendDeviceControl(device, 2)
        }
        false
    }

    /**
     * Builds a single "operation" command and passes lanSendCount to the SDK. The success callback
     * runs only when the request succeeds, and an error shows its message in a dialog.
     * Position-set calls in runCurrentStep pass 0 for lanSendCount.
     */
    fun sendDeviceControl(device: Device?, operate: Int, lanSendCount: Int = 3, success: () -> Unit = {}) {
        val cmdList = arrayListOf<Cmd.DataCmd<*>>()

        cmdList.add(Cmd.Factory.createCmd("operation", operate))

        trackRequest(id3Sdk.doRequestDeviceControl(
                device?.mac,
                device?.deviceType,
                cmdList,
                lanSendCount
        ).success {
            success()
        }.error {
            CustomDialog.factory.showMessage(this, it?.message)
        })
    }

    // Shows a failure message if the device has not reported the position within 5 seconds
    fun waitForBottomPosition() {
        // The flag is set before the timer is posted, so a device report that arrives first clears
        // it and the timeout lambda then does nothing.
        waitingClose = true
        showLoading()

        handler.postDelayed({
            if (waitingClose) {
                waitingClose = false
                dismissLoadingDialog()

                CustomDialog.factory.showMessage(this, getString(R.string.dialog_bottom_position_failure_des))
            }
        }, 5000)
    }

    fun waitForFavoritePosition() {
        waitingFavorite = true
        showLoading()

        handler.postDelayed({
            if (waitingFavorite) {
                waitingFavorite = false
                dismissLoadingDialog()

                CustomDialog.factory.showMessage(this, getString(R.string.dialog_favorite_position_failure_des))
            }
        }, 5000)
    }

    fun waitForTopPosition() {
        waitingOpen = true
        showLoading()

        handler.postDelayed({
            if (waitingOpen) {
                waitingOpen = false
                dismissLoadingDialog()

                CustomDialog.factory.showMessage(this, getString(R.string.dialog_top_position_failure_des))
            }
        }, 5000)
    }

    /**
     * These wrappers differ only in the operation code (stop 2, reverse 3, close point 8, open
     * point 7). They use the default lanSendCount of 3 and no success callback.
     */
    fun sendStopCommand() {
        sendDeviceControl(device, 2)
    }

    fun sendReverseCommand() {
        sendDeviceControl(device, 3)
    }

    fun sendClosePointCommand() {
        sendDeviceControl(device, 8)
    }

    fun sendOpenPointCommand() {
        sendDeviceControl(device, 7)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_position
    }

    // Step 0 sets the single position chosen by tag; steps 1 to 3 walk through direction, top and bottom
    private fun runCurrentStep() {
        // Step 1 sends nothing and only moves the wizard to step 2. Steps 2 and 3 send a
        // position-set command and start waiting on success.
        when (xmlModel.step.get()) {
            1 -> {
                showStep(xmlModel.step.get() + 1)
            }

            2 -> {
                // Operation 9 is sent with lanSendCount 0. If the request succeeds, the 5-second
                // wait for the top position begins.
                sendDeviceControl(device, 9, 0) {
                    waitForTopPosition()
                }
            }

            3 -> {
                sendDeviceControl(device, 10, 0) {
                    waitForBottomPosition()
                }
            }

            0 -> {
                when (tag) {
                    1 -> {
                        sendDeviceControl(device, 9, 0) {
                            waitForTopPosition()
                        }
                    }

                    2 -> {
                        sendDeviceControl(device, 10, 0) {
                            waitForBottomPosition()
                        }
                    }

                    3 -> {
                        sendDeviceControl(device, 11, 0) {
                            waitForFavoritePosition()
                        }
                    }
                }
            }
        }
    }

    private fun showStep(step: Int) {
        // The step is stored first because runCurrentStep and onBackPressed both branch on it.
        xmlModel.step.set(step)

        when (step) {
            1 -> {
                title = getString(R.string.title_set_derection)

                binding?.buttonStep?.isEnabled = true
                xmlModel.title.set(getString(R.string.next))
            }

            2 -> {
                title = getString(R.string.title_open_position)

                binding?.buttonStep?.isEnabled = false
                xmlModel.title.set(getString(R.string.next))
            }

            3 -> {
                title = getString(R.string.title_close_position)

                binding?.buttonStep?.isEnabled = false
                xmlModel.title.set(getString(R.string.done))
            }

            // Step 0 sets no title, so the title chosen from the tag in initViews stays.
            0 -> {
                binding?.buttonStep?.isEnabled = false
                xmlModel.title.set(getString(R.string.done))
            }
        }
    }

    override fun initViews() {

        intent.apply {
            // The cast gives null when the extra is missing and throws if the extra holds another
            // type.
            device = getSerializableExtra("object") as Device?
            room = getSerializableExtra("extra") as Room?
            tag = getIntExtra("tag", -1)
            fromDeviceSetting = getBooleanExtra("from", false)
        }

        // Any other tag, including the wizard's -1, leaves the default title in place.
        if (tag == 1) {
            title = getString(R.string.title_open_position)
        } else if (tag == 2) {
            title = getString(R.string.title_close_position)
        } else if (tag == 3) {
            title = getString(R.string.favoritePosition)
        }
    }

    override fun setupListeners() {
        xmlModel.apply {
            openPointClick = View.OnClickListener { sendOpenPointCommand() }
            reverseClick = View.OnClickListener { sendReverseCommand() }
            closePointClick = View.OnClickListener { sendClosePointCommand() }
            stopClick = View.OnClickListener { sendStopCommand() }
        }

        binding?.buttonOpen?.setOnTouchListener(touchListener)
        binding?.buttonClose?.setOnTouchListener(touchListener)

        binding?.buttonOpen?.setOnClickListener { }
        binding?.buttonClose?.setOnClickListener { }

        xmlModel.apply {
            btnClick = View.OnClickListener {
                runCurrentStep()
            }

            // The progress flag is true only when DeviceUtils classes the device as a curtain.
            showProgress.set(DeviceUtils.isCurtain(device))
        }

        binding?.model = xmlModel
    }

    override fun didDeviceDataReceive(mac: String?, deviceType: String?, cmdList: ArrayList<*>?) {
        super.didDeviceDataReceive(mac, deviceType, cmdList)

        // Reports for other devices are ignored. The device is fetched again from the SDK so that
        // the state checks below read its latest data.
        if (mac == device?.mac) {
            device = id3Sdk.getDevice(mac)

            // A tagged top launch (tag 1) finishes here, first opening device settings when
            // fromDeviceSetting is set. In the wizard, step 2 moves on to step 3.
            if (waitingOpen) {
                if (DeviceUtils.isOpenableState(device)) {
                    waitingOpen = false
                    dismissLoadingDialog()

                    if (tag == 1) {
                        if (fromDeviceSetting) {
                            DeviceSettingActivity.startForAdd(this, device, room)
                        }
                        finish()
                    } else {
                        showStep(xmlModel.step.get() + 1)
                    }

                }
            }

            // The bottom wait completes when the device reports a stopped state. The wizard always
            // ends by opening device settings, while tag 2 opens them only when fromDeviceSetting
            // is set.
            if (waitingClose) {
                if (DeviceUtils.isStoppedState(device)) {
                    waitingClose = false
                    dismissLoadingDialog()
                    if (tag == 2) {
                        if (fromDeviceSetting) {
                            DeviceSettingActivity.startForAdd(this, device, room)
                        }
                        finish()
                    } else {
                        DeviceSettingActivity.startForAdd(this, device, room)
                        finish()
                    }
                }
            }
            // The favorite wait completes when the device reports fully open. Only a tag 3 launch
            // finishes here.
            if (waitingFavorite) {
                if (DeviceUtils.isFullyOpen(device)) {
                    waitingFavorite = false
                    dismissLoadingDialog()
                    if (tag == 3) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored while any wait is active. Otherwise step 3 goes back to 2 and
        // step 2 to 1, while step 1 or 0 leaves the activity.
        if (!waitingOpen && !waitingClose && !waitingFavorite) {
            if (xmlModel.step.get() > 1) {
                showStep(xmlModel.step.get() - 1)
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        // Clearing the flags and removing every posted callback keeps a late timeout from
        // dismissing dialogs or showing messages after the activity is gone.
        waitingOpen = false
        waitingClose = false
        waitingFavorite = false

        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible, so coming back resets the screen to
        // step 0 or step 1 and loses wizard progress.
        if (tag != -1) {
            showStep(0)
        } else {
            showStep(1)
        }
    }
}
