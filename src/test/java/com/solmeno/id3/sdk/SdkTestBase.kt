/*
 * Gives every SDK and UI test a fresh backend and a record of the SDK's callbacks. Before each
 * test, setUpSdk binds the MQTT service, starts the StandIns servers on the ports named in
 * SDKConfig, and installs a proxy SDKListener that appends each callback to heard. Requests then
 * go through await or fails, which subscribe to an ApiObservable and pump the main looper with
 * waitFor until an answer arrives. logIn, configured and hubWithSlave build accounts and devices
 * from those calls, and tests read the results back from what stand stores.
 */
package com.solmeno.id3.sdk

import android.app.Application
import android.os.Looper.getMainLooper
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.User
import com.solmeno.id3.sdk.service.ApiException
import com.solmeno.id3.sdk.service.ApiObservable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandIns
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/** The app's Application has set the SDK up; this starts the stand-ins and records what the SDK tells its listener. */
abstract class SdkTestBase {
    protected val sdk: ID3Sdk = ID3Sdk.getInstance()
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Each entry is a callback's method name and its arguments, and a CopyOnWriteArrayList lets
     * waitFor predicates iterate it while callbacks append.
     */
    protected val heard = CopyOnWriteArrayList<Pair<String, List<Any?>>>()
    protected lateinit var stand: StandIns

    @Before
    fun setUpSdk() {
        StandIns.bindMqttService(app)
        stand = StandIns.start(SDKConfig.API_TCP_PORT, SDKConfig.MQ_TCP_PORT)
        // Calls declared by SDKListener are recorded, with a call that has no arguments stored as
        // an empty list, and any other method, such as toString or equals, runs on this test
        // object instead.
        sdk.setSDKListener(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SDKListener::class.java)) { _, m, a ->
            if (m.declaringClass == SDKListener::class.java) heard += m.name to (a?.toList() ?: listOf()) else m.invoke(this, *(a ?: arrayOf()))
        } as SDKListener)
    }

    protected fun logIn(): User {
        // nanoTime gives each call a new address, so every logIn registers a new account.
        val email = "u${System.nanoTime()}@mail.example"
        sdk.doRequestRegist(email, PWD).await()
        return sdk.doRequestLogin(email, PWD).await()
    }

    /** Runs the main looper (where ApiObservable and the LAN managers deliver) until done, at most 15 s. */
    protected fun waitFor(what: String, done: () -> Boolean) {
        // The deadline is checked before each round, so a condition that is already true returns
        // at once, and one that stays false fails with the message after 15 s.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("waited in vain for $what", System.currentTimeMillis() < end)
            // Advances the main looper's clock by 50 ms and runs what falls due, then sleeps so
            // other threads can deliver.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Exactly one side of the pair is set: the value on success or the ApiException on error.
     */
    private fun <T> ApiObservable<T>.outcome(): Pair<T?, ApiException?> {
        var result: Pair<T?, ApiException?>? = null
        success { result = it to null }.error { result = null to it }.subscribe()
        waitFor("an answer") { result != null }
        return result!!
    }

    @Suppress("UNCHECKED_CAST")
    protected fun <T> ApiObservable<T>.await(): T = outcome().let { (r, e) -> e?.let { throw AssertionError("failed ${it.code}", it) }; r as T }

    protected fun <T> ApiObservable<T>.fails(): ApiException = outcome().second ?: throw AssertionError("succeeded")

    /** A hub or Wi-Fi device joined over its SoftAP (CONFIG_REQ to the LAN stand-in): its mac. */
    protected fun configured(type: String): String {
        // Cleared first so that an older didDeviceApConfigResult cannot satisfy the wait.
        heard.clear()
        stand.lan.apMode(null, type)
        sdk.doRequestDeviceApConfig("HomeWifi", "wifi-pass", type)
        waitFor("the device configured") { heard.any { it.first == "didDeviceApConfigResult" } }
        val done = heard.first { it.first == "didDeviceApConfigResult" }.second
        // The first argument is the success flag and the third is the device's mac.
        assertEquals(true, done[0])
        return done[2] as String
    }

    /** A hub joined over its SoftAP, then an RF motor paired to it. */
    protected fun hubWithSlave(type: Int = 1, wirelessMode: Int = 0): Pair<Device, Device> {
        val mac = configured(HUB)
        sdk.doRequestDeviceAddChild(mac, HUB, "", "10000000", type, wirelessMode).await()
        // The hub is picked by mac from the list with children, and single() fails unless exactly
        // one child is paired.
        val hub = sdk.doRequestDeviceListWithChild().await().single { it.mac == mac }
        return hub to hub.childs.single()
    }

    /** Where the device stands, as the device (the stand-in's store) says. */
    protected fun cloudPosition(mac: String) = stand.cloud.device(mac)!!["_data"].asJsonObject["targetPosition"]?.asInt

    protected fun cmds(vararg c: Pair<String, Any>) = ArrayList<Cmd.DataCmd<*>>(c.map { Cmd.Factory.createCmd(it.first, it.second) })

    companion object {
        const val PWD = "secret-pass-1"
        const val HUB = "02000001"
    }
}
