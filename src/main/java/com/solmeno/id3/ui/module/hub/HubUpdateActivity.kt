/*
 * Runs a hub firmware update screen: it reads a Device and an AppVersion from the launch intent,
 * sends the update request through id3Sdk, and moves three bars (step, stepCount, progress)
 * through stages 0, 1 and 2 held in xmlModel.max. The bars are driven by device progress
 * callbacks, by a slow 20-second progressTimer, and by a fast simulationTimer that fills what is
 * left once the update is known to be done. Completion is detected from the update result, from
 * pushed device data, or from a 30-second version poll that finds a firmware version different
 * from the one shown at start. An 8-minute timeout and the failure path stop the timers, while
 * success leaves reconnecting set so the next button click returns RESULT_OK.
 */
package com.solmeno.id3.ui.module.hub

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.View
import com.solmeno.id3.sdk.data.AppVersion
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityHubUpdateBinding
import com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel
import com.smarthome.app.gaviota.R
import java.io.Serializable
import java.util.ArrayList

class HubUpdateActivity : BaseBindingActivity<ActivityHubUpdateBinding>() {
    private var device: Device? = null
    private var appVersion: AppVersion? = null

    private val xmlModel by lazy { HubUpdateXmlModel() }

    /**
     * Cleared when the device reports less progress than the bar shows, so progressTimer stops
     * adding to step until the reports catch up.
     */
    private var progressAllowed: Boolean = true
    /**
     * Last rateValue reported by the device; progressTimer compares it with step to lift the hold.
     */
    private var progressRate = 0

    private var progressAnimator: ValueAnimator? = null

    /**
     * Posted for 8 minutes once the update request succeeds, and removed on an update result, on
     * failure, on completion and in onDestroy.
     */
    private val timeoutRunnable = Runnable { showUpdateFailed(getString(R.string.dialog_message_update_timeout)) }

