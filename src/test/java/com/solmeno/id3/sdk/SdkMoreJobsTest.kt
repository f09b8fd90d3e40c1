/*
 * Exercises the SDK calls that no screen uses, through sdk against stand.cloud and stand.lan:
 * sharing and transfer between accounts, installer cases, zones and sorts, LAN scene and clock
 * requests, account recovery, feedback, messages, skill binding, and BLE provisioning of a hub.
 * Tests with two accounts register both first, then move between them with doRequestLogin, and
 * each answer is given by whichever account is logged in at that point. Several assertions read
 * stand.cloud's stored records directly to show what a call left behind. The BLE test pairs with
 * bleHub, which plays the hub's GATT service and records each request it takes in bleRequests.
 */
package com.solmeno.id3.sdk

import android.app.Activity
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper.getMainLooper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.solmeno.id3.sdk.data.Cmd
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Rule
import com.solmeno.id3.sdk.data.Scope
import com.solmeno.id3.sdk.data.SortInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

/** The calls that no screen uses, through ID3Sdk against the stand-ins, the SDK set up as the Application does. */
@RunWith(RobolectricTestRunner::class)
class SdkMoreJobsTest : SdkTestBase() {

    @Test
    fun homeAndRoomSharedByCodeAnsweredConfirmedThenCancelled() {
        // Both accounts are registered before anyone logs in, since account() only registers and
        // returns the address.
        val guest = account()
        val owner = account()
        val me = sdk.doRequestLogin(owner, PWD).await()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        val room = sdk.doRequestAddRoom("Kitchen", null, sdk.getZoneListInHome(home.code)[0].code).await()
        // Sharing returns a code that the guest answers and the owner later confirms.
        val code = sdk.startShareHomeAuthority(guest, arrayListOf(home)).await()
        // The timed share ends one hour from now (3_600_000 ms), passed as a string of epoch
        // milliseconds.
        val timed = sdk.startShareRoomAuthorityByTime(guest, arrayListOf(room), "${System.currentTimeMillis() + 3_600_000}").await()
        // The mask keeps the low 48 bits and %012x pads them to 12 hex digits: for example 0x1234
        // gives "000000001234".
        val mac = "%012x".format(System.nanoTime() and 0xffffffffffffL)
        // The device is recorded as configured under the owner's token, which makes it the owner's
        // to share.
        stand.cloud.deviceConfigured(sdk.accessToken, mac, "22000000", "HomeWifi")
        sdk.doRequestShareDeviceAuthority(guest, arrayListOf(Device().apply { this.mac = mac; deviceType = "22000000" })).await()
        sdk.doRequestLogin(guest, PWD).await()
        assertEquals(listOf(listOf(mac)), sdk.doRequestGetDeviceAuthorizes(1).await().map { a -> a.devices.map { it.mac } }) // shared with me
        assertEquals(listOf(home.code), sdk.getShareCodeInfo(code).await().resources)
        // The guest answers both codes before the owner rules on them, so each code holds one
        // answer from each side.
        sdk.acceptAuthority(code).await()
        sdk.refuseAuthority(timed).await()
        assertEquals(listOf("Home"), sdk.doRequestGetHomeAuthorizes(1).await().map { it.areaName }) // shared with me
        sdk.doRequestLogin(owner, PWD).await()
        sdk.confirmAuthority(code).await()
        sdk.disAgreeAuthority(timed).await()
        // The accept and confirm fields are flattened in order, so the first pair is for code
        // ("1", "1") and the second for timed ("0", "0").
        assertEquals(listOf("1", "1", "0", "0"), listOf(code, timed).flatMap { sdk.getAuthorityStatus(it).await().let { s -> listOf(s.accept, s.confirm) } })
        assertEquals(listOf(guest), sdk.doRequestGetHomeAuthorized(home.code).await().map { it.loginName })
        // Cancelling takes the guest and the home list, after which the home is shared with no
        // one.
        sdk.doRequestCancelRoomAuthority(guest, arrayListOf(home)).await()
        assertEquals(0, sdk.doRequestGetHomeAuthorized(home.code).await().size)
        assertEquals(me.userCode, sdk.loginByShareCode(timed).await().userCode) // the code signs in on the sharer's behalf
    }

