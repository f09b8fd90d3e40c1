package com.solmeno.id3.ui.module.device

import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.View
import com.google.gson.JsonObject
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.databinding.ActivityMainBindingImpl
import com.solmeno.id3.ui.module.room.RoomManageActivity
import com.solmeno.id3.ui.module.room.RoomSettingActivity
import com.solmeno.id3.ui.module.home.MainActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import standin.AppDriver
import java.time.Duration

/** The device add jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DeviceAddJobsTest : UiTestBase() {

    /** An RF device through a hub: the second type, the second of two online hubs, hint, motor mode → addSlave; the hub's MQTT ack → the device polled, bound to the home → Next opens its limit setting. */
    @Test
    fun pairRfDeviceThroughHub() {
        signedInWithHub(hubs = 2)
        toHubStep(top.resources.getStringArray(R.array.device_type)[1])
        val hub = sdk.getHostList(sdk.currentHome.code)[1].mac
        tap(hub.takeLast(4))
        click(str(R.string.next))
        click(str(R.string.pair_from_hub))
        click(str(R.string.next))
        until(str(R.string.device_pair_ok))
        val slave = stand.cloud.device(slaves(hub).single())!!
        assertEquals("10000000" to 2, slave["deviceType"].asString to slave["_data"].asJsonObject["type"].asInt)
        assertEquals(sdk.currentHome.code, slave["_area"].asString)
        click(str(R.string.next))
        waitFor(DevicePositionActivity::class.java)
    }

    /** Retry: unanswered by the hub, the first pairing in remote mode goes back to step 4 in the other mode; then the 30 s countdown ends in the failure view. */
    @Test
    fun pairInRemoteModeRetriesInOtherMode() {
        signedInWithHub()
        stand.cloud.setMqSender(null)
        try {
            toPairStep(str(R.string.pair_from_remote))
            assertShows(str(R.string.add_device_step4_r_des))
            click(str(R.string.next))
            until(str(R.string.add_device_step5_r_des))
            assertShows(str(R.string.add_device_step4_r))
            click(str(R.string.next))
            until(str(R.string.device_pair_fail))
        } finally {
            stand.cloud.setMqSender(stand.broker::publishToApps)
        }
    }

    /** Limit: a hub holding 30 devices takes no more; Next on that hub says so. */
    @Test
    fun hubWithThirtyDevicesTakesNoMore() {
        val full = signedInWithHub(30, hubs = 2)
        toHubStep()
        tap(full.takeLast(4))
        click(str(R.string.next))
        assertShows(str(R.string.max_limit_device))
    }

    /** With no hub, the device list's add button opens the add menu, whose Device entry offers adding a hub. */
    @Test
    fun addMenuWithoutHubOffersAddingOne() {
        logIn()
        sdk.doRequestAddHome("Home", null, 2.17, 41.39).await()
        driver.launch(AppDriver.launcherIntent())
        waitFor(MainActivity::class.java)
        driver.launch(Intent(app, DeviceManageActivity::class.java))
        waitFor(DeviceManageActivity::class.java).findViewById<View>(R.id.addBtn).performClick()
        settle()
        assertShows(str(R.string.wifiCurtain))
        click(str(R.string.device))
        assertShows(str(R.string.dialog_message_addhub))
    }

    /** The hub's pairing answers (MQTT P009): a refused pairing raises 1000+code (100+code past 9); an accepted one without the device, 20009. */
    @Test
    fun hubPairingAnswersBecomeCodes() {
        logIn()
        waitFor("MQTT") { sdk.isMqttConnected }
        for ((errorCode, expected) in listOf(5 to "10005", 12 to "10012", 0 to "20009")) {
            heard.clear()
            val ack = JsonObject().apply { addProperty("mac", "m1"); addProperty("actionType", "104"); addProperty("errorCode", errorCode) }
            stand.broker.publishToApps(JsonObject().apply { addProperty("msgType", "P009"); addProperty("content", ack.toString()) }.toString())
            waitFor("didDevicePair") { heard.any { it.first == "didDevicePair" } }
            val said = heard.first { it.first == "didDevicePair" }.second
            assertEquals(listOf(false, expected, "m1"), listOf(said[0], (said[1] as ApiException).code, said[2]))
        }
    }

    /** Wi-Fi curtain over its access point: home Wi-Fi and password, the phone on the device's AP → CONFIG_REQ → bound → settings. */
    @Test
    fun addWifiCurtainOverSoftAp() {
        signedInWithHub()
        toApStep()
        val mac = stand.lan.apMode(null, "22000000")
        joinDeviceAp("Conn_ab_22000000")
        assertShows(str(R.string.add_wifi_curtain_step04_title_success))
        click(str(R.string.next))
        waitFor(DeviceSettingActivity::class.java)
        val device = stand.cloud.device(mac)!!
        assertEquals("HomeWifi" to sdk.currentHome.code, device["ssid"].asString to device["_area"].asString)
    }

    /** SoftAP checks: an empty password is confirmed first; an access point of another type offers that type's screen. */
    @Test
    fun softApEmptyPasswordAndOtherDeviceType() {
        signedInWithHub()
        toApStep(password = "")
        assertShows(str(R.string.add_wifi_curtain_step02_title))
        joinDeviceAp("Conn_ab_22000005")
        assertShows(top.getString(R.string.dialog_message_check_device_type, str(R.string.wifiCurtain), str(R.string.wifiReceiver)))
        click(str(R.string.yes))
        waitFor(DeviceAddWifiModuleActivity::class.java)
    }

    /** Wi-Fi tubular motor: the second sub-type, the home Wi-Fi, its password, pairing from the motor, the device's AP → CONFIG_REQ → bound to the home on that network. */
    @Test
    fun addWifiTubularMotorOverSoftAp() {
        signedInWithHub()
        phoneOnWifi("HomeWifi", "HomeWifi", "Neighbour")
        shadowOf(top).clickMenuItem(2)
        settle()
        tap(str(R.string.wifi_tubular_motor))
        waitFor(DeviceAddWifiTubularMotorActivity::class.java)
        tap(top.resources.getStringArray(R.array.tubular_motor_device_type)[1])
        click(str(R.string.next))
        tap("HomeWifi")
        type(str(R.string.wifi_password), "wifi-pass")
        click(str(R.string.next))
        click(str(R.string.pair_from_hub))
        click(str(R.string.next))
        val mac = stand.lan.apMode(null, "22000002")
        joinDeviceAp("Conn_ab_22000002")
        assertShows(str(R.string.add_wifi_curtain_step04_title_success))
        val device = stand.cloud.device(mac)!!
        assertEquals(listOf("22000002", "HomeWifi", sdk.currentHome.code), listOf("deviceType", "ssid", "_area").map { device[it].asString })
    }

    /** Main's "+" → Wi-Fi curtain, on the home Wi-Fi: the network picked, its password, the device put in AP mode (step 4). */
    private fun toApStep(password: String = "wifi-pass") {
        phoneOnWifi("HomeWifi", "HomeWifi", "Neighbour")
        shadowOf(top).clickMenuItem(2)
        settle()
        tap(str(R.string.wifiCurtain))
        waitFor(DeviceAddWifiCurtainActivity::class.java)
        tap("HomeWifi")
        type(str(R.string.wifi_password), password)
        click(str(R.string.next))
        if (password.isEmpty()) click(str(R.string.yes))
        click(str(R.string.next))
    }

    /** The user joins the device's access point in the system's settings and comes back. */
    private fun joinDeviceAp(ssid: String) {
        phoneOnWifi(ssid)
        top.onWindowFocusChanged(true)
        settle(1500)
    }

    /** The host's part: the phone joined to the given Wi-Fi (a GPS fix on), seeing the given networks. */
    private fun phoneOnWifi(ssid: String, vararg seen: String) {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = shadowOf(app.getSystemService(WifiManager::class.java))
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        if (seen.isNotEmpty()) wifi.setScanResults(seen.map { ScanResult().apply { SSID = it; level = -40 } })
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Drawer → Devices lists the hub's devices; a row opens its settings; Add opens the add menu. */
    @Test
    fun deviceListByRoom() {
        val hub = signedInWithHub(2)
        openDevices()
        val names = slaves(hub).map { it.takeLast(4) }
        names.forEach { assertShows(it) }
        tap(names[0])
        waitFor(DeviceSettingActivity::class.java)
        driver.top()!!.onBackPressed()
        waitFor(DeviceManageActivity2::class.java)
        click(str(R.string.add))
        assertShows(str(R.string.wifiCurtain))
    }

    /** Top-level device: a Wi-Fi curtain deleted from its settings → deviceService/delete; the screen closes. */
    @Test
    fun deleteWifiDevice() {
        val mac = "2200c0ffee01"
        signedInWithHub(wifiDevice = mac)
        openDevices()
        tap(mac.takeLast(4))
        waitFor(DeviceSettingActivity::class.java)
        click(str(R.string.dialog_title_delete_device))
        click(str(R.string.delete))
        waitFor(DeviceManageActivity2::class.java)
        assertEquals(null, stand.cloud.device(mac))
    }

    /** Sub-device: deleted from its settings → deleteSlave; the hub's MQTT ack closes the screen. */
    @Test
    fun deleteSubDevice() {
        val hub = signedInWithHub(1)
        openDevices()
        val slave = slaves(hub)[0]
        tap(slave.takeLast(4))
        waitFor(DeviceSettingActivity::class.java)
        click(str(R.string.dialog_title_delete_device))
        click(str(R.string.delete))
        waitFor(DeviceManageActivity2::class.java)
        assertEquals(listOf<String>(), slaves(hub))
        waitFor("the hub's answer") { sdk.getDevice(slave) == null }
        top.finish() // the Devices list reopened no longer shows it
        settle()
        openDevices()
        assertEquals(listOf<String>(), driver.texts().filter { slave.takeLast(4) in it })
    }

    /** Main's drawer (the title bar's menu button opens it) → Devices. */
    private fun openDevices() {
        val drawer = top.findViewById<ViewGroup>(R.id.menuLayout)
        (drawer.parent as DrawerLayout).openDrawer(drawer, false)
        settle()
        click(str(R.string.device))
        waitFor(DeviceManageActivity2::class.java)
    }

    /** Devices added to a room: Rooms → the room → Add devices lists the unassigned device; picked and Done → bound to the room. */
    @Test
    fun pickDevicesForRoom() {
        val hub = signedInWithHub(1, "Kitchen")
        ((top as MainActivity).binding as ActivityMainBindingImpl).mboundView10.performClick()
        waitFor(RoomManageActivity::class.java)
        tap("Kitchen")
        waitFor(RoomSettingActivity::class.java)
        click(str(R.string.addDevice))
        waitFor(DeviceExistActivity::class.java)
        val slave = slaves(hub)[0]
        tap(slave.takeLast(4))
        shadowOf(top).clickMenuItem(2)
        waitFor(RoomSettingActivity::class.java)
        assertEquals(sdk.roomListInHome.single { it.name == "Kitchen" }.code, stand.cloud.device(slave)!!["_area"].asString)
    }

    private fun slaves(hub: String) = stand.cloud.devices().filter { it["_parent"]?.asString == hub }.map { it["mac"].asString }

    /** Main's "+" → Device → type and the only hub (preselected) → hint → the given pairing mode. */
    private fun toPairStep(mode: String) {
        toHubStep()
        click(str(R.string.next))
        click(mode)
    }

    /** Main's "+" → Device → the type (the first unless given) → the hub step. */
    private fun toHubStep(type: String? = null) {
        shadowOf(top).clickMenuItem(2)
        settle()
        tap(str(R.string.device))
        waitFor(DeviceAddActivity::class.java)
        type?.let { tap(it) }
        click(str(R.string.next))
    }

    private fun until(text: String) {
        val end = System.currentTimeMillis() + 20_000
        while (driver.texts().none { text in it } && System.currentTimeMillis() < end) driver.settle(Duration.ofMillis(200))
        assertShows(text)
    }

    /** Taps the row showing the text: the nearest clickable view around it (a list row's icon or frame). */
    private fun tap(text: String) {
        var v: View = view(text)
        while (!v.hasOnClickListeners()) {
            v = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { it.hasOnClickListeners() } }
                ?: v.parent as View
        }
        v.performClick()
        settle()
    }

    /** Signed in with a home holding online hubs (joined over their SoftAP), then the app from its launcher; the last hub's mac. */
    private fun signedInWithHub(slaves: Int = 0, room: String? = null, wifiDevice: String? = null, hubs: Int = 1): String {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.17, 41.39).await()
        room?.let { sdk.doRequestAddRoom(it, null, sdk.getZoneListInHome(home.code)[0].code).await() }
        val mac = (1..hubs).map { configured(HUB).also { sdk.doRequestBindDeviceToHome(home.code, it, HUB).await() } }.last()
        wifiDevice?.let { // a Wi-Fi curtain as after its set-up
            stand.cloud.deviceConfigured(sdk.accessToken, it, "22000000", "HomeWifi")
            sdk.doRequestBindDeviceToHome(home.code, it, "22000000").await()
            stand.cloud.control(it, JsonObject().apply { addProperty("currentState", 4) }, false) // its limits set
        }
        repeat(slaves) { sdk.doRequestDeviceAddChild(mac, HUB, "", "10000000", 1, 0).await() }
        driver.launch(AppDriver.launcherIntent())
        waitFor(MainActivity::class.java)
        return mac
    }

    companion object {
        const val HUB = "02000001"
    }
}
