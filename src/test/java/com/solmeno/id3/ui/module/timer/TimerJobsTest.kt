/*
 * Robolectric tests that drive the app from its launcher through the timer screens, then read the
 * timers back through the sdk, so each check covers what reached the cloud as well as what is
 * shown. Every test calls start() first: it creates the home, room, bound device and any timers
 * through sdk calls, then launches the main screen, so the lists load with that data.
 */
package com.solmeno.id3.ui.module.timer

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.databinding.ActivityMainBindingImpl
import com.solmeno.id3.ui.module.home.MainActivity
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.AppDriver

/** The timer jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class TimerJobsTest : UiTestBase() {

    private lateinit var home: Home
    /**
     * Both are set by start(); a test that skips it fails with
     * UninitializedPropertyAccessException wherever main or home is read.
     */
    private lateinit var main: MainActivity

    /** Signed in with a home (with coordinates), a room holding a Wi-Fi curtain, and timers on it at the given times on the given days; Main from the launcher. */
    private fun start(vararg timers: Pair<String, String>) {
        logIn()
        home = sdk.doRequestAddHome("Home", null, 2.17, 41.39).await()
        // The room goes under the home's first zone, so the zone list must not be empty here.
        val room = sdk.doRequestAddRoom("Kitchen", null, sdk.getZoneListInHome(home.code)[0].code).await()
        // The device must already be known to the cloud for this account's token before the bind
        // below can find it.
        stand.cloud.deviceConfigured(sdk.accessToken, MAC, "22000000", "HomeWifi")
        sdk.doRequestBindDeviceToRoom(room.code, MAC, "22000000").await()
        // Each pair becomes one timer: the time is unpadded hour:minute:second, so "7:5:0" is
        // listed as "07:05", and days is a JSON list of weekday numbers where, as the tests below
        // show, 1 is Monday and 6 and 7 are Saturday and Sunday.
        timers.forEach { (time, days) ->
            sdk.doRequestAddOrUpdateTimer(Timer().apply {
                areaCode = home.code; timerAlias = "Timer"; setRepeat(1); this.time = time; this.days = days
                setRule(MAC, "22000000", arrayListOf<Cmd.DataCmd<*>>(Cmd.Factory.createCmd("operation", 1)) as ArrayList<Cmd.DataCmd<Any>>)
            }).await()
        }
        driver.launch(AppDriver.launcherIntent())
        main = waitFor(MainActivity::class.java)
        settle(1500)
    }

    /**
     * Clicks mboundView12 of the main screen's binding, a field only the generated
     * ActivityMainBindingImpl has, hence the cast.
     */
    private fun manage(): TimerManagerActivity {
        (main.binding as ActivityMainBindingImpl).mboundView12.performClick()
        return waitFor(TimerManagerActivity::class.java)
    }

    private fun cloudTimers(): List<Timer> = sdk.doRequestGetTimerList().await()

    /** The clickable views of the row showing the text: [settings, delete]. */
    private fun rowButtons(text: String): List<View> {
        val row = view(text).parent as ViewGroup
        return (0 until row.childCount).map { row.getChildAt(it) }.filter { it.hasOnClickListeners() }
    }

    /** Ticks or unticks the check box showing the text (or, with none, the one beside it). */
    private fun check(text: String) {
        // A view that is not itself a CheckBox stands for the first CheckBox among its siblings;
        // first() throws NoSuchElementException when there is none.
        val v = view(text)
        (v as? CheckBox ?: (v.parent as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) }.first { it is CheckBox } }).performClick()
        settle()
    }

    @Test
    fun timersListedFilteredByWeekdayAndDeleted() {
        start("7:5:0" to "[1,2,3,4,5]", "9:30:0" to "[6,7]")
        manage()
        assertShows("07:05"); assertShows("09:30")
        check(str(R.string.all_the_timers)) // the weekday filter
        // Unticking Saturday and Sunday leaves the weekdays; the 9:30 timer, set for days 6 and 7
        // only, drops out of the list.
        check("Sat"); check("Sun")
        assertShows(" Mon Tue Wed Thu Fri")
        assertShows("07:05")
        assertEquals(false, driver.texts().contains("09:30"))
        rowButtons("07:05")[0].performClick() // a timer's settings, and back: the filter holds
        waitFor(TimerSettingActivity::class.java)
        top.onBackPressed()
        waitFor(TimerManagerActivity::class.java)
        assertEquals(false, driver.texts().contains("09:30"))
        rowButtons("07:05")[1].performClick()
        settle()
        click(str(R.string.delete))
        settle(500)
        // Only the 7:05 timer was deleted; the one hidden by the filter is still in the cloud.
        assertEquals(listOf("9:30:0"), cloudTimers().map { it.time })
    }

    @Test
    fun timerEditedFromTheList() {
        start("7:5:0" to "[1,2,3,4,5]")
        manage()
        rowButtons("07:05")[0].performClick()
        waitFor(TimerSettingActivity::class.java)
        check("Mon")
        view(str(R.string.Sunset)).performClick() // the time mode: clock, sunrise or sunset
        click(str(R.string.done))
        waitFor(TimerManagerActivity::class.java)
        assertEquals(listOf(2, 3, 4, 5) to true, cloudTimers().single().let { it.loopMark.sorted() to it.isSunset })
    }

    @Test
    fun deviceTimerCreatedFromTheTargetPicker() {
        start()
        TimerAddActivity.startForDevice(main) // as the Timers tab's add menu does
        waitFor(TimerAddActivity::class.java)
        click("0001")
        click(str(R.string.next))
        val setting = waitFor(TimerSettingActivity::class.java)
        setting.hour = 6; setting.minute = 45 // the wheels' choice
        // A new timer starts with every day ticked: unticking Sunday and Saturday leaves days 1 to
        // 5, as asserted below.
        check("Sun"); check("Sat")
        click(str(R.string.done))
        waitFor(MainActivity::class.java)
        val timer = cloudTimers().single()
        assertEquals("6:45:0", timer.time)
        assertEquals(listOf(1, 2, 3, 4, 5), timer.loopMark.sorted())
        assertEquals(MAC, timer.rule.mac)
    }

    @Test
    fun timerSwitchedOffOnTheTimersTab() {
        start("7:5:0" to "[1,2,3,4,5]")
        click(str(R.string.timer))
        var group = view("07:05").parent as ViewGroup
        fun switchIn(g: ViewGroup): CompoundButton? = (0 until g.childCount).map { g.getChildAt(it) }
            .firstNotNullOfOrNull { it as? CompoundButton ?: (it as? ViewGroup)?.let(::switchIn) }
        // Climbs from the row's text until some ancestor holds a switch anywhere below it;
        // switchIn searches depth first and returns the first CompoundButton.
        while (switchIn(group) == null) group = group.parent as ViewGroup
        val switch = switchIn(group)!!
        assertEquals(true, switch.isChecked)
        switch.performClick()
        settle(500)
        // In the cloud's record timerStatus 1 is on and 0 off; the second click checks the way
        // back.
        assertEquals(0, cloudTimers().single().timerStatus)
        switch.performClick()
        settle(500)
        assertEquals(1, cloudTimers().single().timerStatus)
    }

    companion object {
        const val MAC = "aa0000000001"
    }
}
