/*
 * Runs a five-step flow that sends new Wi-Fi credentials to an existing receiver device, reusing
 * the screens and state of DeviceAddWifiCurtainActivity. The launcher passes the device as a
 * serializable "object" extra, initViews reads it back, and showStep rewrites the shared xmlModel
 * fields that the layout shows for each step. startWifiSetup sets the scanning and connecting
 * flags, shows step 5, then calls id3Sdk.doRequestDeviceWifiSet with the entered values, the
 * device mac and a fixed code. Step 5 picks its failure, progress or success page from those flags
 * each time it is shown, and cancelApConfig stops the request.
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

/**
 * 功能：wifi无线接收器修改WiFi网络设置（最后一步wifi配网使用的是22000001）
 */
class DeviceUpdateWifiReceiverActivity : DeviceAddWifiCurtainActivity() {
    /**
     * Stays null when the activity is started without a device, in which case a null mac is passed
     * to doRequestDeviceWifiSet.
     */
    private var device: Device? = null

    /**
     * The extra is only added for a non-null device, so initViews reads null otherwise.
     */
    companion object Launcher {
        fun start(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceUpdateWifiReceiverActivity::class.java)
            if (device != null) intent.putExtra("object", device)
            activity.startActivity(intent)
        }
    }

    /**
     * Steps 2 to 5 also set ssid to the stepFormat text with step - 1 when scanResults is empty;
     * for example, step 3 formats the number 2.
     */
    override fun showStep(step: Int) {
        setBackVisible(true)
        xmlModel.step.set(step)
        when (step) {
            1 -> { //选择接收器
                xmlModel.connected.set(false)
                xmlModel.apply {
                    // Step 1 clears title and deviceName, so values entered earlier are dropped
                    // when the flow returns here.
                    password.set(getString(R.string.add_device_step3_title))
                    hint.set("")
                    selectedWifi.set(getString(R.string.rescan))
                    tip.set(null)
                    scanning.set(false)
                    connecting.set(false)
                    title.set("")
                    deviceName.set("")
                }
            }

            2 -> { //输入wifi密码
                xmlModel.connected.set(false)
                xmlModel.apply {
                    password.set(getString(R.string.enter_wifi_network_password))
                    // deviceName becomes the first argument of the Wi-Fi set request in
                    // startWifiSetup.
                    deviceName.set(selectedSsid)
                    selectedWifi.set(getString(R.string.connect))
                }
                if (scanResults.size == 0)
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            }

            3 -> { //打开连接热点
                xmlModel.connected.set(false)
                xmlModel.apply {
                    password.set(getString(R.string.add_wifi_curtain_step01_title))
                    hint.set(getString(R.string.add_wifi_receiver_step01_des))
                    tip.set(ColorUtils.getDrawable(this@DeviceUpdateWifiReceiverActivity, R.drawable.ic_wifi_receiver))
                    scanning.set(false)
                    connecting.set(false)
                }
                if (scanResults.size == 0)
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            }

            4 -> { //连接Wi-Fi
                // A null result from isWifiEnabled is treated as not connected.
                xmlModel.connected.set(ToastUtils.isWifiEnabled() ?: false)
                xmlModel.apply {
                    password.set(getString(R.string.add_wifi_receiver_step02_title))
                    hint.set(getString(R.string.add_wifi_curtain_step02_des))
                    tip.set(ColorUtils.getDrawable(this@DeviceUpdateWifiReceiverActivity, R.drawable.ic_hub_add_02))
                    scanning.set(false)
                    connecting.set(false)
                }
                if (scanResults.size == 0)
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            }

            5 -> { //应用执行结果页
                xmlModel.connected.set(false)
                // Back is hidden only on the result page; the call at the top of showStep shows it
                // again for any other step.
                setBackVisible(false)
                // connecting is checked before scanning, so a failure wins even if scanning is
                // still true.
                if (xmlModel.connecting.get()) { //连接失败
                    xmlModel.password.set(getString(R.string.add_wifi_receiver_step04_title_error))
                    xmlModel.hint.set(getString(R.string.add_wifi_receiver_step04_des_error))
                    xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (xmlModel.scanning.get()) { //配网中
                    xmlModel.password.set(getString(R.string.add_wifi_receiver_step04_title_progress))
                    xmlModel.hint.set(getString(R.string.add_wifi_receiver_step04_des_progress))
                    xmlModel.tip.set(null)
                    // Rotates the status icon a full turn about its own centre, one turn per 2000
                    // ms, repeating until the failure or success branch clears it.
                    val animation = RotateAnimation(
                        0f, 360f, //mFromDegrees,mToDegrees
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,  //pivotXType,mPivotXValue
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f
                    ) //pivotYType,mPivotYValue
                    animation.interpolator = LinearInterpolator() //设置模式匀速
                    animation.repeatCount = Animation.INFINITE //设置重复执行的次数
                    //从开始到结束的执行时间(毫秒)
                    animation.duration = 2000
                    binding?.statusIcon?.animation = animation
                    binding?.statusIcon?.animate()
                    // The timer runs only while the progress page is shown; the other two branches
                    // cancel it.
                    countDownTimer?.start()
                } else { //配网完成
                    xmlModel.password.set(getString(R.string.wifi_update_successful_title))
                    xmlModel.hint.set(getString(R.string.wifi_update_successful_des))
                    xmlModel.tip.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.size == 0)
                    xmlModel.ssid.set(getString(R.string.stepFormat, step - 1))
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // The nullable cast makes a missing extra give null instead of throwing.
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun openDeviceSettingsIfAllowed() {
        // Closes the screen instead of opening device settings.
        finish()
    }

    override fun startWifiSetup() {
        currentFocus?.let(ToastUtils::hideKeyboard)
        // An empty title value first asks for confirmation in a dialog; confirming runs the same
        // steps as the else branch, and dismissing leaves the current step as it is.
        if (xmlModel.title.get().isNullOrEmpty()) {
            CustomDialog.showConfirmWithCancel(this, getString(R.string.dialog_title_reminder), getString(R.string.dialog_message_wifi_password_null)) { _, _ ->
                xmlModel.scanning.set(true)
                xmlModel.connecting.set(false)
                showStep(5)
                id3Sdk.doRequestDeviceWifiSet(
                    xmlModel.deviceName.get(),
                    xmlModel.title.get(),
                    device?.mac,
                    "22000001"
                )
            }
        } else {
            // Both flags must be set before showStep(5), because step 5 picks its page from them:
            // connecting first, then scanning, else success.
            xmlModel.scanning.set(true)
            xmlModel.connecting.set(false)
            showStep(5)
            id3Sdk.doRequestDeviceWifiSet(
                xmlModel.deviceName.get(),
                xmlModel.title.get(),
                device?.mac,
                "22000001"
            )
        }
    }

    override fun cancelApConfig() {
        // Stops the Wi-Fi set request started in startWifiSetup.
        id3Sdk.stopDeviceWifiSet()
    }
}
