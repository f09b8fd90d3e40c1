/*
 * type, read once from the "tag" extra, selects the texts, the Android permission and how the
 * switch behaves. onResume reloads the switch from the real grant state each time the screen comes
 * back, for example from the system settings. onSwitchClicked acts on the new switch state, and
 * onRequestPermissionsResult writes the system's answer back to the switch.
 */
package com.solmeno.id3.ui.module.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityPermissionSettingBinding
import com.solmeno.id3.ui.module.user.xmlmodel.PermissionSettingXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R

/**
 * One permission ("tag": LOCATION, CAMERA, PHOTOS or LOG) with its switch. A system permission
 * not yet granted is asked for; a granted one can only be taken back in the system's app
 * settings. The log switch allows or refuses the log uploads on the cloud.
 */
class PermissionSettingActivity : BaseBindingActivity<ActivityPermissionSettingBinding>() {

    companion object {
        /**
         * These values also index permission_titles and permission_descriptions, so each array
         * needs its entries in this order.
         */
        const val LOCATION = 0
        const val CAMERA = 1
        const val PHOTOS = 2
        const val LOG = 3

        fun start(activity: Activity, type: Int) {
            activity.startActivity(Intent(activity, PermissionSettingActivity::class.java).putExtra("tag", type))
        }
    }

    val xmlModel: PermissionSettingXmlModel by lazy { PermissionSettingXmlModel() }

    /**
     * A missing extra falls back to LOCATION.
     */
    private val type by lazy { intent.getIntExtra("tag", LOCATION) }

    /**
     * PHOTOS maps to READ_MEDIA_IMAGES. LOG also lands in the else branch, but every caller
     * handles LOG before reading this.
     */
    private val permission
        get() = when (type) {
            LOCATION -> Manifest.permission.ACCESS_FINE_LOCATION
            CAMERA -> Manifest.permission.CAMERA
            else -> Manifest.permission.READ_MEDIA_IMAGES
        }

    override fun getLayoutId() = R.layout.activity_permission_setting

    override fun initViews() {
    }

    override fun setupListeners() {
        xmlModel.title.set(resources.getStringArray(R.array.permission_titles)[type])
        xmlModel.description.set(resources.getStringArray(R.array.permission_descriptions)[type])
        xmlModel.switchClick = View.OnClickListener { onSwitchClicked() }
        binding?.setXmlModel(xmlModel)
    }

    override fun onResume() {
        super.onResume()
        // The log switch is not tied to a system permission, so its state is left as it is.
        if (type != LOG) {
            xmlModel.switchChecked.set(ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
        }
    }

    private fun onSwitchClicked() {
        // The switch has turned already (two-way binding): its state is what the user asks for.
        val wanted = xmlModel.switchChecked.get()
        if (type == LOG) {
            // On success the switch stays as it is; on error it flips back and the cloud's message
            // is shown.
            trackRequest(id3Sdk.logAuthorize(wanted).success { }.error {
                xmlModel.switchChecked.set(!wanted)
                CustomDialog.factory.showReminder(this, it?.message)
            })
        } else if (wanted) {
            // The request code is type, but the result handler does not read it.
            ActivityCompat.requestPermissions(this, arrayOf(permission), type)
        } else {
            // Revoking happens in the system screen, so the switch snaps back on here, and
            // onResume corrects it on return.
            xmlModel.switchChecked.set(true)
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, as when the request is interrupted, gives null here and leaves the
        // switch off.
        xmlModel.switchChecked.set(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    }
}
