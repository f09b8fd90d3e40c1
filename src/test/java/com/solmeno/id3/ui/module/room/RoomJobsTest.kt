/*
 * Drives the room screens from a signed-in launch. start builds a home with rooms and optional
 * curtains through sdk, launches the app and lets Main load for 1500 ms. roomsManaged then opens
 * the room manager by clicking a view of Main's binding. Checks read the screen first, then reload
 * sdk.areasWithDevices so room and device lists come from the cloud. The home field is set by
 * start and read by cloudRooms, curtain and the tests, so start must run first in every test.
 */
package com.solmeno.id3.ui.module.room

import android.view.View
import android.view.ViewGroup
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.databinding.ActivityMainBindingImpl
import com.solmeno.id3.ui.module.home.MainActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AppDriver

/** The room jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class RoomJobsTest : UiTestBase() {

    /**
     * Set by start; reading it before start throws.
     */
    private lateinit var home: Home

    /** Signed in with a home holding the given rooms, then the app from its launcher; the drawer's Rooms entry. */
    private fun roomsManaged(vararg rooms: String): RoomManageActivity {
        (start(*rooms).binding as ActivityMainBindingImpl).mboundView10.performClick()
        // Clicking the bound view directly does not need the drawer to be open.
        return waitFor(RoomManageActivity::class.java)
    }

    private fun start(vararg rooms: String, curtains: List<String> = listOf()): MainActivity {
        logIn()
        home = sdk.doRequestAddHome("Home", null, 2.17, 41.39).await()
        // Rooms go into the home's first zone and are added and awaited one by one, so the cloud
        // keeps the given order.
        rooms.forEach { sdk.doRequestAddRoom(it, null, sdk.getZoneListInHome(home.code)[0].code).await() }
        curtains.forEach { curtain(it) }
        driver.launch(AppDriver.launcherIntent())
        // The extra 1500 ms lets Main finish loading homes, rooms and devices before any click.
        return waitFor(MainActivity::class.java).also { settle(1500) }
    }

    /** A Wi-Fi curtain on the account (as after its set-up), bound to the home. */
    private fun curtain(mac: String) {
        // The device must be on the account before it can be bound to the home; both calls take
        // the same device type.
        stand.cloud.deviceConfigured(sdk.accessToken, mac, "22000000", "HomeWifi")
        sdk.doRequestBindDeviceToHome(home.code, mac, "22000000").await()
    }

    /** Clicks the clickable view that ends the row showing the text (a row's delete icon). */
    private fun clickRowEnd(text: String) {
        var row = view(text).parent as ViewGroup
        (row.childCount - 1 downTo 0).map { row.getChildAt(it) }.first { it.hasOnClickListeners() }.performClick()
        settle()
    }

    private fun cloudDevices(room: String): List<String> {
        // Awaited only to refresh the cached rooms and devices that are read below.
        sdk.areasWithDevices.await()
        // single throws unless exactly one room has the name.
        return sdk.getDeviceListInRoom(sdk.roomListInHome.single { it.name == room }.code).map { it.mac }
    }

    private fun cloudRooms(): List<String> {
        sdk.areasWithDevices.await()
        return sdk.getRoomListInHome(home.code).map { it.name }
    }

    @Test
    fun roomsListedAndReordered() {
        val manage = roomsManaged("Kitchen", "Salon")
        assertShows("Kitchen"); assertShows("Salon")
        // With two rooms, moving item 0 to 1 swaps them, and the new order must reach sdk's room
        // list.
        manage.moveItem(0, 1)
        assertEquals(listOf("Salon", "Kitchen"), sdk.roomListInHome.map { it.name })
    }

    @Test
    fun roomAddedThenRenamed() {
        roomsManaged()
        click(str(R.string.title_add_new_room))
        waitFor(RoomSettingActivity::class.java)
        click(str(R.string.room_name))
        type(str(R.string.enter_the_room_name), "Office")
        click(str(R.string.done))
        assertShows("Office")
        // The first Done saved the name; this one saves the new room and returns to the manager.
        click(str(R.string.done))
        waitFor(RoomManageActivity::class.java)
        settle(500)
        assertShows("Office")
        assertEquals(listOf("Office"), cloudRooms())
        click("Office")
        waitFor(RoomSettingActivity::class.java)
        click(str(R.string.room_name))
        type(str(R.string.enter_the_room_name), "Study")
        click(str(R.string.done))
        waitFor(RoomSettingActivity::class.java)
        settle(500)
        assertShows("Study")
        assertEquals(listOf("Study"), cloudRooms())
    }

    @Test
    fun emptyRoomDeleted() {
        roomsManaged("Kitchen")
        click("Kitchen")
        click(str(R.string.dialog_title_delete_room))
        click(str(R.string.delete))
        waitFor(RoomManageActivity::class.java)
        assertEquals(listOf<String>(), cloudRooms())
    }

    @Test
    fun deviceAddedToRoomThenRemoved() {
        roomsManaged("Kitchen")
        curtain("AA0000000001")
        click("Kitchen")
        click(str(R.string.addDevice))
        waitFor(com.solmeno.id3.ui.module.device.DeviceExistActivity::class.java)
        // The curtain is listed by the last four characters of its MAC.
        click("0001")
        click(str(R.string.done))
        waitFor(RoomSettingActivity::class.java)
        settle(500)
        assertShows("0001")
        assertEquals(listOf("aa0000000001"), cloudDevices("Kitchen"))
        click(str(R.string.dialog_title_delete_room)) // a room with devices stays
        assertShows(str(R.string.dialog_message_can_not_delete_room))
        click(str(R.string.ok))
        // The row's last clickable child is its delete icon. The Remove dialog that follows takes
        // the device out of the room.
        clickRowEnd("0001")
        click(str(R.string.remove))
        settle(500)
        assertEquals(listOf<String>(), cloudDevices("Kitchen"))
        // The device leaves the room but stays bound to the home, as its stored _area shows.
        assertEquals(home.code, stand.cloud.device("aa0000000001")!!["_area"].asString) // back in the home
    }

    @Test
    fun roomPagerShowsUnassignedFirstAndOffersTheAddMenu() {
        start("Kitchen", "Salon", curtains = listOf("AA0000000002"))
        click("Salon") // its card on the Rooms tab
        val pager = waitFor(RoomInfoActivity::class.java)
        settle(500)
        // Unassigned must come first. The remaining names are sorted before comparing, so their
        // order after it does not matter.
        assertEquals(listOf(str(R.string.unassigned), "Kitchen", "Salon"), pager.roomList.map { it.name }.let { it.take(1) + it.drop(1).sorted() })
        // The pager must open at the card that was tapped.
        assertEquals("Salon", pager.roomList[pager.binding?.viewpager?.currentItem!!].name)
        shadowOf(pager).clickMenuItem(2) // "+": the add menu, for this room
        settle()
        assertShows(str(R.string.wifiCurtain))
        // The dialog is dismissed directly so the Unassigned title underneath can be clicked.
        AppDriver.dialog()!!.dismiss()
        var title: View = view(str(R.string.unassigned))
        // Climbs from the title text to the first ancestor with a click listener, the view that
        // selects that page.
        while (!title.hasOnClickListeners()) title = title.parent as View
        title.performClick()
        settle(500)
        // The curtain has no room, so it appears on the Unassigned page.
        assertShows("0002")
    }

    @Test
    fun addRefusesEmptyAndExistingNamesAndTheTwentyFirstRoom() {
        roomsManaged("Kitchen")
        click(str(R.string.title_add_new_room))
        click(str(R.string.done))
        assertShows(str(R.string.dialog_message_input_name))
        click(str(R.string.ok))
        click(str(R.string.room_name))
        // Lower-case "kitchen" must be refused, so the existing-name check ignores case.
        type(str(R.string.enter_the_room_name), "kitchen")
        click(str(R.string.done))
        assertShows(str(R.string.error_same_room_name))
        click(str(R.string.ok))
        (2..20).forEach { sdk.doRequestAddRoom("Room $it", null, sdk.getZoneListInHome(home.code)[0].code).await() }
        // Closing the setting screen returns to the manager so that Add can be pressed again.
        driver.top()!!.finish()
        waitFor(RoomManageActivity::class.java)
        click(str(R.string.title_add_new_room))
        assertShows(str(R.string.max_limit_room))
        assertEquals(20, cloudRooms().size)
    }
}
