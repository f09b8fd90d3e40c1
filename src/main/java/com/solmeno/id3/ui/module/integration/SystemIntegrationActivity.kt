/*
 * Lets the user pick one of three integrations and then open the matching companion app or its
 * store page. Each select* click toggles its own flag, clears the other two and records a
 * linkState number. The link click reads that number in openSelectedIntegration and dispatches to
 * an open* method. Each open* method launches the package when isPackageInstalled finds it and
 * otherwise calls openStoreListing.
 */
package com.solmeno.id3.ui.module.integration

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivitySystemIntegrationBinding
import com.solmeno.id3.ui.module.integration.xmlmodel.SystemIntegrationXmlModel
import com.smarthome.app.gaviota.R

class SystemIntegrationActivity : BaseBindingActivity<ActivitySystemIntegrationBinding>() {

    companion object {
        /**
         * Starts the screen without extras; unlike the link screen, nothing here is read from the
         * intent.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, SystemIntegrationActivity::class.java)
            activity.startActivity(intent)
        }
    }

    val viewModel: SystemIntegrationXmlModel by lazy { SystemIntegrationXmlModel() }

    override fun getLayoutId(): Int = R.layout.activity_system_integration

    override fun initViews() {

    }

    override fun setupListeners() {
        // The select handlers only change model state; nothing is launched until linkClick fires.
        viewModel.amazonClick = View.OnClickListener { selectAmazon() }
        viewModel.googleClick = View.OnClickListener { selectGoogle() }
        viewModel.iftttClick = View.OnClickListener { selectIfttt() }
        viewModel.linkClick = View.OnClickListener { openSelectedIntegration() }
        binding?.model = viewModel

        binding!!.valueText.movementMethod = LinkMovementMethod.getInstance()
        binding!!.statusText.movementMethod = LinkMovementMethod.getInstance()
        binding!!.hintText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun launchApp(packageName: String) {
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        startActivity(intent)
    }

    private fun openAmazonIntegration() {
        if (isPackageInstalled("com.amazon.dee.app")) {
            launchApp("com.amazon.dee.app")
        } else {
            openStoreListing("com.amazon.dee.app")
        }
    }

    private fun openGoogleIntegration() {
        if (isPackageInstalled("com.google.android.apps.chromecast.app")) {
            launchApp("com.google.android.apps.chromecast.app")
        } else {
            openStoreListing("com.google.android.apps.chromecast.app")
        }
    }

    /**
     * Unlike the other activity, this first checks whether com.android.vending is installed and
     * goes straight to the https listing when it is not. The catch repeats that https fallback if
     * the market intent still finds no handler.
     */
    private fun openStoreListing(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            return
        }
        try {
            if (isPackageInstalled("com.android.vending")) {
                val i = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                i.setPackage("com.android.vending")
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private fun openIftttIntegration() {
        if (isPackageInstalled("com.ifttt.ifttt")) {
            launchApp("com.ifttt.ifttt")
        } else {
            openStoreListing("com.ifttt.ifttt")
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which becomes false here
     * without logging.
     */
    private fun isPackageInstalled(packageName: String): Boolean =
            try {
                packageManager.getPackageInfo(packageName, 0) != null
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }


    // linkState: 1 = Amazon, 2 = Google, 3 = IFTTT
    private fun openSelectedIntegration() {
        // Any other value, such as one left unset before a select call, falls through with no
        // action.
        when(viewModel.linkState.get()) {
            1 -> openAmazonIntegration()
            2 -> openGoogleIntegration()
            3 -> openIftttIntegration()
        }
    }

    /**
     * Sets linkState to 1 even when this tap turns amazonEnabled off. Example: two taps leave
     * amazonEnabled false and linkState 1, so the link still opens openAmazonIntegration.
     */
    fun selectAmazon() {
        viewModel.amazonEnabled.set(!viewModel.amazonEnabled.get())
        viewModel.googleEnabled.set(false)
        viewModel.iftttEnabled.set(false)
        viewModel.linkState.set(1)
    }

    fun selectGoogle() {
        viewModel.amazonEnabled.set(false)
        viewModel.googleEnabled.set(!viewModel.googleEnabled.get())
        viewModel.iftttEnabled.set(false)
        viewModel.linkState.set(2)
    }

    /**
     * Same pattern with linkState 3. After any select call at most one of the three flags is true,
     * because each call clears the other two.
     */
    fun selectIfttt() {
        viewModel.amazonEnabled.set(false)
        viewModel.googleEnabled.set(false)
        viewModel.iftttEnabled.set(!viewModel.iftttEnabled.get())
        viewModel.linkState.set(3)
    }
}
