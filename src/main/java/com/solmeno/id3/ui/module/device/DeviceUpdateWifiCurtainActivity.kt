/*
 * Runs the Wi-Fi change flow for an existing device by reusing the add-curtain screen and
 * overriding its step handling. showStep writes each step's texts, drawable and flags into the
 * shared xmlModel, which drives the screen. startWifiSetup sets scanning true and connecting
 * false, shows step 5, then sends the chosen SSID, the value in xmlModel.title and the device MAC
 * to id3Sdk. Step 5 chooses the failure, progress or success display from those two flags, so they
 * must be set before it is shown.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ColorUtils
import unnamed.ToastUtils

class DeviceUpdateWifiCurtainActivity : DeviceAddWifiCurtainActivity() {

    /**
     * Device whose Wi-Fi is being changed; stays null when start was called without one, and then
     * a null MAC goes into the request.
     */
    var device: Device? = null

    override fun initViews() {
        super.initViews()
        // Read after super.initViews(); the cast to the nullable type yields null when no extra
        // was put.
        device = intent.getSerializableExtra("object") as Device?
    }

    /**
     * Always false here, so the inherited flow never skips the Wi-Fi setup.
     */
    override val isWifiSetupSkipped: Boolean
        get() = false

    /**
     * Each call first shows the back button and stores the step (step 5 hides it again); steps
     * outside 1 to 5 change nothing else.
     */
    override fun showStep(step: Int) {
        setBackVisible(true)
        xmlModel.step.set(step)
        when (step) {
            // Step 1 clears title and deviceName, so coming back here drops an earlier SSID and
            // entry.
            1 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_device_step3_title))
                xmlModel.hint.set("")
                xmlModel.selectedWifi.set(getString(R.string.rescan))
                xmlModel.tip.set(null)
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                xmlModel.title.set("")
                xmlModel.deviceName.set("")
            }
            2 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.enter_wifi_network_password))
                // deviceName now holds the chosen SSID, which startWifiSetup sends as its first
                // argument.
                xmlModel.deviceName.set(selectedSsid)
                xmlModel.selectedWifi.set(getString(R.string.connect))
                // Only with no scan results is ssid set to the step label, numbered one lower:
                // step 2 fills the format with 1.
                if (scanResults.isEmpty()) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            3 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_wifi_curtain_step01_title))
                xmlModel.hint.set(getString(R.string.add_wifi_curtain_step01_des))
                xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_wifi_curtain_add_01))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.isEmpty()) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            4 -> {
                // A null from isWifiEnabled counts as not connected.
                xmlModel.connected.set(ToastUtils.isWifiEnabled() ?: false)
                xmlModel.password.set(getString(R.string.add_wifi_curtain_step02_title))
                xmlModel.hint.set(getString(R.string.add_wifi_curtain_step02_des))
                xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_hub_add_02))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.isEmpty()) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            5 -> {
                xmlModel.connected.set(false)
                setBackVisible(false)
                // connecting is checked before scanning, so if both are true the failure display
                // wins and the timer is stopped.
                if (xmlModel.connecting.get()) {
                    xmlModel.password.set(getString(R.string.wifi_update_failed))
                    xmlModel.hint.set(getString(R.string.wifi_update_error))
                    xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (xmlModel.scanning.get()) {
                    xmlModel.password.set(getString(R.string.add_wifi_curtain_step04_title_progress))
                    xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_des_progress))
                    xmlModel.tip.set(null)
                    // Spins the status icon about its centre, one full turn every 2000 ms with no
                    // end, while the countdown timer runs.
                    val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                        interpolator = LinearInterpolator()
                        repeatCount = Animation.INFINITE
                        duration = 2000
                    }
                    binding?.statusIcon?.animation = rotateAnimation
                    binding?.statusIcon?.animate()
                    countDownTimer?.start()
                } else {
                    // Neither flag set means success; the spinner and timer are stopped.
                    xmlModel.password.set(getString(R.string.wifi_update_successful_title))
                    xmlModel.hint.set(getString(R.string.wifi_update_successful_des))
                    xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.isEmpty()) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Hides the keyboard, then either asks for confirmation when xmlModel.title is null or empty
     * or goes on directly; both paths run the same steps.
     */
    override fun startWifiSetup() {
        currentFocus?.let {
            ToastUtils.hideKeyboard(it)
        }
        if (xmlModel.title.get().isNullOrEmpty()) {
            // The request is sent only from the dialog callback, so cancelling leaves the current
            // step as it is.
            CustomDialog.factory.showConfirmWithCancel(context = this@DeviceUpdateWifiCurtainActivity,
                title = getString(R.string.dialog_title_reminder),
                message = getString(R.string.dialog_message_wifi_password_null),
                callback = { _, _ ->
                    xmlModel.scanning.set(true)
                    xmlModel.connecting.set(false)
                    showStep(5)
                    id3Sdk.doRequestDeviceWifiSet(xmlModel.deviceName.get(), xmlModel.title.get(), device?.mac, "22000000")
                })
        } else {
            // Setting scanning true and connecting false before showStep(5) makes it show the
            // progress display; the last argument is a fixed code string.
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(5)
            id3Sdk.doRequestDeviceWifiSet(xmlModel.deviceName.get(), xmlModel.title.get(), device?.mac, "22000000")
        }
    }

    /**
     * Closes the screen instead of opening device settings.
     */
    override fun openDeviceSettingsIfAllowed() {
        finish()
    }

    /**
     * Stops a running Wi-Fi set request in the SDK.
     */
    override fun cancelApConfig() {
        id3Sdk.stopDeviceWifiSet()
    }

    companion object {
        /**
         * 入口函数
         */
        fun start(activity: Activity, device: Device?) {
            // Starts this screen; a null device is simply not put into the intent.
            val intent = Intent(activity, DeviceUpdateWifiCurtainActivity::class.java)
            if (device != null) {
                intent.putExtra("object", device)
            }
            activity.startActivity(intent)
        }
    }
}
