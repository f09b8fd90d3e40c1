/*
 * Pins down the rules the SDK rests on: how init reads hosts and ports from the manifest
 * meta-data, how failures map to codes and re-login events, when a stored token counts as expired,
 * that the cache survives a restart, how the Room converters treat numbers and null, and the MD5
 * and AES values. Some tests change shared state, such as the meta-data, SDKConfig.API_URL or
 * Api's private fields. They set it back or reset it so that the test order does not matter.
 */
package com.solmeno.id3.sdk

import android.content.pm.PackageManager
import androidx.preference.PreferenceManager
import com.solmeno.id3.sdk.cache.Converters
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.data.Scene
import com.solmeno.id3.sdk.data.User
import com.solmeno.id3.sdk.utils.AESUtils
import com.solmeno.id3.sdk.utils.MD5
import com.solmeno.id3.sdk.utils.PasswordUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the SDK rests on. */
@RunWith(RobolectricTestRunner::class)
class SdkRulesTest : SdkTestBase() {

    @Test
    fun initConfigTakesHostsAndPortsFromMetaData() {
        // These values come from the meta-data the test setup runs init with.
        assertEquals("http://127.0.0.1:8091", SDKConfig.API_URL)
        assertEquals("127.0.0.1:3010", SDKConfig.MQ_URI)
        assertEquals(listOf("127.0.0.1", "127.0.0.1", "127.0.0.1"),
            listOf(SDKConfig.LAN_AP_HOST, SDKConfig.LAN_BROADCAST_HOST, SDKConfig.LAN_MULTICAST_GROUP))
        // The shadow's package info is changed in place so that the next init reads the new
        // meta-data.
        val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData
        meta.putBoolean("http_ssl_enable", true)
        meta.remove("HTTP_PORT") // no port: the one the SSL flag gives
        meta.putInt("MQ_PORT", 0) // 0 is ignored
        meta.remove("LAN_AP_HOST")
        // The removal is checked to be visible through getApplicationInfo before init runs again.
        assertFalse(app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData.containsKey("HTTP_PORT"))
        sdk.init(app)
        // With SSL on and no port given, the HTTPS URL takes port 8443.
        assertEquals("https://127.0.0.1:8443", SDKConfig.API_HTTPS_URL)
        assertEquals("127.0.0.1:3010", SDKConfig.MQ_URI)
        // With LAN_AP_HOST removed, the host falls back to 10.10.2.1.
        assertEquals("10.10.2.1", SDKConfig.LAN_AP_HOST)
    }

    @Test
    fun failuresRaiseTheirCodeAndReLoginCodesAskForLogIn() {
        logIn()
        // An ordinary failure (20006 for an unknown scene) raises its code but does not ask for a
        // new login.
        assertEquals("20006", sdk.doRequestGetScene("no-such-scene").fails().code)
        assertTrue(heard.none { it.first == "didNeedReLogin" })
        stand.cloud.expireToken(sdk.accessToken)
        // An expired token fails with 20108 and does ask for a new login.
        assertEquals("20108", sdk.doRequestGetUserInfo().fails().code)
        waitFor("didNeedReLogin") { heard.any { it.first == "didNeedReLogin" } }
        // Refreshing the token restores the session, as the successful call that follows shows.
        sdk.doRequestRefreshToken().await()
        sdk.doRequestGetUserInfo().await()
        heard.clear()
        sdk.curUser.accessToken = "unknown-token"
        // A token the cloud does not know fails with 20102 and also asks for a new login.
        assertEquals("20102", sdk.doRequestGetScenes().fails().code)
        waitFor("didNeedReLogin") { heard.any { it.first == "didNeedReLogin" } }
        val url = SDKConfig.API_URL
        try { // a cloud that refuses the connection is a network failure
            // ServerSocket(0) takes a free port and closes it, so nothing listens there.
            // initHttpApiService rebuilds the client around the changed URL.
            SDKConfig.API_URL = "http://127.0.0.1:" + java.net.ServerSocket(0).use { it.localPort }
            Api.getInstance().initHttpApiService()
            assertEquals("30104", sdk.doRequestGetScenes().fails().code)
        } finally {
            SDKConfig.API_URL = url
            // The URL and client are restored even if the assertion fails, so later tests reach
            // stand.cloud.
            Api.getInstance().initHttpApiService()
        }
    }

