/*
 * Drives the SDK's everyday jobs end to end through sdk against stand.cloud and stand.lan:
 * registration and login, homes and rooms, device control over the cloud and the LAN, scenes, and
 * timers. Each test first gets a session, either with logIn() or by logging in itself, because
 * every later request rides on the token the login stores. Cloud calls return a result through
 * await(), and refusals through fails(), which carries the error code. LAN and MQTT work answers
 * only through callbacks, so those steps poll the heard log or the cloud's copy of the device with
 * waitFor.
 */
package com.solmeno.id3.sdk

import android.app.Activity
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.sdk.data.Timer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The SDK's jobs through ID3Sdk against the stand-ins, the SDK set up as the Application will. */
@RunWith(RobolectricTestRunner::class)
class SdkJobsTest : SdkTestBase() {

    @Test
    fun registerThenLogInAndWrongPasswordRefused() {
        // nanoTime makes the address new on every run, so registration never meets an account that
        // another test already created in stand.cloud.
        val email = "u${System.nanoTime()}@mail.example"
        assertTrue(sdk.doRequestRegist(email, PWD).await())
        // A wrong password is refused with code 20101, and the next line checks that the refusal
        // leaves no session behind.
        assertEquals("20101", sdk.doRequestLogin(email, "wrong-pass").fails().code)
        assertTrue(!sdk.isLoginedIn())
        val user = sdk.doRequestLogin(email, PWD).await()
        assertTrue(sdk.isLoginedIn() && sdk.isTokenValid())
        // The MQTT connection comes up after login rather than during it, so it is polled instead
        // of asserted at once.
        waitFor("MQTT connected") { sdk.isMqttConnected() }
        // The user code from login matches the last one the cloud recorded, which is the account
        // registered just above.
        assertEquals(user.userCode, stand.cloud.userCodes().last())
        assertEquals(email, sdk.doRequestGetUserInfo().await().email)
        assertTrue(sdk.checkPassword(PWD).await()) // the "v2" form: MD5, its middle 16, Base64, PasswordEncoder
        assertEquals("20101", sdk.checkPassword("wrong-pass").fails().code)
    }

    @Test
    fun homeAndRoomAddedListedRenamedDeleted() {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        // homeList and getRoomListInHome are asserted only after getAreasWithDevices runs, both
        // after an add and after a rename or delete.
        sdk.getAreasWithDevices().await()
        assertEquals(listOf("Home"), sdk.homeList.map { it.name })
        // A new home already holds a zone, and a room is added under that zone's code rather than
        // the home's.
        val zone = sdk.getZoneListInHome(home.code)[0]
        val room = sdk.doRequestAddRoom("Kitchen", null, zone.code).await()
        sdk.doRequestUpdateRoom(room.code, "Salon", null).await()
        sdk.getAreasWithDevices().await()
        assertEquals(listOf("Salon"), sdk.getRoomListInHome(home.code).map { it.name })
        sdk.doRequestDeleteRoom(room.code).await()
        sdk.getAreasWithDevices().await()
        assertEquals(listOf<String>(), sdk.getRoomListInHome(home.code).map { it.name })
    }

    @Test
    fun devicesListedWithSlaves() {
        logIn()
        // hubWithSlave gives a hub and one child device, and isSubSet marks the child.
        val (hub, slave) = hubWithSlave()
        assertEquals(HUB, hub.deviceType)
        assertEquals("10000000", slave.deviceType)
        assertTrue(hub.isOnline && slave.isSubSet)
    }

