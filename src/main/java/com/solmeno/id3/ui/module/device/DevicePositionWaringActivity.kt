/*
 * Shows a warning step before the device position screen and sends the user on according to the
 * tag it was launched with. launchForResult puts the tag and device into the intent, and initViews
 * reads them back. The next click then picks the route. Tags 5 and 6 first send an operation
 * command through the SDK and move on only if it succeeds. Any other tag goes straight to the
 * favorite flow. Each route finishes this activity after starting the next screen.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDevicePositionWarningBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionWarningXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R

class DevicePositionWaringActivity : BaseBindingActivity<ActivityDevicePositionWarningBinding>() {

    private var tag: Int = -1
    private var device: Device? = null
    private val xmlModel: DevicePositionWarningXmlModel by lazy { DevicePositionWarningXmlModel() }

    companion object {
        /**
         * The tag is also the request code, so the caller's result callback receives the same
         * number it passed in.
         */
        fun launchForResult(activity: Activity, tag: Int, device: Device) {
            val intent = Intent(activity, DevicePositionWaringActivity::class.java)
            intent.putExtra("tag", tag)
            intent.putExtra("object", device)
            activity.startActivityForResult(intent, tag)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_device_position_warning

    override fun initViews() {
        // If the extras are missing, tag stays -1, which falls through to the favorite branch, and
        // device is null.
        tag = intent.getIntExtra("tag", -1)
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun setupListeners() {
        xmlModel.nextClick = View.OnClickListener {
            // Tag 5 sends operation 13 and then opens the open flow. Tag 6 sends 14 and then opens
            // the close flow.
            if (tag == 5) {
                requestDeviceControl(device, 13, {
                    DevicePositionActivity.startOpen(this@DevicePositionWaringActivity, device)
                    finish()
                }
                )
            } else if (tag == 6) {
                requestDeviceControl(device, 14, {
                    DevicePositionActivity.startClose(this@DevicePositionWaringActivity, device)
                    finish()
                }
                )
            } else {
                // No device command is sent on this path.
                DevicePositionActivity.startFavorite(this@DevicePositionWaringActivity, device)
                finish()
            }
        }
        binding?.model = xmlModel
    }

    // Sends the "operation" command to the device and runs block once it succeeds
    private fun requestDeviceControl(device: Device?, op: Int, block: () -> Unit) {
        showLoading()
        val observable = id3Sdk.doRequestDeviceControl(device?.mac, device?.deviceType, arrayListOf<Cmd.DataCmd<*>>(Cmd.Factory.createCmd("operation", op)), 0).success {
            dismissLoadingDialog()
            // block runs only after the loading dialog is dismissed, so the next screen never
            // opens under the spinner.
            block()
        }.error {
            dismissLoadingDialog()
            // On error, block is skipped and the user stays here and can tap next again.
            CustomDialog.showMessage(this, it?.message)
        }
        trackRequest(observable)
    }
}
