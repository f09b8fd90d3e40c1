/*
 * Runs the step-by-step hub pairing screen, reusing its parent's flow and replacing the per-step
 * view state. showStep maps a step number from 1 to 5 onto xmlModel's observable fields. Step 5
 * then branches on the connecting and scanning flags into a failure, in-progress or success view.
 * checkDeviceType reads the current Wi-Fi SSID and either lets setup continue or offers a
 * different device type's add screen. startWifiSetup moves to step 5 and asks id3Sdk for AP
 * configuration. openHubSetting, reached from openDeviceSettingsIfAllowed or from either
 * permission callback, opens HubSettingActivity in add mode with the optional launch extra.
 */
package com.solmeno.id3.ui.module.hub

import android.app.Activity
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import pl.droidsonroids.gif.GifDrawable
import unnamed.ToastUtils

class HubAddActivity : DeviceAddWifiCurtainActivity() {

    companion object ActivityLauncher {
        fun start(activity: Activity?) {
            if (activity != null) {
                val startIntent = Intent(activity, HubAddActivity::class.java)
                activity.startActivity(startIntent)
            }
        }

        /**
         * The "extra" key is written only when data is non-null, so initViews reads null when the
         * screen was launched through start or with null data.
         */
        fun startWithExtra(activity: Activity?, data: String?) {
            if (activity != null) {
                val startIntent = Intent(activity, HubAddActivity::class.java)
                data?.let { startIntent.putExtra("extra", it) }
                activity.startActivity(startIntent)
            }
        }
    }

    /**
     * Set once in initViews and passed unchanged to HubSettingActivity when this screen hands off.
     */
    private var extraData: String? = null

    override fun initViews() {
        super.initViews()
        extraData = intent.getStringExtra("extra")
    }

