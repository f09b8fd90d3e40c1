package com.solmeno.id3.ui.module.hub

import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppDriver

/** Issue 12's hub jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HubJobsTest : UiTestBase() {

    @Test
    fun hubListedRenamedAndDeleted() {
        val mac = startWithHub()
        drawer(str(R.string.hub))
        waitFor(HubManageActivity::class.java)
        val name = mac.takeLast(4) // a hub without alias shows its mac's end
        click(name)
        waitFor(HubSettingActivity::class.java)
        click(name)
        waitFor(NameActivity::class.java)
        type(str(R.string.enter_the_hub_name), "Hall hub")
        shadowOf(top).clickMenuItem(Menu.FIRST + 1)
        waitFor(HubSettingActivity::class.java)
        assertShows("Hall hub")
        assertEquals("Hall hub", stand.cloud.device(mac)!!["deviceAlias"].asString)

        click(str(R.string.delete))
        click(str(R.string.delete))
        waitFor(HubManageActivity::class.java)
        assertNull(stand.cloud.device(mac))
    }

    /** An account with a home holding a hub joined over its SoftAP, then the app from its launcher. Returns the hub's mac. */
    private fun startWithHub(): String {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        val mac = stand.lan.apMode(null, HUB)
        sdk.doRequestDeviceApConfig("HomeWifi", "wifi-pass", HUB)
        waitFor("the hub configured") { heard.any { it.first == "didDeviceApConfigResult" } }
        sdk.doRequestBindDeviceToHome(home.code, mac, null).await()
        driver.launch(AppDriver.launcherIntent())
        waitFor(MainActivity::class.java)
        return mac
    }

    /** Opens Main's side menu (closed, it is invisible) and picks the item. */
    private fun drawer(item: String) {
        fun find(v: View): DrawerLayout? = v as? DrawerLayout ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(waitFor(MainActivity::class.java).window.decorView)!!.openDrawer(GravityCompat.START, false)
        settle()
        click(item)
    }

    companion object {
        const val HUB = "02000001"
    }
}
