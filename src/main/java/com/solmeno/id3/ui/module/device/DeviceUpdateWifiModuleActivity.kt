/*
 * Same Wi-Fi change flow as the curtain variant but with its own texts and drawable for steps 3 to
 * 5 and a different fixed code in the request. showStep fills the shared xmlModel per step, and
 * startWifiSetup sets scanning true and connecting false, shows step 5 and asks id3Sdk to send the
 * chosen SSID, the xmlModel.title value and the device MAC. The device comes in as a serialized
 * intent extra, read once in initViews.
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

class DeviceUpdateWifiModuleActivity : DeviceAddWifiCurtainActivity() {

    /**
     * Target device; null when start got none, in which case the request carries a null MAC.
     */
    var device: Device? = null

    override fun initViews() {
        super.initViews()
        // Read after super.initViews(); missing extra gives null through the nullable cast.
        device = intent.getSerializableExtra("object") as Device?
    }

    /**
     * Fixed at false, so the inherited flow does not skip Wi-Fi setup.
     */
    override val isWifiSetupSkipped: Boolean
        get() = false

    /**
     * Back is made visible and the step stored on every call; only step 5 hides back, and unknown
     * steps do nothing more.
     */
    override fun showStep(step: Int) {
        setBackVisible(true)
        xmlModel.step.set(step)
        when (step) {
            // Resets title and deviceName to empty so a fresh selection starts clean.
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
                // The selected SSID is kept in deviceName and later sent as the network name.
                xmlModel.deviceName.set(selectedSsid)
                xmlModel.selectedWifi.set(getString(R.string.connect))
                // With an empty scan list the ssid label shows the step minus one, e.g. step 3
                // shows 2.
                if (scanResults.isEmpty()) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            3 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_wifi_curtain_step01_title))
                xmlModel.hint.set(getString(R.string.add_wifi_receiver_step01_des))
                xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_wifi_receiver))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.isEmpty()) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            4 -> {
                // Treats a null result from isWifiEnabled as false.
                xmlModel.connected.set(ToastUtils.isWifiEnabled() ?: false)
                xmlModel.password.set(getString(R.string.add_wifi_receiver_step02_title))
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
                // Failure is tested first: connecting true overrides scanning and stops both
                // spinner and timer.
                if (xmlModel.connecting.get()) {
                    xmlModel.password.set(getString(R.string.add_wifi_receiver_step04_title_error))
                    xmlModel.hint.set(getString(R.string.add_wifi_receiver_step04_des_error))
                    xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (xmlModel.scanning.get()) {
                    xmlModel.password.set(getString(R.string.add_wifi_receiver_step04_title_progress))
                    xmlModel.hint.set(getString(R.string.add_wifi_receiver_step04_des_progress))
                    xmlModel.tip.set(null)
                    // Rotation pivots at the icon's centre, 2000 ms per turn, repeating until
                    // cleared in the failure or success branch.
                    val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                        interpolator = LinearInterpolator()
                        repeatCount = Animation.INFINITE
                        duration = 2000
                    }
                    binding?.statusIcon?.animation = rotateAnimation
                    binding?.statusIcon?.animate()
                    countDownTimer?.start()
                } else {
                    // Both flags false is read as success.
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
     * Keyboard is hidden first; an empty or null xmlModel.title leads to a confirm dialog,
     * otherwise the request goes out at once.
     */
    override fun startWifiSetup() {
        currentFocus?.let {
            ToastUtils.hideKeyboard(it)
        }
        if (xmlModel.title.get().isNullOrEmpty()) {
            // Flags, step 5 and the request happen only when the dialog callback runs.
            CustomDialog.factory.showConfirmWithCancel(
                context = this,
                title = getString(R.string.dialog_title_reminder),
                message = getString(R.string.dialog_message_wifi_password_null),
                callback = { _, _ ->
                    xmlModel.scanning.set(true)
                    xmlModel.connecting.set(false)
                    showStep(5)
                    id3Sdk.doRequestDeviceWifiSet(xmlModel.deviceName.get(), xmlModel.title.get(), device?.mac, "22000005")
                })
        } else {
            // Flags must precede showStep(5) so its progress branch is chosen before the request
            // starts.
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(5)
            id3Sdk.doRequestDeviceWifiSet(xmlModel.deviceName.get(), xmlModel.title.get(), device?.mac, "22000005")
        }
    }

    /**
     * Finishes the screen rather than opening settings.
     */
    override fun openDeviceSettingsIfAllowed() {
        finish()
    }

    /**
     * Asks the SDK to stop the ongoing Wi-Fi set.
     */
    override fun cancelApConfig() {
        id3Sdk.stopDeviceWifiSet()
    }

    companion object {
        /**
         * 入口函数
         */
        fun start(activity: Activity, device: Device?) {
            // The device extra is added only when it is not null.
            val intent = Intent(activity, DeviceUpdateWifiModuleActivity::class.java)
            if (device != null) {
                intent.putExtra("object", device)
            }
            activity.startActivity(intent)
        }
    }
}