    /**
     * Every branch resets the scanning and connecting flags, except step 5, which reads them. Back
     * navigation is re-enabled on each call and hidden only in step 5.
     */
    override fun showStep(step: Int) {
        setBackVisible(true)
        xmlModel.step.set(step)
        // Default step label; later branches may lower it by one.
        xmlModel.ssid.set(getString(R.string.stepFormat, step))
        when (step) {
            1 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_hub_step03_title))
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
                xmlModel.password.set(getString(R.string.add_hub_step04_title))
                xmlModel.deviceName.set(selectedSsid)
                xmlModel.hint.set("")
                xmlModel.selectedWifi.set(getString(R.string.connect))
                xmlModel.tip.set(null)
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                // With no scan results, steps 2 to 5 shift their label down by one. For example,
                // step 3 then shows stepFormat with 2.
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }

            3 -> {//增加wifi设备的第一步
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_hub_step01_title))
                xmlModel.hint.set(getString(R.string.add_hub_step01_des))
                xmlModel.tip.set(GifDrawable.createFromResource(resources, R.drawable.gif_hub))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }

            4 -> {//增加wifi设备的第二步
                // A null result from isWifiEnabled counts as not connected.
                xmlModel.connected.set(ToastUtils.isWifiEnabled() ?: false)
                xmlModel.password.set(getString(R.string.add_hub_step02_title))
                xmlModel.hint.set(getString(R.string.add_hub_step02_des))
                xmlModel.tip.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_set))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }

            // Three views share step 5. If connecting was true on entry, the failure view shows.
            // Otherwise, if scanning is true, the in-progress view shows. Otherwise the success
            // view shows.
            5 -> {
                xmlModel.connected.set(false)
                setBackVisible(false)
                // The failure and success views both stop the spinner and cancel the countdown
                // that the in-progress view started.
                if (xmlModel.connecting.get() == true) {
                    xmlModel.password.set(getString(R.string.connect_hub_failed))
                    xmlModel.hint.set(getString(R.string.add_hub_error))
                    xmlModel.tip.set(unnamed.ColorUtils.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                } else {
                    if (xmlModel.scanning.get() == true) {
                        xmlModel.password.set(getString(R.string.connecting_hub))
                        xmlModel.hint.set(getString(R.string.add_hub_step05_des))
                        xmlModel.tip.set(null)
                        // One full turn around the icon's centre every 2000 ms, at linear speed,
                        // repeating until clearAnimation is called.
                        val rotateAnimation = RotateAnimation(
                            0f, 360f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                        )
                        rotateAnimation.interpolator = LinearInterpolator()
                        rotateAnimation.repeatCount = Animation.INFINITE
                        rotateAnimation.duration = 2000
                        binding?.statusIcon?.setAnimation(rotateAnimation)
                        binding?.statusIcon?.animate()
                        countDownTimer?.start()
                    } else {
                        xmlModel.password.set(getString(R.string.connect_hub_successful_title))
                        xmlModel.hint.set(getString(R.string.connect_hub_successful_des))
                        xmlModel.tip.set(
                            unnamed.ColorUtils.getDrawable(
                                this,
                                R.drawable.ic_connect_success
                            )
                        )
                        binding?.statusIcon?.clearAnimation()
                        countDownTimer?.cancel()
                    }
                }
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
        }
    }

    /**
     * Returns false when the SSID belongs to the expected type, so the caller goes on. Returns
     * true when a choice dialog was shown, and that dialog then drives the next step.
     */
    override fun checkDeviceType(): Boolean {
        val splits = id3Sdk.getCurentWifiSSID().split("_")
        // Split on underscore, an SSID needs exactly three parts, with "02000001" in the third, to
        // count as a match. "02000001" is the same code later sent to doRequestDeviceApConfig.
        if (splits.size == 3 && splits[2] == "02000001") {
            return false
        }

        // Set by either button so that the dismiss listener, which can also fire after a button
        // press, does not start setup a second time.
        var isClick = false
        val deviceType = splits[2]
        CustomDialog.factory.showTwoChoice(
            this,
            getString(R.string.reminder),
            getString(
                R.string.dialog_message_check_device_type,
                getString(R.string.hub),
                getDeviceTypeName(this, deviceType)
            ),
            { _, _ ->
                isClick = true
                // Switches to the add screen for the detected type and closes this one.
                openAddActivityForType(splits[2])
                finish()
            },
            { _, _ ->
                isClick = true
                startWifiSetup()
            },
        ).setOnDismissListener {
            // Closing the dialog without choosing is treated like the second button and continues
            // setup.
            if (!isClick) {
                startWifiSetup()
            }
        }
        return true
    }

    /**
     * Before requesting AP configuration, sets scanning true and connecting false, so showStep(5)
     * renders the in-progress view.
     */
    override fun startWifiSetup() {
        currentFocus?.let { ToastUtils.hideKeyboard(it) }
        // An empty title first needs the user to confirm in a dialog. Only the confirm action
        // proceeds; cancelling leaves the current step unchanged.
        if (xmlModel.title.get().isNullOrEmpty()) {
            CustomDialog.factory.showConfirmWithCancel(this, getString(R.string.dialog_title_reminder), getString(R.string.dialog_message_wifi_password_null)) { _, _ ->
                xmlModel.scanning.set(true)
                xmlModel.connecting.set(false)
                showStep(5)
                id3Sdk.doRequestDeviceApConfig(xmlModel.deviceName.get(), xmlModel.title.get(), "02000001")
            }
        } else {
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(5)
            id3Sdk.doRequestDeviceApConfig(xmlModel.deviceName.get(), xmlModel.title.get(), "02000001")
        }
    }

    override fun openDeviceSettingsIfAllowed() {
        // When Wi-Fi setup was skipped, this screen stays open and no settings screen is opened.
        if (isWifiSetupSkipped) {
            return
        }
        openHubSetting()
    }

    /**
     * Granted and denied permissions lead to the same hand-off, so the outcome does not block
     * setup.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        openHubSetting()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        openHubSetting()
    }

    fun openHubSetting() {
        // Looks up the device by mac and closes this screen after launching, so back navigation
        // does not return here.
        HubSettingActivity.startAddMode(this, id3Sdk.getDevice(mac), extraData)
        finish()
    }

}
