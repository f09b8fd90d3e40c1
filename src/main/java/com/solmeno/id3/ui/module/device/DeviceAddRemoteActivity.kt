/*
 * Walks the user through pairing a remote with one device: a prompt screen, then a progress screen
 * that ends in success or failure. The step number plus the scanning and connecting flags on the
 * bound model decide what updateStep shows: scanning means waiting, connecting means failed, and
 * neither means paired. Pressing next on the prompt sends an operation command. Once that
 * succeeds, a 20-second countdown runs while incoming device data is watched; a state of 0 ends
 * pairing, and the timer running out ends it as failed.
 */
package com.solmeno.id3.ui.module.device

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityDeviceAddRemoteBinding
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ColorUtils

/**
 * 为设备添加遥控器页面
 * 1. 提示与遥控器配对
 * 2. 配对进度与结果
 */
class DeviceAddRemoteActivity : BaseBindingActivity<ActivityDeviceAddRemoteBinding>() {
    /**
     * The JvmName keeps the property getter from clashing with the getXmlModel method's JVM
     * signature.
     */
    @get:JvmName("xmlModelLazy")
    private val xmlModel by lazy { DeviceAddXmlModel() }
    private var device: Device? = null
    /**
     * Created in onViewsReady, started when the progress screen appears, and cancelled on success
     * or failure.
     */
    private var countDownTimer: CountDownTimer? = null

    private fun getXmlModel(): DeviceAddXmlModel {
        return xmlModel
    }

    /**
     * Sets the step first, then fills the title, subtitle and image; for step 2 the caller must
     * set scanning and connecting beforehand, since those flags pick the outcome.
     */
    private fun updateStep(step: Int) {
        getXmlModel().step.set(step)
        when (step) {
            1 -> {
                // 配对提示
                getXmlModel().scanning.set(false)
                getXmlModel().connecting.set(false)
                getXmlModel().name.set(getString(R.string.add_remote_for_device_title))
                getXmlModel().subtitle.set(getString(R.string.add_remote_for_device_des))
                getXmlModel().hint.set(ColorUtils.getDrawable(this, R.drawable.device_pair_remote_p2))
                pairing = false
            }
            2 -> {
                // 配对结果
                if (getXmlModel().connecting.get()) {
                    //  连接设备失败
                    getXmlModel().name.set(getString(R.string.device_pair_fail))
                    getXmlModel().subtitle.set(getString(R.string.add_remote_for_device_failed_des))
                    getXmlModel().hint.set(
                        ColorUtils.getDrawable(
                            this,
                            R.drawable.ic_connect_fail
                        )
                    )
                    binding?.image?.clearAnimation()
                    countDownTimer?.cancel()
                } else if (getXmlModel().scanning.get()) {
                    getXmlModel().name.set(getString(R.string.add_remote_for_device_title))
                    getXmlModel().subtitle.set(getString(R.string.device_remote_progress))
                    getXmlModel().hint.set(null)
                    // 播放旋转动画
                    val rotateAnimation = RotateAnimation(
                        0f,
                        360f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f
                    )
                    // 设置补间动画的插入器
                    rotateAnimation.interpolator = LinearInterpolator()
                    rotateAnimation.repeatCount = Animation.INFINITE
                    rotateAnimation.duration = 2000
                    // The infinite two-second linear spin keeps turning until one of the outcome
                    // branches clears it.
                    binding?.image?.animation = rotateAnimation
                    binding?.image?.animate()
                    // The 20 seconds count from when the pair command succeeded.
                    countDownTimer?.start()
                    // Only while this is true does a state of 0 from the device count as paired.
                    pairing = true
                } else {
                    // 配对成功
                    setBackVisible(false)
                    getXmlModel().name.set(getString(R.string.device_pair_ok))
                    getXmlModel().subtitle.set(getString(R.string.add_remote_for_device_ok_des))
                    getXmlModel().hint.set(
                        ColorUtils.getDrawable(
                            this,
                            R.drawable.ic_connect_success
                        )
                    )
                    binding?.image?.clearAnimation()
                    countDownTimer?.cancel()
                }
            }
        }
    }

    /**
     * Guards didDeviceDataReceive; it is reset on the prompt screen, on timeout and on completion.
     */
    private var pairing = false

