/*
 * Shows one integration screen chosen by the integer "tag" extra and sends the user to the
 * matching companion app. initViews stores the extra in integrationMode, and setupListeners
 * depends on that value being set first. setupListeners then picks the image and linkState, wires
 * the action click and binds the model. A click goes through openIntegrationApp to one of three
 * open* methods; each launches the package if isPackageInstalled finds it and otherwise opens its
 * store listing. Any other tag value leaves the model untouched here and makes the click do
 * nothing.
 */
package com.solmeno.id3.ui.module.integration

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import com.solmeno.id3.ui.base.BaseBindingActivity
import com.solmeno.id3.ui.databinding.ActivityIntegrationLinkBinding
import com.solmeno.id3.ui.module.integration.xmlmodel.IntegrationLinkXmlModel
import com.smarthome.app.gaviota.R
import unnamed.ColorUtils

class IntegrationLinkActivity : BaseBindingActivity<ActivityIntegrationLinkBinding>() {

    companion object

    val viewModel: IntegrationLinkXmlModel by lazy { IntegrationLinkXmlModel() }

    private var integrationMode = 0

    override fun getLayoutId(): Int = R.layout.activity_integration_link

    override fun initViews() {
        // Defaults to 0 when the extra is missing; 0 matches no branch below, and
        // openIntegrationApp ignores it.
        integrationMode = intent.getIntExtra("tag", 0)
    }

    override fun setupListeners() {

        // "tag" values: 16 = Google, 32 = Amazon, 48 = IFTTT
        when (integrationMode) {
            // Each branch pairs an image with a linkState number: 16 gives 1, 48 gives 3 and 32
            // gives 2.
            16 ->
            {
                viewModel.linkText.set(ColorUtils.getDrawable(this, R.drawable.ic_integration_b1))
                viewModel.linkState.set(1)
            }
            48 -> {
                viewModel.linkText.set(ColorUtils.getDrawable(this, R.drawable.ic_integration_b2))
                viewModel.linkState.set(3)
            }
            32 -> {
                viewModel.linkText.set(ColorUtils.getDrawable(this, R.drawable.ic_integration_b3))
                viewModel.linkState.set(2)
            }
        }

        // The listener reads integrationMode at click time, so it follows the value set in
        // initViews.
        viewModel.linkClick = View.OnClickListener { openIntegrationApp() }
        binding?.model = viewModel

        // LinkMovementMethod makes link spans in these texts respond to taps; without it the links
        // show but cannot be clicked.
        binding!!.textSubtitle.movementMethod = LinkMovementMethod.getInstance()
        binding!!.textTitle.movementMethod = LinkMovementMethod.getInstance()
        binding!!.textHint.movementMethod = LinkMovementMethod.getInstance()

        //b1 integration 'coming soon' state
        if (integrationMode == 16) {
            // These are set directly on the view after the model is bound; with the button
            // disabled, tag 16 never reaches openGoogleIntegration through this button.
            binding!!.buttonAction.isEnabled = false
            binding!!.buttonAction.text = "Coming soon"
            binding!!.buttonAction.background = ColorUtils.getDrawable(this, R.drawable.selector_bg_bt_gray)
        }
    }

    /**
     * Returns true only when getPackageInfo succeeds. A missing package throws
     * NameNotFoundException, which is printed and leaves pinfo null, so the result is false.
     */
    fun isPackageInstalled(packname: String): Boolean {
        var pinfo: PackageInfo? = null
        try {
            pinfo = packageManager.getPackageInfo(packname, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pinfo != null;
    }

    fun openIntegrationApp() {
        if (integrationMode == 48)
        {
            openIftttIntegration()
        }
        else if (integrationMode == 32)
        {
            openAmazonIntegration()
        }
        else if (integrationMode == 16)
        {
            openGoogleIntegration()
        }
    }

    fun launchApp(packageName: String) {
        // getLaunchIntentForPackage gives null for a package with no launcher entry, and the
        // method then returns without starting anything.
        val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return
        startActivity(intent)
    }

    fun openAmazonIntegration() {
        val isinstalled: Boolean = isPackageInstalled("com.amazon.dee.app")
        if (isinstalled) {
            launchApp("com.amazon.dee.app")
        } else {
            openStoreListing("com.amazon.dee.app")
        }
    }

    fun openGoogleIntegration() {
        val isinstalled: Boolean = isPackageInstalled("com.google.android.apps.chromecast.app")
        if (isinstalled) {
            launchApp("com.google.android.apps.chromecast.app")
        } else {
            openStoreListing("com.google.android.apps.chromecast.app")
        }
    }

    /**
     * Null or empty names return at once. Otherwise a market: URI pinned to com.android.vending is
     * tried first. If nothing can handle it, the ActivityNotFoundException branch opens the https
     * listing for the same id instead.
     */
    fun openStoreListing(packageName: String?) {
        if (TextUtils.isEmpty(packageName)) {
            return
        }
        try {
            var i = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            i.setPackage("com.android.vending");
            // NEW_TASK opens the store in its own task instead of stacking it on this activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(i)
        } catch (e: android.content.ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    fun openIftttIntegration() {
        val isinstalled: Boolean = isPackageInstalled("com.ifttt.ifttt")
        if (isinstalled) {
            launchApp("com.ifttt.ifttt")
        } else {
            openStoreListing("com.ifttt.ifttt")
        }
    }
}
