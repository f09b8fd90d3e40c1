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
    private var device: Device? = null

    companion object Launcher {
        fun start(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceUpdateWifiReceiverActivity::class.java)
            // The extra is only added when non-null, so initViews then reads null and the request
            // is sent with a null mac.
            if (device != null) intent.putExtra("object", device)
            activity.startActivity(intent)
        }
    }

    override fun showStep(step: Int) {
        setBackVisible(true)
        xmlModel.currentStep.set(step)
        when (step) {
            1 -> { //选择接收器
                xmlModel.hintVisible.set(false)
                xmlModel.apply {
                    titleText.set(getString(R.string.add_device_step3_title))
                    description.set("")
                    buttonText.set(getString(R.string.rescan))
                    image.set(null)
                    inProgress.set(false)
                    failed.set(false)
                    // Clears ssid and password so input from an earlier attempt does not carry
                    // over after a rescan.
                    password.set("")
                    ssid.set("")
                }
            }

            2 -> { //输入wifi密码
                xmlModel.hintVisible.set(false)
                xmlModel.apply {
                    titleText.set(getString(R.string.enter_wifi_network_password))
                    ssid.set(selectedSsid)
                    buttonText.set(getString(R.string.connect))
                }
                // With no scan results the shown step number is one less than the real step, e.g.
                // step 3 is shown as 2.
                if (scanResults.size == 0)
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }

            3 -> { //打开连接热点
                xmlModel.hintVisible.set(false)
                xmlModel.apply {
                    titleText.set(getString(R.string.add_wifi_curtain_step01_title))
                    description.set(getString(R.string.add_wifi_receiver_step01_des))
                    image.set(ColorUtils.getDrawable(this@DeviceUpdateWifiReceiverActivity, R.drawable.ic_wifi_receiver))
                    inProgress.set(false)
                    failed.set(false)
                }
                if (scanResults.size == 0)
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }

            4 -> { //连接Wi-Fi
                // shouldShowHint may give null, which counts as false.
                xmlModel.hintVisible.set(ToastUtils.isWifiEnabled() ?: false)
                xmlModel.apply {
                    titleText.set(getString(R.string.add_wifi_receiver_step02_title))
                    description.set(getString(R.string.add_wifi_curtain_step02_des))
                    image.set(ColorUtils.getDrawable(this@DeviceUpdateWifiReceiverActivity, R.drawable.ic_hub_add_02))
                    inProgress.set(false)
                    failed.set(false)
                }
                if (scanResults.size == 0)
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }

            5 -> { //应用执行结果页
                xmlModel.hintVisible.set(false)
                // Overrides the setBackVisible(true) made for every step, so back is hidden on the
                // result page.
                setBackVisible(false)
                // failed is checked before inProgress, so a failure wins even if inProgress is
                // still true.
                if (xmlModel.failed.get()) { //连接失败
                    xmlModel.titleText.set(getString(R.string.add_wifi_receiver_step04_title_error))
                    xmlModel.description.set(getString(R.string.add_wifi_receiver_step04_des_error))
                    xmlModel.image.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_fail))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (xmlModel.inProgress.get()) { //配网中
                    xmlModel.titleText.set(getString(R.string.add_wifi_receiver_step04_title_progress))
                    xmlModel.description.set(getString(R.string.add_wifi_receiver_step04_des_progress))
                    xmlModel.image.set(null)
                    // Spins a full turn about the icon's centre every 2000 ms, repeating until
                    // cleared.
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
                    // The timer runs only while in progress; the failed and success branches
                    // cancel it and clear the spinner.
                    countDownTimer?.start()
                } else { //配网完成
                    xmlModel.titleText.set(getString(R.string.wifi_update_successful_title))
                    xmlModel.description.set(getString(R.string.wifi_update_successful_des))
                    xmlModel.image.set(ColorUtils.getDrawable(this, R.drawable.ic_connect_success))
                    binding?.statusIcon?.clearAnimation()
                    countDownTimer?.cancel()
                }
                if (scanResults.size == 0)
                    xmlModel.stepText.set(getString(R.string.stepFormat, step - 1))
            }
        }
    }

    override fun initViews() {
        super.initViews()
        device = intent.getSerializableExtra("object") as Device?
    }

    /**
     * Finishes this screen rather than opening device settings.
     */
    override fun openDeviceSettingsIfAllowed() {
        finish()
    }

    override fun startWifiSetup() {
        currentFocus?.let(ToastUtils::hideKeyboard)
        if (xmlModel.password.get().isNullOrEmpty()) {
            // An empty password is allowed once the user confirms; the confirm callback then runs
            // the same request as the non-empty path.
            CustomDialog.showConfirmWithCancel(this, getString(R.string.dialog_title_reminder), getString(R.string.dialog_message_wifi_password_null)) { _, _ ->
                xmlModel.inProgress.set(true)
                xmlModel.failed.set(false)
                showStep(5)
                id3Sdk.doRequestDeviceWifiSet(
                    xmlModel.ssid.get(),
                    xmlModel.password.get(),
                    device?.mac,
                    "22000001"
                )
            }
        } else {
            // Both flags must be set before showStep(5), because step 5 picks its page from them:
            // failed first, then inProgress, else success.
            xmlModel.inProgress.set(true)
            xmlModel.failed.set(false)
            showStep(5)
            id3Sdk.doRequestDeviceWifiSet(
                xmlModel.ssid.get(),
                xmlModel.password.get(),
                device?.mac,
                "22000001"
            )
        }
    }

    /**
     * Stops the SDK's Wi-Fi set request when AP setup is cancelled.
     */
    override fun cancelApConfig() {
        id3Sdk.stopDeviceWifiSet()
    }
}
