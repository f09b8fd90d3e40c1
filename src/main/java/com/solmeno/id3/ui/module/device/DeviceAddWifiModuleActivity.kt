/*
 * Runs the add flow for a Wi-Fi module on the step screen it inherits from
 * DeviceAddWifiCurtainActivity, supplying its own texts, images and device type code. showStep
 * fills xmlModel for steps 1 to 5, and startWifiSetup sets the scanning and connecting flags,
 * shows step 5 and then asks id3Sdk for the AP configuration with code "22000005". checkDeviceType
 * compares the third underscore segment of the current SSID with that code and offers to switch
 * flows when they differ. Both permission callbacks call openNextScreen, and so does
 * openDeviceSettingsIfAllowed unless isWifiSetupSkipped is set; openNextScreen picks the next
 * screen for the device found by mac, passes on the optional Room and closes this activity.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import pl.droidsonroids.gif.GifDrawable
import unnamed.ColorUtils
import unnamed.DeviceUtils
import unnamed.ToastUtils

/**
 * Declares no fields of its own: mac, id3Sdk, xmlModel, binding, scanResults, selectedSsid and
 * countDownTimer all come from DeviceAddWifiCurtainActivity.
 */
class DeviceAddWifiModuleActivity : DeviceAddWifiCurtainActivity() {

