/*
 * Exercises the home (location) screens end to end. Each test signs in and seeds homes through
 * sdk. It then launches from the launcher intent, navigates by visible text, and checks both the
 * screen and what sdk reloads from the cloud. The helpers build on each other: startWithHomes is
 * logIn plus launchWith, openSetting goes through drawer and gear, and enterName expects the name
 * editor to be opening. Almost every step is followed by settle or waitFor, so posted work and
 * cloud replies finish before the next click or assertion.
 */
package com.solmeno.id3.ui.module.location

import android.Manifest
import android.location.LocationManager
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.module.home.NameActivity
import com.solmeno.id3.ui.module.hub.HubSettingActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import standin.ShadowSupportMapFragment

/** The location jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LocationJobsTest : UiTestBase() {

    @Test
    fun homesListedAndSwitched() {
        startWithHomes("Beach", "Town")
        drawer(str(R.string.location))
        waitFor(LocationManageActivity::class.java)
        click("Town")
        // The switch is checked on sdk's current home, not on the screen.
        assertEquals("Town", sdk.currentHome.name)
    }

    @Test
    fun homeAddedThenRenamed() {
        startWithHomes()
        drawer(str(R.string.location))
        click(str(R.string.add))
        waitFor(LocationSettingActivity::class.java)
        click(str(R.string.location_name))
        enterName(str(R.string.enter_the_location_name), "Cabin")
        waitFor(LocationSettingActivity::class.java)
        // Menu item id 2 is the setting screen's Done. It saves the new home and returns to the
        // manage list.
        menu(2)
        waitFor(LocationManageActivity::class.java)
        assertEquals(listOf("Cabin"), cloudHomes())

        // An existing home is edited from its row's gear icon, not from its row text.
        gear("Cabin")
        waitFor(LocationSettingActivity::class.java)
        // On the setting screen the current name is itself the row that opens the name editor.
        click("Cabin")
        enterName(str(R.string.enter_the_location_name), "Lodge")
        waitFor(LocationSettingActivity::class.java)
        assertShows("Lodge")
        assertEquals(listOf("Lodge"), cloudHomes())
    }

    @Test
    fun homePlacedOnTheMap() {
        startWithHomes("Beach")
        openSetting("Beach")
        click(str(R.string.location))
        val map = waitFor(LocationMapActivity::class.java)
        click(str(R.string.ok)) // "Your location could not be found.": no Play services location here
        // The shadow's tap feeds these coordinates to the map as a user tap would, so 48.8566,
        // 2.3522 becomes the chosen place.
        Shadow.extract<ShadowSupportMapFragment>(map.supportFragmentManager.findFragmentById(R.id.map2)).tap(LatLng(48.8566, 2.3522))
        menu(2) // Done
        waitFor(LocationSettingActivity::class.java)
        assertShows("48.8566, 2.3522") // the geocoder's name for the place
        // getAreasWithDevices is awaited only to refresh sdk.homeList. The single home's lat and
        // lng are then read from that refreshed list, not from the screen.
        assertEquals(listOf(48.8566, 2.3522), sdk.getAreasWithDevices().await().let { sdk.homeList.single().let { listOf(it.lat, it.lng) } })
    }

    @Test
    fun homeSharedThenRevoked() {
        // A timestamped address keeps the registration from clashing with accounts made by other
        // runs.
        val friend = "f${System.nanoTime()}@mail.example"
        sdk.doRequestRegist(friend, PWD).await()
        startWithHomes("Beach", "Town") // the first (default) home is not shared
        openSetting("Town")
        val town = sdk.homeList.single { it.name == "Town" }.code
        click(str(R.string.add_account))
        enterName(str(R.string.enter_account_email), friend)
        waitFor(LocationSettingActivity::class.java)
        // Sharing calls the cloud and then refreshes the account list. One second of idling lets
        // both finish before the friend's row is looked up.
        settle(1000)
        assertEquals(R.id.recyclerView, list(friend)) // in the account card
        assertEquals(listOf(friend), sdk.doRequestGetHomeAuthorized(town).await().map { it.loginName })

        (view(friend).parent as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) } }
            .last { it is ImageView && it.hasOnClickListeners() }.performClick()
        // Confirms the revoke in the dialog opened by the row's last clickable icon.
        click(str(R.string.delete))
        settle(1000)
        // Zero authorized accounts shows that the revoke reached the cloud, not just the screen.
        assertEquals(0, sdk.doRequestGetHomeAuthorized(town).await().size)
    }

    /** The default home's settings list its hub in the hub card; the row opens the hub's settings. */
    @Test
    fun homeSettingsListTheHubInItsCard() {
        logIn()
        // The home and its hub binding are created through sdk before launch, so the settings
        // screen gets them from its first load.
        val beach = sdk.doRequestAddHome("Beach", null, 2.1, 41.4).await()
        val mac = configured(HUB)
        sdk.doRequestBindDeviceToHome(beach.code, mac, HUB).await()
        launchWith()
        openSetting("Beach")
        // The hub row is labelled by the last four characters of its MAC. That is why takeLast(4)
        // is used both to find the list and to click the row.
        assertEquals(R.id.recyclerViewHub, list(mac.takeLast(4)))
        click(mac.takeLast(4))
        waitFor(HubSettingActivity::class.java)
    }

    @Test
    fun homeDeleted() {
        startWithHomes("Beach", "Town")
        openSetting("Town")
        // The first delete opens a confirmation dialog; the second click, on the same text,
        // confirms it.
        click(str(R.string.delete))
        click(str(R.string.delete))
        waitFor(LocationManageActivity::class.java)
        assertEquals(listOf("Beach"), cloudHomes())
    }

    @Test
    fun refusedWithoutNameOverLimitAndToOneself() {
        // Four homes plus the one added below make five. The following add must then be refused,
        // and the cloud must still hold exactly five.
        startWithHomes("A", "B", "C", "D")
        drawer(str(R.string.location))
        click(str(R.string.add))
        waitFor(LocationSettingActivity::class.java)
        menu(2) // Done with no name
        assertShows(str(R.string.dialog_message_input_name))
        click(str(R.string.ok))
        click(str(R.string.location_name))
        enterName(str(R.string.enter_the_location_name), "E")
        menu(2)
        waitFor(LocationManageActivity::class.java)
        click(str(R.string.add)) // five homes now
        assertShows(str(R.string.max_limit_home))
        click(str(R.string.ok))
        assertEquals(5, cloudHomes().size)

        gear("B")
        waitFor(LocationSettingActivity::class.java)
        click(str(R.string.add_account))
        // Sharing with the signed-in account's own email must be refused and must leave the home
        // with no authorized accounts.
        enterName(str(R.string.enter_account_email), sdk.curUser.email)
        assertShows(str(R.string.dialog_error_account_added))
        assertEquals(0, sdk.doRequestGetHomeAuthorized(sdk.homeList.single { it.name == "B" }.code).await().size)
    }

    @Test
    fun homeSharedByOthersIsReadOnly() {
        val me = "m${System.nanoTime()}@mail.example"
        sdk.doRequestRegist(me, PWD).await()
        logIn()
        val cottage = sdk.doRequestAddHome("Cottage", null, 2.1, 41.4).await()
        // The first account creates Cottage and shares it with me. After logging in as me, the app
        // sees Cottage as another user's home.
        sdk.doRequestShareHomeAuthority(me, arrayListOf(cottage)).await()
        sdk.doRequestLogin(me, PWD).await()
        // Mine gives the new account a home of its own besides the shared Cottage.
        launchWith("Mine")
        openSetting("Cottage")
        click("Cottage")
        assertEquals(LocationSettingActivity::class.java, top.javaClass) // no name editor
        val shown = driver.texts()
        // Neither Delete nor Add account may be shown for a shared home; the pair of false values
        // checks both labels at once.
        assertEquals(listOf(false, false), listOf(str(R.string.delete), str(R.string.add_account)).map { it in shown })
    }

    /** A new account with the given homes, then the app from its launcher. */
    private fun startWithHomes(vararg names: String) {
        logIn()
        launchWith(*names)
    }

    /** The signed-in account gets the given homes, location access granted and GPS on, then the app from its launcher. */
    private fun launchWith(vararg names: String) {
        // Permission and an enabled GPS provider are set before launch, so location-dependent
        // screens proceed without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Each home is created and awaited in the given order before launch, so Main shows all of
        // them from its first load.
        names.forEach { sdk.doRequestAddHome(it, null, 2.1, 41.4).await() }
        driver.launch(standin.AppDriver.launcherIntent())
        waitFor(MainActivity::class.java)
    }

    /** Opens Main's side menu (closed, it is invisible) and picks the item. */
    private fun drawer(item: String) {
        waitFor(MainActivity::class.java)
        // Searches the view tree depth first and returns the first DrawerLayout, or null. The !!
        // below makes a missing drawer fail the test at once.
        fun find(v: View): DrawerLayout? = v as? DrawerLayout ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Opening without animation lets the drawer items be found after a single settle.
        find(top.window.decorView)!!.openDrawer(GravityCompat.START, false)
        settle()
        click(item)
    }

    private fun openSetting(home: String) {
        drawer(str(R.string.location))
        waitFor(LocationManageActivity::class.java)
        gear(home)
        waitFor(LocationSettingActivity::class.java)
    }

    private fun gear(row: String) {
        (view(row).parent as ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
            .last { it is ImageView && it.hasOnClickListeners() }.performClick()
        // Lets the screen opened by the gear start before the caller waits for it.
        settle()
    }

    private fun enterName(hint: String, name: String) {
        waitFor(NameActivity::class.java)
        type(hint, name)
        // Menu.FIRST is 1, so this clicks item id 2, the editor's saving item.
        menu(Menu.FIRST + 1)
        // Saving the name may call the cloud, so one second of idling covers the reply.
        settle(1000)
    }

    private fun menu(id: Int) {
        shadowOf(top).clickMenuItem(id)
        // Every menu click here may trigger a cloud save, so each one idles a full second.
        settle(1000)
    }

    /** The id of the list showing the text. */
    private fun list(text: String): Int = generateSequence(view(text)) { it.parent as? View }.first { it is RecyclerView }.id

    /**
     * getAreasWithDevices is awaited only for its refresh of sdk.homeList; its own result is
     * dropped.
     */
    private fun cloudHomes() = sdk.getAreasWithDevices().await().let { sdk.homeList.map { it.name } }
}