    @Test
    fun homeTransferredAndInstallerCaseOpenedClosedHidden() {
        val owner = account()
        val buyer = account()
        sdk.doRequestLogin(owner, PWD).await()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        // The transfer code is made with an empty Scope.
        val code = sdk.getConfigTransferCode(home.code, Scope()).await()
        sdk.doRequestLogin(buyer, PWD).await()
        // The code's info, read by the buyer, names the home and the account it comes from.
        assertEquals(listOf(home.code, owner), sdk.getTransferCodeInfo(code).await().let { listOf(it.areaCode, it.srcAccount) })
        sdk.startTransfer(code).await()
        sdk.doRequestLogin(owner, PWD).await()
        // After the buyer starts the transfer, the owner sees the buyer as its destination.
        assertEquals(buyer, sdk.getDestUserInTransfer(code).await())
        sdk.confirmTransfer(code).await()
        // Once the owner confirms, the transfer result reads "2".
        assertEquals("2", sdk.getTransferResult(code).await())
        val staff = sdk.doRequestLogin(buyer, PWD).await()
        sdk.getAreasWithDevices().await()
        // The home now appears in the buyer's own home list.
        assertEquals(listOf("Home"), sdk.homeList.map { it.name })
        // the buyer, an installer, hands the owner a code that opens a case (oauthCenter, over https to the configured domain)
        val staffCode = sdk.generateCode().await().code
        val user = sdk.doRequestLogin(owner, PWD).await()
        // The owner checks the code and sees the email of the installer who issued it.
        assertEquals(buyer, sdk.doCheckCode(staffCode).await().email)
        sdk.doauthorize(staffCode).await()
        val case = sdk.getAllCasesByUser().await().single()
        // The authorized code opens a case bound to the installer's email, with status 0.
        assertEquals(listOf(buyer, 0), listOf(case.staffEmail, case.status))
        val caseNo = case.caseNo
        sdk.closeCasesByUser(caseNo).await()
        sdk.hideCasesByUser(caseNo).await()
        // Once closed and then hidden, the case no longer appears in the user's list.
        assertEquals(0, sdk.getAllCasesByUser().await().size)
        // The cloud still keeps the hidden case, with the installer's user code as staffNo and
        // status "1" after closing.
        assertEquals(listOf(staff.userCode, "1"), stand.cloud.account(user.userCode)!!["_cases"].asJsonObject[caseNo].asJsonObject
            .let { c -> listOf(c["staffNo"].asString, c["status"].asString) })
    }

    @Test
    fun zonesAndAreasFetchedAndCloudSortsKept() {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        val zone = sdk.doRequestAddZone("Upstairs", null, home.code).await() // name, icon, home: as doRequestAddRoom's callers pass them
        sdk.doRequestUpdateZone(zone.code, "First floor", null).await()
        val room = sdk.doRequestAddRoom("Kitchen", null, zone.code).await()
        assertEquals("First floor", sdk.doRequestGetZoneWithDevices(zone.code, 0).await().name)
        assertEquals("Kitchen", sdk.doRequestGetRoomWithDevices(room.code, 0).await().name)
        assertEquals("Home", sdk.doRequestGetHomeWithDevices(home.code, 0).await().name)
        // The three sizes move as homes, zones and rooms: one home, its first zone plus Upstairs,
        // and Kitchen give 1, 2, 1.
        assertEquals(listOf(1, 2, 1), sdk.doRequestGetHomeZoneRoomWithDevices().await().map { it.size })
        val other = sdk.doRequestAddHome("Cottage", null, 2.1, 41.4).await()
        sdk.switchLocation(other.code).await()
        assertEquals(other.code, sdk.getNewlyLocation().await())
        sdk.doRequestDeleteZone(zone.code).await()
        // A second home adds a zone and deleting Upstairs removes one, so zones stay at 2, while
        // Kitchen goes with its zone: 2, 2, 0.
        assertEquals(listOf(2, 2, 0), sdk.doRequestGetHomeZoneRoomWithDevices().await().map { it.size })

        val first = sdk.sortAreas(arrayListOf("a", "b"), home.code, "").await()
        // A second sort with an empty code for the same area is not stored again: the first code
        // comes back with isDuplicate false.
        val again = sdk.sortAreas(arrayListOf("b", "a"), home.code, "").await() // one sort per kind and area: its code comes back
        assertEquals(listOf(first.sortCode, false), listOf(again.sortCode, again.isDuplicate))
        // Passing the existing sort code replaces that sort's order.
        sdk.sortAreas(arrayListOf("b", "a"), home.code, first.sortCode).await()
        assertEquals(listOf("b", "a"), sdk.getSortInfos(arrayListOf(first.sortCode)).await().single().sortArray)
        val added = sdk.addSortList(arrayListOf(SortInfo().apply { sortType = 3; areaCode = other.code; sortArray = arrayListOf("s1") })).await().single()
        sdk.updateSortList(arrayListOf(added.apply { sortArray = arrayListOf("s2", "s1") })).await()
        assertEquals(listOf("s2", "s1"), sdk.getSortListByAreaCode(other.code).await().single().sortArray)
        // There are two sorts in all, one for each home.
        assertEquals(2, sdk.getSortList().await().size)
        assertEquals(2, sdk.getSortListInfos().await().size)
    }

