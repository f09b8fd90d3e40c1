/*
 * Runs the scene flows from a signed-in launch. start creates a home, a Kitchen room and one Wi-Fi
 * curtain with the MAC constant. It then creates one scene per name, whose single rule sets that
 * curtain's targetPosition to 40. Tests go through the scene manager, the setting screen, the
 * timer screen, the Scenes tab and a pinned shortcut, and confirm each change by asking the cloud
 * through sdk. The home and main fields are set by start, so start runs first in every test.
 */
package com.solmeno.id3.ui.module.scene

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import com.google.gson.JsonObject
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.ui.UiTestBase
import com.solmeno.id3.ui.databinding.ActivityMainBindingImpl
import com.solmeno.id3.ui.module.device.DeviceExistActivity
import com.solmeno.id3.ui.module.home.MainActivity
import com.solmeno.id3.ui.view.DeviceSeekBar
import com.smarthome.app.gaviota.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AppDriver

/** The scene jobs from the launcher, through the screens, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SceneJobsTest : UiTestBase() {

    private lateinit var home: Home
    private lateinit var main: MainActivity

    /** Signed in with a home, a room holding a Wi-Fi curtain and the given scenes (on that curtain); Main from the launcher. */
    private fun start(vararg scenes: String) {
        logIn()
        home = sdk.doRequestAddHome("Home", null, 2.17, 41.39).await()
        val room = sdk.doRequestAddRoom("Kitchen", null, sdk.getZoneListInHome(home.code)[0].code).await()
        stand.cloud.deviceConfigured(sdk.accessToken, MAC, "22000000", "HomeWifi")
        sdk.doRequestBindDeviceToRoom(room.code, MAC, "22000000").await()
        // Both refreshes fill sdk's cached rooms and devices, so the rules below can name the
        // curtain and Main shows it at launch.
        sdk.getAreasWithDevices().await()
        sdk.doRequestDeviceListWithChild().await()
        scenes.forEach {
            val rule = com.solmeno.id3.sdk.data.Rule().apply { mac = MAC; deviceType = "22000000" }
            // Every seeded scene moves the curtain to 40, the position the run tests later read
            // from the cloud.
            rule.addCmd(com.solmeno.id3.sdk.data.Cmd.Factory.createCmd("targetPosition", 40))
            sdk.doRequestAddSceneWithDevicesAndTimers(it, null, home.code, arrayListOf(rule), arrayListOf()).await()
        }
        driver.launch(AppDriver.launcherIntent())
        main = waitFor(MainActivity::class.java)
        settle(1500)
    }

    private fun manage(): SceneManagerActivity {
        (main.binding as ActivityMainBindingImpl).mboundView11.performClick()
        return waitFor(SceneManagerActivity::class.java)
    }

    private fun cloudScenes(): List<String> = sdk.doRequestGetScenes().await().map { it.sceneName }

    @Test
    fun scenesListedAndReordered() {
        start("Morning", "Night")
        val manage = manage()
        assertShows("Morning"); assertShows("Night")
        val before = sdk.sceneList.map { it.sceneName }
        manage.moveItem(0, 1)
        // With two scenes, moving row 0 to 1 reverses the order, which must reach sdk.sceneList.
        assertEquals(before.reversed(), sdk.sceneList.map { it.sceneName })
    }

    @Test
    fun sceneCreatedWithADevice() {
        start()
        stand.cloud.control(MAC, JsonObject().apply { addProperty("currentState", 4) }, false) // its limits set: it gets a slider
        // Reloads the device list so the picker sees the state just reported.
        sdk.doRequestDeviceListWithChild().await()
        manage()
        click(str(R.string.addScene))
        waitFor(SceneSettingActivity::class.java)
        click(str(R.string.scene_name))
        type(str(R.string.enter_the_scene_name), "Morning")
        click(str(R.string.done))
        assertShows("Morning")
        click(str(R.string.addDevice))
        waitFor(DeviceExistActivity::class.java)
        click("0001")
        val bar = views().filterIsInstance<DeviceSeekBar>().single() // its slider moved
        // Drawing once computes trackRect, whose centre gives the touch events their y position.
        bar.draw(Canvas(Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888)))
        val t = SystemClock.uptimeMillis()
        // A down event at half the width and an up event at 80% of it form one drag that moves the
        // slider.
        listOf(MotionEvent.ACTION_DOWN to 0.5f, MotionEvent.ACTION_UP to 0.8f).forEach { (a, x) -> bar.dispatchTouchEvent(MotionEvent.obtain(t, t, a, bar.width * x, bar.trackRect.centerY(), 0)) }
        click(str(R.string.done))
        waitFor(SceneSettingActivity::class.java)
        // Filtering for the label keeps duplicates, so a device listed twice would fail this
        // check.
        assertEquals(listOf("0001"), driver.texts().filter { it == "0001" }) // listed once
        click(str(R.string.done))
        waitFor(SceneManagerActivity::class.java)
        settle(500)
        assertShows("Morning")
        assertEquals(listOf("Morning"), cloudScenes())
        // The saved scene must have exactly one rule, on the curtain's MAC.
        assertEquals(listOf(MAC), sdk.doRequestGetScenes().await().single().sceneRuleList.map { it.mac })
    }

    @Test
    fun sceneRenamedThenItsDeviceRemoved() {
        start("Morning")
        manage()
        click("Morning")
        waitFor(SceneSettingActivity::class.java)
        click(str(R.string.scene_name))
        type(str(R.string.enter_the_scene_name), "Dawn")
        click(str(R.string.done))
        waitFor(SceneSettingActivity::class.java)
        settle(500)
        assertShows("Dawn")
        assertEquals(listOf("Dawn"), cloudScenes())
        // Renaming must leave the scene's rule in place.
        assertEquals(listOf(MAC), sdk.sceneList[0].sceneRuleList.map { it.mac })
        (view("0001").parent.parent as ViewGroup).let { row -> row.getChildAt(row.childCount - 1) }.performClick() // its remove icon
        // Confirms removing the device whose row's last child was just clicked.
        click(str(R.string.remove))
        settle(500)
        assertEquals(listOf<String>(), driver.texts().filter { it == "0001" })
        // The scene remains, but with no rules.
        assertEquals(listOf<String>(), sdk.doRequestGetScenes().await().single().sceneRuleList.map { it.mac })
    }

    @Test
    fun sceneTimerAddedUntilTheLimit() {
        start("Morning")
        manage()
        click("Morning")
        click(str(R.string.addTimer))
        val setting = waitFor(com.solmeno.id3.ui.module.timer.TimerSettingActivity::class.java)
        // The wheel values are set on the activity's fields directly instead of scrolling the
        // pickers.
        setting.hour = 8; setting.minute = 0 // the wheels' choice
        click(str(R.string.done))
        waitFor(SceneSettingActivity::class.java)
        settle(500)
        assertShows("08:00")
        val timer = sdk.doRequestGetTimerList().await().single()
        // The time is stored without zero padding: 08:00 on screen is "8:0:0".
        assertEquals("8:0:0", timer.time)
        assertEquals(sdk.sceneList.single().sceneCode, timer.rule.sceneCode)
        // Nineteen more timers on the same scene make twenty in all, after which adding one must
        // be refused.
        repeat(19) {
            sdk.doRequestAddOrUpdateTimer(com.solmeno.id3.sdk.data.Timer().apply {
                // setRule is given the scene code, which ties each timer to the scene.
                areaCode = home.code; timerAlias = "Timer"; setRepeat(1); time = "9:0:0"; days = "[1]"; setRule(timer.rule.sceneCode)
            }).await()
        }
        sdk.doRequestGetTimerList().await()
        click(str(R.string.addTimer))
        assertShows(str(R.string.max_limit_timer))
    }

    @Test
    fun sceneRunFromTheScenesTab() {
        start("Morning")
        click(str(R.string.scene))
        // Start runs the scene on the cloud; one second of idling lets the curtain's position
        // change.
        click(str(R.string.startScene))
        settle(1000)
        assertEquals(40, cloudPosition(MAC))
    }

    @Test
    fun sceneDeleted() {
        start("Morning")
        manage()
        click("Morning")
        click(str(R.string.dialog_title_delete_scene))
        click(str(R.string.delete))
        waitFor(SceneManagerActivity::class.java)
        assertEquals(listOf<String>(), cloudScenes())
    }

    @Test
    fun shortcutPlacedThenRunsTheScene() {
        start("Morning")
        // Granted before the pin request so the app's permission check passes.
        shadowOf(app).grantPermissions("com.android.launcher.permission.INSTALL_SHORTCUT", "com.android.launcher.permission.UNINSTALL_SHORTCUT")
        manage()
        click("Morning")
        shadowOf(waitFor(SceneSettingActivity::class.java)).clickMenuItem(2) // "Add to home screen"
        settle()
        // Exactly one pinned shortcut must exist after the menu item.
        val shortcut = app.getSystemService(ShortcutManager::class.java).pinnedShortcuts.single()
        assertEquals("Morning", shortcut.shortLabel)
        assertEquals("solmeno.id3.shortcut.execute", shortcut.intent!!.action)
        val code = sdk.sceneList.single().sceneCode
        // The scene code travels in the "object" extra, and that is what the launch below sends
        // back.
        assertEquals(code, shortcut.intent!!.getStringExtra("object"))
        // The launcher sends the shortcut's intent; the scene runs on the cloud and moves the curtain.
        driver.launch(Intent("solmeno.id3.shortcut.execute").putExtra("object", code))
        settle(1500)
        assertEquals(40, cloudPosition(MAC))
        assertEquals(SceneSettingActivity::class.java, top.javaClass) // the shortcut screen closed
        assertEquals(str(R.string.scene_executed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun addRefusesEmptyNameNoDevicesExistingNameAndTheTwentyFirstScene() {
        start("Morning")
        manage()
        click(str(R.string.addScene))
        // Done with no name must be refused first.
        click(str(R.string.done))
        assertShows(str(R.string.dialog_message_input_name))
        click(str(R.string.ok))
        click(str(R.string.scene_name))
        type(str(R.string.enter_the_scene_name), "Morning")
        click(str(R.string.done))
        // The name of an existing scene must be refused.
        assertShows(str(R.string.error_same_scene_name))
        click(str(R.string.ok))
        click(str(R.string.scene_name))
        type(str(R.string.enter_the_scene_name), "Evening")
        // This Done saves the name. The next tries to save a scene with no devices, which must be
        // refused.
        click(str(R.string.done))
        click(str(R.string.done))
        assertShows(str(R.string.dialog_message_add_device))
        click(str(R.string.ok))
        (2..20).forEach { sdk.doRequestAddSceneWithDevicesAndTimers("Scene $it", null, home.code, arrayListOf(), arrayListOf()).await() }
        // Closing the setting screen returns to the manager so that Add can be pressed again.
        top.finish()
        waitFor(SceneManagerActivity::class.java)
        click(str(R.string.addScene))
        assertShows(str(R.string.max_limit_scene))
        assertEquals(20, cloudScenes().size)
    }

    companion object {
        /**
         * The curtain's MAC for setup and for comparing against cloud lists; its last four
         * characters, 0001, label the device on screen.
         */
        const val MAC = "aa0000000001"
    }
}
