/*
 * Gathers helpers that turn device data from the SDK into display text, yes/no checks and numeric
 * levels, plus an APK download starter and a Wi-Fi scan filter. Most device checks read a named
 * attribute through getCmd, turn its data into a string and parse it as Int. A missing attribute
 * then gives null, and a non-numeric value makes toInt throw. The home, room, scene, timer and hub
 * checks query the SDK singleton, so what they return depends on which home is current there. The
 * object's only own mutable state is one stored integer, shared by its getter and setter.
 */
package unnamed

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.net.wifi.ScanResult
import android.os.Environment
import android.text.TextUtils
import com.solmeno.id3.sdk.ID3Sdk
import com.solmeno.id3.sdk.data.Device
import com.solmeno.id3.sdk.data.Home
import com.solmeno.id3.sdk.data.Room
import com.solmeno.id3.sdk.data.Timer
import com.solmeno.id3.sdk.data.User
import com.smarthome.app.gaviota.R
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

object DeviceUtils {
    /**
     * One value per process, held by this singleton object and read and written only through
     * getStoredValue and setStoredValue.
     */
    private var storedValue = 0

    /**
     * Returns the id that DownloadManager.enqueue hands back; callers need it to query or track
     * this download later.
     */
    fun downloadApk(context: Context, apkUrl: String, name: String, desc: String): Long {
        // Uses the application context so the system service is not tied to the caller's lifetime.
        val applicationContext = context.applicationContext
        val downLoadManager = applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(apkUrl)
        val request = DownloadManager.Request(uri)
        // The file name joins the package name and the current Date text, so repeated downloads
        // land under different names.
        val apkName = String.format("%s_%s.apk", context.packageName, java.util.Date().toString())
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName)
        request.setTitle(name)
        request.setDescription(desc)
        request.setVisibleInDownloadsUi(true)
        request.setMimeType("application/vnd.android.package-archive")
        request.setNotificationVisibility(
            DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // The download may run over Wi-Fi or mobile data but not while roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or
                DownloadManager.Request.NETWORK_MOBILE)
        request.setAllowedOverRoaming(false)
        request.allowScanningByMediaScanner()

