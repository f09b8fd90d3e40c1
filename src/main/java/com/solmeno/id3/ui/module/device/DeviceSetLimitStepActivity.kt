/*
 * Shows a step screen before limit setting and passes the device, room and a source flag on to the
 * device position screen. Both launchers put the device and room into the intent, and
 * launchFromOther also sets the flag to false. initViews reads these back, and the start click
 * hands all three to startWithRoomFlag before finishing.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceSetLimitStepBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel
import com.smarthome.app.gaviota.R

class DeviceSetLimitStepActivity : BaseBindingActivity<ActivityDeviceSetLimitStepBinding>() {

    private var device: Device? = null
    private var room: Room? = null
    /**
     * This stays true unless the screen was opened through launchFromOther. The default here
     * matches the default in initViews, so a plain launch and a missing extra give the same value.
     */
    private var fromFlag: Boolean = true
    private val xmlModel: DeviceSetLimitStepXmlModel by lazy { DeviceSetLimitStepXmlModel() }
    override fun getLayoutId(): Int = R.layout.activity_device_set_limit_step

    companion object {
        fun launch(activity: Activity, device: Device?, room: Room?) {
            val intent = Intent(activity, DeviceSetLimitStepActivity::class.java)
            intent.putExtra("object", device)
            intent.putExtra("extra", room)
            activity.startActivity(intent)
        }

        fun launchFromOther(activity: Activity, device: Device?, room: Room?) {
            val intent = Intent(activity, DeviceSetLimitStepActivity::class.java)
            intent.putExtra("object", device)
            intent.putExtra("extra", room)
            intent.putExtra("from", false)
            activity.startActivity(intent)
        }
    }


    override fun initViews() {
        // Both launchers accept nulls, so device and room may be null here and are passed on
        // unchanged.
        device = intent.getSerializableExtra("object") as Device?
        room = intent.getSerializableExtra("extra") as Room?
        fromFlag = intent.getBooleanExtra("from", true)
    }

    override fun setupListeners() {
        xmlModel.startClick = View.OnClickListener {
            DevicePositionActivity.startWithRoomFlag(this@DeviceSetLimitStepActivity, device, room, fromFlag)
            // Finishing removes this step from the back stack, so going back from the position
            // screen skips it.
            finish()
        }

        binding?.model = xmlModel
    }


}
