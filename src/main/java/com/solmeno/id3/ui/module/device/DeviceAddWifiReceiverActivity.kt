/*
 * Runs the add flow for a Wi-Fi receiver on the step screen it inherits from
 * DeviceAddWifiCurtainActivity, supplying its own texts, drawables and device type code. showStep
 * fills xmlModel for steps 1 to 5 and, at step 5, chooses between error, progress and success from
 * the connecting and scanning flags. startWifiSetup sets those flags to progress, shows step 5 and
 * asks id3Sdk for the AP configuration with code "22000001". The status icon spins and the
 * countdown timer runs while progress shows, and both stop on error or success.
 */
package com.solmeno.id3.ui.module.device

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ColorUtils
import unnamed.ToastUtils

/**
 * Declares no fields of its own: xmlModel, binding, scanResults, selectedSsid, countDownTimer and
 * id3Sdk all come from DeviceAddWifiCurtainActivity.
 */
class DeviceAddWifiReceiverActivity : DeviceAddWifiCurtainActivity() {

    /**
     * Empty, so this activity declares no start helpers of its own.
     */
    companion object {

    }

    /**
     * Show proper Step
     *
     * @param step
     */
    override fun showStep(step: Int) {
        setBackVisible(true)
        xmlModel.step.set(step)
        // For steps 2 to 5 with empty scanResults, this label is replaced by step - 1 below, so
        // step 4 then shows the label for 3.
        xmlModel.ssid.set(getString(R.string.stepFormat, step))
        when (step) {
            1 -> {
                // Step 1 resets the form: both flags false, tip removed, and title and deviceName
                // emptied so an earlier entry is not carried over.
                xmlModel.connected.set(false)
                binding?.primaryButton?.visibility = View.VISIBLE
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
                // selectedSsid becomes deviceName, the first argument that startWifiSetup passes
                // to doRequestDeviceApConfig.
                xmlModel.deviceName.set(selectedSsid)
                xmlModel.selectedWifi.set(getString(R.string.connect))
                if (scanResults.size == 0)
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            }

            3 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_wifi_curtain_step01_title))
                xmlModel.hint.set(getString(R.string.add_wifi_receiver_step01_des))
                // Steps 3 and 4 show static drawables through ColorUtils.getDrawable.
                xmlModel.tip.set(
                    ColorUtils.getDrawable(
                        this, R.drawable.ic_wifi_receiver
                    )
                )
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0)
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            }

            4 -> {
                // A null answer from ToastUtils.isWifiEnabled counts as Wi-Fi off.
                xmlModel.connected.set(ToastUtils.isWifiEnabled()?:false)
                xmlModel.password.set(getString(R.string.add_wifi_receiver_step02_title))
                xmlModel.hint.set(getString(R.string.add_wifi_curtain_step02_des))
                xmlModel.tip.set(
                    ColorUtils.getDrawable(
                        this, R.drawable.ic_hub_add_02
                    )
                )
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0)
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            }

            5 -> {
                xmlModel.connected.set(false)
                // Back stays hidden in all three step 5 states.
                setBackVisible(false)
                // connecting true means the error state and is checked first, so it wins even
                // while scanning is still true.
                if (xmlModel.connecting.get()) {
                    xmlModel.password.set(
                        getString(R.string.add_wifi_receiver_step04_title_error)
                    )
                    xmlModel.hint.set(
                        getString(R.string.add_wifi_receiver_step04_des_error)
                    )
                    xmlModel.tip.set(
                        ColorUtils.getDrawable(
                            this, R.drawable.ic_connect_fail
                        )
                    )
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (xmlModel.scanning.get()) {
                    xmlModel.password.set(
                        getString(R.string.add_wifi_receiver_step04_title_progress)
                    )
                    xmlModel.hint.set(
                        getString(R.string.add_wifi_receiver_step04_des_progress)
                    )
                    xmlModel.tip.set(null)
                    // Spins statusIcon about its own centre at one full turn every 2000 ms, at
                    // constant speed and without end until an error or success branch calls
                    // clearAnimation.
                    val rotateAnimation = RotateAnimation(
                        0f,
                        360f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    rotateAnimation.interpolator = LinearInterpolator()
                    rotateAnimation.repeatCount = Animation.INFINITE
                    rotateAnimation.duration = 2000
                    binding?.statusIcon?.animation = rotateAnimation
                    binding?.statusIcon?.animate()
                    // The timer is started only here; both other step 5 branches cancel it.
                    countDownTimer?.start()
                } else {
                    // Success is the remaining case, with neither connecting nor scanning set.
                    xmlModel.password.set(
                        getString(R.string.add_wifi_receiver_step04_title_success)
                    )
                    xmlModel.hint.set(
                        getString(R.string.add_wifi_receiver_step04_des_success)
                    )
                    xmlModel.tip.set(
                        ColorUtils.getDrawable(
                            this, R.drawable.ic_connect_success
                        )
                    )
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.size == 0)
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            }

            else -> {}
        }
    }

    /**
     * Hides the keyboard and requests the AP configuration; with an empty password
     * the user is asked first.
     */
    override fun startWifiSetup() {
        currentFocus?.let { ToastUtils.hideKeyboard(it) }
        // A null or empty title brings up a confirm dialog, and setup goes ahead only from its
        // confirm button.
        if (xmlModel.title.get().isNullOrEmpty()) {
            CustomDialog.showConfirmWithCancel(
                this,
                getString(R.string.dialog_title_reminder),
                getString(R.string.dialog_message_wifi_password_null)
            ) { _, _ ->
                xmlModel.scanning.set(true)
                xmlModel.connecting.set(false)
                showStep(5)
                id3Sdk.doRequestDeviceApConfig(
                    xmlModel.deviceName.get(), xmlModel.title.get(), "22000001"
                )
            }
        } else {
            // The flags must be set before showStep(5), because it reads them to choose the
            // progress branch with its spinner and timer.
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(5)
            // Requests the AP configuration for deviceName and title with this flow's type code
            // "22000001".
            id3Sdk.doRequestDeviceApConfig(
                xmlModel.deviceName.get(), xmlModel.title.get(), "22000001"
            )
        }
    }
}
