/*
 * Runs a scene from a shortcut intent with no visible screen. It reads the scene code from the
 * intent, vibrates once, resolves the code through the SDK and triggers the scene. It then closes
 * without a transition animation. On LAN it closes at once; otherwise it waits for the server
 * reply and shows a toast for success or error.
 */
package com.solmeno.id3.ui.module.scene

import android.content.Context
import android.content.Intent
import android.os.VibrationEffect
import android.os.Vibrator
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySceneSettingBinding
import com.smarthome.app.gaviota.R
import unnamed.IntentExtras
import unnamed.ToastUtils

class SceneExecuteActivity : BaseBindingActivity<ActivitySceneSettingBinding>() {

    /**
     * Lazy, so the intent is read on first use inside initViews, not during construction.
     */
    private val sceneCodeLazy = lazy {
        IntentExtras.extractSceneCode(intent)
    }

    override fun getLayoutId(): Int = R.layout.activity_scene_execute

    override fun initViews() {
        val sceneCode = getSceneCode()
        if (sceneCode.isNullOrEmpty()) {
                finishWithoutAnimation()
        }
        vibrateOnce()
        // A scene known to the SDK sends its own sceneCode; otherwise the raw code from the intent
        // is sent as is.
        val scene = id3Sdk.getScene(getSceneCode())
        if (scene == null){
            executeScene(getSceneCode())
        }else{
            executeScene(scene.sceneCode)
        }

    }

    override fun setupListeners() {
        // No listeners needed
    }

    private fun executeScene(code: String){
        // On LAN the request is sent and the activity closes without waiting. The remote path
        // closes only in the success or error callback, and the request is passed to trackRequest.
        if (id3Sdk.isLan()){
            id3Sdk.doRequestSceneExecuteInLan(code)
            finishWithoutAnimation()
        }else{
            id3Sdk.doRequestTriggerScene(code)
                .success {
                    ToastUtils.showToast(this@SceneExecuteActivity,getString(R.string.scene_executed))
                    finishWithoutAnimation()
                }
                .error {
                    ToastUtils.showToast(this@SceneExecuteActivity,it?.message)
                    finishWithoutAnimation()
                }
                .also(::trackRequest)
        }
    }

    private fun vibrateOnce() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        // Devices without vibration hardware are skipped; others get a single 300 ms pulse at
        // default amplitude.
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    300L,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        }
    }

    private fun finishWithoutAnimation(){
        // Calling this both before and after finish suppresses the closing transition.
        overridePendingTransition(0, 0)
        finish()
        overridePendingTransition(0, 0)
    }

    private fun getSceneCode() : String{
        return sceneCodeLazy.value
    }

    companion object {
        /**
         * NEW_TASK allows starting from a context that is not an activity, and NO_ANIMATION
         * suppresses the opening transition.
         */
        fun createIntent(context: Context,shortcutId:String): Intent {
            return Intent(context, SceneExecuteActivity::class.java).apply {
                putExtra("object",shortcutId)
                action = "solmeno.id3.shortcut.execute"
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION
            }
        }
    }
}