    companion object {
        /**
         * Starts the flow without a Room, so openNextScreen later passes null on to the next
         * screen.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, DeviceAddWifiModuleActivity::class.java)
            activity.startActivity(intent)
        }

        fun startWithRoom(activity: Activity, room: Room?) {
            val intent = Intent(activity,DeviceAddWifiModuleActivity::class.java)
            // A null room adds no extra
            if (room != null) {
                // Stored under "object", the same key openNextScreen reads back with
                // getSerializableExtra.
                intent.putExtra("object", room)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Looks up the device by the inherited mac; the Room extra is read again in each branch and is
     * null when the activity was started without one.
     */
    fun openNextScreen() {
        val device = id3Sdk.getDevice(mac)
        // Devices that DeviceUtils.isWirelessMode4 accepts go to the receiver position screen, and
        // every other device goes to DeviceSettingActivity.startForAdd.
        if (DeviceUtils.isWirelessMode4(device)) {
            DeviceWifiReceiverPositionActivity.startWithRoom(this, device,
                intent.getSerializableExtra("object") as Room?
            )
        } else {
            DeviceSettingActivity.startForAdd(this, device,
                intent.getSerializableExtra("object") as Room?
            )
        }
        // Closing here keeps back navigation from the next screen from returning to this setup
        // flow.
        finish()
    }
    /**
     * A grant and a denial both lead to openNextScreen, so the flow goes on whatever the
     * permission result.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        openNextScreen()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        openNextScreen()
    }
    /**
     * Open ui Setting device with correct type
     */
    override fun openDeviceSettingsIfAllowed() {
        // With the inherited isWifiSetupSkipped flag set, nothing opens and this activity stays.
        if (isWifiSetupSkipped) {
            return
        }
        openNextScreen()
    }

    /**
     * Show proper Step
     *
     * @param step
     */
    override fun showStep(step: Int) {
        // Back is shown for every step, and step 5 hides it again below.
        setBackVisible(true)
        xmlModel.step.set(step)
        // The label first shows the step itself; steps 2 to 5 lower it by one when scanResults is
        // empty, so step 3 with no scan results shows the label for 2.
        xmlModel.ssid.set(
            getString(
                R.string.stepFormat,
                step
            )
        )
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
                // deviceName takes selectedSsid and is sent later as the first argument of
                // doRequestDeviceApConfig.
                xmlModel.deviceName.set(selectedSsid)
                xmlModel.selectedWifi.set(getString(R.string.connect))
                if (scanResults.size == 0)
                    xmlModel.ssid.set(
                        getString(
                            R.string.stepFormat,
                            step - 1
                        )
                    )
            }

            3 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_wifi_curtain_step01_title))
                xmlModel.hint.set(getString(R.string.add_wifi_receiver_step01_des))
                // A new GifDrawable is created from the resource each time step 3 is shown.
                xmlModel.tip.set(
                    GifDrawable.createFromResource(
                        resources,
                        R.drawable.gif_wifi_module
                    )
                )
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0)
                    xmlModel.ssid.set(
                        getString(
                            R.string.stepFormat,
                            step - 1
                        )
                    )
            }

            4 -> {
                // connected follows whether Wi-Fi is on, and a null answer from
                // ToastUtils.isWifiEnabled counts as off.
                xmlModel.connected.set(ToastUtils.isWifiEnabled()?:false)
                xmlModel.password.set(getString(R.string.add_wifi_receiver_step02_title))
                xmlModel.hint.set(getString(R.string.add_wifi_curtain_step02_des))
                xmlModel.tip.set(
                    GifDrawable.createFromResource(
                        resources,
                        R.drawable.gif_wifi_set
                    )
                )
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0)
                    xmlModel.ssid.set(
                        getString(
                            R.string.stepFormat,
                            step - 1
                        )
                    )
            }

            5 -> {
                xmlModel.connected.set(false)
                // The back control set by setBackVisible stays hidden in all three step 5 states.
                setBackVisible(false)
                // Error is checked before progress, so an error shows even if scanning is still
                // true.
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
                    // Progress is the state scanning true and connecting false, which
                    // startWifiSetup sets before it calls showStep(5).
                    xmlModel.password.set(
                        getString(R.string.add_wifi_receiver_step04_title_progress)
                    )
                    xmlModel.hint.set(
                        getString(R.string.add_wifi_receiver_step04_des_progress)
                    )
                    xmlModel.tip.set(null)
                    // Spins statusIcon about its own centre (pivot 0.5, 0.5 relative to itself) at
                    // one full turn every 2000 ms, at constant speed and without end until
                    // clearAnimation.
                    val rotateAnimation = RotateAnimation(
                        0f,
                        360f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    rotateAnimation.interpolator = LinearInterpolator()
                    rotateAnimation.repeatCount = Animation.INFINITE
                    rotateAnimation.duration = 2000
                    binding?.statusIcon?.run {
                        animation = rotateAnimation
                        animate()
                    }
                    // The inherited countDownTimer runs only while progress shows, and the error
                    // and success branches cancel it.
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
                    xmlModel.ssid.set(
                        getString(
                            R.string.stepFormat,
                            step - 1
                        )
                    )
            }

            else -> {}
        }
    }

    /**
     * Returns false when the current SSID splits on "_" into exactly three parts with "22000005"
     * last; otherwise it shows a choice dialog and returns true at once, before the user answers.
     */
    override fun checkDeviceType(): Boolean {
        // Check device module wifi: the third SSID segment is the device type code
        val ssid = id3Sdk.getCurentWifiSSID()
        val ssidSegments = ssid.split("_")
        if (ssidSegments.size == 3 && ssidSegments[2] == "22000005") {
            return false
        }

        // typeCode names the detected device type in the dialog message and decides which add
        // activity the first button opens.
        val typeCode = ssidSegments[2]
        // Both buttons set isClicked, so the dismiss listener starts setup only when the dialog
        // closed without a choice.
        var isClicked = false
        CustomDialog.showTwoChoice(
            this,
            getString(R.string.reminder),
            getString(
                R.string.dialog_message_check_device_type,
                getString(R.string.wifiReceiver),
                getDeviceTypeName(this, typeCode)
            ),
            { _, _ ->
                isClicked = true
                // Switching to the add flow for the detected type also closes this activity.
                openAddActivityForType(typeCode)
                finish()
            },
            { _, _ ->
                isClicked = true
                startWifiSetup()
            }).setOnDismissListener {
            if (!isClicked) {
                startWifiSetup()
            }
        }
        return true
    }

    /**
     * Hides the keyboard and requests the AP configuration; with an empty password
     * the user is asked first.
     */
    override fun startWifiSetup() {
        currentFocus?.let { ToastUtils.hideKeyboard(it) }
        // A null or empty title brings up a confirm dialog, and setup runs only from its confirm
        // button, with the same steps as the else branch.
        if (xmlModel.title.get().isNullOrEmpty()) {
            CustomDialog.showConfirmWithCancel(
                this,
                getString(R.string.dialog_title_reminder),
                getString(R.string.dialog_message_wifi_password_null)
            ) { _, _ ->
                xmlModel.scanning.set(true)
                xmlModel.connecting.set(false)
                showStep(5)
                // The third argument is the type code that checkDeviceType expects in the SSID for
                // this flow.
                id3Sdk.doRequestDeviceApConfig(
                    xmlModel.deviceName.get(), xmlModel.title.get(), "22000005"
                )
            }
        } else {
            // scanning and connecting must be set before showStep(5), because it reads them to
            // show the spinner and start the timer.
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(5)
            id3Sdk.doRequestDeviceApConfig(
                xmlModel.deviceName.get(), xmlModel.title.get(), "22000005"
            )
        }
    }
}
