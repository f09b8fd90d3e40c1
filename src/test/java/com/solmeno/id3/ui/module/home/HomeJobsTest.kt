/*
 * Exercises the main screen's pages, drawer and add menu, from the launcher intent onward, against
 * the SDK and stand's cloud and LAN. Most tests first build state through the SDK with
 * homeWithRoomAndMotor, then call start to launch the app and wait for MainActivity. The page,
 * item and drawerView helpers reach into fragments, recycler holders and the drawer's scroll view.
 * Outcomes are checked on screen and again in stand.cloud or through fresh SDK requests, so a
 * screen that updates without its request reaching the cloud still fails.
 */
package com.solmeno.id3.ui.module.home

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solmeno.id3.sdk.cache.AppDatabase
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.base.BaseBindingViewHolder
import com.solmeno.id3.ui.base.BaseRecyclerViewFragment
import com.solmeno.id3.ui.databinding.ItemRoomBindingImpl
import com.solmeno.id3.ui.databinding.ItemSceneBindingImpl
import com.solmeno.id3.ui.databinding.ItemTimerBindingImpl
import com.solmeno.id3.ui.module.device.DeviceManageActivity2
import com.solmeno.id3.ui.module.feedback.FeedbackActivity
import com.solmeno.id3.ui.module.getui.PushMessagesActivity
import com.solmeno.id3.ui.module.hub.HubAddActivity
import com.solmeno.id3.ui.module.hub.HubManageActivity
import com.solmeno.id3.ui.module.hub.HubUpdateActivity
import com.solmeno.id3.ui.module.integration.SystemIntegrationActivity
import com.solmeno.id3.ui.module.location.LocationManageActivity
import com.solmeno.id3.ui.module.location.LocationMapActivity
import com.solmeno.id3.ui.module.room.RoomInfoActivity
import com.solmeno.id3.ui.module.room.RoomManageActivity
import com.solmeno.id3.ui.module.room.RoomSettingActivity
import com.solmeno.id3.ui.module.scene.SceneManagerActivity
import com.solmeno.id3.ui.module.scene.SceneSettingActivity
import com.solmeno.id3.ui.module.timer.TimerAddActivity
import com.solmeno.id3.ui.module.timer.TimerManagerActivity
import com.solmeno.id3.ui.module.timer.TimerSettingActivity
import com.solmeno.id3.ui.module.user.SettingActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppDriver

