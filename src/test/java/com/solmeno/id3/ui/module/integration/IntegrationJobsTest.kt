/*
 * Drives the integration screens through Robolectric from a signed-in launch and checks only the
 * intent each link would start, so the other app never runs. The first test reaches the list
 * through the Main menu. It compares the link before and after a package with a launcher activity
 * is registered. The second test starts the link screen directly, choosing the integration by its
 * numeric tag extra. Both tests use press, which clicks the labelled view or its clickable parent
 * and then reads the started-activity intent from the top activity's shadow.
 */
package com.solmeno.id3.ui.module.integration

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import com.solmeno.id3.ui.UiTestBase
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The integration jobs from the launcher, through the screens; the other apps are only started. */
@RunWith(RobolectricTestRunner::class)
class IntegrationJobsTest : UiTestBase() {

    @Test
    fun linkOpensTheStoreOrTheInstalledApp() {
        startSignedIn()
        (top.findViewById<ViewGroup>(R.id.menuLayout).getChildAt(0) as ViewGroup).getChildAt(10).performClick() // Integration
        waitFor(SystemIntegrationActivity::class.java)
        click(str(R.string.amazon_alexa))
        assertEquals("https://play.google.com/store/apps/details?id=com.amazon.dee.app", press(str(R.string.link)).dataString)
        click(str(R.string.amazon_alexa))
        // Once the package has a launcher activity, the link is expected to start that app by
        // component instead of opening a store URL.
        install("com.ifttt.ifttt")
        click(str(R.string.ifttt))
        assertEquals("com.ifttt.ifttt", press(str(R.string.link)).component?.packageName)
    }

    @Test
    fun linkScreenOpensItsIntegrationOrIsComingSoon() {
        startSignedIn()
        driver.launch(Intent(app, IntegrationLinkActivity::class.java).putExtra("tag", 48)) // nothing in the app starts it
        assertEquals("market://details?id=com.ifttt.ifttt", press(str(R.string.link)).dataString)
        driver.launch(Intent(app, IntegrationLinkActivity::class.java).putExtra("tag", 16))
        assertFalse(view("Coming soon").isEnabled)
    }

    private fun install(pkg: String) {
        // Registers the package with both PackageInfo and its ApplicationInfo named, so
        // package-manager lookups by package name find it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        val main = ComponentName(pkg, "$pkg.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(main)
        // The MAIN/LAUNCHER filter is what lets a launch-intent query for the package resolve to
        // its Main activity.
        shadowOf(app.packageManager).addIntentFilterForActivity(main,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun press(text: String): Intent {
        // Labels are often plain TextViews inside a clickable row, so the parent is clicked when
        // the text view itself has no listener.
        view(text).let { (it.takeIf { v -> v.hasOnClickListeners() } ?: it.parent as View).performClick() }
        // Returns the intent the click asked the top activity to start, read from its shadow
        // without the activity being launched.
        return shadowOf(top).peekNextStartedActivity()
    }
}
