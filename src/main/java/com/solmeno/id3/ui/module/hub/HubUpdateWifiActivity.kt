/*
 * Drives the screen that sends new Wi-Fi credentials to an existing hub. It reuses the
 * scan-and-connect flow of its parent class and overrides only the step display and the final
 * send. The hub Device arrives as a Serializable extra under "object", written by start and read
 * back in initViews, and its mac addresses the SDK request. showStep maps steps 1 to 5 onto the
 * shared xmlModel, and step 5 picks progress, success or failure from the scanning and connecting
 * flags. startWifiSetup, directly or through the empty-password dialog and onConfirmWifiSet, sets
 * those flags, shows step 5 and then sends the request.
 */
package com.solmeno.id3.ui.module.hub

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.module.device.DeviceAddWifiCurtainActivity
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import java.io.Serializable
import unnamed.ColorUtils
import unnamed.ToastUtils

/**
 * 更新中继网关的Wi-Fi，
 * 流程与添加网关基本相同，共用代码在DeviceAddWifiCurtainActivity中。
 */
class HubUpdateWifiActivity : DeviceAddWifiCurtainActivity() {

    companion object {
        /**
         * A null context returns without starting anything. A null device starts the screen with
         * no extra, so device stays null and the request carries a null mac.
         */
        fun start(context: Activity?, device: Device?) {
            context ?: return
            val intent = Intent(context, HubUpdateWifiActivity::class.java)
            // The key "object" must match the one read in initViews.
            device?.apply { intent.putExtra("object", this as Serializable) }
            context.startActivity(intent)
        }
    }

    /**
     * Set only in initViews, and only its mac is used here.
     */
    var device: Device? = null   // 前置页面传过来的中继网关Device对象

    /**
     * 用户在密码为空的提示对话框中确认后，开始发送Wi-Fi配置。
     */
    private fun onConfirmWifiSet(dialog: DialogInterface, which: Int) {
        // The flags are set before showStep(5) so that step takes the in-progress branch, with
        // connecting false and scanning true.
        xmlModel.scanning.set(true)
        xmlModel.connecting.set(false)
        showStep(5)
        // deviceName holds the SSID copied at step 2 and title holds the typed password, which is
        // empty on this path.
        id3Sdk.doRequestDeviceWifiSet(xmlModel.deviceName.get(), xmlModel.title.get(), device?.mac, "02000001")
    }

    /**
     * 根据当前步骤切换UI显示。
     */
    override fun showStep(step: Int) {
        // Back is shown by default and hidden again only in step 5. For numbers outside 1 to 5,
        // only these two lines take effect.
        setBackVisible(true)
        xmlModel.step.set(step)
        when (step) {
            // Resets every field, including title and deviceName, so a new pass starts with no
            // SSID or password. Here and below, password receives the step heading text.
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
                // Copies the SSID picked in the scan into deviceName, which the final request
                // sends.
                xmlModel.deviceName.set(selectedSsid)
                xmlModel.hint.set("")
                xmlModel.selectedWifi.set(getString(R.string.connect))
                xmlModel.tip.set(null)
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                // With no scan results, ssid shows a step label formatted with step - 1, so at
                // step 2 that is 1. Steps 3 to 5 repeat this check.
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            3 -> {
                xmlModel.connected.set(false)
                xmlModel.password.set(getString(R.string.add_hub_step01_title))
                xmlModel.hint.set(getString(R.string.add_hub_step01_des))
                xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_hub_add_01))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            4 -> {
                // A null answer from isWifiEnabled counts as Wi-Fi off.
                xmlModel.connected.set(ToastUtils.isWifiEnabled() ?: false)
                xmlModel.password.set(getString(R.string.add_hub_step02_title))
                xmlModel.hint.set(getString(R.string.add_hub_step02_des))
                xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_hub_add_02))
                xmlModel.scanning.set(false)
                xmlModel.connecting.set(false)
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
            5 -> {
                xmlModel.connected.set(false)
                setBackVisible(false)
                // connecting true selects failure and is checked before scanning. startWifiSetup
                // always enters with connecting false, so failure and success come only from calls
                // that set the flags differently.
                if (xmlModel.connecting.get()) {
                    xmlModel.password.set(getString(R.string.wifi_update_failed))
                    xmlModel.hint.set(getString(R.string.wifi_update_error))
                    xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_fail))
                    // Both end states stop the spinner and cancel the countdown that the progress
                    // branch started.
                    binding?.apply { statusIcon.clearAnimation() }
                    countDownTimer?.cancel()
                } else {
                    if (xmlModel.scanning.get()) {
                        xmlModel.password.set(getString(R.string.connecting_hub))
                        xmlModel.hint.set(getString(R.string.add_hub_step05_des))
                        xmlModel.tip.set(null)
                        // Spins the status icon around its centre, one turn every 2000 ms,
                        // repeating until cleared.
                        val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                        animation.interpolator = LinearInterpolator()
                        animation.repeatCount = Animation.INFINITE
                        animation.duration = 2000L
                        binding?.apply { statusIcon.animation = animation; statusIcon.animate() }
                        countDownTimer?.start()
                    } else {
                        xmlModel.password.set(getString(R.string.wifi_update_successful_title))
                        xmlModel.hint.set(getString(R.string.wifi_update_successful_des))
                        xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_success))
                        binding?.apply { statusIcon.clearAnimation() }
                        countDownTimer?.cancel()
                    }
                }
                if (scanResults.size == 0) {
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
                }
            }
        }
    }

    override fun cancelApConfig() {
        id3Sdk.stopDeviceWifiSet()
    }

    override fun initViews() {
        super.initViews()
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun checkDeviceType(): Boolean {
        return false
    }

    override fun openDeviceSettingsIfAllowed() {
        // 更新Wi-Fi后直接关闭当前页面。
        finish()
    }

    override fun startWifiSetup() {
        // Hides the keyboard from the focused view, if there is one, before a dialog or step 5
        // covers the form.
        currentFocus?.apply { ToastUtils.hideKeyboard(this) }
        // 密码为空时先弹窗提醒，确认后仍继续；不做密码合法性验证
        if (xmlModel.title.get().isNullOrEmpty()) {
            // Only the confirm callback is passed, and it runs onConfirmWifiSet.
            CustomDialog.factory.showConfirmWithCancel(this, getString(R.string.dialog_title_reminder), getString(R.string.dialog_message_wifi_password_null)) { dialog, which ->
                onConfirmWifiSet(dialog, which)
            }
        } else {
            // Same order as onConfirmWifiSet: the flags first so step 5 shows progress, then the
            // request.
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(5)
            id3Sdk.doRequestDeviceWifiSet(xmlModel.deviceName.get(), xmlModel.title.get(), device?.mac, "02000001")
        }
    }
}
