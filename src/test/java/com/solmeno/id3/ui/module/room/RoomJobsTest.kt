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
import standin.AppDriver

/** Issue 13's room jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class RoomJobsTest : UiTestBase() {

    private lateinit var home: Home

    /** Signed in with a home holding the given rooms, then the app from its launcher; the drawer's Rooms entry. */
    private fun roomsManaged(vararg rooms: String): RoomManageActivity {
        logIn()
        home = sdk.doRequestAddHome("Home", null, 2.17, 41.39).await()
        rooms.forEach { sdk.doRequestAddRoom(it, null, sdk.getZoneListInHome(home.code)[0].code).await() }
        driver.launch(AppDriver.launcherIntent())
        val main = waitFor(MainActivity::class.java)
        settle(1500)
        (main.binding as ActivityMainBindingImpl).mboundView10.performClick()
        return waitFor(RoomManageActivity::class.java)
    }

    private fun cloudRooms(): List<String> {
        sdk.areasWithDevices.await()
        return sdk.getRoomListInHome(home.code).map { it.name }
    }

    @Test
    fun roomsListedAndReordered() {
        val manage = roomsManaged("Kitchen", "Salon")
        assertShows("Kitchen"); assertShows("Salon")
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
}