    @Test
    fun sceneTriggeredAndClocksSetOverTheLan() {
        logIn()
        val home = sdk.doRequestAddHome("Home", null, 2.1, 41.4).await()
        val (_, slave) = hubWithSlave()
        val rule = Rule().apply { mac = slave.mac; deviceType = slave.deviceType; addCmd(Cmd.Factory.createCmd("targetPosition", 40)) }
        val scene = sdk.doRequestAddSceneWithDevicesAndTimers("Noon", null, home.code, arrayListOf(rule), null).await()
        Robolectric.buildActivity(Activity::class.java).setup() // resumed: multicast starts
        sdk.doGetDeviceListInLan()
        waitFor("the hub's LAN token") { heard.any { it.first == "didDeviceOnline" } }
        sdk.doRequestTriggerSceneInLan(scene.sceneCode, 3) // multicast SceneExec
        waitFor("the scene run over the LAN") { cloudPosition(slave.mac) == 40 }
        sdk.doRequestTimeCheckInLan() // AES CHECK_TIME to the broadcast host
        // stand.lan.clock() stays null until a time check arrives.
        waitFor("the devices' clocks set") { stand.lan.clock() != null }
        // The clock must be sent as yyyy-MM-dd HH:mm:ss.
        assertTrue(stand.lan.clock()!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    }

    @Test
    fun registrationsResetsFeedbackMessagesAlexaSubscriptionAndLogConsent() {
        val byName = "n${System.nanoTime()}"
        sdk.doRegistByNameReceiveEmail(byName, PWD, 1, "$byName@mail.example").await()
        // The reset check returns a forgetToken and user code, which together authorize the new
        // password on the next line.
        val reset = sdk.doResetPwdCheckCode(byName, mailed("$byName@mail.example", "backupCode")).await()
        sdk.changePwdByToken(reset.forgetToken, reset.userCode, "new-pass-2").await()
        // Logging in with the new password shows that the change took effect.
        sdk.doRequestLogin(byName, "new-pass-2").await()
        val email = "c${System.nanoTime()}@mail.example"
        sdk.sendRegistCodeEmail(email).await()
        sdk.checkRegistCode(mailed(email, "registCode"), email).await() // code, email: the order Api takes them in
        // Registering by code needs the same mailed code that checkRegistCode accepted.
        sdk.registForCode(mailed(email, "registCode"), email, PWD).await()
        sdk.doRequestApplyRestPwdByPhone(email).await()
        // The reset by phone is applied here to an email account, with the code mailed as
        // resetCode.
        sdk.doRequestUpdatePwdUnLoginByPhone(email, "new-pass-3", mailed(email, "resetCode")).await() // account, password, code
        sdk.doRequestSendSms("+34600000001").await()
        // For a text message, mailed looks the code up by the phone number in the to field.
        sdk.doRequestCheckSms("+34600000001", mailed("+34600000001", "smsCode")).await()
        val user = sdk.doRequestLogin(email, "new-pass-3").await()

        sdk.subscribe("news,offers").await()
        assertEquals("news,offers", sdk.getSubscription().await())
        sdk.logAuthorize(true).await()
        val fbNo = sdk.addFeedback("It sticks", "Bug", "1", listOf()).await() // text, topic, type, files
        sdk.addFeedbackRecord("Still sticks", fbNo, listOf()).await() // text, feedback
        stand.cloud.replyFeedback(fbNo, "Try again")
        // A support reply is flagged as new (hasNew 1) and also posted to the user as a message.
        assertEquals(1, sdk.hasNewFeedBackReply().await().hasNew)
        val msg = sdk.getUserMsgs().await().single()
        assertEquals(listOf("feedback", "Try again", 0), listOf(msg.msgType, msg.content, msg.readed))
        sdk.setReaded(msg.msgCode).await()
        // The record's history holds the opening text, the added record and the support reply, in
        // that order.
        assertEquals(listOf("user", "user", "support"), sdk.getFeedbackInfo(fbNo).await().records.map { it.from })
        assertTrue(sdk.getFeedbackUrl(fbNo, "PUT").await().contains(fbNo))
        sdk.closeFeedback(fbNo).await()
        sdk.doRequestUserFeedback("Nice app").await()
        // The two feedbacks come back closed first, then open, and destructuring takes them in
        // that order.
        val (closed, open) = sdk.getFeedbackList().await()
        // The closed feedback has status 1 and the new one, sent through doRequestUserFeedback,
        // has status 0.
        assertEquals(listOf(fbNo, 1, "Nice app", 0), listOf(closed.fbNo, closed.status, open.content, open.status))

        val code = sdk.doRequestGetAmazonSkillCode(email, "new-pass-3", "skill-1").await() // over https
        sdk.doRequestBindAmazon("amzn-code", "skill-1", "https://skill.example/back").await()
        // Binding sets the skill's status to 1 and disabling sets it back to 0.
        assertEquals(1, sdk.doRequestGetAmazonSkillStatus("skill-1").await().status)
        sdk.doRequestDisableAmazonSkill("skill-1").await()
        assertEquals(0, sdk.doRequestGetAmazonSkillStatus("skill-1").await().status)
        val account = stand.cloud.account(user.userCode)!!
        // The cloud's skill record holds the code it issued, the auth code given to bind, and
        // status "0" after disabling.
        assertEquals(listOf(code, "amzn-code", "0"), account["_alexa"].asJsonObject["skill-1"].asJsonObject
            .let { a -> listOf(a["code"].asString, a["authCode"].asString, a["status"].asString) })
        assertEquals("true", account["_logAuthorize"].asString)
        // setReaded marks the stored message as read (readed 1).
        assertEquals(1, stand.cloud.messages().single { it["_owner"].asString == user.userCode }["readed"].asInt)
    }

    @Test
    fun hubFoundAndProvisionedOverBle() {
        logIn()
        val adapter = app.getSystemService(BluetoothManager::class.java).adapter
        // The Robolectric shadow scanner is given one scan result for that address at -50 dBm,
        // which a scan then reports.
        shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice("A1:B2:C3:D4:E5:F6"), null, -50, 0))
        sdk.doScanBloothDevice()
        waitFor("the hub's advertisement") { heard.any { it.first == "didBluetoothDeviceDataReceive" } }
        sdk.doStopBloothDevice()
        // Stopping the scan removes the SDK's scan callback from the scanner.
        assertEquals(0, shadowOf(adapter.bluetoothLeScanner).scanCallbacks.size)
        // The first argument of the didBluetoothDeviceDataReceive event is the ScanResult, and its
        // device is the one to connect to.
        val device = (heard.first { it.first == "didBluetoothDeviceDataReceive" }.second[0] as ScanResult).device
        sdk.doConnectBloothDevice(device)
        val gatt = shadowOf(device).bluetoothGatts.single()
        // The service is added before the connection change is simulated so that the SDK's service
        // discovery finds it.
        shadowOf(gatt).addDiscoverableService(bleHub(gatt, "a1b2c3d4e5f6"))
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)
        waitFor("connected") { heard.any { it.first == "didBleConnectionStateChanged" && it.second[0] == true } }

        sdk.doRequestDeviceApConfigByBlue("HomeWifi", "wifi-pass", HUB) // ssid, password, type, as over the SoftAP
        waitFor("the hub configured") { heard.any { it.first == "didDeviceApConfigResult" } }
        // The result arguments are success, a null second value, the hub's mac and its type.
        assertEquals(listOf(true, null, "a1b2c3d4e5f6", HUB), heard.first { it.first == "didDeviceApConfigResult" }.second)
        // The hub is now in the device list because bleHub recorded it in the cloud when it took
        // the request.
        assertTrue(sdk.doRequestDeviceListWithChild().await().any { it.mac == "a1b2c3d4e5f6" })
        sdk.doRequestDeviceWifiSetByBlue("Office", "pass-2", "a1b2c3d4e5f6", HUB) // ssid, password, mac, type
        waitFor("the Wi-Fi set") { heard.any { it.first == "didDeviceWifiSetResult" && it.second[0] == true } }
        assertEquals("Office", stand.cloud.device("a1b2c3d4e5f6")!!["ssid"].asString)
        // Clearing heard keeps the earlier CONFIG_ACK result from meeting the next wait.
        heard.clear()
        sdk.doRequestDeviceApBothwayKeyByBlue("HomeWifi", "wifi-pass", HUB, 2, arrayOf("k1", "k2"))
        waitFor("the hub configured with keys") { heard.any { it.first == "didDeviceApConfigResult" && it.second[0] == true } }
        // The keys are sent to the hub as a JSON array under clientMsg.
        assertEquals("[\"k1\",\"k2\"]", bleRequests.last()["clientMsg"].asJsonObject["bothwayKey"].toString())
    }

    /**
     * Each complete request the BLE hub has parsed, in the order it arrived.
     */
    private val bleRequests = mutableListOf<JsonObject>()

    /**
     * The hub's GATT service, played here as the device: it takes requests written in chunks to one
     * characteristic, joins the Wi-Fi as the LAN stand-in's hubs do (the cloud learns it), and answers
     * CONFIG_ACK / WIFI_ACK through the other's notification.
     */
    private fun bleHub(gatt: BluetoothGatt, mac: String): BluetoothGattService {
        // Notify-only characteristic whose value carries the hub's acknowledgements.
        val answers = BluetoothGattCharacteristic(UUID.randomUUID(), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0)
        // Holds written chunks until together they form one JSON object.
        val got = StringBuilder()
        val requests = object : BluetoothGattCharacteristic(UUID.randomUUID(), PROPERTY_WRITE, PERMISSION_WRITE) {
            override fun setValue(value: ByteArray?): Boolean {
                got.append(String(value!!))
                // Parsing fails while the JSON is incomplete, so the chunk is kept and the write
                // accepted. With chunks {"msgType": and "WIFI_SET",...}, only the second parses,
                // and then got is cleared for the next request.
                val req = runCatching { JsonParser.parseString(got.toString()).asJsonObject }.getOrNull() ?: return super.setValue(value)
                got.clear()
                bleRequests += req
                // A request without userAccessToken records the device with a null token. The ssid
                // comes from the request's WIFI object.
                stand.cloud.deviceConfigured(req["userAccessToken"]?.asString, mac, HUB, req["WIFI"].asJsonObject["ssid"].asString)
                // A WIFI_SET request gets WIFI_ACK and any other request gets CONFIG_ACK.
                val ack = if (req["msgType"].asString == "WIFI_SET") "WIFI_ACK" else "CONFIG_ACK"
                answers.value = "{\"msgType\":\"$ack\",\"ret\":1,\"device\":{\"mac\":\"$mac\",\"type\":\"$HUB\"}}".toByteArray()
                @Suppress("DEPRECATION")
                Handler(getMainLooper()).post { shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, answers) }
                return super.setValue(value)
            }
        }
        return BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            addCharacteristic(requests)
            addCharacteristic(answers)
        }
    }

    /** The last code the cloud mailed or texted to that address. */
    private fun mailed(to: String, what: String) = stand.cloud.mails().last { it["to"].asString == to && it["what"].asString == what }["code"].asString

    /**
     * Registers a new address and returns it without logging in.
     */
    private fun account() = "u${System.nanoTime()}@mail.example".also { sdk.doRequestRegist(it, PWD).await() }
}
