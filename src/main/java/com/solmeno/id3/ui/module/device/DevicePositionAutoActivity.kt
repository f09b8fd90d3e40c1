/*
 * Wizard screen for setting a device's positions. Step 1 is a plain page, and the main button on
 * step 2 sends "operation" 9; once that is acknowledged, it starts PositionLimitCalculator for the
 * device's mac. The open, close and reverse buttons send operations 7, 8 and 3 with no follow-up.
 * Device, Room and the tag flag come from intent extras in initViews, and onViewsReady puts the
 * model on step 1. Back steps down one step before leaving the screen. When tagged, a successful
 * finish opens DeviceSettingActivity's add flow with the same device and room.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDevicePositionAutoBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.PositionLimitCalculator

class DevicePositionAutoActivity : BaseBindingActivity<ActivityDevicePositionAutoBinding>() {
    var device: Device? = null
    var room: Room? = null
    /**
     * True only when the "tag" extra is set; start always sets it, so screens opened through start
     * chain into the add flow after step 2.
     */
    var tagged: Boolean = false

    @get:JvmName("xmlModelLazy")
    private val xmlModel: DevicePositionXmlModel by lazy {
        DevicePositionXmlModel()
    }

    private fun getXmlModel(): DevicePositionXmlModel {
        return xmlModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_position_auto
    }

    override fun onViewsReady() {
        goToStep(1)
    }

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        tagged = intent.getBooleanExtra("tag", false)
    }

    override fun setupListeners() {
        xmlModel.openPointClick = View.OnClickListener {
            openPoint()
        }
        xmlModel.reverseClick = View.OnClickListener {
            reversePosition()
        }
        xmlModel.closePointClick = View.OnClickListener {
            closePoint()
        }
        xmlModel.btnClick = View.OnClickListener {
            onNextStep()
        }
        binding?.setModel(xmlModel)
    }

    // Sends an "operation" command to the device and runs success once it is acknowledged
    private fun sendControl(device: Device?, operate: Int, lanSendCount: Int = 3, success: () -> Unit = {}) {
        // lanSendCount defaults to 3 and is forwarded unchanged; only the step-2 command passes 0.
        // An error closes the loading dialog and shows the message, but the step stays the same,
        // so the main button can send again.
        showLoading()
        val observable = id3Sdk.doRequestDeviceControl(
            device?.mac,
            device?.deviceType,
            arrayListOf(Cmd.Factory.createCmd("operation", operate)),
            lanSendCount
        ).success {
            dismissLoadingDialog()
            success()
        }.error { e ->
            dismissLoadingDialog()
            CustomDialog.showMessage(this, e?.message)
        }
        trackRequest(observable)
    }

    private fun reversePosition() {
        sendControl(device, 3)
    }

    private fun goToStep(i: Int) {
        xmlModel.step.set(i)
    }

    /**
     * Step 1 only advances to 2, and step 2 sends command 9 and waits for it to succeed. Any other
     * step value is ignored.
     */
    private fun onNextStep() {
        var step = xmlModel.step.get()
        when (step) {
            1 -> {
                // The pre-increment passes the new value, so step 1 becomes 2.
                goToStep(++step)
            }
            2 -> {
                sendControl(device, 9, 0) {
                    // Runs only after acknowledgement. finish follows whether or not tagged is
                    // set, so the settings screen replaces this one rather than stacking on it.
                    PositionLimitCalculator.getInstance().start(device?.mac)
                    if (tagged) {
                        DeviceSettingActivity.startForAdd(this, device, room)
                    }
                    finish()
                }

            }
        }
    }

    private fun closePoint() {
        sendControl(device, 8)
    }

    private fun openPoint() {
        sendControl(device, 7)
    }

    companion object {
        fun start(activity: Activity?, device: Device?, room: Room?) {
            activity?.let {
                val intent = Intent(it, DevicePositionAutoActivity::class.java)
                device?.let { value -> intent.putExtra("object", value) }
                intent.putExtra("tag", true)
                room?.let { value -> intent.putExtra("extra", value) }
                it.startActivity(intent)
            }
        }
    }

    override fun onBackPressed() {
        // On step 2, back returns to step 1 instead of closing; on step 1 the normal back handling
        // applies.
        if (xmlModel.step.get() > 1) {
            goToStep(xmlModel.step.get() - 1)
        } else {
            super.onBackPressed()
        }
    }
}
