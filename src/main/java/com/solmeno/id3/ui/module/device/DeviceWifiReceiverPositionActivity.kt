/*
 * A two-step screen for setting a device's position limits. Launcher puts the device in the intent
 * under "object", and startWithRoom also adds "tag" and a room under "extra"; initViews reads
 * these back. setupListeners wires the model's click handlers, which either move between steps or
 * send one operation code to the device through sendDeviceControl. Confirming the yes-dialog sends
 * a calibration command. On success it starts PositionLimitCalculator for the device's MAC and
 * leaves, first reopening DeviceSettingActivity when "tag" was set.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceWifiReceiverPositionBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.DeviceUtils
import unnamed.PositionLimitCalculator

class DeviceWifiReceiverPositionActivity : BaseBindingActivity<ActivityDeviceWifiReceiverPositionBinding>() {
	/**
	 * The lazy model gets its handlers and is bound to the layout in setupListeners, so clicks
	 * only work once that has run.
	 */
	private val model by lazy { DevicePositionXmlModel() }

	private var device: Device? = null
	private var fromSettings: Boolean = false
	private var calculating: Boolean = false

	override fun getLayoutId(): Int = R.layout.activity_device_wifi_receiver_position

	override fun onViewsReady() {
		// Step 1 leaves message and hint untouched, because setStep sets text only for step 2.
		setStep(1)
	}

	override fun initViews() {
		// Both extras are optional: a missing "object" leaves device null, so later sends pass a
		// null mac and type, and a missing "tag" reads as false.
		device                          = intent.getSerializableExtra("object") as Device?
		fromSettings                    = intent.getBooleanExtra("tag", false)

	}

	override fun setupListeners() {
		model.openPointClick            = View.OnClickListener { onOpenPointClick(it) }
		model.reverseClick              = View.OnClickListener { onReverseClick(it) }
		model.closePointClick           = View.OnClickListener { onClosePointClick(it) }
		model.btnClick                  = View.OnClickListener { onBtnClick(it) }
		model.yesClick                  = View.OnClickListener { onYesClick(it) }
		model.noClick                   = View.OnClickListener { onNoClick(it) }
		// Bind the model to the layout binding
		binding?.setModel(model)
	}

	private fun setStep(step: Int) {
		model.step.set(step)

		if (step == 2) {
			model.message.set(getString(R.string.position_virtual_limit_set_title))
			model.hint.set(getString(R.string.position_virtual_limit_set_des))
		}
	}

	private fun onOpenPointClick(view: View) {
		sendOpenPoint()
	}

	private fun onReverseClick(view: View) {
		sendReverse()
	}

	private fun onClosePointClick(view: View) {
		sendClosePoint()
	}

	private fun onBtnClick(view: View) {
		advanceStep()
	}

	private fun onYesClick(view: View) {
		showCalibrationDialog()
	}

	private fun onNoClick(view: View) {
		exitPage()
	}

	fun exitPage() {
		if (fromSettings) {
			// Forwards the device and the room from "extra", which is null when startWithRoom was
			// given no room.
			DeviceSettingActivity.startForAdd(this, device, intent.getSerializableExtra("extra") as Room?)
			finish()
		} else {
			finish()
		}
	}

	override fun onBackPressed() {
		// Back goes down one step at a time, for example from 2 to 1, and leaves the screen only
		// from step 1.
		if (model.step.get() > 1) {
			setStep(model.step.get() - 1)
		} else {
			super.onBackPressed()
		}
	}

	/**
	 * Moves on from the first step to the second one.
	 */
	private fun advanceStep() {
		// The guard stops repeated button presses from going past step 2.
		if (model.step.get() == 1) {
			setStep(model.step.get() + 1)
		}
	}

	private fun sendOpenPoint() {
		sendDeviceControl(device, 7)
	}

	private fun sendClosePoint() {
		sendDeviceControl(device, 8)
	}

	private fun sendReverse() {
		sendDeviceControl(device, 3)
	}

	/**
	 * lanSendCount defaults to 3 and success defaults to doing nothing. The success block runs
	 * only on the success callback, and any error message is shown in a reminder dialog instead.
	 */
	private fun sendDeviceControl(d: Device?, operation: Int, lanSendCount: Int = 3, success: () -> Unit = {}) {
		val cmds = ArrayList<Cmd.DataCmd<*>>()
		cmds.add(Cmd.Factory.createCmd("operation", operation))
		val observable = id3Sdk.doRequestDeviceControl(d?.mac, d?.deviceType, cmds, lanSendCount)
				.success { success() }
				.error { CustomDialog.showReminder(this, it?.message) }
		trackRequest(observable)
	}

	fun showCalibrationDialog() {
		calculating = true
		CustomDialog
				.showYesNo(
						this,
						getString(R.string.reminder),
						getString(R.string.dialog_message_calculating_position_limits),
						getString(R.string.done))
				{ dialog, which -> onCalibrationConfirmed(dialog, which) }
				.setCanceledOnTouchOutside(false)
	}

	private fun onCalibrationConfirmed(d: DialogInterface, i: Int) {
		// Uses calibration code 9 when DeviceUtils.isWirelessMode4 accepts the device, otherwise
		// 4.
		val cmdCalibration = if (DeviceUtils.isWirelessMode4(device)) 9 else 4

		// Passes lanSendCount 0 instead of the default 3. The page closes only on success, so
		// after a failure the user stays here with the error reminder.
		sendDeviceControl(device, cmdCalibration, 0) {
			PositionLimitCalculator.getInstance().start(device?.mac);
			if (fromSettings) {
				DeviceSettingActivity.startForAdd(this, device, intent.getSerializableExtra("extra") as Room?)
				finish()
			} else {
				finish()
			}
		}
	}

	public companion object Launcher {
		fun start(activity: Activity?, device: Device?) {
			if (activity != null) {
				val intent = Intent(activity, DeviceWifiReceiverPositionActivity::class.java)
				if (device != null) intent.putExtra("object", device)
				activity.startActivity(intent)
			}
		}

		fun startWithRoom(activity: Activity?, device: Device?, room: Room?) {
			if (activity != null) {
				val intent = Intent(activity, DeviceWifiReceiverPositionActivity::class.java)
				if (device != null) intent.putExtra("object", device)
				// With "tag" true, both exitPage and a confirmed calibration return through
				// DeviceSettingActivity instead of just finishing.
				intent.putExtra("tag", true)
				if (room != null) intent.putExtra("extra", room)
				activity.startActivity(intent)
			}
		}
	}
}