        return downLoadManager.enqueue(request)
    }

    // Keeps one scan result per SSID, the one with the strongest signal
    fun uniqueStrongestScans(list: List<ScanResult>): Collection<ScanResult> {
        // LinkedHashMap keeps SSIDs in the order they were first seen, and the values view it
        // returns keeps that order.
        val resMap = LinkedHashMap<String, ScanResult>(list.size)
        for (result in list) {
            if (resMap.containsKey(result.SSID)) {
                // ScanResult.level is a dBm value, so the larger (less negative) number wins; for
                // two "Home" results at -70 and -50, the one at -50 is kept.
                if (result.level > (resMap[result.SSID]?.level ?: 0)) {
                    resMap[result.SSID] = result
                }
            } else resMap[result.SSID] = result
        }
        return resMap.values
    }

    fun formatAngle(number: Int?): String {
        // Shifts the value by 90 and drops the sign: 30 gives -60 and then "60°"; null falls back
        // to "0°".
        val value = number?.minus(90)
        return java.lang.String.valueOf(Math.abs(value ?: 0)) + "°"
    }

    /**
     * Maps 2 to the pause text, 1 to open and 0 to close; any other value leaves the empty string.
     * A null context gives null in the three matched cases.
     */
    fun getStateText(context: Context?, state: Int?): String? {
        var text: String? = ""
        if (state == null || state != 2) {
            if (state == null || state != 1) {
                if (state == null || state != 0) {
                } else {
                    text = context?.getString(R.string.close)
                }
            } else {
                text = context?.getString(R.string.open)
            }
        } else {
            text = context?.getString(R.string.pause)
        }
        return text
    }
    /**
     * Builds a position word or percentage, then appends an angle in degrees.
     */
    fun getPositionWithAngleText(context: Context?, number: Int?, angle: Int?, typeCode: String?): String {
        var text = ""
        // Position 0 reads as open and 100 as closed, except for type code "22000000", which swaps
        // both words.
        if (number == null || number != 0) {
            if (number == null || number != 100) {
                if (("22000000" == typeCode)) {
                    // For "22000000" the percentage is inverted: 30 is shown as "70%", and a null
                    // number counts as 0, giving "100%".
                    text = (100 - (number ?: 0)).toString() + "%"
                } else {
                    text = "$number%"
                }
            } else {
                if (("22000000" == typeCode)) {
                    text = context?.getString(R.string.open).toString()
                } else {
                    text = context?.getString(R.string.close).toString()
                }
            }
        } else {
            if (("22000000" == typeCode)) {
                text = context?.getString(R.string.close).toString()
            } else {
                text = context?.getString(R.string.open).toString()
            }
        }
        // "10000002" shows the angle as is; other types show its distance from 90, so an angle of
        // 30 gives "60°". A null angle gives 0.
        val value = if (angle != null) {
            if (("10000002" == typeCode)) {
                Math.abs(angle)
            } else {
                Math.abs(angle - 90)
            }
        } else {
            0
        }
        return text + " " + value + "°"
    }
    /**
     * Same position rules as getPositionWithAngleText, without the angle. Switch type codes are
     * inverted like "22000000".
     */
    fun getPositionText(context: Context?, number: Int?, typeCode: String? = null): String? {
        var text: String? = ""
        if (number == null || number != 0) {
            if (number == null || number != 100) {
                // The "22000000" check comes first and short-circuits, so isSwitchTypeCode parses
                // only the other codes; a non-null code that is not numeric makes its toInt throw.
                if ((("22000000" == typeCode) || (isSwitchTypeCode(typeCode)))) {
                    text = (100 - (number ?: 0)).toString() + "%"
                } else {
                    text = "$number%"
                }
            } else {
                if ((("22000000" == typeCode) || (isSwitchTypeCode(typeCode)))) {
                    text = context?.getString(R.string.open)
                } else {
                    text = context?.getString(R.string.close)
                }
            }
        } else {
            if ((("22000000" == typeCode) || (isSwitchTypeCode(typeCode)))) {
                text = context?.getString(R.string.close)
            } else {
                text = context?.getString(R.string.open)
            }
        }
        return text
    }
    /**
     * 1 gives the on text and 0 the off text; any other value, including null, gives "".
     */
    fun getSwitchText(context: Context?, state: Int?): String? {
        if (state == null || state != 1) {
            return if (state == null || state != 0) {
                ""
            } else {
                context?.getString(R.string.switch_off)
            }
        } else return context?.getString(R.string.switch_on)
    }

    /**
     * Both values 0 give the open text, and a position of 0 with an angle of 100 gives the closed
     * text. Anything else prints both as percentages, for example "40%,20%".
     */
    fun getDualPositionText(context: Context?, number: Int?, angle: Int?): String? {
        if (number == null || number != 0 || angle == null || angle != 0) {
            return if (number == null || number != 0 || angle == null || angle != 100) {
                "$number%,$angle%"
            } else context?.getString(R.string.close)
        } else return context?.getString(R.string.open)
    }

    // Maps the reported battery voltage (in hundredths of a volt) to a coarse level
    fun getBatteryLevel(device: Device?): Int {
        // Starts at 100, which is what comes back when the device is null, the voltageMode
        // attribute is absent or not 1, or no battery reading exists.
        var level = 100
        val voltageMode = device?.getCmd("voltageMode")?.data?.toString()?.toInt()
        if (device != null && voltageMode != null) {
            if (1.equals(voltageMode)) {
                if (!device.isOnline) {
                    // An offline device in voltage mode 1 reports -1 rather than a level.
                    return -1
                }
                // Type "10000001" stores its reading under a separate attribute name.
                val batteryLevel = if (device.deviceType == "10000001") {
                    device.getCmd("batteryLevel_B")?.data?.toString()?.toInt()
                } else {
                    device.getCmd("batteryLevel")?.data?.toString()?.toInt()
                }
                if (batteryLevel != null) {
                    // The raw reading is divided by 100 before the checks: 1500 becomes 15.0,
                    // which falls in 14.5..15.9 and yields 50.
                    val batteryVoltage = batteryLevel / 100f
                    // The when takes the first matching branch from the top, so the order of these
                    // ranges decides the result.
                    level = when {
                        batteryVoltage >= 15.9f -> 100
                        batteryVoltage in 14.5f..15.9f -> 50
                        batteryVoltage in 14.2f..14.5f -> 20
                        batteryVoltage in 14f..14.2f -> 10
                        batteryVoltage in 13.2f..14f -> 0
                        batteryVoltage >= 11.9f -> 100
                        batteryVoltage in 10.9f..11.9f -> 50
                        batteryVoltage in 10.6f..10.9f -> 20
                        batteryVoltage in 10.5f..10.6f -> 10
                        batteryVoltage in 8.8f..10.5f -> 0
                        batteryVoltage >= 7.9f -> 100
                        batteryVoltage in 7.3f..7.9f -> 50
                        batteryVoltage in 7.1f..7.3f -> 20
                        batteryVoltage in 7f..7.1f -> 10
                        batteryVoltage in 6.8f..7f -> 0
                        else -> 100
                    }
                }
            }
        }
        return level
    }

    fun getStoredValue(): Int {
        return storedValue
    }

    /**
     * Falls back to the last four characters of the MAC when the alias is null or empty:
     * "AABBCCDD" gives "CCDD". A MAC of three or fewer characters is returned whole, and a missing
     * MAC gives "".
     */
    fun getDisplayName(device: Device?): String? {
        val alias = device?.deviceAlias ?: ""
        return if (TextUtils.isEmpty(device?.deviceAlias)) {
            val mac: String = device?.mac ?: ""
            if (mac.isEmpty()) {
                ""
            } else if (mac.length > 3) {
                mac.substring(mac.length - 4, mac.length)
            } else {
                mac
            }
        } else {
            alias
        }
    }

    /**
     * Buckets the RSSI attribute into 3 down to 0: -50 gives 3, -60 gives 2, -75 gives 1 and -90
     * gives 0. Because the ranges touch, every integer lands in one bucket, so -1 comes back only
     * when the attribute is missing.
     */
    fun getRssiLevel(device: Device?): Int {
        val rssi = device?.getCmd("RSSI")?.data?.toString()?.toInt()
        return when {
            rssi != null && rssi > -55 -> 3
            rssi != null && rssi in -69..-55 -> 2
            rssi != null && rssi in -84..-70 -> 1
            rssi != null && rssi <= -85 -> 0
            else -> -1
        }
    }

    // Sorts by time, then lists sunrise timers first, sunset timers next and the rest last
    fun sortTimers(list: ArrayList<Timer>): ArrayList<Timer> {
        // Sorts the caller's list in place. Collections.sort is stable, so each group built below
        // keeps this hour-then-minute order.
        Collections.sort(list) { timer1, timer2 ->
            compareTimers(timer1, timer2)
        }

        // The three passes copy the sorted list group by group into a new list, which is what the
        // method returns.
        val sortedTimers = ArrayList<Timer>()
        list.forEach {
            if (it.isSunrise) {
                sortedTimers.add(it)
            }
        }
        list.forEach {
            if (it.isSunset) {
                sortedTimers.add(it)
            }
        }
        list.forEach {
            if (!it.isSunset && !it.isSunrise) {
                sortedTimers.add(it)
            }
        }

        return sortedTimers
    }

    /**
     * Orders by hour and breaks ties by minute; if either timer is null, the two count as equal.
     */
    fun compareTimers(timer1: Timer?, timer2: Timer?): Int {
        if (timer1 == null || timer2 == null) {
            return 0
        }
        val result = timer1.hour.compareTo(timer2.hour)
        return if (result == 0) {
            timer1.minite.compareTo(timer2.minite)
        } else {
            result
        }
    }

    fun getLoopText(context: Context?, timer: Timer?): String? {
        return if (timer != null) {
            // Sorts the timer's own loopMark list in place, so the pattern checks below can
            // compare fixed positions.
            Collections.sort(timer.loopMark) { timer1, timer2 -> timer1.compareTo(timer2) }
            // Any seven entries count as every day, whatever their values.
            if (timer.loopMark.size == 7) {
                context?.getString(R.string.everyday)
            } else if (timer.loopMark.size == 2 && timer.loopMark[0].equals(6)
                && timer.loopMark[1].equals(7)
            ) {
                context?.getString(R.string.weekend)
            } else if (timer.loopMark.size == 5 && timer.loopMark[0].equals(1)
                && timer.loopMark[1].equals(2)
                && timer.loopMark[2].equals(3)
                && timer.loopMark[3].equals(4)
                && timer.loopMark[4].equals(5)
            ) {
                context?.getString(R.string.workday)
            } else {
                var text = ""
                // This branch needs a non-null context: with a null context the !! throws a
                // NullPointerException.
                val weekText = context?.resources?.getStringArray(R.array.week_data)!!.asList()
                var jumpToFirst = false
                // Day 7 is shown at the front, using the first entry of the week names
                timer.loopMark.forEach {
                    if (it == 7) {
                        jumpToFirst = true
                    } else {
                        // Each day number is used directly as an index into the week names, so [1,
                        // 3] gives the names at indexes 1 and 3, each followed by a space.
                        text += "${weekText[it]} "
                    }
                }
                if (jumpToFirst) {
                    // With loopMark [1, 3, 7], the text becomes the name at index 0 followed by
                    // the names at indexes 1 and 3.
                    text = weekText[0] + " " + text
                }
                text
            }
        } else {
            null
        }
    }

    /**
     * Pads hour and minute to two digits with a leading zero: hour 9 and minute 5 give "09:05".
     */
    fun formatTime(context: Context?, hour: Int, minite: Int): String {
        var text = ""
        text += if (hour < 10) {
            "0"
        } else {
            ""
        }
        text += "$hour:"
        text += if (minite < 10) {
            "0"
        } else {
            ""
        }
        text += "$minite"

        return text
    }

    /**
     * Builds a room holding every device of the current home that no room lists, including the
     * children of the home's hubs.
     */
    fun createUnassignedRoom(context: Context?): Room {
        val unassignedRoom = Room()
        // The room code is the localized unassigned text, or "111" when there is no context;
        // isUnassignedRoom compares against that same text.
        val unassignedCode = context?.getString(R.string.unassigned) ?: "111"
        unassignedRoom.code = unassignedCode
        unassignedRoom.name = context?.getString(R.string.unassigned)

        val deviceList = ID3Sdk.getInstance().deviceListInHome
        val roomList = ID3Sdk.getInstance().roomListInHome

        val hostList = ID3Sdk.getInstance()
            .getHostList(ID3Sdk.getInstance().currentHome?.code)
        // Adds each hub child that is not already in the list, so children are not counted twice.
        hostList?.forEach { device ->
            device?.childs?.forEach { child ->
                if (!deviceList.contains(child)) {
                    deviceList.add(child)
                }
            }
        }

        roomList?.let { rooms ->
            val tempRooms = ArrayList<Room>().apply {
                // Rooms whose device list is null are skipped, so removeAll is never given null.
                rooms.forEach { room -> if (room?.devices != null) add(room) }
            }
            // Whatever is left after removing every room's devices is what no room holds.
            tempRooms.forEach { room -> deviceList?.removeAll(room.devices) }
        }

        unassignedRoom.devices = deviceList

        return unassignedRoom
    }

    fun getUserName(user: User?): String? {
        val nickName = user?.nickName

        if (nickName.isNullOrEmpty()) {
            val email = user?.email?.split("@".toRegex())?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            return if (!email.isNullOrEmpty()) {
                email[0]
            } else {
                ""
            }
        }

        return nickName
    }

    /**
     * Type "22000000" is a curtain by type code alone; any other device is one when its type
     * attribute is 12, 13 or 14.
     */
    fun isCurtain(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        if ("22000000" == device.deviceType) {
            return true
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()

        return (type == 12) || (type == 13) || (type == 14)
    }

    /**
     * Returns true only when the current home has hubs and every hub already has at least 30
     * children. A home with no hubs gives false.
     */
    fun hasNoHostDevices(): Boolean {
        // One counter per hub of the current home; AtomicInteger serves as a mutable count stored
        // in the map.
        val hostDeviceMap = HashMap<Device, AtomicInteger>()

        val hostDeviceList = ID3Sdk.getInstance()
            .getHostList(ID3Sdk.getInstance().currentHome?.code)
        hostDeviceList.forEach {
            hostDeviceMap[it] = AtomicInteger(0)
        }
        val deviceList = ID3Sdk.getInstance().deviceListInHome
        deviceList.forEach {
            // Single-item devices are not counted toward any hub.
            if (!it.isSingleItem) {
                val parent = ID3Sdk.getInstance().getParentDeviceByChild(it.mac)
                // A parent that is not among the current home's hubs is ignored.
                if (hostDeviceMap.containsKey(parent)) {
                    hostDeviceMap[parent]?.getAndIncrement()
                }
            }
        }
        // A hub holds at most 30 devices, as DeviceAddActivity counts them; one with room is enough.
        hostDeviceMap.values.forEach {
            if (it.get() < 30) return false
        }

        // True when the home has hubs and every one of them is full.
        return hostDeviceList.size != 0
    }

    /**
     * Checks the name case-insensitively, using the default locale, against device aliases in
     * every home. A null name never matches.
     */
    fun isDeviceNameUsed(name: String?): Boolean {
        val homeList = ID3Sdk.getInstance().homeList
        for (home in homeList) {
            val deviceList = ID3Sdk.getInstance().getDeviceListInHome(home.code)
            for (device in deviceList) {
                if (device != null && device.deviceAlias != null &&
                    device.deviceAlias.lowercase(Locale.getDefault()) == name?.lowercase(Locale.getDefault())
                ) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * True once the given home has 5 or more hubs.
     */
    fun isHostLimitReached(code: String?): Boolean {
        return ID3Sdk.getInstance().getHostList(code).size >= 5
    }

    fun isHomeLimitReached(): Boolean {
        return ID3Sdk.getInstance().homeList.size >= 5
    }

    /**
     * Only the two listed codes give false; null, empty and every other code give true.
     */
    fun isNotRestrictedCode(code: String?): Boolean {
        return code == null || code.isEmpty() || (code != "20108" && code != "20102")
    }

    fun isRoomLimitReached(): Boolean {
        return ID3Sdk.getInstance().roomListInHome.size >= 20
    }

    /**
     * States 2, 3 and 4 count as stopped. When the state attribute is missing, a direction that is
     * present and not 2 counts as stopped.
     */
    fun isStoppedState(device: Device?, attributeName: String? = "currentState"): Boolean {
        if (device == null) {
            return false
        }
        // A null attribute name falls back to "currentState", the same as the default.
        val currentState = device.getCmd(attributeName ?: "currentState")?.data?.toString()?.toInt()
        return if (currentState != null) {
            (2 == currentState) || (3 == currentState) || (4 == currentState)
        } else {
            val direction = device.getCmd("direction")?.data?.toString()?.toInt()
            direction != null && 2 != direction
        }
    }

    /**
     * Matches room names case-insensitively in every home; a null name never matches.
     */
    fun hasRoomNamed(name: String?): Boolean {
        val homeList = ID3Sdk.getInstance().homeList
        for (home in homeList) {
            val roomList = ID3Sdk.getInstance().getRoomListInHome(home?.code)
            for (room in roomList) {
                if (room != null && room.name != null &&
                    room.name.lowercase(Locale.getDefault()) == name?.lowercase(Locale.getDefault())
                ) {
                    return true
                }
            }
        }

        return false
    }

    fun isSceneLimitReached(): Boolean {
        return ID3Sdk.getInstance().sceneList.size >= 20
    }

    /**
     * Type 2 alone already makes the first clause redundant, so the result is true for type 2, 5,
     * 10 or 15 whatever the device type.
     */
    fun isRemoteType(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        val deviceType = device.getCmd("type")?.data?.toString()?.toInt()

        return ("22000002" == device.deviceType && deviceType == 2) || (deviceType == 2) ||
                (deviceType == 15) || (deviceType == 5) || (deviceType == 10)
    }

    // Switches the current home temporarily to read each home's scene list
    fun hasSceneNamed(name: String?): Boolean {
        val homeBackUp = ID3Sdk.getInstance().currentHome
        val homeList = ID3Sdk.getInstance().homeList
        for (home in homeList) {
            // The current home is switched back right after its scene list is read, so the early
            // return below cannot leave another home current.
            ID3Sdk.getInstance().setCurrentHome(home?.code)
            val sceneList = ID3Sdk.getInstance().sceneList
            ID3Sdk.getInstance().setCurrentHome(homeBackUp?.code)
            for (scene in sceneList) {
                if (scene != null && scene.sceneName != null &&
                    scene.sceneName.lowercase(Locale.getDefault()) == name?.lowercase(Locale.getDefault())) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * The four listed device types count as configurable without reading the mode, and "22000001"
     * never is; other devices need wirelessMode 1, 3 or 4.
     */
    fun isWirelessConfigurable(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        if (("22000000" == device.deviceType) || ("22000002" == device.deviceType) ||
            ("22000005" == device.deviceType) || ("22000007" == device.deviceType)) {
            return true
        } else if ("22000001" == device.deviceType) {
            return false
        }

        val wirelessMode = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        return (wirelessMode == 1) || (wirelessMode == 3) || (wirelessMode == 4)
    }

    fun isCurrentHomeShared(): Boolean {
        val home = ID3Sdk.getInstance().currentHome
        return isSharedByOthers(home)
    }

    fun isType10000002(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        device.getCmd("type")?.data?.toString()?.toInt()
        return "10000002" == device.deviceType
    }

    /**
     * A home counts as shared by others when it is marked shared and its sharer's email differs
     * from the current user's.
     */
    fun isSharedByOthers(home: Home?): Boolean {
        val user = ID3Sdk.getInstance().curUser

        return (home != null) && (home.isShared()) && (home.sharedBy != user?.email)
    }

    /**
     * Reports whether a position attribute equals 255. Values are parsed as Float first, so
     * "255.0" also counts; a missing attribute becomes 0 and gives false.
     */
    fun isPositionFull(device: Device?): Boolean {
        if (device == null) {
            return false
        }

        return when (device.deviceType) {
            "10000001" -> {
                val currentPositionT: Int =
                    device.getCmd("currentPosition_T")?.data?.toString()?.toFloat()?.toInt() ?: 0
                val currentPositionB: Int =
                    device.getCmd("currentPosition_B")?.data?.toString()?.toFloat()?.toInt() ?: 0

                // For "10000001", either of its two position attributes at 255 is enough.
                255 == currentPositionT || 255 == currentPositionB
            }
            "22000000", "22000001", "22000002", "22000005", "10000000" -> {
                val currentPosition: Int =
                    device.getCmd("currentPosition")?.data?.toString()?.toFloat()?.toInt() ?: 0
                255 == currentPosition
            }
            else -> {
                false
            }
        }
    }

    fun isType22000007(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        if ("22000007" == device.deviceType) {
            return true
        }
        device.getCmd("type")?.data?.toString()?.toInt()
        return false
    }

    fun isType9Device(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
        return ("10000001" == device.deviceType) && (deviceType == 9)
    }

    fun isTimerLimitReached(): Boolean {
        return ID3Sdk.getInstance().timerList.size >= 20
    }

    /**
     * True only for wirelessMode 1 or 4; a missing attribute gives false.
     */
    fun hasWirelessMode1Or4(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        val wirelessMode = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        return (wirelessMode == 1) || (wirelessMode == 4)
    }

    /**
     * Compares the room code with the localized unassigned text that createUnassignedRoom stores.
     * A null context and a null room code also match, because both sides are then null.
     */
    fun isUnassignedRoom(context: Context?, room: Room?): Boolean {
        val unassignedCode = context?.getString(R.string.unassigned)
        return unassignedCode == room?.code
    }

    fun isWirelessMode2(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        val wirelessMode = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        return wirelessMode == 2
    }

    fun isFiveOrMore(value: Int) : Boolean {
        return value >= 5
    }

    fun isWirelessMode1(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        val wirelessMode = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        return wirelessMode == 1
    }

    fun setStoredValue(value: Int) {
        storedValue = value
    }

    fun isWirelessMode4(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        val wirelessMode = device.getCmd("wirelessMode")?.data?.toString()?.toInt()
        return wirelessMode == 4
    }

    /**
     * Inverts the value for "22000000" only: 30 becomes 70, and a null value becomes 0 and then
     * 100.
     */
    fun getAdjustedPosition(typeCode: String?, originalValue: Int?): Int {
        val intValue = originalValue ?: 0
        return if (("22000000" == typeCode)) 100 - intValue else intValue
    }

    /**
     * Picks a fixed version string by sign code; a null device or an unknown code falls through to
     * the else value.
     */
    fun getFirmwareVersion(device: Device?): String {
        return when (device?.deviceSignCode) {
            "DD1554" -> "0.8.2.0"
            "DD7002B" -> "0.8.0"
            "DD7005" -> "0.7.2"
            else -> "0.6.8"
        }
    }

    /**
     * The order of checks decides the category. "22000002" and "22000005" give 0 and "22000000"
     * gives 5 before any attribute is read. Next, "10000001" with type 9 gives 6 and switch types
     * give 8. Only then do types 12, 13 and 14 map to 1, 2 and 3.
     */
    fun getDeviceCategory(device: Device?): Int {
        if (device == null) {
            return 0
        }
        if ("22000002" == device.deviceType || "22000005" == device.deviceType) {
            return 0
        } else if ("22000000" == device.deviceType) {
            return 5
        }
        val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
        if ("10000001" == device.deviceType && deviceType == 9) {
            return 6
        } else if (isSwitchType(device)) {
            return 8
        }

        return when (deviceType) {
            12 -> 1
            13 -> 2
            14 -> 3
            else -> 0
        }
    }

    /**
     * Gives 7 for type "10000002" or a type attribute of 5 or 10, and 4 otherwise, including for a
     * null device.
     */
    fun getDeviceKind(device: Device?): Int {
        if (device == null) {
            return 4
        }
        if ("10000002" == device.deviceType) {
            return 7
        }
        val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
        return if ((deviceType == 5) || (deviceType == 10)) {
            7
        } else {
            4
        }
    }

    fun isType22(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        return type == 22
    }

    /**
     * True for "22000005" or type 15; otherwise it defers to isCurtain.
     */
    fun isBlindDevice(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        if ("22000005" == device.deviceType) {
            return true
        }
        val deviceType = device.getCmd("type")?.data?.toString()?.toInt()
        return if (deviceType == 15) {
            true
        } else {
            isCurtain(device)
        }
    }

    fun isSwitchType(device: Device?) : Boolean {
        if (device == null) {
            return false
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        return (type == 3) || (type == 4) || (type == 34)
    }

    /**
     * Parses the code as Int, so a null code gives false and a non-numeric one makes toInt throw.
     */
    fun isSwitchTypeCode(type: String?): Boolean {
        type?.toInt()?.let {
            return (it == 3) || (it == 4) || (it == 34)
        }

        return false
    }

    fun isFullyMovedState(device: Device?, attributeName: String? = "currentState") : Boolean {
        if (device == null) {
            return false
        }
        val value = device.getCmd(attributeName ?: "currentState")?.data?.toString()?.toInt()
        return (value == 3) || (value == 4)
    }

    fun isStateZero(device: Device?, attributeName: String? = "currentState") : Boolean {
        if (device == null) {
            return false
        }

        val value = device.getCmd(attributeName ?: "currentState")?.data?.toString()?.toInt()
        return value == 0
    }

    /**
     * Only single-item devices qualify, with state 3 or 4. Unlike isStoppedState, a missing
     * direction here counts as adjustable.
     */
    fun isSingleItemAdjustable(device: Device?): Boolean {
        if (device == null || !device.isSingleItem) {
            return false
        }

        val currentState = device.getCmd("currentState")?.data?.toString()?.toInt()
        return if (currentState != null) {
            (3 == currentState) || (4 == currentState)
        } else {
            val direction = device.getCmd("direction")?.data?.toString()?.toInt()
            direction == null || 2 != direction
        }
    }

    fun isFullyOpen(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        // For "10000001", either of its two state attributes equal to 4 is enough.
        return if ("10000001" == device.deviceType) {
            val currentStateT = device.getCmd("currentState_T")?.data?.toString()?.toInt()
            val currentStateB = device.getCmd("currentState_B")?.data?.toString()?.toInt()
            (4 == currentStateT) || (4 == currentStateB)
        } else {
            val currentState = device.getCmd("currentState")?.data?.toString()?.toInt()
            (4 == currentState)
        }
    }

    /**
     * States 1, 3 and 4 count. Without a state attribute, it falls back to a present direction
     * other than 2.
     */
    fun isOpenableState(device: Device?, attributeName: String? = "currentState"): Boolean {
        if (device == null) {
            return false
        }
        val currentState = device.getCmd(attributeName ?: "currentState")?.data?.toString()?.toInt()
        return if (currentState != null) {
            (1 == currentState) || (3 == currentState) || (4 == currentState)
        } else {
            val direction = device.getCmd("direction")?.data?.toString()?.toInt()
            direction != null && 2 != direction
        }
    }

    /**
     * Devices whose slats tilt as well as move: type 10000002, and the type codes 5, 10 and 15.
     */
    fun isTiltDevice(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        if ("10000002" == device.deviceType) {
            return true
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        return (type == 5) || (type == 10) || (type == 15)
    }

    // Type 15 takes an angle only near the fully closed end (80 and above)
    fun isAngleOnFull(device: Device?): Boolean {
        if (device == null) {
            return false
        }
        val type = device.getCmd("type")?.data?.toString()?.toInt()
        return type == 15
    }

    fun isType10000001(device: Device?): Boolean {
        return "10000001" == device?.deviceType
    }

    /**
     * A device counts as usable only when it exists and reports itself online.
     */
    fun isDeviceUsable(device: Device?): Boolean {
        return device != null && device.isOnline
    }
}
