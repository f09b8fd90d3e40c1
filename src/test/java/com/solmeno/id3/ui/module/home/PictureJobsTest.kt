/*
 * Adds a Kitchen room through the SDK and opens it from the main menu's Rooms item. It then taps
 * the icon row, picks an icon from the grid, and fetches the home's data again to check the logo
 * the room now has.
 */
package com.solmeno.id3.ui.module.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.databinding.ActivityRoomSettingBindingImpl
import com.solmeno.id3.ui.module.room.RoomManageActivity
import com.solmeno.id3.ui.module.room.RoomSettingActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppDriver

/** The icon picker from the launcher: a room's icon chosen from the grid and sent by the room screen. */
@RunWith(RobolectricTestRunner::class)
class PictureJobsTest : UiTestBase() {

    @Test
    fun iconChosenFromTheGridIsSent() {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.17, 41.39).await()
        sdk.doRequestAddRoom("Kitchen", null, sdk.getZoneListInHome(home.code)[0].code).await()
        driver.launch(AppDriver.launcherIntent())
        waitFor(MainActivity::class.java)
        settle(1500)
        (top.findViewById<ViewGroup>(R.id.menuLayout).getChildAt(0) as ViewGroup).getChildAt(6).performClick() // Rooms
        waitFor(RoomManageActivity::class.java)
        click("Kitchen")
        (waitFor(RoomSettingActivity::class.java).binding as ActivityRoomSettingBindingImpl).iconRow.performClick()
        waitFor(PictureActivity::class.java)
        // The adapter position picked, 3, is also the logo value asserted at the end.
        top.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1 + 2)!!.itemView.performClick() // the third icon, after the header row
        settle(1500)
        waitFor(RoomSettingActivity::class.java)
        // Awaited so the room list is read only after the cloud data has been reloaded.
        sdk.areasWithDevices.await()
        assertEquals("3", sdk.getRoomListInHome(home.code).single { it.name == "Kitchen" }.logo)
    }
}
