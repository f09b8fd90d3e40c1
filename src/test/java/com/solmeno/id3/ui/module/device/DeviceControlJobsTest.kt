/*
 * Robolectric tests that control one device from its room screen and change its settings, each
 * reaching the screens the way a user would. motorInRoom and wifiCurtainInRoom build the scene
 * with sdk calls: a home, a Kitchen room, an RF motor under a hub or a Wi-Fi curtain. They then
 * start the app from its launcher and open that room. The screens are driven by text with click,
 * tap, gear and enterName. The outcome is read back from the cloud record at stand.cloud through
 * data() and position(). bar() and views() find custom views among the visible window tree.
 */
package com.solmeno.id3.ui.module.device

import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.smarthome.app.gaviota.R
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.hub.HubUpdateActivity
import com.solmeno.id3.ui.module.room.RoomChooseActivity
import com.solmeno.id3.ui.module.room.RoomInfoActivity
import com.solmeno.id3.ui.module.timer.TimerSettingActivity
import com.solmeno.id3.ui.view.DeviceSeekBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import standin.AppDriver

/** The device control jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DeviceControlJobsTest : UiTestBase() {

    /**
     * Clicking the row unfolds its controls. A drag to 30 must set the device's currentPosition to
     * 30 and show 30% once the state comes back. The right status region must drive the device to
     * 100 and show the close label. The row's gear then opens the settings.
     */
    @Test
    fun controlInRoom() {
        val motor = motorInRoom()
        val name = motor.mac.takeLast(4)
        click(name) // unfolds the row
        // startDrag moves the bar, and calling onStopTrackingTouch by hand stands for lifting the
        // finger, since no real touch ends the drag.
        bar().apply { startDrag(30); progressListener.onStopTrackingTouch(this) }
        waitFor("at 30") { position(motor) == 30 }
        settle(1000)
        assertShows("30%") // the state back from the device
        bar().click(DeviceSeekBar.REGION_RIGHT_STATUS)
        waitFor("closed") { position(motor) == 100 }
        settle(1000)
        assertShows(str(R.string.close))
        gear(name)
        waitFor(DeviceSettingActivity::class.java)
    }

    /**
     * Renaming through NameActivity must change the cloud's deviceAlias. Tapping the current room,
     * Kitchen, opens RoomChooseActivity, and picking Salon must move the device there.
     */
    @Test
    fun settingsNameAndRoom() {
        val motor = motorInRoom("Salon")
        val name = motor.mac.takeLast(4)
        click(name)
        gear(name)
        waitFor(DeviceSettingActivity::class.java)
        click(name)
        enterName(str(R.string.enter_the_device_name), "Blind")
        waitFor(DeviceSettingActivity::class.java)
        assertShows("Blind")
        assertEquals("Blind", stand.cloud.device(motor.mac)!!["deviceAlias"].asString)
        click("Kitchen")
        waitFor(RoomChooseActivity::class.java)
        click("Salon")
        waitFor(DeviceSettingActivity::class.java)
        assertShows("Salon")
        // Areas are reloaded first, so sdk.getRoom reads the assignment the server now holds.
        sdk.getAreasWithDevices().await()
        assertEquals("Salon", sdk.getRoom(sdk.getDevice(motor.mac)).name)
    }

    /**
     * With currentState 4, confirming the direction dialog must record operation 3 on the device
     * and end with the completed toast.
     */
    @Test
    fun rotationDirectionReversed() {
        val motor = motorInRoom(state = 4)
        settingsOf(motor)
        click(str(R.string.rotationDirection))
        click(str(R.string.ok))
        waitFor("reversed") { data(motor)["operation"]?.asInt == 3 }
        settle(500)
        assertEquals(str(R.string.completed), ShadowToast.getTextOfLatestToast())
    }

    /**
     * With no version published for the device type, the check says the firmware is current. After
     * 1.1.0 is published, the check opens HubUpdateActivity with its notes. Update must end in the
     * success text and the cloud's fwVersion 1.1.0.
     */
    @Test
    fun firmwareCheckedAndUpdated() {
        val motor = motorInRoom()
        settingsOf(motor)
        click(str(R.string.firmware_update))
        settle(1000)
        assertShows(str(R.string.dialog_message_version_isnew)) // nothing newer published
        click(str(R.string.ok))
        stand.cloud.publishVersion("10000000", 5, "1.1.0", "v110", "fixes", "http://127.0.0.1/fw.bin")
        click(str(R.string.firmware_update))
        waitFor(HubUpdateActivity::class.java)
        assertShows("fixes")
        click(str(R.string.update))
        waitFor("the result") { driver.texts().any { str(R.string.update_firmware_successful) in it } }
        assertEquals("1.1.0", stand.cloud.device(motor.mac)!!["fwVersion"].asString)
    }

    /**
     * Choosing Push-button switch must return to settings showing it, store switchMode 1 and show
     * the completed toast.
     */
    @Test
    fun switchModeChanged() {
        val motor = motorInRoom()
        settingsOf(motor)
        click(str(R.string.switch_mode))
        waitFor(DeviceSwitchModeActivity::class.java)
        click("Push-button switch")
        waitFor(DeviceSettingActivity::class.java)
        assertShows("Push-button switch")
        assertEquals(1, data(motor)["switchMode"].asInt)
        assertEquals(str(R.string.completed), ShadowToast.getTextOfLatestToast())
    }

    /**
     * After the warning screen, the position screen's step up must record operation 7. Done
     * returns to settings only after the device reports back. The final record must be operation 9
     * and currentState 3, and the open-position row must show saved.
     */
    @Test
    fun topPositionStored() {
        val motor = motorInRoom()
        settingsOf(motor)
        click(str(R.string.title_open_position))
        click(str(R.string.yes))
        waitFor(DevicePositionWaringActivity::class.java)
        click(str(R.string.next))
        waitFor(DevicePositionActivity::class.java)
        click(str(R.string.step_up))
        waitFor("a step up") { data(motor)["operation"]?.asInt == 7 }
        click(str(R.string.done))
        waitFor(DeviceSettingActivity::class.java) // once the device reports its top limit stored
        assertEquals(9, data(motor)["operation"].asInt)
        assertEquals(3, data(motor)["currentState"].asInt) // top and bottom stored
        // The status label is the second child of the row that holds the title.
        assertEquals(str(R.string.saved), ((view(str(R.string.title_open_position)).parent as ViewGroup).getChildAt(1) as TextView).text)
    }

    /**
     * Type 2 is passed to hubWithSlave, and Next must record operation 0x18. The pushed state 0
     * must turn the progress text into the success text.
     */
    @Test
    fun remotePaired() {
        val motor = motorInRoom(type = 2) // a motor that takes remotes
        settingsOf(motor)
        click(str(R.string.add_remote_for_device_title))
        click(str(R.string.yes))
        waitFor(DeviceAddRemoteActivity::class.java)
        click(str(R.string.next))
        waitFor("pairing asked") { data(motor)["operation"]?.asInt == 0x18 }
        settle(500)
        assertShows(str(R.string.device_remote_progress))
        stand.cloud.control(motor.mac, JsonObject().apply { addProperty("state", 0) }, true) // the remote's button pressed
        settle(1500)
        assertShows(str(R.string.add_remote_for_device_ok_des))
    }

    /**
     * Type 12 is passed to hubWithSlave. The tilt steps must record operations 21, 22 and 23 in
     * that order: confirming, then Next, then Done.
     */
    @Test
    fun tiltCalibrated() {
        val motor = motorInRoom(type = 12) // a curtain motor
        settingsOf(motor)
        click(str(R.string.tilt))
        click(str(R.string.yes))
        waitFor(DeviceTiltActivity::class.java) // after ctl 21
        assertEquals(21, data(motor)["operation"].asInt)
        click(str(R.string.next))
        waitFor("the open end stored") { data(motor)["operation"]?.asInt == 22 }
        settle(500)
        click(str(R.string.done))
        waitFor(DeviceSettingActivity::class.java)
        assertEquals(23, data(motor)["operation"].asInt)
    }

    /**
     * Menu item 2 on TimerSettingActivity saves the timer with its default settings. The device
     * must then have one timer, and a row saying everyday must be listed. With the default
     * currentState 2, only the close position reads saved.
     */
    @Test
    fun deviceTimerAdded() {
        val motor = motorInRoom()
        settingsOf(motor)
        click(str(R.string.addTimer))
        waitFor(TimerSettingActivity::class.java)
        shadowOf(top).clickMenuItem(2) // Done
        waitFor(DeviceSettingActivity::class.java)
        settle(1000)
        assertEquals(1, sdk.getDeviceTimerList(motor.mac).size)
        assertShows(str(R.string.everyday)) // its row in the list
        assertEquals(listOf(R.string.unSaved, R.string.saved).map(::str), // D5: top not stored, bottom stored (state 2)
            listOf(R.string.title_open_position, R.string.title_close_position).map { ((view(str(it)).parent as ViewGroup).getChildAt(1) as TextView).text })
    }

    /**
     * The settings of a Wi-Fi curtain must show its network name, its mac, the firmware version
     * and the change-Wi-Fi entry.
     */
    @Test
    fun wifiDeviceSettingsShowItsNetwork() {
        val mac = wifiCurtainInRoom()
        click(mac.takeLast(4))
        gear(mac.takeLast(4))
        waitFor(DeviceSettingActivity::class.java)
        listOf("HomeWifi", mac, "1.0.0", str(R.string.change_wifi)).forEach(::assertShows) // D5: SSID, MAC, firmware
    }

    /**
     * Picks Office from the scan and enters a password. With the device put in AP mode and the
     * phone joined to its access point, regaining focus must finish the change. The success text
     * must appear and the cloud's ssid must become Office.
     */
    @Test
    fun wifiChanged() {
        val mac = wifiCurtainInRoom()
        click(mac.takeLast(4))
        gear(mac.takeLast(4))
        waitFor(DeviceSettingActivity::class.java)
        phoneOnWifi("HomeWifi", "HomeWifi", "Office")
        click(str(R.string.change_wifi))
        waitFor(DeviceUpdateWifiCurtainActivity::class.java)
        tap("Office")
        // The password field is the first EditText in depth-first order among visible views.
        views(top.window.decorView).filterIsInstance<EditText>().first().setText("pass-2")
        click(str(R.string.next))
        click(str(R.string.next))
        stand.lan.apMode(mac, null)
        phoneOnWifi("Conn_ab_22000000") // the user joins the device's access point and comes back
        top.onWindowFocusChanged(true)
        waitFor("the new Wi-Fi") { driver.texts().any { str(R.string.wifi_update_successful_title) in it } }
        assertEquals("Office", stand.cloud.device(mac)!!["ssid"].asString)
    }

    @Test
    fun offlineDeviceRefusedAndNameTaken() {
        // Porch is the alias of a second motor under the same hub.
        val motor = motorInRoom(neighbour = "Porch")
        val name = motor.mac.takeLast(4)
        // With the motor offline, the drag must bring up the server's error text rather than move
        // it.
        stand.cloud.setOnline(motor.mac, false)
        click(name)
        bar().apply { startDrag(30); progressListener.onStopTrackingTouch(this) }
        settle(1500)
        assertShows("device offline") // the server's message
        click(str(R.string.ok))
        gear(name)
        waitFor(DeviceSettingActivity::class.java)
        click(name)
        // porch differs from Porch only in case, yet the rename must be refused and the alias left
        // unchanged.
        enterName(str(R.string.enter_the_device_name), "porch")
        assertShows(str(R.string.error_same_device_name))
        assertEquals(name, stand.cloud.device(motor.mac)!!["deviceAlias"].asString)
    }

    /**
     * The row is unfolded first, because the gear is one of its children.
     */
    private fun settingsOf(motor: Device) {
        val name = motor.mac.takeLast(4)
        click(name)
        gear(name)
        waitFor(DeviceSettingActivity::class.java)
    }

    /** Signed in, a home with room "Kitchen" holding an RF motor paired to a hub (and another motor there, named); the app from its launcher, in that room. */
    private fun motorInRoom(vararg otherRooms: String, state: Int = 2, neighbour: String? = null, type: Int = 1): Device {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        sdk.getAreasWithDevices().await()
        // The room's parent is the first zone of the home, so this needs a non-empty zone list.
        val room = sdk.doRequestAddRoom("Kitchen", null, sdk.getZoneListInHome(home.code)[0].code).await()
        otherRooms.forEach { sdk.doRequestAddRoom(it, null, sdk.getZoneListInHome(home.code)[0].code).await() }
        // hubWithSlave adds a hub with one child of the given type. Its second value is the motor
        // under test.
        val (hub, slave) = hubWithSlave(type, 1) // an RF motor, wireless mode 1
        neighbour?.let { alias ->
            sdk.doRequestDeviceAddChild(hub.mac, HUB, "", "10000000", 1, 1).await()
            // single fails unless exactly one other child of the hub exists. Here that is the one
            // just added.
            val other = stand.cloud.devices().single { it["_parent"]?.asString == hub.mac && it["mac"].asString != slave.mac }
            sdk.doRequestDeviceUpdateInHome(other["mac"].asString, "10000000", alias, null, home.code).await() // (name, logo, area) as the app calls it
        }
        sdk.doRequestBindDeviceToRoom(room.code, slave.mac, slave.deviceType).await()
        // The state write goes to the cloud record before launch, so the room screen loads it at
        // start.
        stand.cloud.control(slave.mac, JsonObject().apply { addProperty("currentState", state) }, false) // limits: 2 bottom, 3 both, 4 and favourite
        driver.launch(AppDriver.launcherIntent())
        waitFor(MainActivity::class.java)
        // The launcher screen loads rooms asynchronously, so the test waits for Kitchen to be
        // listed before clicking it.
        waitFor("the rooms loaded") { "Kitchen" in driver.texts() }
        click("Kitchen")
        waitFor(RoomInfoActivity::class.java)
        settle(1000)
        return slave
    }

    /** Signed in, a home with room "Kitchen" holding a Wi-Fi curtain joined over its SoftAP on "HomeWifi"; the app in that room. Its mac. */
    private fun wifiCurtainInRoom(): String {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        sdk.getAreasWithDevices().await()
        val room = sdk.doRequestAddRoom("Kitchen", null, sdk.getZoneListInHome(home.code)[0].code).await()
        // configured gives the mac of a curtain set up on the LAN and on the cloud, not yet bound
        // to any room.
        val mac = configured(CURTAIN)
        sdk.doRequestBindDeviceToRoom(room.code, mac, CURTAIN).await()
        stand.cloud.control(mac, JsonObject().apply { addProperty("currentState", 3) }, false)
        driver.launch(AppDriver.launcherIntent())
        waitFor(MainActivity::class.java)
        waitFor("the rooms loaded") { "Kitchen" in driver.texts() }
        click("Kitchen")
        waitFor(RoomInfoActivity::class.java)
        settle(1000)
        return mac
    }

    /** The host's part: the phone joined to the given Wi-Fi (a GPS fix on), seeing the given networks. */
    private fun phoneOnWifi(ssid: String, vararg seen: String) {
        // Turns the GPS provider on, sets the connected SSID and marks the active network as
        // connected Wi-Fi. Scan results at level -40 are set only when networks are passed, so a
        // call without them keeps the earlier scan list.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = shadowOf(app.getSystemService(WifiManager::class.java))
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid) })
        if (seen.isNotEmpty()) wifi.setScanResults(seen.map { ScanResult().apply { SSID = it; level = -40 } })
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Taps the row showing the text: the nearest clickable view around it. */
    private fun tap(text: String) {
        // Climbs from the view showing the text until it finds one with a click listener. From a
        // group it first tries the group's direct children, and otherwise moves up to the parent.
        var v: View = view(text)
        while (!v.hasOnClickListeners()) {
            v = (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { it.hasOnClickListeners() } }
                ?: v.parent as View
        }
        v.performClick()
        settle()
    }

    /**
     * The !! fails when the cloud has no record for the device.
     */
    private fun data(d: Device) = stand.cloud.device(d.mac)!!["_data"].asJsonObject

    /**
     * Null until a position is reported, so waits compare without throwing.
     */
    private fun position(d: Device) = data(d)["currentPosition"]?.asInt

    /**
     * The gear is taken as the last clickable ImageView among the siblings of the row's text.
     */
    private fun gear(row: String) {
        (view(row).parent as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            .last { it is ImageView && it.hasOnClickListeners() }.performClick()
        settle()
    }

    /**
     * Types into the field with this hint, then saves with the menu item whose id is Menu.FIRST +
     * 1 and waits for the result.
     */
    private fun enterName(hint: String, name: String) {
        waitFor(NameActivity::class.java)
        type(hint, name)
        shadowOf(top).clickMenuItem(Menu.FIRST + 1)
        settle(1000)
    }

    /**
     * The first DeviceSeekBar in depth-first order among visible views, which after a click is the
     * unfolded row's bar.
     */
    private fun bar(): DeviceSeekBar = views(top.window.decorView).filterIsInstance<DeviceSeekBar>().first()

    /**
     * A pre-order walk of the tree that drops any view that is not VISIBLE, together with its
     * whole subtree.
     */
    private fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) listOf() else
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: listOf())

    /**
     * The device type codes passed to the set-up calls for the hub and the Wi-Fi curtain.
     */
    companion object {
        const val HUB = "02000001"
        const val CURTAIN = "22000000"
    }
}
