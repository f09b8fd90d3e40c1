/*
 * setupListeners gives each row of PermissionXmlModel a click handler and only then sets the model
 * on the binding, so the layout reads the handlers when it binds. Every permission row opens
 * PermissionSettingActivity with its type constant, which that screen also uses to pick its texts.
 */
package com.solmeno.id3.ui.module.user

import android.app.Activity
import android.content.Intent
import android.view.View
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityPermissionBinding
import com.solmeno.id3.ui.module.integration.SystemIntegrationActivity
import com.solmeno.id3.ui.module.user.xmlmodel.PermissionXmlModel
import com.smarthome.app.gaviota.R

/**
 * The permissions the app uses, one row each; a row opens its setting (integrations open their
 * own screen).
 */
class PermissionActivity : BaseBindingActivity<ActivityPermissionBinding>() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PermissionActivity::class.java))
        }
    }

    /**
     * Lazy, so it is built at its first use in setupListeners.
     */
    val xmlModel: PermissionXmlModel by lazy { PermissionXmlModel() }

    override fun getLayoutId() = R.layout.activity_permission

    override fun initViews() {
    }

    override fun setupListeners() {
        xmlModel.integrationClick = View.OnClickListener { SystemIntegrationActivity.start(this) }
        xmlModel.locationClick = View.OnClickListener { PermissionSettingActivity.start(this, PermissionSettingActivity.LOCATION) }
        xmlModel.cameraClick = View.OnClickListener { PermissionSettingActivity.start(this, PermissionSettingActivity.CAMERA) }
        // The photo library row opens the PHOTOS setting.
        xmlModel.phoneLibraryClick = View.OnClickListener { PermissionSettingActivity.start(this, PermissionSettingActivity.PHOTOS) }
        xmlModel.logClick = View.OnClickListener { PermissionSettingActivity.start(this, PermissionSettingActivity.LOG) }
        binding?.setXmlModel(xmlModel)
    }
}