    /**
     * All three timers are created in startTimers but not started there: progress and poll start
     * in onRequestSuccess, and simulation starts on a successful result or through
     * triggerCompletion.
     */
    private var progressTimer: CountDownTimer? = null
    private var pollTimer: CountDownTimer? = null
    private var simulationTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_hub_update
    }

    override fun initViews() {
        // The keys match those written by start; a missing extra leaves the field null.
        device = intent.getSerializableExtra("object") as Device?
        appVersion = intent.getSerializableExtra("extra") as AppVersion?
        showUpdateAvailable()
    }

    override fun setupListeners() {
        xmlModel.icon.set(getString(R.string.update))
        xmlModel.updateClick = View.OnClickListener { updateClick(it) }
        // hint keeps the firmware version from when the screen opened, and later device reads
        // compare against it to detect the new firmware.
        xmlModel.hint.set(device?.fwVersion)
        binding?.xmlModel = xmlModel

        // Only creates the timers, so every ?.start() before this point does nothing.
        startTimers()
    }

    override fun didDeviceDataReceive(mac: String?, deviceType: String?, cmdList: ArrayList<*>?) {
        super.didDeviceDataReceive(mac, deviceType, cmdList)
        // reconnecting is set only by the completion state, so this check stops completion from
        // being triggered again.
        if (mac == device?.mac && !xmlModel.reconnecting.get()) {
            val deviceResp = id3Sdk.getDevice(mac)
            // A changed firmware version means the update is applied, so stage 2 is forced and the
            // bars are filled through triggerCompletion.
            if (deviceResp.fwVersion != xmlModel.hint.get()) {
                xmlModel.max.set(2)
                triggerCompletion()
            }
        }
    }

    override fun didDeviceVersionUpdate(result: Boolean, apiException: ApiException?, mac: String?, deviceType: String?) {
        if (mac != device?.mac) return

        window.decorView.removeCallbacks(timeoutRunnable)
        if (result) {
            xmlModel.max.set(1)
            simulationTimer?.start()
        } else if (!xmlModel.failed.get()) {
            showUpdateFailed(apiException?.message)
        }
    }

    override fun didDeviceVersionUpdateProgress(exception: ApiException?, mac: String?, deviceType: String?, rateValue: Int) {
        if (mac != device?.mac) return

        if (xmlModel.working.get()) {
            progressRate = rateValue

            // Only let the timer advance the bar while the reported progress keeps up with it
            if (rateValue >= xmlModel.step.get()) {
                progressAllowed = true
                xmlModel.step.set(rateValue)
            } else {
                // Example: with step at 40 and a report of 30, the flag is cleared and
                // progressTimer holds step at 40 until a report of 40 or more arrives.
                progressAllowed = false
            }

            // A report of exactly 95 fills stage 0 at once and moves to stage 1.
            if (rateValue == 95) {
                xmlModel.step.set(100)
                xmlModel.max.set(1)
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while working, matching backView being disabled in showUpdating.
        if (xmlModel.working.get()) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        window.decorView.removeCallbacks(timeoutRunnable)
        progressTimer?.cancel()
        pollTimer?.cancel()
        progressAnimator?.cancel()
        simulationTimer?.cancel()
    }

    private fun startTimers() {
        // Advances the bar of the current stage (0, 1 or 2) while the update runs
        progressTimer = object : CountDownTimer(8 * 60 * 1000L, 20 * 1000L) {
            override fun onTick(p0: Long) {
                // Over 8 minutes at 20 seconds per tick there are about 24 ticks, each adding 5 to
                // the bar of the current stage.
                when (xmlModel.max.get()) {
                    0 -> {
                        var scan = xmlModel.step.get()
                        if (scan < 95 && progressAllowed) {
                            scan += 5
                            xmlModel.step.set(scan)
                        }
                        // Lifts the hold once the bar has come back level with the last reported
                        // rate.
                        if (xmlModel.step.get() == progressRate) {
                            progressAllowed = true
                        }
                    }
                    1 -> {
                        var sync = xmlModel.stepCount.get()
                        if (sync < 100) {
                            sync += 5
                            xmlModel.stepCount.set(sync)
                        } else if (sync == 100) {
                            xmlModel.max.set(2)
                        }
                    }
                    2 -> {
                        val type = xmlModel.progress.get()
                        // Capped at 95, so this timer never ends the update; filling the last bar
                        // to 100 is left to simulationTimer.
                        if (type < 95) xmlModel.progress.set(type + 5)
                    }
                }
            }

            override fun onFinish() {
            }

        }

        // Periodically asks the device for its firmware version
        pollTimer = object : CountDownTimer(8 * 60 * 1000L, 30 * 1000L) {
            override fun onTick(p0: Long) {
                requestDeviceVersion()
            }

            override fun onFinish() {
            }
        }

        // Quickly fills the remaining bars once the update is known to be done
        simulationTimer = object : CountDownTimer(10 * 1000L, 50L) {
            override fun onFinish() {
                triggerCompletion()
            }

            override fun onTick(p0: Long) {
                val scan = xmlModel.step.get()
                val sync = xmlModel.stepCount.get()
                val type = xmlModel.progress.get()

                // The bars are filled in order, 5 per 50 ms tick, and a later bar only moves once
                // the stage in max has reached it.
                if (scan < 100) {
                    xmlModel.step.set(scan + 5)
                } else if (sync < 100 && xmlModel.max.get() > 0) {
                    xmlModel.stepCount.set(sync + 5)
                } else if (type < 100 && xmlModel.max.get() > 1) {
                    xmlModel.progress.set(type + 5)
                } else {
                    // When the bar of stage 0 or 1 is full, the timer is cancelled and the stage
                    // advances; only a full final stage reaches triggerCompletion.
                    if (scan == 100 && xmlModel.max.get() == 0) {
                        simulationTimer?.cancel()
                        xmlModel.max.set(1)
                    } else if (sync == 100 && xmlModel.max.get() == 1) {
                        simulationTimer?.cancel()
                        xmlModel.max.set(2)
                    } else {
                        // Example: with max at 2, step and stepCount at 100 and progress at 80,
                        // four ticks bring progress to 100 and the fifth tick lands here, and
                        // updateCompletionState then shows success.
                        triggerCompletion()
                        simulationTimer?.cancel()
                    }
                }
            }

        }
    }

    private fun requestDeviceVersion() {
        // An ApiException is ignored, so the next poll tick simply asks again.
        xmlModel.requestDeviceInfo(device, device?.deviceType).observe(this, { resp ->
            if (resp is ApiException) return@observe

            if (resp is Device) {
                // An unchanged version means the new firmware is not yet running.
                if (resp.fwVersion == xmlModel.hint.get()) return@observe
                if (!xmlModel.reconnecting.get()) {
                    xmlModel.max.set(2)
                    triggerCompletion()
                }
            }
        })
    }

    private fun triggerCompletion() {
        updateCompletionState()
    }

    private fun updateClick(view: View) {
        startUpdate()
    }

    private fun showUpdateFailed(message: String?) {
        // Re-enabled so the user can leave after a failure.
        backView!!.isEnabled = true
        xmlModel.done.set(true)
        xmlModel.working.set(false)
        xmlModel.reconnecting.set(false)
        xmlModel.failed.set(true)
        xmlModel.title.set("")
        xmlModel.description.set("")
        xmlModel.buttonText.set(String.format(getString(R.string.update_failed_des), message))
        xmlModel.icon.set(getString(R.string.tryAgain))
        window.decorView.removeCallbacks(timeoutRunnable)
        // simulationTimer is not cancelled here, unlike on the completion path.
        progressTimer?.cancel()
        pollTimer?.cancel()
    }

    private fun showUpdateAvailable() {
        xmlModel.done.set(true)
        xmlModel.working.set(false)
        xmlModel.failed.set(false)
        xmlModel.reconnecting.set(false)
        xmlModel.icon.set(getString(R.string.update))
        xmlModel.title.set(String.format(getString(R.string.firmware_version, appVersion?.lastVersion)))
        xmlModel.description.set(appVersion?.description)
        xmlModel.buttonText.set("")
        xmlModel.stepVisible.set(true)
    }

    private fun updateCompletionState() {
        // Success is shown only once the last bar is at 100; otherwise simulationTimer is
        // restarted to fill it, and its ticks call back here when it is full.
        if (xmlModel.progress.get() != 100) {
            simulationTimer?.start()
        } else {
            window.decorView.removeCallbacks(timeoutRunnable)
            progressTimer?.cancel()
            pollTimer?.cancel()
            simulationTimer?.cancel()

            backView!!.isEnabled = true
            xmlModel.done.set(true)
            xmlModel.working.set(false)
            // reconnecting also serves as the success flag, so the next click goes to the result
            // branch of startUpdate.
            xmlModel.reconnecting.set(true)
            xmlModel.failed.set(false)
            xmlModel.title.set("")
            xmlModel.description.set("")
            xmlModel.buttonText.set(getString(R.string.update_firmware_successful))
            xmlModel.icon.set(getString(R.string.done))
        }
    }

    private fun startUpdate() {
        // After success the button returns RESULT_OK with the AppVersion to the caller instead of
        // starting a new update.
        if (xmlModel.reconnecting.get()) {
            val intent = Intent()
            intent.putExtra("extra", appVersion)
            setResult(RESULT_OK, intent)
            finish()
            return
        }

        // Bars are reset after a failure so that a retry starts from zero.
        if (xmlModel.failed.get()) {
            xmlModel.step.set(0)
            xmlModel.stepCount.set(0)
            xmlModel.progress.set(0)
        }
        showUpdating()

        trackRequest(id3Sdk.doRequestDeviceVersionUpdate(device?.mac, device?.deviceType, appVersion?.versionCode)
                .success { onRequestSuccess(it) }
                .error { onRequestError(it) })
    }

    private fun onRequestSuccess(it: Boolean) {
        // The timeout equals the 8-minute length of progressTimer and pollTimer.
        val timeout = 8 * 60 * 1000L
        window.decorView.postDelayed(timeoutRunnable, timeout)

        progressTimer?.start()
        pollTimer?.start()
        progressAnimator?.start()
    }

    private fun onRequestError(it: ApiException?) {
        showUpdateFailed(it?.message)
    }

    private fun showUpdating() {
        backView!!.isEnabled = false

        xmlModel.done.set(false)
        xmlModel.working.set(true)
        xmlModel.failed.set(false)
        xmlModel.reconnecting.set(false)
        xmlModel.title.set(String.format(getString(R.string.firmware_version, appVersion?.lastVersion)))
        xmlModel.description.set("")
        xmlModel.buttonText.set("")
    }

    companion object {
        fun start(activity: Activity, device: Device?, version: AppVersion?) {
            // Serializable is checked before Parcelable, so a value that is both is stored as
            // Serializable, which is how initViews reads it back; null values match no branch and
            // are skipped.
            val params = arrayOf<Pair<String, Any?>>("object" to device, "extra" to version)
            val intent = Intent(activity, HubUpdateActivity::class.java)
            for (pair in params) {
                when (val value = pair.second) {
                    is String -> intent.putExtra(pair.first, value)
                    is Int -> intent.putExtra(pair.first, value)
                    is Long -> intent.putExtra(pair.first, value)
                    is Double -> intent.putExtra(pair.first, value)
                    is Float -> intent.putExtra(pair.first, value)
                    is Boolean -> intent.putExtra(pair.first, value)
                    is Serializable -> intent.putExtra(pair.first, value)
                    is Parcelable -> intent.putExtra(pair.first, value)
                }
            }
            // The caller receives the result for request code 0x11 when the screen finishes after
            // a successful update.
            activity.startActivityForResult(intent, 0x11)
        }
    }
}