    @Test
    fun aTokenIsRefreshedOnceSevenDaysLessFiveMinutesOld() {
        logIn()
        val token = sdk.accessToken
        // The limit is five minutes short of seven days: a token 6 minutes short of that is valid
        // and one 4 minutes short is not.
        storedTokenAge(DAYS_7 - 6 * MIN)
        assertTrue(sdk.isTokenValid())
        storedTokenAge(DAYS_7 - 4 * MIN)
        assertFalse(sdk.isTokenValid())
        // no token check of an earlier test within Api's 5 s window, whatever the class order
        Api::class.java.getDeclaredField("lastLoginTime").apply { isAccessible = true }.setLong(Api.getInstance(), 0)
        sdk.doRequestCheckToken().await() // the app's start: user/refreshToken, then getUserInfo
        assertNotEquals(token, sdk.accessToken)
        // After the refresh, the old token is refused with 20102.
        assertEquals("20102", Api.getInstance().getUserInfo(token).fails().code)
        sdk.doRequestGetUserInfo().await()
    }

    @Test
    fun theCacheReadsBackWhatItStoredAfterARestart() {
        val dm = DataManager.getInstance()
        // A new user code on each run.
        dm.setCurUser(User().apply { userCode = "cache${System.nanoTime()}" })
        val hub = Device().apply {
            mac = "a1b2c3d4e5f6"; deviceType = "02000001"; deviceData = """{"targetPosition":40}"""
            childs = arrayListOf(Device().apply { mac = "a1b2c3d4e5f60001" })
        }
        val scene = Scene().apply { sceneCode = "S1"; sceneName = "Night"; setRules(arrayListOf(linkedMapOf<String, Any>("mac" to hub.mac, "targetPosition" to 0))) }
        val worker = Thread { // Room refuses the main thread
            dm.saveDevice(hub); dm.saveScene(scene); dm.saveHome(Home().apply { code = "H1"; name = "Flat"; lat = 41.4 })
            // destroy followed by getAllCache reloads the stored rows, as the app does after a
            // restart.
            dm.destroy()
            dm.getAllCache()
        }
        worker.start(); worker.join()
        // targetPosition is read from the stored deviceData JSON.
        assertEquals(40, dm.getDevice(hub.mac).targetPosition)
        assertEquals(listOf("a1b2c3d4e5f60001"), dm.getDevice(hub.mac).childs.map { it.mac })
        // The rule value comes back as the whole number 0.
        assertEquals(0, dm.getScene("S1").rules[0]["targetPosition"])
        assertEquals(41.4, dm.getHome("H1").lat, 0.0)
    }

    @Test
    fun convertersKeepListsAndWholeNumbersAndNull() {
        val rules = Converters.jsonToRuleList("""[{"mac":"m1","operation":1,"angle":2.5}]""")
        // A whole number comes back as Int 1 rather than 1.0, and 2.5 stays a Double.
        assertEquals(listOf<Any>(1, 2.5), listOf(rules[0]["operation"], rules[0]["angle"]))
        // Written back, the rules give the exact input string.
        assertEquals("""[{"mac":"m1","operation":1,"angle":2.5}]""", Converters.ruleListToJson(rules))
        assertEquals(listOf("d1", "d2"), Converters.jsonToSortArray(Converters.sortArrayToJson(arrayListOf("d1", "d2"))))
        // A null input gives null rather than an empty value.
        assertNull(Converters.deviceListToJson(null))
        assertNull(Converters.jsonToKey(null))
    }

    @Test
    fun md5AndAesGiveTheKnownValues() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MD5.encode("abc"))
        // encodeLow16 takes characters 8 to 23 of the MD5 and lowercases them: "3CD24FB0D6963F7D"
        // becomes "3cd24fb0d6963f7d".
        assertEquals("3cd24fb0d6963f7d", MD5.encodeLow16(MD5.encode("abc")))
        val key = AESUtils.getKey("user1") // MD5 of the user code
        assertEquals("24C9E15E52AFC47C225B757E7BEE1F9D", key.joinToString("") { "%02X".format(it) })
        val hex = "F94E6E733AF5633C3C5C9EB95AB05568F628F7D720F4DEDC26801FC91EB30C1C" // openssl enc -aes-128-ecb
        assertEquals(hex, AESUtils.encryptAES2HexString("""{"msgType":"HELLO"}""".toByteArray(), key))
        assertEquals("""{"msgType":"HELLO"}""", String(AESUtils.decryptHexStringAES(hex, key)))
        // Decrypting with another user's key returns null instead of throwing.
        assertNull(AESUtils.decryptHexStringAES(hex, AESUtils.getKey("user2")))
    }

    /** Stores the token time as saveTokenTime does, ageMs ago. */
    private fun storedTokenAge(ageMs: Long) = PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("eggrtbsa", PasswordUtils.encrypt("TOKEN_TIME_KEY_PLACEHOLDER", "${System.currentTimeMillis() - ageMs}")).commit()

    companion object {
        // One minute in milliseconds (60,000).
        const val MIN = 60_000L
        // Seven days: 7 × 24 × 60 × 60,000 = 604,800,000 ms.
        const val DAYS_7 = 7 * 24 * 60 * MIN
    }
}
