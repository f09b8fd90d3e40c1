/*
 * Runs a Wi-Fi reconfiguration flow for an existing device by reusing the parent's add-device
 * wizard and replacing its step navigation. start() puts the device into the intent under
 * "object", initViews reads it back, and startConnect sends its mac to the SDK together with the
 * entered values. showStep writes text, images and flags into the inherited xmlModel for each
 * step. Step 7 shows progress, failure or success depending on the scanning and connecting flags.
 * onBackPressed moves back one step but does nothing on step 7, and a found device closes the
 * activity.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcelable
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.databinding.ActivityDeivceAddWifiTubularMotorBinding
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import pl.droidsonroids.gif.GifDrawable
import unnamed.ColorUtils
import unnamed.ToastUtils
import java.io.Serializable

class DeviceUpdateWifiTubularMotorActivity : DeviceAddWifiTubularMotorActivity() {
    /**
     * Device being reconfigured. It is null when the intent had no "object" extra, and then the
     * mac passed to doRequestDeviceWifiSet is null as well.
     */
    var device: Device? = null
    override fun initViews() {
        super.initViews()
        // Read after super.initViews() so the parent's setup runs first. The nullable cast lets a
        // missing extra become null.
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun checkTubularMotorDevice(): Boolean {
        return false
    }

    override fun onDeviceFound() {
        // Closes the screen as soon as the parent reports the device found, without showing a
        // further step.
        finish()
    }

    override fun onBackPressed() {
        // Back does nothing while step 7 is shown. This matches showStep, which hides the back
        // button for that step.
        if (xmlModel.step.get() == 7) {
            return
        }
        // The scanning and connecting flags are cleared before going back so no progress state
        // carries into an earlier step. For example, back on step 4 shows step 3. Back on step 3
        // shows step 2 only when scanResults is non-empty; otherwise it closes the activity, just
        // as showStep(1) skips step 2 in that case.
        if (xmlModel.step.get() > 2) {
            xmlModel.scanning.set(false)
            xmlModel.connecting.set(false)
            if (xmlModel.step.get() == 3 && scanResults.size == 0) {
                finish()
            } else {
                showStep(xmlModel.step.get() - 1)
            }
        } else {
            finish()
        }
    }

    override fun startConnect() {
        // Hides the soft keyboard from whichever view has focus, if any, before the dialog or
        // progress screen appears.
        val view = currentFocus
        if (view != null) {
            ToastUtils.hideKeyboard(view)
        }
        // Both branches run the same sequence: set flags, show step 7, then send the request. The
        // empty-title branch just waits for the confirm button first.
        if (xmlModel.title.get().isNullOrEmpty()) {
            // Without a password, ask for confirmation before connecting anyway
            CustomDialog.showConfirmWithCancel(
                this,
                getString(R.string.dialog_title_reminder),
                getString(R.string.dialog_message_wifi_password_null),
                DialogInterface.OnClickListener { dialog, which ->
                    xmlModel.scanning.set(true)
                    xmlModel.connecting.set(false)
                    // The scanning flag must already be true and connecting false here, so step 7
                    // opens in its progress state.
                    showStep(7)
                    id3Sdk.doRequestDeviceWifiSet(
                        xmlModel.password.get(),
                        xmlModel.title.get(),
                        device?.mac,
                        "22000002"
                    )
                })
        } else {
            // The flags must be set before showStep(7), because that step picks its progress,
            // failure or success layout by reading them.
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(7)
            id3Sdk.doRequestDeviceWifiSet(
                xmlModel.password.get(),
                xmlModel.title.get(),
                device?.mac,
                "22000002"
            )
        }
    }

    override fun stopApConfig() {
        // Stopping is passed straight to the SDK's Wi-Fi set call.
        id3Sdk.stopDeviceWifiSet()
    }

    override fun showStep(step: Int) {
        // Every call makes back visible again; only step 7 hides it afterwards.
        setBackVisible(true)
        if (step == 1) {
            // Step 1 is never stored. It redirects to step 3 when scanResults is empty and to step
            // 2 otherwise.
            if (scanResults.size == 0) showStep(3) else showStep(2)
        } else {
            xmlModel.step.set(step)
            // Default label is step - 1, so step 4 shows 3. Steps 3 to 7 change it to step - 2
            // when scanResults is empty, so step 4 then shows 2.
            xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            when (step) {
                1 -> {
                    xmlModel.connected.set(false)
                    xmlModel.hint.set(getString(R.string.add_device_step1))
                    xmlModel.deviceName.set(getString(R.string.add_device_step1_des))
                    xmlModel.scanning.set(false)
                    xmlModel.connecting.set(false)
                }
                2 -> {
                    xmlModel.connected.set(false)
                    xmlModel.hint.set(getString(R.string.add_device_step3_title))
                    xmlModel.deviceName.set("")
                    xmlModel.selectedWifi.set(getString(R.string.rescan))
                    xmlModel.tip.set(null)
                    xmlModel.scanning.set(false)
                    xmlModel.connecting.set(false)
                    // Clears both entry fields, so going back to step 2 discards whatever was
                    // typed.
                    xmlModel.title.set("")
                    xmlModel.password.set("")
                }
                3 -> {
                    xmlModel.connected.set(false)
                    xmlModel.hint.set(getString(R.string.enter_wifi_network_password))
                    // Prefills the password binding from the inherited ssid value.
                    xmlModel.password.set(ssid)
                    xmlModel.selectedWifi.set(getString(R.string.connect))
                    if (scanResults.size == 0) xmlModel.ssid.set(
                        getString(R.string.stepFormat, step - 2)
                    )
                }
                4 -> {
                    xmlModel.connected.set(false)
                    xmlModel.hint.set(getString(R.string.add_device_step3))
                    xmlModel.deviceName.set(getString(R.string.add_device_step3_des))
                    xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.add_device_step_2))
                    xmlModel.scanning.set(false)
                    xmlModel.connecting.set(false)
                    if (scanResults.size == 0) xmlModel.ssid.set(
                        getString(R.string.stepFormat, step - 2)
                    )
                }
                5 -> {
                    xmlModel.connected.set(false)
                    // Motor mode takes priority over remote mode, and remote mode takes priority
                    // over the default text.
                    xmlModel.hint.set(getString(if (isMotorMode) R.string.add_wifi_tubular_by_motor else R.string.add_device_step4_r))
                    xmlModel.deviceName.set(getString(if (isMotorMode) R.string.add_device_step4_motor_des else if (isRemoteMode) R.string.add_device_step5_r_des else R.string.add_device_step4_r_des))
                    // Device type from its "type" command; 1 (roller) when unknown
                    val type = device?.getCmd("type")?.data?.toString()?.toInt() ?: 1
                    // Motor mode always shows the motor gif. Otherwise type 1 shows the roller gif
                    // and any other type shows the venetian gif.
                    xmlModel.tip.set(
                        GifDrawable.createFromResource(
                            resources,
                            if (isMotorMode) R.drawable.gif_wifi_motor
                            else if (type == 1) R.drawable.gif_remote_roller
                            else R.drawable.gif_romote_venetian
                        )
                    )
                    xmlModel.scanning.set(false)
                    xmlModel.connecting.set(false)
                    if (scanResults.size == 0) xmlModel.ssid.set(
                        getString(R.string.stepFormat, step - 2)
                    )
                }
                6 -> {
                    // Connected follows whether Wi-Fi is enabled, and is false when the helper
                    // returns null.
                    xmlModel.connected.set(ToastUtils.isWifiEnabled() ?: false)
                    xmlModel.hint.set(getString(R.string.add_wifi_tubular_step02_title))
                    xmlModel.deviceName.set(getString(R.string.add_wifi_curtain_step02_des))
                    xmlModel.tip.set(GifDrawable.createFromResource(resources, R.drawable.gif_wifi_set))
                    xmlModel.scanning.set(false)
                    xmlModel.connecting.set(false)
                    if (scanResults.size == 0) xmlModel.ssid.set(
                        getString(R.string.stepFormat, step - 2)
                    )
                }
                7 -> {
                    xmlModel.connected.set(false)
                    // Hiding back here, together with the early return in onBackPressed, keeps the
                    // user on the result screen.
                    setBackVisible(false)
                    // Failure is checked first, so it wins even if the scanning flag is still
                    // set.
                    if (xmlModel.connecting.get()) {
                        xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_title_error))
                        xmlModel.deviceName.set(getString(R.string.add_wifi_curtain_step04_des_error))
                        xmlModel.tip.set(
                            ColorUtils.getDrawable(
                                this, R.drawable.ic_connect_fail
                            )
                        )
                        (binding as ActivityDeivceAddWifiTubularMotorBinding?)?.iconImage?.clearAnimation()
                        // Failure stops the spinner and cancels the countdown so neither keeps
                        // running behind the error message.
                        countDownTimer?.cancel()
                    } else if (xmlModel.scanning.get()) {
                        xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_title_progress))
                        xmlModel.deviceName.set(getString(R.string.add_wifi_curtain_step04_des_progress))
                        xmlModel.tip.set(null)
                        // Rotates around the icon's centre (0.5 of its own width and height), one
                        // full turn every 2000 ms. The linear interpolator and infinite repeat
                        // make the spin continuous.
                        val mRotateAnimation = RotateAnimation(
                            0f,
                            360f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f,
                            Animation.RELATIVE_TO_SELF,
                            0.5f
                        )
                        mRotateAnimation.interpolator = LinearInterpolator()
                        mRotateAnimation.repeatCount = Animation.INFINITE
                        mRotateAnimation.duration = 2000
                        (binding as ActivityDeivceAddWifiTubularMotorBinding?)?.iconImage?.animation = mRotateAnimation
                        (binding as ActivityDeivceAddWifiTubularMotorBinding?)?.iconImage?.animate()
                        // The countdown starts only in the progress state. The failure and success
                        // states both cancel it.
                        countDownTimer?.start()
                    } else {
                        xmlModel.hint.set(getString(R.string.add_wifi_curtain_step04_title_success))
                        xmlModel.deviceName.set(getString(R.string.add_wifi_curtain_step04_des_success))
                        xmlModel.tip.set(
                            ColorUtils.getDrawable(
                                this, R.drawable.ic_connect_success
                            )
                        )
                        (binding as ActivityDeivceAddWifiTubularMotorBinding?)?.iconImage?.clearAnimation()
                        countDownTimer?.cancel()
                    }
                    // For example, step 7 with no scanned networks shows 5 instead of 6.
                    if (scanResults.size == 0) xmlModel.ssid.set(
                        getString(R.string.stepFormat, step - 2)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Launches the update screen from any activity, passing the device to reconfigure.
         */
        fun start(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceUpdateWifiTubularMotorActivity::class.java)
            // The extra is only added for a non-null device
            if (device is Serializable) {
                intent.putExtra("object", device as Serializable)
            } else if (device is Parcelable) {
                intent.putExtra("object", device as Parcelable)
            }
            activity.startActivity(intent)
        }
    }
}
