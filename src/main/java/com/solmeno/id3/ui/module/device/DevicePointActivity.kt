/*
 * Screen that walks a device through two pages, tracked by xmlModel.index, and sends an
 * "operation" command whose value depends on the current page. The Device arrives as the
 * serializable "object" extra read in initViews. setupListeners resets index to 0, wires the
 * operate and next clicks and binds the model, so the buttons only act after it runs. Next moves
 * from page 0 to page 1, and a second press on page 1 closes the screen.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDevicePointBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePointXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R

class DevicePointActivity : BaseBindingActivity<ActivityDevicePointBinding>() {
    /**
     * Null when started without an "object" extra; the request is still made, with null mac and
     * type.
     */
    var device: Device? = null

    @get:JvmName("xmlModelLazy")
    private val xmlModel: DevicePointXmlModel by lazy {
        DevicePointXmlModel()
    }

    fun getXmlModel(): DevicePointXmlModel {
        return xmlModel
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_point
    }

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun setupListeners() {
        // Starting on page 0 means operate sends value 0 until next has been pressed once.
        xmlModel.index.set(0)
        xmlModel.operateClick = View.OnClickListener {
            toggleOperate()
        }
        xmlModel.nextClick = View.OnClickListener {
            if (xmlModel.index.get() == 1) {
                finish()
            } else {
                xmlModel.index.set(1)
            }
        }
        binding?.setModel(xmlModel)
    }

    /**
     * Maps page to command value: index 1 sends operation 1, any other index (0 at start) sends 0,
     * and no success action is passed.
     */
    fun toggleOperate() {
        if (xmlModel.index.get() == 1) {
            sendControl(device, 1)
        } else {
            sendControl(device, 0)
        }
    }

    // Sends an "operation" command to the device and runs success once it is acknowledged
    private fun sendControl(device: Device?, operate: Int, success: () -> Unit = {}) {
        showLoading()
        // The last argument is fixed at 0 here. On success the loading dialog closes before the
        // caller's callback runs, and on error it closes and the exception message is shown.
        val observable = id3Sdk.doRequestDeviceControl(
            device?.mac,
            device?.deviceType,
            arrayListOf(Cmd.Factory.createCmd("operation", operate)),
            0
        ).success {
            dismissLoadingDialog()
            success()
        }.error { e ->
            dismissLoadingDialog()
            CustomDialog.showMessage(this, e?.message)
        }
        trackRequest(observable)
    }

    companion object {
        fun start(activity: Activity?, device: Device?) {
            activity?.let {
                val intent = Intent(it, DevicePointActivity::class.java)
                // A null device leaves the extra out, so initViews reads null.
                device?.let { value -> intent.putExtra("object", value) }
                it.startActivity(intent)
            }
        }
    }
}
