/*
 * Shows an about screen by filling an AboutXmlModel with the package's version code and name and a
 * 16-character prefix of the current user's code. It also wires privacy and terms links that fetch
 * their addresses from the SDK, with fixed fallbacks. Five quick logo taps reveal that code prefix
 * in a copy dialog.
 */
package com.solmeno.id3.ui.module.user

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.View
import com.solmeno.id3.sdk.data.gdpr.GdprPolicyType
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityAboutBinding
import com.solmeno.id3.ui.module.user.xmlmodel.AboutXmlModel
import com.solmeno.id3.ui.view.CustomDialog
import com.smarthome.app.gaviota.R
import unnamed.ToastUtils

class AboutActivity : BaseBindingActivity<ActivityAboutBinding>() {

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AboutActivity::class.java))
        }
    }

    val xmlModel: AboutXmlModel by lazy { AboutXmlModel() }

    override fun getLayoutId(): Int = R.layout.activity_about

    override fun initViews() {
    }

    override fun setupListeners() {
        val packageManager = packageManager
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // The integer versionCode goes into imageUrl and the versionName string into title.
        xmlModel.imageUrl.set(packageInfo.versionCode)
        xmlModel.title.set(packageInfo.versionName)
        xmlModel.privacyClick = View.OnClickListener { showPrivacyPolicy() }
        xmlModel.termsClick = View.OnClickListener { showTermsOfUse() }

        xmlModel.logoClick = View.OnClickListener {
            onLogoTapped()
        }

        val curUser = id3Sdk.curUser
        val userCode = curUser.userCode
        // substring(0, 16) throws unless userCode has at least 16 characters.
        xmlModel.version.set(userCode.substring(0, 16))
        // Bound last, after every click handler is assigned, so the layout sees them when it reads
        // the model.
        binding?.aboutModel = xmlModel

    }

    private fun showPrivacyPolicy() {
        // On error, opens a fixed fallback address instead of the SDK-supplied one; the request is
        // passed to trackRequest.
        id3Sdk
            .getGdprPolicyUrl(GdprPolicyType.privacyPolicy, null)
            .success { t -> ToastUtils.openUrl(this@AboutActivity, t.policyUrl) }
            .error { e -> ToastUtils.openUrl(this@AboutActivity, "https://www.blinds-portal.example/privacy") }
            .run { trackRequest(this) }
    }

    /**
     * Same flow as showPrivacyPolicy, for the terms-of-use type and its own fallback.
     */
    private fun showTermsOfUse() {
        id3Sdk
            .getGdprPolicyUrl(GdprPolicyType.termsOfUse, null)
            .success { t -> ToastUtils.openUrl(this@AboutActivity, t.policyUrl) }
            .error { e -> ToastUtils.openUrl(this@AboutActivity, "https://www.blinds-portal.example/terms") }
            .run { trackRequest(this) }
    }

    private val maxTapCount = 5
    /**
     * Holds the last maxTapCount tap times, oldest first; unfilled slots stay 0.
     */
    private var tapTimestamps = LongArray(maxTapCount)
    private val tapWindowMs = 2000L

    fun onLogoTapped() {
        // Shift array and store current time
        System.arraycopy(tapTimestamps, 1, tapTimestamps, 0, tapTimestamps.size - 1)
        tapTimestamps[tapTimestamps.size - 1] = SystemClock.uptimeMillis()

        // Check if the time between the first and the last tap is within the window
        if (tapTimestamps[0] >= SystemClock.uptimeMillis() - tapWindowMs) {
            // Reached when the oldest of the five stored taps is within tapWindowMs. For example,
            // taps at 1000, 1400, 1800, 2200 and 2600 ms give 1000 ≥ 2600 − 2000 = 600. Clearing
            // the array means five fresh taps are needed before the dialog opens again.
            tapTimestamps = LongArray(maxTapCount) // Reset the array
            CustomDialog.factory.showYesNo(
                this,
                getString(R.string.reminder),
                xmlModel.version.get()!!, getString(R.string.copy),
                DialogInterface.OnClickListener { dialog, which ->
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the shown version text under a null label, then confirms with a
                    // toast.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, xmlModel.version.get()))
                    ToastUtils.showToast(this@AboutActivity, getString(R.string.completed))
                }

            )
        }
    }
}