    companion object {
        /**
         * The device travels as a serializable extra under "object", which initViews reads back; a
         * null device adds no extra.
         */
        fun launch(activity: Activity, device: Device?) {
            val intent = Intent(activity, DeviceAddRemoteActivity::class.java)
            device?.let {
                intent.putExtra("object",it)
            }
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_add_remote
    }

    override fun onViewsReady() {
        super.onViewsReady()
        // Ticks once a second for 20 seconds, so 15400 ms left shows "15" in errorMessage; on
        // finish it counts as a timeout only if the model is still scanning.
        countDownTimer = object : CountDownTimer(20 * 1000, 1000) {
            override fun onFinish() {
                if (getXmlModel().scanning.get()) {
                    getXmlModel().errorMessage.set("0")
                    onTimeout()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                getXmlModel().errorMessage.set((millisUntilFinished / 1000).toString())
            }
        }
    }

    override fun initViews() {
        device = intent.getSerializableExtra("object") as Device?
    }

    override fun setupListeners() {
        getXmlModel().nextClick = View.OnClickListener {
            handleBack()
        }
        // The click handler is set on the model before the model is bound, so the layout picks it
        // up.
        binding?.setModel(getXmlModel())
    }

    override fun didDeviceDataReceive(mac: String?, type: String?, cmds: ArrayList<*>?) {
        super.didDeviceDataReceive(mac, type, cmds)
        // Only data from the device being paired is examined; reports from other devices are
        // ignored.
        if (mac == device?.mac) {
            // 只处理第一条 state 指令
            for (item in cmds!!) {
                val cmd = item as Cmd.DataCmd<*>
                if (cmd.name == "state") {
                    val state = cmd.data as Int
                    if (pairing) {
                        if (state == 0) {
                            // 完成配对
                            pairing = false
                            finishPairing()
                        }
                    }
                    // Returns even when not pairing or when the state is nonzero.
                    return
                }
            }
        }
    }

    private fun handleBack() {
        // On the failure screen the button leaves the page, after cancelling the countdown and
        // running its finish check, which only times out while scanning is set.
        if (getXmlModel().connecting.get()) {
            //返回
            countDownTimer?.cancel()
            countDownTimer?.onFinish()
            finish()
        } else {
            when (getXmlModel().step.get()) {
                1 -> {
                    // 开始与遥控器配对
                    startRemotePairing()
                }
                2 -> {
                    // 返回设置页面
                    finish()
                }
            }
        }
    }

    override fun onBackPressed() {
        // Backing out mid-scan runs the finish check by hand, which shows the failure screen
        // through onTimeout before the lines below step back.
        if (getXmlModel().scanning.get()) {
            binding?.image?.clearAnimation()
            countDownTimer?.cancel()
            countDownTimer?.onFinish()
        }
        // From step 2, back returns to the prompt instead of leaving; updateStep(1) then clears
        // both flags again.
        if (getXmlModel().step.get() > 1) {
            getXmlModel().scanning.set(true)
            getXmlModel().connecting.set(false)
            updateStep(getXmlModel().step.get() - 1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // Each start, including a return from the background, resets the page to the prompt
        // screen.
        updateStep(1)
    }

    /**
     * 配对超时
     */
    fun onTimeout() {
        // Ignored on the prompt screen or when failure is already showing, so repeated calls do
        // not redo it.
        if (!getXmlModel().connecting.get() && getXmlModel().step.get() != 1) {
            getXmlModel().scanning.set(false)
            getXmlModel().connecting.set(true)
            pairing = false
            updateStep(2)
        }
    }

    /**
     * 开始遥控器配对
     */
    fun startRemotePairing() {
        // The page moves to progress only once the request succeeds; on error a dialog appears and
        // the page stays on the prompt.
        sendDeviceControl(device, 0x18) {
            getXmlModel().scanning.set(true)
            getXmlModel().connecting.set(false)
            updateStep(2)
        }
    }

    /**
     * 结束相关配对
     */
    fun finishPairing() {
        // Clearing both flags makes updateStep take the success branch, which also hides back
        // navigation.
        getXmlModel().scanning.set(false)
        getXmlModel().connecting.set(false)
        updateStep(2)
    }

    /**
     * Sends a single operation command with the given value; the callback runs only on success,
     * and the request is handed to trackRequest.
     */
    fun sendDeviceControl(device: Device?, operate: Int, success: () -> Unit) {
        val observable = id3Sdk.doRequestDeviceControl(
            device?.mac,
            device?.deviceType,
            arrayListOf(Cmd.Factory.createCmd("operation", operate)),
            0
        )
            .success {
                success()
            }
            .error { e ->
                CustomDialog.factory.showError(this, e?.message)
            }
        trackRequest(observable)
    }
}