/** The home jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : UiTestBase() {

    @Test
    fun dashboardLoadsTheCurrentHomeAndRefreshes() {
        // The first home added is expected to be current. Cottage, added next, becomes current
        // only when it is picked in the location list.
        val (home, _, _) = homeWithRoomAndMotor()
        sdk.doRequestAddHome("Cottage", null, 2.1, 41.4).await()
        val main = start()
        assertEquals(home.code, sdk.currentHome.code)
        assertShows("Living room")
        assertShows(str(R.string.title_add_new_room))
        // Added behind the screen's back, so Kitchen can appear only if pull to refresh fetches
        // the rooms again.
        sdk.doRequestAddRoom("Kitchen", null, sdk.getZoneListInHome(home.code)[0].code).await()
        page<RoomFragment>(main).onRefresh() // pull to refresh
        settle(1500)
        assertShows("Kitchen")
        // The home picked in the list stays current through the next user-info refresh, though its write to the cache is still waiting
        drawerView(main, str(R.string.location)).performClick()
        waitFor(LocationManageActivity::class.java)
        // The cache database is opened per signed-in user, keyed by curUser.userCode.
        val cache = AppDatabase.getInstance(app, sdk.curUser.userCode).openHelper.writableDatabase
        cache.beginTransaction() // the cache busy: the pick's background writes wait, the refresh reads the cache as it was
        click("Cottage")
        settle(5000) // past the sign-in's 5 s, so the refresh asks the cloud again
        // Awaited before endTransaction, so this refresh finishes while the cache still holds the
        // old current home.
        sdk.doRequestCheckToken().await()
        cache.endTransaction()
        top.finish()
        waitFor(MainActivity::class.java)
        settle(500)
        // Checked after the held writes have run and MainActivity is back, so neither of them may
        // reset the current home.
        assertEquals("Cottage", sdk.currentHome.name)
    }

    @Test
    fun homeWithoutCoordinatesGetsThePhonesPosition() {
        logIn()
        // Coordinates of 0.0, 0.0 stand for none, which leads the app to take the phone's
        // position.
        val home = sdk.doRequestAddHome("Home", null, 0.0, 0.0).await()
        // Permissions are granted and GPS is enabled before start, so the app can read the fix
        // simulated at 41.39, 2.17.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.39; longitude = 2.17 })
        start()
        settle(1500)
        // Fetched again so homeList reflects what the cloud stores. The latitude is compared
        // within 0.001.
        sdk.getAreasWithDevices().await()
        assertEquals(41.39, sdk.homeList.single { it.code == home.code }.lat, 0.001)
    }

    @Test
    fun roomCardsOpenTheRoomAndMoveItsDevices() {
        val (_, _, motor) = homeWithRoomAndMotor()
        start()
        click("Living room")
        // The room screen is only checked to open, then closed to get back to the main page.
        waitFor(RoomInfoActivity::class.java).finish()
        val main = waitFor(MainActivity::class.java)
        click(str(R.string.title_add_new_room))
        waitFor(RoomSettingActivity::class.java).finish()
        waitFor(MainActivity::class.java)
        // Index 0 counts only binding holders, so rows that are not BaseBindingViewHolder are
        // skipped.
        val card = item<ItemRoomBindingImpl>(page<RoomFragment>(main), 0)
        card.arrowImage.performClick() // unfolds the card
        settle(1500)
        drag(card.firstSeekBar, 0.3f) // every device of the room goes where the slider stops
        settle(1500)
        // The percent label must match the position the cloud recorded. A drag to 0.3 of the width
        // must land between 20 and 40, which leaves slack around 30.
        assertShows("${cloudPosition(motor.mac)!!}%")
        assertTrue(cloudPosition(motor.mac)!! in 20..40)
        click(str(R.string.favorite)) // ★: the room's motors go to their favourite point
        settle(1500)
        // Read from the cloud's raw _data object for the motor's mac, not from its position.
        assertEquals(12, stand.cloud.device(motor.mac)!!["_data"].asJsonObject["operation"].asInt)
        card.settingImage.performClick()
        waitFor(RoomSettingActivity::class.java)
    }

    @Test
    fun sceneCardStartsTheScene() {
        val (home, _, motor) = homeWithRoomAndMotor()
        // A one-command rule that sends the motor to targetPosition 20, the value asserted after
        // the start button is pressed.
        val rule = Rule().apply { mac = motor.mac; deviceType = motor.deviceType; addCmd(Cmd.Factory.createCmd("targetPosition", 20)) }
        sdk.doRequestAddSceneWithDevicesAndTimers("Evening", null, home.code, arrayListOf(rule), null).await()
        val main = start()
        // Clicking the scene label brings up the page whose SceneFragment page<SceneFragment> then
        // finds.
        click(str(R.string.scene))
        val card = item<ItemSceneBindingImpl>(page<SceneFragment>(main), 0)
        card.clickLayout.performClick() // the card turns to its start button and gear
        settle(1000)
        card.actionButton.performClick()
        settle(1500)
        assertEquals(20, cloudPosition(motor.mac))
        card.clickImage.performClick()
        settle()
        waitFor(SceneSettingActivity::class.java)
    }

    @Test
    fun timerCardSwitchesTheTimerAndAddOffersItsKinds() {
        val (home, _, motor) = homeWithRoomAndMotor()
        val timer = Timer().apply {
            // Created through the SDK, so the timer's card already exists when the app starts.
            areaCode = home.code; repeat = 1; days = "[1,2,3]"; time = "7:5:0"; timerAlias = "Wake"
            setRule(motor.mac, motor.deviceType, arrayListOf<Cmd.DataCmd<*>>(Cmd.Factory.createCmd("targetPosition", 100)))
        }
        val code = sdk.doRequestAddOrUpdateTimer(timer).await()
        val main = start()
        click(str(R.string.timer))
        val card = item<ItemTimerBindingImpl>(page<TimerFragment>(main), 0)
        card.mboundView8.performClick() // the card turns to its switch and gear
        settle(1000)
        // Pressing the revealed switch must leave timerStatus at 0 in a timer list freshly fetched
        // from the SDK.
        card.mboundView13.performClick()
        settle(1000)
        assertEquals(0, sdk.doRequestGetTimerList().await().single { it.timerCode == code }.timerStatus)
        // mboundView6 opens TimerSettingActivity, which is closed again to return to the main
        // page.
        card.mboundView6.performClick()
        waitFor(TimerSettingActivity::class.java).finish()
        waitFor(MainActivity::class.java)
        item<ItemTimerBindingImpl>(page<TimerFragment>(main), 1).mboundView15.performClick() // the add row
        settle()
        click(str(R.string.deviceTimer))
        waitFor(TimerAddActivity::class.java)
    }

    @Test
    fun addMenuOffersTheFiveKindsWithTheirConditions() {
        logIn()
        sdk.doRequestAddHome("Home", null, 2.17, 41.39).await()
        val main = start()
        // Options item id 2 opens the add menu, whose five labels are checked next.
        main.onOptionsItemSelected(shadowOf(main).optionsMenu.findItem(2))
        settle()
        listOf(R.string.device, R.string.hub, R.string.wifiReceiver, R.string.wifiCurtain, R.string.wifi_tubular_motor).forEach { assertShows(str(it)) }
        (view(str(R.string.device)).parent as ViewGroup).getChildAt(0).performClick() // its icon
        settle()
        assertShows(str(R.string.dialog_message_addhub)) // no hub yet: hub setup offered
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf()) // none around, as a phone answers
        click(str(R.string.ok))
        waitFor(HubAddActivity::class.java)
    }

    @Test
    fun drawerShowsTheUserAndOpensEveryDestination() {
        val (user, main) = startSignedIn()
        assertTrue(drawerTexts(main).contains(user.email))
        // Each drawer label is paired with the screen it must open. Every screen is finished
        // again, so the next label is clicked on MainActivity.
        mapOf(R.string.location to LocationManageActivity::class.java, R.string.hub to HubManageActivity::class.java,
                R.string.room to RoomManageActivity::class.java, R.string.device to DeviceManageActivity2::class.java,
                R.string.scene to SceneManagerActivity::class.java, R.string.timer to TimerManagerActivity::class.java,
                R.string.drawer_integration to SystemIntegrationActivity::class.java, R.string.feedback to FeedbackActivity::class.java,
                R.string.drawer_push_messages to PushMessagesActivity::class.java).forEach { (label, screen) ->
            drawerView(main, str(label)).performClick()
            settle()
            waitFor(screen).finish()
            waitFor(MainActivity::class.java)
        }
        // The user's email in the drawer opens the settings screen.
        drawerView(main, user.email).performClick()
        settle()
        waitFor(SettingActivity::class.java)
    }

    @Test
    fun crashRecordOffersTheLogUploadAndYesSendsIt() {
        logIn()
        // Any crash.bin in the app's files directory is enough to get the upload offer, even with
        // a single byte. Mode 0 is Context.MODE_PRIVATE.
        app.openFileOutput("crash.bin", 0).use { it.write(1) }
        val before = stand.cloud.logs().size
        start()
        assertShows(str(R.string.dialog_message_crash_data_upload))
        click(str(R.string.yes))
        settle(1500)
        // Exactly one log entry is added, and the SDK then reports no crash data left.
        assertEquals(before + 1, stand.cloud.logs().size)
        assertTrue(!sdk.hasCrashData())
    }

    @Test
    fun expiredTokenIsRefreshedAndLostConnectionShowsTheOfflineIcon() {
        homeWithRoomAndMotor()
        val main = start()
        // The token is expired only in the cloud, so the refresh below is the first request to run
        // into it.
        stand.cloud.expireToken(sdk.accessToken)
        page<RoomFragment>(main).onRefresh()
        settle(2000)
        // The refresh ends in the retry dialog, which must be dismissed before the MQTT part.
        assertShows(str(R.string.please_try_again))
        click(str(R.string.ok))
        // Disconnects the SDK's MQTT client through reflection, then calls
        // didMqConnectionStateChanged(false) directly.
        mqtt("disConnect")
        settle(500)
        main.didMqConnectionStateChanged(false)
        settle()
        // Index 2 of compoundDrawables is the right-hand drawable of the title, where the offline
        // icon has to appear.
        assertNotNull(main.findViewById<TextView>(R.id.titleName).compoundDrawables[2])
        // The connection is restored at the end of the test.
        mqtt("connect")
    }

    @Test
    fun wifiModuleDataLeadsToTheFirmwareOffer() {
        val (home, _, _) = homeWithRoomAndMotor()
        sdk.doRequestBindDeviceToHome(home.code, configured("22000005"), "").await() // a Wi-Fi module in the home
        // Publishes a newer version for this module type. Its description text is what the loop
        // below waits for.
        stand.cloud.publishVersion("22000005", 5, "9.9.9", "999", "Faster motor", "http://127.0.0.1/fw.bin")
        start()
        stand.lan.heartbeat() // its data comes with a LAN heartbeat
        // Polls for up to 15 s, settling 500 ms at a time, because the offer shows only after the
        // heartbeat's data reaches the app.
        val end = System.currentTimeMillis() + 15_000
        while (driver.texts().none { "Faster motor" in it } && System.currentTimeMillis() < end) settle(500)
        assertShows("Faster motor")
        click(str(R.string.ok))
        waitFor(HubUpdateActivity::class.java)
    }

    @Test
    fun addMenuAndTimerAddRefuseWithoutAnOnlineHubGpsOrCoordinates() {
        // The home is built at 0.0, 0.0, with no coordinates, which later sends timer add to the
        // map.
        val (_, _, motor) = homeWithRoomAndMotor(0.0, 0.0)
        // The motor's mac, cut to its first 12 characters, names the device set offline. After
        // that the add menu reports every hub offline.
        stand.cloud.setOnline(motor.mac.substring(0, 12), false)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // GPS is disabled, so adding a hub brings up the GPS prompt instead.
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val main = start()
        main.onOptionsItemSelected(shadowOf(main).optionsMenu.findItem(2))
        settle()
        (view(str(R.string.device)).parent as ViewGroup).getChildAt(0).performClick()
        settle()
        assertShows(str(R.string.dialog_message_hub_all_offline))
        click(str(R.string.ok))
        main.onOptionsItemSelected(shadowOf(main).optionsMenu.findItem(2))
        settle()
        (view(str(R.string.hub)).parent as ViewGroup).getChildAt(0).performClick()
        settle()
        assertShows(str(R.string.dialog_message_open_gps_des))
        // Denying returns to the main screen, where the timer page's add row is pressed next.
        click(str(R.string.dialog_permission_btn_deny))
        click(str(R.string.timer))
        item<ItemTimerBindingImpl>(page<TimerFragment>(main), 0).mboundView15.performClick() // add, the home has no coordinates
        waitFor(LocationMapActivity::class.java)
    }

    /** The SDK's MQTT connection (package-private there), as the network takes it away and gives it back. */
    private fun mqtt(call: String) = Class.forName("com.solmeno.id3.sdk.MQManager").getMethod("getInstance").apply { isAccessible = true }
            .invoke(null).let { m -> m.javaClass.getMethod(call).apply { isAccessible = true }.invoke(m) }

    private fun start(): MainActivity {
        driver.launch(AppDriver.launcherIntent())
        // Waits for MainActivity and then another 1500 ms, so the first loads have run before the
        // activity is returned.
        return waitFor(MainActivity::class.java).also { settle(1500) }
    }

    /**
     * The first fragment of type T. T is reified, so the filter keeps the type at run time.
     */
    private inline fun <reified T> page(main: MainActivity): T = main.supportFragmentManager.fragments.filterIsInstance<T>().first()

    @Suppress("UNCHECKED_CAST")
    private fun <B> item(page: BaseRecyclerViewFragment<*>, index: Int): B = page.recyclerView.recyclerView.let { list ->
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<BaseBindingViewHolder>()[index].binding as B
    }

    private fun drag(view: View, to: Float) {
        // All three events use the vertical middle. Down is at the centre, and move and up are at
        // the fraction to of the width, 50 ms apart, so 0.3f drags from the middle to 30 % across.
        val y = view.height / 2f
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width / 2f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, view.width * to, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, view.width * to, y, 0))
    }

    private fun drawerView(main: MainActivity, text: String): View =
            allViews(main.binding!!.scrollView).first { it is TextView && it.text.toString() == text }

    private fun drawerTexts(main: MainActivity) = allViews(main.binding!!.scrollView).filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * Depth-first, each parent listed before its children.
     */
    private fun allViews(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { allViews(g.getChildAt(it)) } } ?: listOf())

    /** Signed in, a home with a room, a hub in the home and an RF motor paired to it in the room. */
    private fun homeWithRoomAndMotor(lat: Double = 41.39, lng: Double = 2.17): Triple<Home, Room, Device> {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, lat, lng).await()
        sdk.getAreasWithDevices().await()
        val room = sdk.doRequestAddRoom("Living room", null, sdk.getZoneListInHome(home.code)[0].code).await()
        val mac = configured(HUB)
        sdk.doRequestBindDeviceToHome(home.code, mac, "").await()
        // Pairs one child of type 10000000 to the hub. The next line's single() calls then require
        // exactly that one hub and one child.
        sdk.doRequestDeviceAddChild(mac, HUB, "", "10000000", 1, 1).await()
        val motor = sdk.doRequestDeviceListWithChild().await().single { it.mac == mac }.childs.single()
        sdk.doRequestBindDeviceToRoom(room.code, arrayListOf(motor)).await()
        return Triple(home, room, motor)
    }

    companion object {
        /**
         * The hub's device type, passed to configured and as the parent type when the child is
         * added.
         */
        const val HUB = "02000001"
    }
}
