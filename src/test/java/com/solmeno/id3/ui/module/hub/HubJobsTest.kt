/*
 * Covers the hub screens reached from MainActivity's drawer: listing, renaming, the firmware check
 * and deletion, adding a hub over its SoftAP, and changing its Wi-Fi. It also covers the refusals
 * for a sixth hub, for a taken name and for deleting a home that still holds hubs. State is set up
 * through the SDK with start and hub. onWifi fakes the phone's Wi-Fi and connectivity through
 * Robolectric shadows, and apSteps walks the password and AP-joining steps that the add and
 * Wi-Fi-change screens share. Results are read back from stand.cloud or the SDK.
 */
package com.solmeno.id3.ui.module.hub

import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import standin.AppDriver

/** The hub jobs from the launcher, through the screens, against the stand-ins. */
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
        // Menu.FIRST + 1, which is 2, saves the typed name and leads back to HubSettingActivity.
        shadowOf(top).clickMenuItem(Menu.FIRST + 1)
        waitFor(HubSettingActivity::class.java)
        assertShows("Hall hub")
        assertEquals("Hall hub", stand.cloud.device(mac)!!["deviceAlias"].asString)

        stand.cloud.setOnline(mac, false) // the firmware check waits for the hub, and goes on once it is back
        click(str(R.string.firmware))
        settle(1000)
        assertShows(str(R.string.dialog_message_hub_offline))
        click(str(R.string.ok))
        stand.cloud.setOnline(mac, true)
        click(str(R.string.firmware))
        settle(1000)
        assertShows(str(R.string.dialog_message_version_isnew)) // nothing newer published
        click(str(R.string.ok))

        // The first delete opens the confirmation and the second confirms it. The hub must then be
        // gone from stand.cloud.
        click(str(R.string.delete))
        click(str(R.string.delete))
        waitFor(HubManageActivity::class.java)
        assertNull(stand.cloud.device(mac))
    }

    @Test
    fun hubAddedOverItsSoftApThenNamed() {
        val home = start()
        onWifi("HomeWifi")
        drawer(str(R.string.hub))
        click(str(R.string.add_hub))
        waitFor(HubAddActivity::class.java)
        apSteps("wifi-pass")
        waitFor(HubSettingActivity::class.java) // in add mode
        click(str(R.string.hub_name))
        waitFor(NameActivity::class.java)
        type(str(R.string.enter_the_hub_name), "Hall hub")
        shadowOf(top).clickMenuItem(Menu.FIRST + 1)
        waitFor(HubSettingActivity::class.java)
        // Menu item id 2 completes the add, and HubManageActivity is expected next.
        shadowOf(top).clickMenuItem(2)
        settle(1500)
        AppDriver.dialog()?.dismiss() // the offer of a newer firmware, if any
        waitFor(HubManageActivity::class.java)
        assertShows("Hall hub")
        val hub = sdk.doRequestDeviceListWithChild().await().single()
        // The alias and the home code the cloud files the hub under are compared as one pair.
        assertEquals("Hall hub" to home, hub.deviceAlias to stand.cloud.device(hub.mac)!!["_area"].asString)
        // The SSID set by onWifi must be the one the hub was set up with.
        assertEquals("HomeWifi", stand.cloud.device(hub.mac)!!["ssid"].asString)
    }

    @Test
    fun hubWifiChanged() {
        // Set up without launching, because launch() has to follow the hub's creation.
        val mac = hub(start(false))
        launch()
        onWifi("NewWifi")
        drawer(str(R.string.hub))
        click(mac.takeLast(4))
        click(str(R.string.wifi))
        waitFor(HubUpdateWifiActivity::class.java)
        // The hub is put in AP mode here with its mac, since apSteps calls apMode itself only when
        // HubAddActivity is on top.
        stand.lan.apMode(mac, HUB)
        apSteps("new-pass")
        waitFor(HubSettingActivity::class.java)
        assertEquals("NewWifi", sdk.doRequestGetDeviceInfo(mac, HUB).await().ssid)
    }

    @Test
    fun refusedOverLimitWithTakenNameAndHomeWithHubsKept() {
        val home = start(false)
        // Five hubs reach the limit, so the add_hub click is refused.
        val macs = (1..5).map { hub(home) }
        // Gives the first hub the name that the second hub is then refused.
        sdk.doRequestDeviceUpdateInHome(macs[0], HUB, "Hall hub", null, home).await()
        launch()
        drawer(str(R.string.hub))
        click(str(R.string.add_hub)) // five hubs already
        assertShows(str(R.string.max_limit_hub))
        click(str(R.string.ok))
        click(macs[1].takeLast(4))
        click(str(R.string.hub_name))
        type(str(R.string.enter_the_hub_name), "Hall hub")
        shadowOf(top).clickMenuItem(Menu.FIRST + 1)
        settle(1000)
        assertShows(str(R.string.dialog_message_name_exist))
        // The refused rename leaves the second hub's alias empty in the cloud.
        assertEquals("", stand.cloud.device(macs[1])!!["deviceAlias"].asString)

        // Three rounds of closing any dialog and going back leave the hub screens before the
        // drawer is used.
        repeat(3) { AppDriver.dialog()?.dismiss(); top.onBackPressed(); settle() }
        drawer(str(R.string.location))
        view("Home").let { (it.parent as ViewGroup).getChildAt((it.parent as ViewGroup).childCount - 1).performClick() } // the gear
        settle()
        click(str(R.string.delete))
        assertShows(str(R.string.dialog_message_not_delete_home_host))
        sdk.getAreasWithDevices().await()
        // The delete is refused, so the home list still holds just Home.
        assertEquals(listOf("Home"), sdk.homeList.map { it.name })
    }

    /** The Wi-Fi steps of the hub screens: password, Next past the hints, the phone joins the hub's AP, the hub joins the Wi-Fi. */
    private fun apSteps(password: String) {
        settle()
        AppDriver.dialog()?.dismiss()
        (views().single { it is EditText } as EditText).setText(password)
        // Three presses of Next pass the password and hint pages before the phone joins the hub's
        // AP.
        repeat(3) { click(str(R.string.next)) }
        // Only the add flow puts the hub in AP mode here, with a null mac.
        if (top is HubAddActivity) stand.lan.apMode(null, HUB)
        // The phone is shown as joined to Conn_hub_ followed by the HUB code.
        onWifi("Conn_hub_$HUB")
        top.onWindowFocusChanged(true) // back from the system's Wi-Fi settings
        settle()
        val end = System.currentTimeMillis() + 15_000 // Next shows again once the hub has answered
        // Polls every 200 ms until Next is back or 15 s have passed. The final click runs either
        // way.
        while (str(R.string.next) !in driver.texts() && System.currentTimeMillis() < end) settle(200)
        click(str(R.string.next))
    }

    private fun onWifi(ssid: String) {
        val info = ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) }
        // Connection info and an empty scan list are both set, and ConnectivityManager reports a
        // connected Wi-Fi network, so the app sees the phone on this SSID.
        shadowOf(app.getSystemService(WifiManager::class.java)).apply { setConnectionInfo(info); setScanResults(listOf()) } // none in reach, as the phone finds
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /**
     * A depth-first list of the top window's views, used to find the single password field.
     */
    private fun views(view: View = top.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /** An account with a home holding a hub joined over its SoftAP, then the app from its launcher. Returns the hub's mac. */
    private fun startWithHub(): String = hub(start(false)).also { launch() }

    /** An account with a home, GPS on; the app started unless told otherwise. Returns the home's code. */
    private fun start(launch: Boolean = true): String {
        // GPS is enabled before anything starts, because with GPS off the hub add shows the GPS
        // prompt instead, as HomeJobsTest expects.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        logIn()
        return sdk.doRequestAddHome("Home", null, 2.1, 41.4).await().code.also { if (launch) launch() }
    }

    private fun launch() {
        driver.launch(AppDriver.launcherIntent())
        waitFor(MainActivity::class.java)
    }

    /** A hub joined over its SoftAP and bound to the home. Returns its mac. */
    private fun hub(home: String): String {
        val mac = configured(HUB)
        sdk.doRequestBindDeviceToHome(home, mac, null).await()
        // Fetched again so the SDK's home data includes the new hub before any screen reads it.
        sdk.getAreasWithDevices().await()
        return mac
    }

    /** Opens Main's side menu (closed, it is invisible) and picks the item. */
    private fun drawer(item: String) {
        // Searches the window's view tree depth-first for the first DrawerLayout.
        fun find(v: View): DrawerLayout? = v as? DrawerLayout ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Opened without animation, so the items can be clicked right after settle.
        find(waitFor(MainActivity::class.java).window.decorView)!!.openDrawer(GravityCompat.START, false)
        settle()
        click(item)
    }

    companion object {
        /**
         * The hub's device type, also passed as the type to apMode, doRequestGetDeviceInfo and
         * doRequestDeviceUpdateInHome.
         */
        const val HUB = "02000001"
    }
}