    @Test
    fun deviceControlledOverCloudAndLan() {
        logIn()
        val (_, slave) = hubWithSlave()
        // A cloud control call is checked by reading the device back from the cloud: the position
        // asked for, 30, is the one stored.
        sdk.doRequestDeviceControl(slave.mac, slave.deviceType, cmds("targetPosition" to 30)).await()
        assertEquals(30, sdk.doRequestGetDeviceInfo(slave.mac, slave.deviceType).await().targetPosition)

        Robolectric.buildActivity(Activity::class.java).setup() // resumed: multicast starts, as the app's screens start it
        sdk.doRequsetDeviceListInLan()
        // LAN control is sent only after the hub has answered the LAN list request with
        // didDeviceOnline, which is when the SDK learns the hub's LAN token.
        waitFor("the hub's LAN token") { heard.any { it.first == "didDeviceOnline" } }
        sdk.doRequestDeviceControlInLan(slave.mac, slave.deviceType, cmds("targetPosition" to 70))
        // LAN control returns nothing to await, so success is read from the cloud's record of the
        // device.
        waitFor("the device at 70") { cloudPosition(slave.mac) == 70 }
        // Clearing heard means the wait below can only be met by a status answer to this request,
        // not by an earlier event.
        heard.clear()
        sdk.doRequestDeviceState(slave.mac, slave.deviceType)
        waitFor("the state read back") { heard.any { it.first == "didDeviceStatusReceive" } }
        // getDevice reads the SDK's own copy of the device, which the status answer set to 70.
        assertEquals(70, sdk.getDevice(slave.mac).targetPosition)

        sdk.doRequestDeviceExecuteInLan(slave.mac, slave.deviceType, cmds("targetPosition" to 50)) // AES UDP
        // The private datagramSocket field of UdpManager is read through reflection so the test
        // can see when the previous exchange has finished.
        val socket = UdpManager::class.java.getDeclaredField("datagramSocket").apply { isAccessible = true }
        waitFor("the device at 50, its answer taken") { cloudPosition(slave.mac) == 50 && socket.get(UdpManager.getInstance()) == null } // one request at a time: the answer closes the socket
        heard.clear()
        sdk.doRequestDeviceStatusInLan(slave.mac, slave.deviceType)
        waitFor("the AES UDP answer") { heard.any { it.first == "didDeviceStatusReceive" } }
        assertEquals(50, sdk.getDevice(slave.mac).targetPosition)
    }

    @Test
    fun sceneAddedAndTriggered() {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        val (_, slave) = hubWithSlave()
        val rule = Rule().apply { mac = slave.mac; deviceType = slave.deviceType; addCmd(Cmd.Factory.createCmd("targetPosition", 20)) }
        val scene = sdk.doRequestAddSceneWithDevicesAndTimers("Evening", null, home.code, arrayListOf(rule), null).await()
        assertEquals(listOf("Evening"), sdk.doRequestGetScenes().await().map { it.sceneName })
        assertEquals("Evening", sdk.doRequestGetScene(scene.sceneCode).await().sceneName)
        sdk.doRequestTriggerScene(scene.sceneCode).await()
        assertEquals(20, sdk.doRequestGetDeviceInfo(slave.mac, slave.deviceType).await().targetPosition)
        // The device is first moved to 90 so that the LAN scene run can be seen to bring it back
        // to 20.
        sdk.doRequestDeviceControl(slave.mac, slave.deviceType, cmds("targetPosition" to 90)).await()
        sdk.doRequestSceneExecuteInLan(scene.sceneCode) // in LAN mode: AES UDP SCENE_REQ
        waitFor("the scene run over the LAN") { cloudPosition(slave.mac) == 20 }
    }

    @Test
    fun timerAddedAndSwitched() {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        val (_, slave) = hubWithSlave()
        val timer = Timer().apply {
            // days is a JSON array held in a string and time is an unpadded h:m:s string.
            areaCode = home.code; repeat = 1; days = "[1,2,3]"; time = "7:5:0"; timerAlias = "Wake"
            setRule(slave.mac, slave.deviceType, cmds("targetPosition" to 100))
        }
        // The add call returns the timer's code, and single picks that timer out of the full list.
        val code = sdk.doRequestAddOrUpdateTimer(timer).await()
        assertEquals(1, sdk.doRequestGetTimerList().await().single { it.timerCode == code }.timerStatus)
        sdk.doRequestChangeTimerStatus(code, 0).await()
        assertEquals(0, sdk.doRequestGetTimerList().await().single { it.timerCode == code }.timerStatus)
        // The local copy read by getTimer also shows status 0 after the change.
        assertEquals(0, sdk.getTimer(code).timerStatus)
    }
}
