/*
 * Keeps homes, zones, rooms, devices, scenes, timers, data models and sort entries in
 * insertion-ordered maps, and writes each change to the database that AppDatabase.getInstance
 * returns for the current user code. Callers use the single instance from getInstance: init
 * supplies the Application used for preferences and the database, and getAllCache loads the tables
 * into memory. List getters then filter the maps by home, zone or room code and order the results
 * by each item's order field or by SortInfo entries. Single-item savers update a cached instance
 * in place, while list savers replace a whole map and its table. Login name, tokens, token time
 * and user live in default shared preferences under one of two key sets, chosen by a stored marker
 * that init writes.
 */
package com.solmeno.id3.sdk;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.solmeno.id3.sdk.cache.AppDao;
import com.solmeno.id3.sdk.cache.AppDatabase;
import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.DataModelAttr;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Key;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Rule;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.User;
import com.solmeno.id3.sdk.data.Zone;
import com.solmeno.id3.sdk.utils.JSONUtils;
import com.solmeno.id3.sdk.utils.PasswordUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import timber.log.Timber;

/**
 * One instance is created when the class loads and handed out by getInstance. No constructor is
 * declared, so any other instance would start with its own empty maps.
 */
public class DataManager {

    private static DataManager dataManager = new DataManager();
    /**
     * Data models keyed by model code. Every map here is a LinkedHashMap, so values() follows
     * first-insertion order. Several results depend on that order: getCurrentHome's fallback, the
     * first match in findSortInfoByAreaCode, and the unlisted part of each Sort getter.
     */
    private Map<String, DataModel> dataModelMap = new LinkedHashMap<>();
    private Map<String, Home> homeMap = new LinkedHashMap<>();
    private Map<String, Zone> zoneMap = new LinkedHashMap<>();
    private Map<String, Room> roomMap = new LinkedHashMap<>();
    /**
     * Devices keyed by MAC. Home, zone and room lists and host child lists may hold other Device
     * objects with the same MAC; most getters return the instance found here when one exists.
     */
    private Map<String, Device> deviceMap = new LinkedHashMap<>();
    private Map<String, Scene> sceneMap = new LinkedHashMap<>();
    private Map<String, Timer> timerMap = new LinkedHashMap<>();
    /**
     * Sort entries keyed by sort code. The Sort getters look entries up by area code and sort
     * type, scanning the values in order.
     */
    private Map<String, SortInfo> sortMap = new LinkedHashMap<>();
    /**
     * Set by init. While it is null, preference reads return their defaults and preference writes
     * are skipped.
     */
    private Application context;
    /**
     * Cached signed-in user. getCurUser fills it lazily from preferences, and database and closeDB
     * read its user code to pick the database.
     */
    private User curUser;

    /**
     * 是否局域网模式
     */
    private boolean isLan;

    public SharedPreferences sharedPreferences;

    public static DataManager getInstance() {
        return dataManager;
    }

    /**
     * 更新操作
     */

    private final String userS = "sadqwcas";
    /**
     * Preference keys under which values are stored after passing through PasswordUtils; isUpdateS
     * holds the marker compared with updateNum.
     */
    private final String tokenS = "ASDFEDFA";
    private final String refreshTokenS = "csadsafd";
    private final String tokentimeS = "eggrtbsa";
    private final String usernameS = "qwetbzcasd";
    private final String isUpdateS = "khifunvbl";
    /**
     * Each key string is handed to PasswordUtils with the value stored under its partner key
     * above: user with userS, user name with usernameS, tokens with tokenS and refreshTokenS,
     * token time with tokentimeS.
     */
    private final String userPassword = "USER_KEY_PLACEHOLDER";
    private final String userNamePassword = "USERNAME_KEY_PLACEHOLDER";
    private final String toeknPassword = "TOKEN_KEY_PLACEHOLDER";
    private final String refreshTokenPassword = "REFRESH_TOKEN_KEY_PLACEHOLDER";
    private final String toeknTimePassword = "TOKEN_TIME_KEY_PLACEHOLDER";


    /**
     * Marker value written under isUpdateS once the plain preference keys have been moved. Every
     * getter compares the stored marker with it to choose which key set to read.
     */
    private final int updateNum = 5429;

    /**
     * Returns -1 when no context exists or the marker was never written. Any value other than
     * updateNum makes the getters read the plain keys such as "accessToken".
     */
    private int getNum() {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(isUpdateS, -1);
        }
        return -1;
    }

    /**
     * Moves credentials from the plain keys to the PasswordUtils keys. The getters are called
     * while the stored marker still differs from updateNum, so they read the plain keys. The
     * marker is written last; writing it first would make every getter read the still-empty new
     * keys and move nothing. saveTokenTime ignores its argument and stores the current time, so a
     * moved token's age starts again from this call. Without a stored access token, only the
     * marker is written.
     */
    private void updatePress() {
        if (null == context) {
            return;
        }
        if (getNum() != updateNum) {
            if (!getAccessToken().isEmpty()) {
                saveToken(getAccessToken(), getRefreshToken());
                saveUser(getUser());
                saveTokenTime(getAccessToken());
                // Only the login name is carried over; getLoginInfo's second slot is always empty
                // and saveLoginInfo does not use a password.
                saveLoginInfo(getLoginInfo()[0], "");
                // The plain token timestamps were kept per name in a separate preference file,
                // which is cleared as a whole. The plain keys in the default file are then removed
                // one at a time.
                context.getSharedPreferences("tokentimer", ContextWrapper.MODE_PRIVATE).edit().clear().apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("loginAccount").apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("loginPassword").apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("accessToken").apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("refreshToken").apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("user").apply();
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("tokenTime").apply();

            }
            // Written even when nothing was moved, so the block above runs only while the stored
            // marker differs from updateNum.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(isUpdateS, updateNum).apply();
        }
    }

    /**
     * Stores the Application first, because updatePress and every preference helper return early
     * while context is null.
     */
    public void init(Application context) {
        this.context = context;
        updatePress();
    }

    /**
     * Empties the entity maps and closes the database of the current user code. sortMap and
     * curUser keep their values; closeDB reads curUser to decide which database it closes.
     */
    public void destroy() {
        dataModelMap.clear();
        deviceMap.clear();
        sceneMap.clear();
        timerMap.clear();
        homeMap.clear();
        zoneMap.clear();
        roomMap.clear();
        closeDB();
    }

    /**
     * Chooses the database by user code. A non-empty code on curUser is used directly. When
     * curUser is null, the code of the user stored in preferences is used, or "id" when none is
     * stored. A cached user with an empty code also maps to "id". Every DAO call in this class
     * goes through here, so a change of curUser changes the tables that later calls read and
     * write.
     */
    private AppDatabase database() {
        String userCode;
        if (curUser == null) {
            User storedUser = getUser();
            userCode = storedUser != null ? storedUser.getUserCode() : "id";
        } else if (!TextUtils.isEmpty(curUser.getUserCode())) {
            userCode = curUser.getUserCode();
        } else {
            userCode = "id";
        }
        return AppDatabase.getInstance(context, userCode);
    }

    /**
     * Unlike database(), this never reads the stored user: when curUser is null, the "id" database
     * is the one closed.
     */
    private void closeDB() {
        String userCode;
        if (curUser != null && !TextUtils.isEmpty(curUser.getUserCode())) {
            userCode = curUser.getUserCode();
        } else {
            userCode = "id";
        }
        AppDatabase.closeDB(context, userCode);
    }

    /**
     * Reads every table before filling any map. The maps are not cleared first: entries already in
     * memory stay, and rows with the same key replace them. A home row takes the current flag of
     * the home in memory, which setCurrentHome may not have written yet.
     */
    public void getAllCache() {
        Iterable<DataModel> allDataModel = database().dbDao().getAllDataModel();
        Iterable<Device> allDevice = database().dbDao().getAllDevice();
        Iterable<Home> allHome = database().dbDao().getAllHome();
        Iterable<Zone> allZone = database().dbDao().getAllZone();
        Iterable<Room> allRoom = database().dbDao().getAllRoom();
        Iterable<Scene> allScene = database().dbDao().getAllScene();
        Iterable<Timer> allTimer = database().dbDao().getAllTimer();
        Iterable<SortInfo> allSortList = database().dbDao().getAllSortList();
        allDataModel.forEach(model -> dataModelMap.put(model.getModelCode(), model));
        // Devices are keyed by MAC here, the same key that getDevice, saveDevice and deleteDevice
        // use.
        allDevice.forEach(device -> deviceMap.put(device.getMac(), device));
        allHome.forEach(home -> {
            Home home1 = homeMap.get(home.getCode());
            if (null != home1) {
                home.updateExtra(home1);
            }
            homeMap.put(home.getCode(), home);
        });
        allZone.forEach(zone -> zoneMap.put(zone.getCode(), zone));
        allRoom.forEach(room -> roomMap.put(room.getCode(), room));
        allScene.forEach(scene -> sceneMap.put(scene.getSceneCode(), scene));
        allTimer.forEach(timer -> timerMap.put(timer.getTimerCode(), timer));
        allSortList.forEach(sortInfo -> sortMap.put(sortInfo.getSortCode(), sortInfo));
        Timber.tag("DATA").i("getAllCache done");
    }


    /**
     * These two accessors are the only synchronized members. The maps and the other methods take
     * no lock.
     */
    public synchronized void setLan(boolean lan) {
        isLan = lan;
    }

    public synchronized boolean isLan() {
        return isLan;
    }

    /**
     * Persists the user through saveUser, which writes nothing while context is null. Later
     * database() calls use this user's code.
     */
    public void setCurUser(User curUser) {
        this.curUser = curUser;
        saveUser(curUser);
    }

    /**
     * If no user is stored, curUser stays null and the next call reads preferences again.
     */
    public User getCurUser() {
        if (curUser == null) {
            curUser = getUser();
        }
        return curUser;
    }

    /**
     * Returns a new list, so callers can change it without touching homeMap; the Home objects in
     * it are the cached ones.
     */
    public ArrayList<Home> getHomeList() {
        ArrayList<Home> homeList = new ArrayList<>();
        homeList.addAll(homeMap.values());
        return homeList;
    }

    /**
     * Returns the first home flagged current. If none is flagged, it returns the first home in
     * insertion order, and null only when homeMap is empty. Example: with homes A, B, C and only C
     * flagged, the result is C; with none flagged, it is A.
     */
    public Home getCurrentHome() {
        for (Home home : homeMap.values()) {
            if (home.isCurrent()) {
                return home;
            }
        }

        // This loop returns on its first pass, giving the oldest entry in homeMap.
        for (Home home : homeMap.values()) {
            return home;
        }
        return null;
    }

    /**
     * Clears the flag on every flagged home and sets it on the home whose code matches. Each
     * changed home is saved through saveHome on the io scheduler, while the flags change in memory
     * at once. A target that is already current is cleared and then set again, so it is saved
     * twice. With an unknown code no home stays flagged, and getCurrentHome falls back to the
     * first home. A null or empty code changes nothing.
     */
    public void setCurrentHome(String homeCode) {
        if (!TextUtils.isEmpty(homeCode)) {
            for (Home home : homeMap.values()) {
                if (home.isCurrent()) {
                    home.setCurrent(false);
                    asyncOperate(home, new Function<Home, Object>() {
                        @Override
                        public Object apply(@NonNull Home home) {
                            saveHome(home);
                            return true;
                        }
                    });
                }
                // Checked after the clearing step, so the target ends up flagged even when it was
                // flagged before the call.
                if (home.getCode().equals(homeCode)) {
                    home.setCurrent(true);
                    asyncOperate(home, new Function<Home, Object>() {
                        @Override
                        public Object apply(@NonNull Home home) {
                            saveHome(home);
                            return true;
                        }
                    });
                }
            }
        }
    }

    public Home getHome(String homeCode) {
        if (TextUtils.isEmpty(homeCode)) {
            return null;
        }
        return homeMap.get(homeCode);
    }

    /**
     * Returns the zones whose home code equals the argument, sorted ascending by order; a null
     * code gives an empty list.
     */
    public ArrayList<Zone> getZoneListInHome(String homeCode) {
        ArrayList<Zone> zoneList = new ArrayList<>();
        if (homeCode != null) {
            for (Zone zone : zoneMap.values()) {
                if (homeCode.equals(zone.getHomeCode())) {
                    zoneList.add(zone);
                }
            }
        }
        sort(zoneList);
        return zoneList;
    }

    /**
     * Returns the zones of a home in the order set by a type-1 SortInfo whose area code is the
     * home code. When no such entry exists or its array is empty, the plain order sort stands.
     */
    public ArrayList<Zone> getZoneListInHomeSort(String homeCode) {
        ArrayList<Zone> zoneList = new ArrayList<>();
        if (homeCode != null) {
            for (Zone zone : zoneMap.values()) {
                if (homeCode.equals(zone.getHomeCode())) {
                    zoneList.add(zone);
                }
            }
        }
        sort(zoneList);
        // For a home without zones, getRoomListInHomeSort also looks up type 1 under the home
        // code, so both lookups share this key; the first matching entry in sortMap wins.
        SortInfo sortInfo = findSortInfoByAreaCode(sortMap, homeCode, 1);
        if (sortInfo != null && sortInfo.getSortArray() != null && !sortInfo.getSortArray().isEmpty()
                && sortInfo.getSortType() == 1) {
            List<String> sortArray = sortInfo.getSortArray();
            List<Zone> sortedList = new ArrayList<>();
            List<Zone> unsortedList = new ArrayList<>();
            Map<String, Zone> zoneCodeMap = new HashMap<>();
            for (Zone zone : zoneList) {
                zoneCodeMap.put(zone.getCode(), zone);
            }
            // A set gives quick membership tests. Codes in the array that match no zone are
            // skipped, and a code listed twice adds its zone twice.
            Set<String> sortSet = new HashSet<>(sortArray);
            for (Zone zone : zoneList) {
                if (!sortSet.contains(zone.getCode())) {
                    unsortedList.add(zone);
                }
            }
            for (String zoneCode : sortArray) {
                Zone zone = zoneCodeMap.get(zoneCode);
                if (zone != null) {
                    sortedList.add(zone);
                }
            }
            // 未排序的倒序在前，已排序的按排序数组在后
            zoneList.clear();
            // Example: zones A, B, C with orders 0, 1, 2 and a sort array [C, A] leave B unlisted,
            // giving [B, C, A]. If D with order 3 is also unlisted, the unlisted part [B, D] is
            // reversed to [D, B], giving [D, B, C, A].
            Collections.reverse(unsortedList);
            zoneList.addAll(unsortedList);
            zoneList.addAll(sortedList);
        }
        return zoneList;
    }

    public Zone getZone(String zoneCode) {
        if (TextUtils.isEmpty(zoneCode)) {
            return null;
        }
        return zoneMap.get(zoneCode);
    }

    /**
     * Returns the rooms whose zone code equals the argument, sorted by order; a null code gives an
     * empty list.
     */
    public ArrayList<Room> getRoomListInZone(String zoneCode) {
        ArrayList<Room> roomList = new ArrayList<>();
        if (zoneCode != null) {
            for (Room room : roomMap.values()) {
                if (zoneCode.equals(room.getZoneCode())) {
                    roomList.add(room);
                }
            }
        }
        sort(roomList);
        return roomList;
    }

    /**
     * Applies the same reordering as getZoneListInHomeSort, using the type-1 entry whose area code
     * is this zone code. Without a usable entry, the order-sorted list is returned unchanged.
     */
    public ArrayList<Room> getRoomListInZoneSort(String code) {
        ArrayList<Room> roomList = getRoomListInZone(code);
        SortInfo sortInfo = findSortInfoByAreaCode(sortMap, code, 1);
        if (sortInfo != null && sortInfo.getSortType() == 1) {
            List<String> sortArray = sortInfo.getSortArray();
            if (sortArray != null && !sortArray.isEmpty()) {
                List<Room> sortedList = new ArrayList<>();
                List<Room> unsortedList = new ArrayList<>();
                Map<String, Room> roomCodeMap = new HashMap<>();
                for (Room room : roomList) {
                    roomCodeMap.put(room.getCode(), room);
                }
                Set<String> sortSet = new HashSet<>(sortArray);
                for (Room room : roomList) {
                    if (!sortSet.contains(room.getCode())) {
                        unsortedList.add(room);
                    }
                }
                for (String roomCode : sortArray) {
                    Room room = roomCodeMap.get(roomCode);
                    if (room != null) {
                        sortedList.add(room);
                    }
                }
                roomList.clear();
                Collections.reverse(unsortedList);
                roomList.addAll(unsortedList);
                roomList.addAll(sortedList);
            }
        }
        return roomList;
    }

    /**
     * Walks every zone of the home and collects the rooms whose zone code matches, then sorts by
     * order. Rooms are reached only through zones, so a home without zones yields an empty list.
     */
    public ArrayList<Room> getRoomListInHome(String homeCode) {
        ArrayList<Room> roomList = new ArrayList<>();
        for (Zone zone : zoneMap.values()) {
            if (zone.getHomeCode().equals(homeCode)) {
                for (Room room : roomMap.values()) {
                    if (zone.getCode().equals(room.getZoneCode())) {
                        roomList.add(room);
                    }
                }
            }
        }
        sort(roomList);
        return roomList;
    }

    /**
     * Orders all rooms of a home by a type-1 entry. The entry is keyed by the code of the
     * lowest-ordered zone, the same key getLocalSortList writes. With no zones the home code is
     * the key, but roomList is then already empty, so the entry has nothing to reorder.
     */
    public ArrayList<Room> getRoomListInHomeSort(String homeCode) {
        ArrayList<Room> roomList = getRoomListInHome(homeCode);
        ArrayList<Zone> zoneList = getZoneListInHome(homeCode);
        // 房间排序保存在首个区域下，没有区域时保存在家庭下
        String areaCode = !zoneList.isEmpty() ? zoneList.get(0).getCode() : homeCode;
        // With the first zone's code as key, this reads the same type-1 entry that
        // getRoomListInZoneSort uses for that zone alone.
        SortInfo sortInfo = findSortInfoByAreaCode(sortMap, areaCode, 1);
        if (sortInfo != null && sortInfo.getSortArray() != null && !sortInfo.getSortArray().isEmpty()
                && sortInfo.getSortType() == 1) {
            List<String> sortArray = sortInfo.getSortArray();
            List<Room> sortedList = new ArrayList<>();
            List<Room> unsortedList = new ArrayList<>();
            Map<String, Room> roomCodeMap = new HashMap<>();
            for (Room room : roomList) {
                roomCodeMap.put(room.getCode(), room);
            }
            Set<String> sortSet = new HashSet<>(sortArray);
            for (Room room : roomList) {
                if (!sortSet.contains(room.getCode())) {
                    unsortedList.add(room);
                }
            }
            for (String roomCode : sortArray) {
                Room room = roomCodeMap.get(roomCode);
                if (room != null) {
                    sortedList.add(room);
                }
            }
            roomList.clear();
            Collections.reverse(unsortedList);
            roomList.addAll(unsortedList);
            roomList.addAll(sortedList);
        }
        return roomList;
    }

    /**
     * Runs the same walk as the String overload, but for getCurrentHome; it returns an empty list
     * when homeMap is empty.
     */
    public ArrayList<Room> getRoomListInHome() {
        ArrayList<Room> roomList = new ArrayList<>();
        Home home = getCurrentHome();
        if (home == null) {
            return roomList;
        }
        for (Zone zone : zoneMap.values()) {
            if (zone.getHomeCode().equals(home.getCode())) {
                for (Room room : roomMap.values()) {
                    if (zone.getCode().equals(room.getZoneCode())) {
                        roomList.add(room);
                    }
                }
            }
        }
        sort(roomList);
        return roomList;
    }

    public Room getRoom(String roomCode) {
        if (TextUtils.isEmpty(roomCode)) {
            return null;
        }
        return roomMap.get(roomCode);
    }

    /**
     * Returns only the hosts listed on the home itself, each replaced by the deviceMap entry with
     * the same MAC when one exists. Zone and room lists are not searched. The home's list is
     * copied first, so the loop never changes it.
     */
    public ArrayList<Device> getHostList(String homeCode) {
        ArrayList<Device> hostList = new ArrayList<>();
        ArrayList<Device> devices = new ArrayList<>();
        Home home = getHome(homeCode);
        if (home != null && home.getDevices() != null) {
            devices.addAll(home.getDevices());
        }
        for (Device device : devices) {
            if (device.isHost()) {
                if (deviceMap.containsKey(device.getMac())) {
                    hostList.add(deviceMap.get(device.getMac()));
                } else {
                    hostList.add(device);
                }
            }
        }
        return hostList;
    }

    /**
     * Children come from the cached host's child list, and each is swapped for the deviceMap entry
     * with its MAC when one is cached. An empty MAC, an unknown host or a host with no child list
     * gives an empty list.
     */
    public ArrayList<Device> getChildListInDevice(String hostMac) {
        ArrayList<Device> childList = new ArrayList<>();
        if (!TextUtils.isEmpty(hostMac)) {
            Device hostDevice = getDevice(hostMac);
            if (hostDevice != null && hostDevice.getChilds() != null) {
                for (Device device : hostDevice.getChilds()) {
                    Device lastedDevice = deviceMap.get(device.getMac());
                    if (lastedDevice != null) {
                        childList.add(lastedDevice);
                    } else {
                        childList.add(device);
                    }
                }
            }
        }
        return childList;
    }

    /**
     * Returns the first cached host, in deviceMap order, whose child list holds a device with this
     * MAC. Children are matched by MAC, not by Device.equals.
     */
    public Device getParentDeviceByChild(String childMac) {
        if (TextUtils.isEmpty(childMac)) {
            return null;
        }
        for (Device device : deviceMap.values()) {
            if (device.isHost() && device.getChilds() != null) {
                for (Device child : device.getChilds()) {
                    if (childMac.equals(child.getMac())) {
                        return device;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Takes the room's devices, drops hosts unless isWithHost is set, and swaps each for its
     * deviceMap entry. It then sorts ascending by orderInRoom rather than by order, so
     * orderRoomDeviceList sets this order.
     */
    public ArrayList<Device> getDeviceListInRoom(String roomCode, boolean isWithHost) {
        ArrayList<Device> deviceList = new ArrayList<>();
        ArrayList<Device> roomDeviceList = new ArrayList<>();
        Room room = getRoom(roomCode);
        if (room != null && room.getDevices() != null) {
            roomDeviceList.addAll(room.getDevices());
        }
        for (Device device : roomDeviceList) {
            if (!isWithHost && device.isHost()) {
                continue;
            }

            if (deviceMap.containsKey(device.getMac())) {
                deviceList.add(deviceMap.get(device.getMac()));
            } else {
                deviceList.add(device);
            }
        }
        sortDeviceInRoom(deviceList);
        return deviceList;
    }

    /**
     * Reverses before sorting. Collections.sort is stable, so only devices with equal orderInRoom
     * end up swapped. Example: a room list [X, Y, Z], all with orderInRoom 0, gives [Z, Y, X].
     * With X, Y, Z at 2, 1, 0 the result is also [Z, Y, X], now because of the sort.
     */
    public ArrayList<Device> getDeviceListInRoomReverse(String roomCode, boolean isWithHost) {
        ArrayList<Device> deviceList = new ArrayList<>();
        ArrayList<Device> roomDeviceList = new ArrayList<>();
        Room room = getRoom(roomCode);
        if (room != null && room.getDevices() != null) {
            roomDeviceList.addAll(room.getDevices());
        }
        for (Device device : roomDeviceList) {
            if (!isWithHost && device.isHost()) {
                continue;
            }

            if (deviceMap.containsKey(device.getMac())) {
                deviceList.add(deviceMap.get(device.getMac()));
            } else {
                deviceList.add(device);
            }
        }

        Collections.reverse(deviceList);
        sortDeviceInRoom(deviceList);
        return deviceList;
    }

    /**
     * Orders the room's devices by a type-2 SortInfo keyed by the room code, whose array holds
     * MACs. Without a usable entry, the room's list is only reversed and never sorted by
     * orderInRoom.
     */
    public ArrayList<Device> getDeviceListInRoomSort(String roomCode, boolean isWithHost) {
        ArrayList<Device> deviceList = new ArrayList<>();
        Room room = getRoom(roomCode);
        if (room != null && room.getDevices() != null) {
            for (Device device : room.getDevices()) {
                if (!isWithHost && device.isHost()) {
                    continue;
                }

                if (deviceMap.containsKey(device.getMac())) {
                    deviceList.add(deviceMap.get(device.getMac()));
                } else {
                    deviceList.add(device);
                }
            }
        }
        SortInfo sortInfo = findSortInfoByAreaCode(sortMap, roomCode, 2);
        if (sortInfo != null && sortInfo.getSortType() == 2 && sortInfo.getSortArray() != null
                && !sortInfo.getSortArray().isEmpty()) {
            List<String> sortArray = sortInfo.getSortArray();
            List<Device> sortedList = new ArrayList<>();
            List<Device> unsortedList = new ArrayList<>();
            Map<String, Device> macMap = new HashMap<>();
            for (Device device : deviceList) {
                macMap.put(device.getMac(), device);
            }
            Set<String> sortSet = new HashSet<>(sortArray);
            for (Device device : deviceList) {
                if (!sortSet.contains(device.getMac())) {
                    unsortedList.add(device);
                }
            }
            for (String mac : sortArray) {
                Device device = macMap.get(mac);
                if (device != null) {
                    sortedList.add(device);
                }
            }
            deviceList.clear();
            // Same layout as the zone version: unlisted devices first, in reverse room-list order,
            // then listed devices in array order.
            Collections.reverse(unsortedList);
            deviceList.addAll(unsortedList);
            deviceList.addAll(sortedList);
        } else {
            Collections.reverse(deviceList);
        }
        return deviceList;
    }

    /**
     * Scans each home's own device list with contains, so matching follows Device.equals rather
     * than the MAC. Devices listed only on zones or rooms are not found.
     */
    public Home getHome(Device device) {
        if (device == null) {
            return null;
        }

        ArrayList<Home> homeList = getHomeList();
        for (Home home : homeList) {
            if (home.getDevices() == null) continue;
            if (home.getDevices().contains(device)) {
                return home;
            }
        }
        return null;
    }

    /**
     * Searches only rooms reachable through the current home's zones; getDeviceRoom searches the
     * rooms of every home.
     */
    public Room getRoom(Device device) {
        if (device == null) {
            return null;
        }

        ArrayList<Room> roomList = getRoomListInHome();
        for (Room room : roomList) {
            if (room.getDevices() == null) continue;
            if (room.getDevices().contains(device)) {
                return room;
            }
        }
        return null;
    }

    /**
     * Collects rooms home by home, in homeMap order, then returns the first room whose list
     * contains the device by Device.equals.
     */
    public Room getDeviceRoom(Device device) {
        if (device == null) {
            return null;
        }

        ArrayList<Home> homeList = getHomeList();
        ArrayList<Room> roomList = new ArrayList<>();
        for (Home home : homeList) {
            roomList.addAll(getRoomListInHome(home.getCode()));
        }
        for (Room room : roomList) {
            if (room.getDevices() == null) continue;
            if (room.getDevices().contains(device)) {
                return room;
            }
        }
        return null;
    }

    /**
     * Looks up at most one zone. Its rooms are taken in order, and each room's devices, already
     * sorted by orderInRoom, are appended, so the result is grouped by room. Devices listed on the
     * zone itself are left out, unlike in getDeviceListInHome.
     */
    public ArrayList<Device> getDeviceListInZone(String zoneCode, boolean isWithHost) {
        ArrayList<Device> deviceList = new ArrayList<>();
        ArrayList<Zone> zoneList = new ArrayList<>();
        Zone targetZone = getZone(zoneCode);
        if (targetZone != null) {
            zoneList.add(targetZone);
        }
        for(Zone zone : zoneList){
            ArrayList<Room> roomList = getRoomListInZone(zone.getCode());
            for(Room room : roomList){
                deviceList.addAll(getDeviceListInRoom(room.getCode(), isWithHost));
            }
        }
        return deviceList;
    }

    /**
     * Gathers the devices listed on the home, then, for each of its zones, the zone's devices
     * followed by those of the zone's rooms. It swaps in deviceMap entries and drops hosts unless
     * isWithHost is set. An unknown home code gives an empty list.
     */
    public ArrayList<Device> getDeviceListInHome(String homeCode, boolean isWithHost) {
        ArrayList<Device> deviceList = new ArrayList<>();
        ArrayList<Device> homeDeviceList = new ArrayList<>();
        Home home = getHome(homeCode);
        if (home != null) {
            if (home.getDevices() != null) {
                homeDeviceList.addAll(home.getDevices());
            }
            for (Zone zone : zoneMap.values()) {
                if (home.getCode().equals(zone.getHomeCode())) {
                    if (zone.getDevices() != null) {
                        homeDeviceList.addAll(zone.getDevices());
                    }

                    for (Room room : roomMap.values()) {
                        if (zone.getCode().equals(room.getZoneCode())) {
                            if (room.getDevices() != null) {
                                homeDeviceList.addAll(room.getDevices());
                            }
                        }
                    }
                }
            }
        }
        for (Device device : homeDeviceList) {
            if (!isWithHost && device.isHost()) {
                continue;
            }

            if (deviceMap.containsKey(device.getMac())) {
                deviceList.add(deviceMap.get(device.getMac()));
            } else {
                deviceList.add(device);
            }
        }
        // The sort is by order, not orderInRoom, and it is stable, so devices with equal order
        // keep the gathering sequence.
        sort(deviceList);
        return deviceList;
    }

    /**
     * Current-home variant that always leaves hosts out; it returns an empty list when homeMap is
     * empty.
     */
    public ArrayList<Device> getDeviceListInHome() {
        Home home = getCurrentHome();
        if (home == null) {
            return new ArrayList<>();
        }
        return getDeviceListInHome(home.getCode(), false);
    }

    /**
     * Slot 0 holds the login name, read from "loginAccount" before the marker is set and from the
     * PasswordUtils key afterwards. Slot 1 is always an empty string. Both slots stay null when
     * context is null.
     */
    public String[] getLoginInfo() {
        String[] result = new String[2];
        if (null == context) {
            return result;
        }
        if (getNum() != updateNum) {
            result[0] = PreferenceManager.getDefaultSharedPreferences(context).getString("loginAccount", null);
        } else {
            result[0] = PasswordUtils.decrypt(userNamePassword, PreferenceManager.getDefaultSharedPreferences(context).getString(usernameS, ""));
        }
        result[1] = "";
        return result;
    }

    /**
     * Returns the timers whose area code is the current home's code, sorted by order; it is empty
     * when homeMap is empty.
     */
    public ArrayList<Timer> getTimerList() {
        ArrayList<Timer> timerList = new ArrayList<>();
        Home home = getCurrentHome();
        if (home != null) {
            for (Timer timer : timerMap.values()) {
                if (home.getCode().equals(timer.getAreaCode())) {
                    timerList.add(timer);
                }
            }
        }
        sort(timerList);
        return timerList;
    }

    /**
     * Matches the MAC held by each timer's rule across all cached timers, whichever home they
     * belong to.
     */
    public ArrayList<Timer> getDeviceTimerList(String mac) {
        ArrayList<Timer> timerList = new ArrayList<>();
        if (TextUtils.isEmpty(mac)) {
            return timerList;
        }
        for (Timer timer : timerMap.values()) {
            Rule rule = timer.getRule();
            if (rule != null && mac.equals(rule.getMac())) {
                timerList.add(timer);
            }
        }
        sort(timerList);
        return timerList;
    }

    /**
     * Matches the scene code held by each timer's rule; an empty code gives an empty list.
     */
    public ArrayList<Timer> getSceneTimerList(String sceneCode) {
        ArrayList<Timer> timerList = new ArrayList<>();
        if (TextUtils.isEmpty(sceneCode)) {
            return timerList;
        }
        for (Timer timer : timerMap.values()) {
            Rule rule = timer.getRule();
            if (rule != null && sceneCode.equals(rule.getSceneCode())) {
                timerList.add(timer);
            }
        }
        sort(timerList);
        return timerList;
    }

    /**
     * Returns the scenes whose area code equals the argument, sorted by order; null gives an empty
     * list.
     */
    public ArrayList<Scene> getSceneList(String areaCode) {
        ArrayList<Scene> sceneList = new ArrayList<>();
        if (areaCode != null) {
            for (Scene scene : sceneMap.values()) {
                if (areaCode.equals(scene.getAreaCode())) {
                    sceneList.add(scene);
                }
            }
        }
        sort(sceneList);
        return sceneList;
    }

    public ArrayList<Scene> getSceneList() {
        ArrayList<Scene> sceneList = new ArrayList<>();
        Home home = getCurrentHome();
        if (home != null) {
            for (Scene scene : sceneMap.values()) {
                if (home.getCode().equals(scene.getAreaCode())) {
                    sceneList.add(scene);
                }
            }
        }
        sort(sceneList);
        return sceneList;
    }

    /**
     * Orders the current home's scenes by a type-3 SortInfo keyed by the home code. Unlike the
     * zone and room variants, the list is never sorted by order first. Unlisted scenes therefore
     * appear in reverse sceneMap order, and without an entry the whole list is simply reversed.
     */
    public ArrayList<Scene> getSceneListSort() {
        ArrayList<Scene> sceneList = new ArrayList<>();
        Home home = getCurrentHome();
        if (home != null) {
            String homeCode = home.getCode();
            for (Scene scene : sceneMap.values()) {
                if (homeCode.equals(scene.getAreaCode())) {
                    sceneList.add(scene);
                }
            }
            SortInfo sortInfo = findSortInfoByAreaCode(sortMap, homeCode, 3);
            if (sortInfo != null && sortInfo.getSortArray() != null && !sortInfo.getSortArray().isEmpty()) {
                List<String> sortArray = sortInfo.getSortArray();
                List<Scene> sortedList = new ArrayList<>();
                List<Scene> unsortedList = new ArrayList<>();
                Map<String, Scene> sceneCodeMap = new HashMap<>();
                for (Scene scene : sceneList) {
                    sceneCodeMap.put(scene.getSceneCode(), scene);
                }
                Set<String> sortSet = new HashSet<>(sortArray);
                for (Scene scene : sceneList) {
                    if (!sortSet.contains(scene.getSceneCode())) {
                        unsortedList.add(scene);
                    }
                }
                for (String sceneCode : sortArray) {
                    Scene scene = sceneCodeMap.get(sceneCode);
                    if (scene != null) {
                        sortedList.add(scene);
                    }
                }
                sceneList.clear();
                Collections.reverse(unsortedList);
                sceneList.addAll(unsortedList);
                sceneList.addAll(sortedList);
            } else {
                Collections.reverse(sceneList);
            }
        }
        return sceneList;
    }

    /**
     * No empty check; LinkedHashMap accepts a null key, so null just finds no model unless one was
     * stored under null.
     */
    public DataModel getDataModel(String modelCode) {
        return dataModelMap.get(modelCode);
    }

    public Device getDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        return deviceMap.get(mac);
    }

    public Timer getTimer(String timerCode) {
        if (TextUtils.isEmpty(timerCode)) {
            return null;
        }
        return timerMap.get(timerCode);
    }

    public Scene getScene(String sceneCode) {
        if (TextUtils.isEmpty(sceneCode)) {
            return null;
        }
        return sceneMap.get(sceneCode);
    }

    /**
     * When the model is cached, the stored instance takes the new values so references held
     * elsewhere see them, and that instance is written. Otherwise the given object is cached and
     * written.
     */
    public void saveDataModel(DataModel dataModel) {
        DataModel model = dataModelMap.get(dataModel.getModelCode());
        if (model != null) {
            model.update(dataModel);
            dataModel = model;
        } else {
            dataModelMap.put(dataModel.getModelCode(), dataModel);
        }
        database().dbDao().insertDataModel(dataModel);
    }

    /**
     * Replaces all timers, and a null list empties both map and table. Otherwise each incoming
     * timer whose code is cached takes the cached instance's extra fields through updateExtra.
     * That step must run before timerMap.clear drops those instances. The table is then emptied
     * and refilled from the incoming list.
     */
    public void saveTimerList(ArrayList<Timer> timerList) {
        if (timerList == null) {
            timerMap.clear();
            database().dbDao().deleteAllTimer();
        } else {
            if (timerMap.size() > 0) {
                for (Timer timer : timerList) {
                    if (timerMap.containsKey(timer.getTimerCode())) {
                        timer.updateExtra(timerMap.get(timer.getTimerCode()));
                    }
                }
            }
            timerMap.clear();
            database().dbDao().deleteAllTimer();

            for( Timer timer:timerList){
                timerMap.put(timer.getTimerCode(),timer);
            }
            database().dbDao().insertTimerList(timerList);
        }
    }

    /**
     * Same replace-all pattern for homes. updateExtra has to read the old instances before
     * homeMap.clear. The refill follows homeList's order, which becomes getCurrentHome's fallback
     * order.
     */
    public void saveHomeList(List<Home> homeList) {
        if (null == homeList) {
            homeMap.clear();
            database().dbDao().deleteAllHome();
            return;
        }
        //合并相同字段
        homeList.forEach(home -> {
            Home home1 = homeMap.get(home.getCode());
            if (null != home1) {
                home.updateExtra(home1);
            }
        });
        homeMap.clear();
        database().dbDao().deleteAllHome();
        homeList.forEach(home -> homeMap.put(home.getCode(), home));
        database().dbDao().insertHomeList(homeList);
    }

    /**
     * Merges into the cached home when one exists, so objects already handed out stay current,
     * then writes it. setCurrentHome passes the cached object itself, which then updates from
     * itself.
     */
    public void saveHome(Home home) {
        Home homeDB = homeMap.get(home.getCode());
        if (homeDB != null) {
            homeDB.update(home);
            home = homeDB;
        } else {
            homeMap.put(home.getCode(), home);
        }
        database().dbDao().insertHome(home);
    }

    /**
     * Removes only the home; zones and rooms that name its code stay in their maps and tables.
     */
    public void deleteHome(String homeCode) {
        Home home = homeMap.remove(homeCode);
        database().dbDao().deleteHome(home);
    }

    /**
     * Replaces one home's zones. The cached zones with that home code are removed from the map by
     * value equality, and their rows are deleted; the new list is then cached and inserted. No
     * fields are carried from the removed zones, unlike in saveRoomListInHome. A null list only
     * deletes.
     */
    public void saveZoneListInHome(ArrayList<Zone> zoneList, String homeCode) {
        ArrayList<Zone> cacheZoneList = getZoneListInHome(homeCode);
        zoneMap.values().removeAll(cacheZoneList);
        database().dbDao().deleteZoneList(cacheZoneList);
        if (zoneList != null) {
            for (Zone zone : zoneList) {
                zoneMap.put(zone.getCode(), zone);
            }
            database().dbDao().insertZoneList(zoneList);
        }
    }

    /**
     * Replace-all for zones: extras are carried from cached zones with the same code before the
     * map and table are emptied and refilled; null empties both.
     */
    public void saveZoneList(List<Zone> zoneList) {
        if (null == zoneList) {
            zoneMap.clear();
            database().dbDao().deleteAllZone();
            return;
        }
        //合并相同字段
        zoneList.forEach(zone -> {
            Zone zone1 = zoneMap.get(zone.getCode());
            if (null != zone1) {
                zone.updateExtra(zone1);
            }
        });
        zoneMap.clear();
        database().dbDao().deleteAllZone();
        zoneList.forEach(zone -> zoneMap.put(zone.getCode(), zone));
        database().dbDao().insertZoneList(zoneList);
    }

    /**
     * Merges into the cached zone when present, then writes whichever instance is now in zoneMap.
     */
    public void saveZone(Zone zone) {
        Zone zoneDB = zoneMap.get(zone.getCode());
        if (zoneDB != null) {
            zoneDB.update(zone);
            zone = zoneDB;
        } else {
            zoneMap.put(zone.getCode(), zone);
        }
        database().dbDao().insertZone(zone);
    }

    public void deleteZone(String zoneCode) {
        Zone zone = zoneMap.remove(zoneCode);
        database().dbDao().deleteZone(zone);
    }

    /**
     * Replaces the rooms reachable through the home's zones. An incoming room equal to a cached
     * one, found through indexOf and Room.equals, first takes that room's extra fields. The cached
     * rooms are then removed from map and table, and the new ones cached and written. Rooms of the
     * home whose zone is not in zoneMap are untouched. A null list only deletes.
     */
    public void saveRoomListInHome(ArrayList<Room> roomList, String homeCode) {
        ArrayList<Room> cacheRoomList = getRoomListInHome(homeCode);
        if (roomList == null) {
            roomMap.values().removeAll(cacheRoomList);
            database().dbDao().deleteRoomList(cacheRoomList);
        } else {
            if (cacheRoomList.size() > 0) {
                for (Room room : roomList) {
                    int index = cacheRoomList.indexOf(room);
                    if (index != -1) {
                        room.updateExtra(cacheRoomList.get(index));
                    }
                }
            }
            roomMap.values().removeAll(cacheRoomList);
            database().dbDao().deleteRoomList(cacheRoomList);
            for (Room room : roomList) {
                roomMap.put(room.getCode(), room);
            }
            database().dbDao().insertRoomList(roomList);
        }
    }

    /**
     * Replace-all for rooms, carrying extras from cached rooms with the same code; null empties
     * map and table.
     */
    public void saveRoomList(List<Room> roomList) {
        if (null == roomList) {
            roomMap.clear();
            database().dbDao().deleteAllRoom();
            return;
        }
        //合并相同字段
        roomList.forEach(room -> {
            Room room1 = roomMap.get(room.getCode());
            if (null != room1) {
                room.updateExtra(room1);
            }
        });
        roomMap.clear();
        database().dbDao().deleteAllRoom();
        roomList.forEach(room -> roomMap.put(room.getCode(), room));
        database().dbDao().insertRoomList(roomList);
    }

    /**
     * Merges into the cached room when present, then writes that instance.
     */
    public void saveRoom(Room room) {
        Room roomDB = roomMap.get(room.getCode());
        if (roomDB != null) {
            roomDB.update(room);
            room = roomDB;
        } else {
            roomMap.put(room.getCode(), room);
        }
        database().dbDao().insertRoom(room);
    }

    public void deleteRoom(String roomCode) {
        Room room = roomMap.remove(roomCode);
        database().dbDao().deleteRoom(room);
    }

    /**
     * Places the device on one home: it replaces an equal device already in the home's list or is
     * appended, and it is removed from every other home and every room. Each changed row is
     * written. Zone lists are left alone. A code matching no home only removes the device
     * elsewhere, and an empty code changes nothing.
     */
    public void updateHomeDevice(String homeCode, Device device) {
        if (!TextUtils.isEmpty(homeCode)) {
            for (Home home : homeMap.values()) {
                if (home.getCode().equals(homeCode)) {
                    ArrayList<Device> devices = home.getDevices();
                    // A home without a list gets a new one, which setDevices then attaches before
                    // the row is written.
                    if (devices == null) {
                        devices = new ArrayList<>();
                    }
                    // indexOf and remove compare by Device.equals, so the device's equality rule
                    // decides what counts as already present.
                    int index = devices.indexOf(device);
                    if (index != -1) {
                        devices.set(index, device);
                    } else {
                        devices.add(device);
                    }
                    home.setDevices(devices);
                    database().dbDao().insertHome(home);
                } else {
                    if (home.getDevices() != null && home.getDevices().remove(device)) {
                        database().dbDao().insertHome(home);
                    }
                }
            }
            for (Room room : roomMap.values()) {
                if (room.getDevices() != null && room.getDevices().remove(device)) {
                    database().dbDao().insertRoom(room);
                }
            }
        }
    }

    /**
     * Zone counterpart of updateHomeDevice: the device is set on the matching zone and removed
     * from other zones and from every room, while home lists keep it.
     */
    public void updateZoneDevice(String zoneCode, Device device) {
        if (!TextUtils.isEmpty(zoneCode)) {
            for (Zone zone : zoneMap.values()) {
                if (zone.getCode().equals(zoneCode)) {
                    ArrayList<Device> devices = zone.getDevices();
                    if (devices == null) {
                        devices = new ArrayList<>();
                    }
                    int index = devices.indexOf(device);
                    if (index != -1) {
                        devices.set(index, device);
                    } else {
                        devices.add(device);
                    }
                    zone.setDevices(devices);
                    database().dbDao().insertZone(zone);
                } else {
                    if (zone.getDevices() != null && zone.getDevices().remove(device)) {
                        database().dbDao().insertZone(zone);
                    }
                }
            }
            for (Room room : roomMap.values()) {
                if (room.getDevices() != null && room.getDevices().remove(device)) {
                    database().dbDao().insertRoom(room);
                }
            }
        }
    }

    /**
     * Room counterpart: the device is set on the matching room and removed from other rooms and
     * from every home, while zone lists keep it.
     */
    public void updateRoomDevice(String roomCode, Device device) {
        if (!TextUtils.isEmpty(roomCode)) {
            for (Room room : roomMap.values()) {
                if (room.getCode().equals(roomCode)) {
                    ArrayList<Device> devices = room.getDevices();
                    if (devices == null) {
                        devices = new ArrayList<>();
                    }
                    int index = devices.indexOf(device);
                    if (index != -1) {
                        devices.set(index, device);
                    } else {
                        devices.add(device);
                    }
                    room.setDevices(devices);
                    database().dbDao().insertRoom(room);
                } else {
                    if (room.getDevices() != null && room.getDevices().remove(device)) {
                        database().dbDao().insertRoom(room);
                    }
                }
            }
            for (Home home : homeMap.values()) {
                if (home.getDevices() != null && home.getDevices().remove(device)) {
                    database().dbDao().insertHome(home);
                }
            }
        }
    }

    /**
     * Stores only the login name, passed through PasswordUtils with its key; the password argument
     * is never used.
     */
    public void saveLoginInfo(String loginUsername, String loginPassword) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(usernameS, PasswordUtils.encrypt(userNamePassword, loginUsername)).apply();
        }
    }

    /**
     * Removes the current name key and the plain "loginPassword" key; the plain "loginAccount" key
     * is removed by updatePress.
     */
    public void clearLoginInfo() {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(usernameS).apply();
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("loginPassword").apply();
        }
    }

    public void clearLoginInfoPwd() {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("loginPassword").apply();
        }
    }

    /**
     * Writes each list index into the order field, on the given device and on the cached instance
     * with the same MAC. The given list is then inserted on the io scheduler. Example: [M2, M1]
     * gives M2 order 0 and M1 order 1, so getDeviceListInHome lists M2 first. A null entry still
     * uses up its index.
     */
    public void orderHomeDeviceList(ArrayList<Device> homeDeviceList) {
        if (homeDeviceList != null) {
            if (homeDeviceList.size() == 0) {
                return;
            }
            for (int i = 0; i < homeDeviceList.size(); i++) {
                Device device = homeDeviceList.get(i);
                if (device != null) {
                    device.setOrder(i);
                    Device cacheDevice = deviceMap.get(device.getMac());
                    if (cacheDevice != null) {
                        cacheDevice.setOrder(i);
                    }
                }
            }
            asyncOperate(homeDeviceList, new Function<ArrayList<Device>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Device> devices) {
                    database().dbDao().insertDeviceList(devices);
                    return true;
                }
            });
        }
    }

    /**
     * Room counterpart: indexes become room order for both objects, read later by the order sort
     * in the room getters, and the given list is written asynchronously.
     */
    public void orderRoomList(ArrayList<Room> roomList) {
        if (roomList != null) {
            if (roomList.size() == 0) {
                return;
            }
            for (int i = 0; i < roomList.size(); i++) {
                Room room = roomList.get(i);
                if (room != null) {
                    room.setOrder(i);
                    Room cacheRoom = roomMap.get(room.getCode());
                    if (cacheRoom != null) {
                        cacheRoom.setOrder(i);
                    }
                }
            }
            asyncOperate(roomList, new Function<ArrayList<Room>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Room> rooms) {
                    database().dbDao().insertRoomList(rooms);
                    return true;
                }
            });
        }
    }

    /**
     * Sets orderInRoom rather than order, the field getDeviceListInRoom and its reverse variant
     * sort by.
     */
    public void orderRoomDeviceList(ArrayList<Device> roomDeviceList) {
        if (roomDeviceList != null) {
            if (roomDeviceList.size() == 0) {
                return;
            }
            for (int i = 0; i < roomDeviceList.size(); i++) {
                Device device = roomDeviceList.get(i);
                if (device != null) {
                    device.setOrderInRoom(i);
                    Device cacheDevice = deviceMap.get(device.getMac());
                    if (cacheDevice != null) {
                        cacheDevice.setOrderInRoom(i);
                    }
                }
            }
            asyncOperate(roomDeviceList, new Function<ArrayList<Device>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Device> devices) {
                    database().dbDao().insertDeviceList(devices);
                    return true;
                }
            });
        }
    }

    /**
     * Zone counterpart: indexes become zone order on the given and cached zones, and the given
     * list is written on the io scheduler.
     */
    public void orderZoneList(ArrayList<Zone> zoneList) {
        if (zoneList != null) {
            if (zoneList.size() == 0) {
                return;
            }

            for (int i = 0; i < zoneList.size(); i++) {
                Zone zone = zoneList.get(i);
                if (zone != null) {
                    zone.setOrder(i);
                    Zone cacheZone = zoneMap.get(zone.getCode());
                    if (cacheZone != null) {
                        cacheZone.setOrder(i);
                    }
                }
            }

            asyncOperate(zoneList, new Function<ArrayList<Zone>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Zone> zones) {
                    database().dbDao().insertZoneList(zones);
                    return true;
                }
            });
        }
    }

    /**
     * Scene counterpart; getSceneList sorts by this order, but getSceneListSort does not.
     */
    public void orderSceneList(ArrayList<Scene> sceneList) {
        if (sceneList != null) {
            if (sceneList.size() == 0) {
                return;
            }

            for (int i = 0; i < sceneList.size(); i++) {
                Scene scene = sceneList.get(i);
                if (scene != null) {
                    scene.setOrder(i);
                    Scene cacheScene = sceneMap.get(scene.getSceneCode());
                    if (cacheScene != null) {
                        cacheScene.setOrder(i);
                    }
                }
            }

            asyncOperate(sceneList, new Function<ArrayList<Scene>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Scene> scenes) {
                    database().dbDao().insertSceneList(scenes);
                    return true;
                }
            });
        }
    }

    /**
     * Timer counterpart; the given timers are written on the io scheduler.
     */
    public void orderTimerList(ArrayList<Timer> timerList) {
        if (timerList != null) {
            if (timerList.size() == 0) {
                return;
            }

            for (int i = 0; i < timerList.size(); i++) {
                Timer timer = timerList.get(i);
                if (timer != null) {
                    timer.setOrder(i);
                    Timer cacheTimer = timerMap.get(timer.getTimerCode());
                    if (cacheTimer != null) {
                        cacheTimer.setOrder(i);
                    }
                }
            }

            asyncOperate(timerList, new Function<ArrayList<Timer>, Object>() {
                @Override
                public Object apply(@NonNull ArrayList<Timer> timers) {
                    database().dbDao().insertTimerList(timers);
                    return true;
                }
            });
        }
    }

    /**
     * Builds SortInfo entries from the current in-memory order, for every home. Each room gets a
     * type-2 entry listing its device MACs in the room's raw list order. The home's rooms, sorted
     * by order, get one type-1 entry keyed by the first zone's code or the home code. Its scenes
     * get a type-3 entry keyed by the home code. Every entry has business type "1" and no sort
     * code set here. Empty groups produce no entry.
     */
    public ArrayList<SortInfo> getLocalSortList() {
        ArrayList<SortInfo> sortList = new ArrayList<>();

        ArrayList<Home> homeList = getHomeList();
        if (homeList != null && !homeList.isEmpty()) {
            for (Home home : homeList) {
                if (home == null) continue;

                String homeCode = home.getCode();

                // Home -> Rooms
                ArrayList<Room> roomList = getRoomListInHome(homeCode);
                if (roomList != null && !roomList.isEmpty()) {
                    List<String> roomCodes = new ArrayList<>();
                    for (Room room : roomList) {
                        if (room == null) continue;

                        String roomCode = room.getCode();
                        roomCodes.add(roomCode);

                        // Room -> Devices
                        List<Device> devices = room.getDevices();
                        if (devices != null && !devices.isEmpty()) {
                            List<String> deviceMacs = new ArrayList<>();
                            for (Device device : devices) {
                                if (device != null) {
                                    deviceMacs.add(device.getMac());
                                }
                            }
                            if (!deviceMacs.isEmpty()) {
                                sortList.add(createSortInfo(roomCode, "1", 2, deviceMacs));
                            }
                        }
                    }
                    if (!roomCodes.isEmpty()) {
                        // 房间排序保存在首个区域下，没有区域时保存在家庭下
                        ArrayList<Zone> zoneList = getZoneListInHome(homeCode);
                        // This is the same area code and sort type as the per-zone room entry that
                        // getLocalSortListWithZone writes for the first zone.
                        sortList.add(createSortInfo(!zoneList.isEmpty() ? zoneList.get(0).getCode() : homeCode, "1",
                                1, roomCodes));
                    }
                }

                // 场景排序（按 homeCode）
                ArrayList<Scene> sceneList = getSceneList(homeCode);
                if (sceneList != null && !sceneList.isEmpty()) {
                    List<String> sceneCodes = new ArrayList<>();
                    for (Scene scene : sceneList) {
                        if (scene != null) {
                            sceneCodes.add(scene.getSceneCode());
                        }
                    }
                    if (!sceneCodes.isEmpty()) {
                        sortList.add(createSortInfo(homeCode, "1", 3, sceneCodes));
                    }
                }
            }
        }

        return sortList;
    }

    /**
     * Zone-aware variant. For each home it writes a type-1 entry of zone codes keyed by the home
     * code. Then, for each zone, it writes a type-1 entry of the zone's room codes keyed by the
     * zone code, plus type-2 device entries per room and the type-3 scene entry. Zone and room
     * entries share sort type 1 and differ only by area code.
     */
    public ArrayList<SortInfo> getLocalSortListWithZone() {
        ArrayList<SortInfo> sortList = new ArrayList<>();

        // 1. Home -> Zones
        ArrayList<Home> homeList = getHomeList();
        if (homeList != null && !homeList.isEmpty()) {
            for (Home home : homeList) {
                if (home == null) continue;

                String homeCode = home.getCode();

                // Home -> Zones
                ArrayList<Zone> zoneList = getZoneListInHome(homeCode);
                if (zoneList != null && !zoneList.isEmpty()) {
                    // 添加 Zone 排序（保存 homeCode）
                    List<String> zoneCodes = new ArrayList<>();
                    for (Zone zone : zoneList) {
                        if (zone != null) {
                            zoneCodes.add(zone.getCode());
                        }
                    }
                    if (!zoneCodes.isEmpty()) {
                        sortList.add(createSortInfo(homeCode, "1", 1, zoneCodes));
                    }

                    // Zone -> Rooms
                    for (Zone zone : zoneList) {
                        if (zone == null) continue;

                        String zoneCode = zone.getCode();
                        ArrayList<Room> roomList = getRoomListInZone(zoneCode);
                        if (roomList != null && !roomList.isEmpty()) {
                            // 添加 Room 排序（保存 zoneCode）
                            List<String> roomCodes = new ArrayList<>();
                            for (Room room : roomList) {
                                if (room == null) continue;

                                String roomCode = room.getCode();
                                roomCodes.add(roomCode);

                                // Room -> Devices
                                List<Device> devices = room.getDevices();
                                if (devices != null && !devices.isEmpty()) {
                                    List<String> deviceMacs = new ArrayList<>();
                                    for (Device device : devices) {
                                        if (device != null) {
                                            deviceMacs.add(device.getMac());
                                        }
                                    }
                                    if (!deviceMacs.isEmpty()) {
                                        sortList.add(createSortInfo(roomCode, "1", 2, deviceMacs));
                                    }
                                }
                            }
                            if (!roomCodes.isEmpty()) {
                                sortList.add(createSortInfo(zoneCode, "1", 1, roomCodes));
                            }
                        }
                    }
                }

                // 场景排序（按 homeCode）
                ArrayList<Scene> sceneList = getSceneList(homeCode);
                if (sceneList != null && !sceneList.isEmpty()) {
                    List<String> sceneCodes = new ArrayList<>();
                    for (Scene scene : sceneList) {
                        if (scene != null) {
                            sceneCodes.add(scene.getSceneCode());
                        }
                    }
                    if (!sceneCodes.isEmpty()) {
                        sortList.add(createSortInfo(homeCode, "1", 3, sceneCodes));
                    }
                }
            }
        }

        return sortList;
    }

    // 创建排序信息
    private SortInfo createSortInfo(String areaCode, String bizType, int sortType, List<String> sortArray) {
        // Only area code, business type, sort type and the array are set; the sort code keeps
        // whatever SortInfo's constructor leaves.
        SortInfo sortInfo = new SortInfo();
        sortInfo.setAreaCode(areaCode);
        sortInfo.setBizType(bizType);
        sortInfo.setSortType(sortType);
        sortInfo.setSortArray(new ArrayList<>(sortArray)); // 防止后续修改影响原列表
        return sortInfo;
    }

    // 按区域编码和排序类型查找排序信息
    private SortInfo findSortInfoByAreaCode(Map<String, SortInfo> sortInfoMap, String areaCode, Integer sortType) {
        // Returns the first entry, in sortMap order, whose area code and sort type both match.
        // Objects.equals tolerates a null sort type on an entry. A null map or area code gives
        // null.
        if (sortInfoMap != null && areaCode != null) {
            for (SortInfo sortInfo : sortInfoMap.values()) {
                if (areaCode.equals(sortInfo.getAreaCode()) && Objects.equals(sortInfo.getSortType(), sortType)) {
                    return sortInfo;
                }
            }
        }
        return null;
    }

    /**
     * Merges into the cached entry with the same sort code when present, then writes that
     * instance.
     */
    public void saveSort(SortInfo sortInfo) {
        SortInfo sortInfoDB = sortMap.get(sortInfo.getSortCode());
        if (sortInfoDB != null) {
            sortInfoDB.update(sortInfo);
            sortInfo = sortInfoDB;
        } else {
            sortMap.put(sortInfo.getSortCode(), sortInfo);
        }
        database().dbDao().insertSort(sortInfo);
    }

    public SortInfo getSort(String sortCode) {
        if (TextUtils.isEmpty(sortCode)) {
            return null;
        }
        return sortMap.get(sortCode);
    }

    /**
     * Returns a new list of the cached entries, in sortMap order.
     */
    public ArrayList<SortInfo> getSortList() {
        ArrayList<SortInfo> sortList = new ArrayList<>();
        sortList.addAll(sortMap.values());
        return sortList;
    }

    /**
     * Upserts by sort code and leaves other cached entries in place. Entries with a null or empty
     * sort code are not cached, but the whole list is still passed to the bulk insert. A null or
     * empty list does nothing.
     */
    public void updateSortList(List<SortInfo> sortInfoList) {
        if (sortInfoList != null && !sortInfoList.isEmpty()) {
            // 更新内存缓存 (Map)
            for (SortInfo sortInfo : sortInfoList) {
                String sortCode = sortInfo.getSortCode();
                if (sortCode != null && !sortCode.isEmpty()) {
                    sortMap.put(sortCode, sortInfo);
                }
            }
            database().dbDao().insertSortInfoList(sortInfoList);
        }
    }

    /**
     * Replace-all: map and table are emptied, then refilled from the list; null only empties them.
     */
    public void saveSortList(List<SortInfo> sortInfoList) {
        if (null == sortInfoList) {
            sortMap.clear();
            database().dbDao().deleteAllSortInfo();
        } else {
            // 更新内存
            sortMap.clear();
            database().dbDao().deleteAllSortInfo();
            for (SortInfo sortInfo : sortInfoList) {
                sortMap.put(sortInfo.getSortCode(), sortInfo);
            }

            // 更新数据库
            database().dbDao().insertSortInfoList(sortInfoList);
        }
    }

    /**
     * Removes the timer from map and table by code.
     */
    public void deleteTimer(String timerCode) {
        Timer timer = timerMap.remove(timerCode);
        database().dbDao().deleteTimer(timer);
    }

    /**
     * Merges into the cached timer when present, then writes that instance.
     */
    public void saveTimer(Timer timer) {
        Timer timerDB = timerMap.get(timer.getTimerCode());
        if (timerDB != null) {
            timerDB.update(timer);
            timer = timerDB;
        } else {
            timerMap.put(timer.getTimerCode(), timer);
        }
        database().dbDao().insertTimer(timer);
    }

    /**
     * Replace-all for scenes, carrying extra fields from cached scenes with the same code before
     * the map is cleared; null empties map and table.
     */
    public void saveSceneList(ArrayList<Scene> sceneList) {
        if (sceneList == null) {
            sceneMap.clear();
            database().dbDao().deleteAllScene();
        } else {
            if (sceneMap.size() > 0) {
                for (Scene scene : sceneList) {
                    if (sceneMap.containsKey(scene.getSceneCode())) {
                        scene.updateExtra(sceneMap.get(scene.getSceneCode()));
                    }
                }
            }
            sceneMap.clear();
            database().dbDao().deleteAllScene();
            for( Scene scene: sceneList) {
                sceneMap.put(scene.getSceneCode(), scene);
            }
            database().dbDao().insertSceneList(sceneList);
        }
    }

    /**
     * Merges into the cached scene when present, then writes that instance.
     */
    public void saveScene(Scene scene) {
        Scene sceneDB = sceneMap.get(scene.getSceneCode());
        if (sceneDB != null) {
            sceneDB.update(scene);
            scene = sceneDB;
        } else {
            sceneMap.put(scene.getSceneCode(), scene);
        }
        database().dbDao().insertScene(scene);
    }

    /**
     * Besides the scene row, also drops every timer whose rule names this scene, from both map and
     * table.
     */
    public void deleteScene(String sceneCode) {
        Scene scene = sceneMap.remove(sceneCode);
        database().dbDao().deleteScene(scene);
        // 场景关联的定时器处理
        deleteTimerScene(sceneCode);
    }

    /**
     * Replace-all for devices with a two-way merge. Each incoming device takes the cached one's
     * extra fields, then the cached instance takes the incoming values, so objects held elsewhere
     * see current data even though the map is refilled with the incoming instances. Null empties
     * map and table.
     */
    public void saveDeviceList(List<Device> deviceList) {
        if (null == deviceList) {
            deviceMap.clear();
            database().dbDao().deleteAllDevice();
            return;
        }
        //合并主机代理的子设备的相同字段
        deviceList.forEach(device -> {
            Device deviceCache = deviceMap.get(device.getMac());
            if (null != deviceCache) {
                device.updateExtra(deviceCache);
                deviceCache.update(device);
            }
        });
        database().dbDao().deleteAllDevice();
        deviceMap.clear();
        deviceList.forEach(device -> deviceMap.put(device.getMac(), device));
        database().dbDao().insertDeviceList(deviceList);
    }

    /**
     * Merges into the cached device when present, so held references update, then writes that
     * instance.
     */
    public void saveDevice(Device device) {
        Device deviceDB = deviceMap.get(device.getMac());
        if (deviceDB != null) {
            deviceDB.update(device);
            device = deviceDB;
        } else {
            deviceMap.put(device.getMac(), device);
        }
        database().dbDao().insertDevice(device);
    }

    /**
     * Removes a device and, for a host with children, each child too. Each one loses its row and
     * is stripped by MAC from home, zone and room lists, from scene rules and from timer rules. An
     * uncached MAC is handled through a new Device carrying only that MAC. The removed or new
     * device is returned, never null.
     */
    public Device deleteDevice(String deviceMac) {
        Device deviceDB = deviceMap.remove(deviceMac);
        if (deviceDB == null) {
            deviceDB = new Device();
            deviceDB.setMac(deviceMac);
        }
        ArrayList<Device> deleteDevices = new ArrayList<>();
        deleteDevices.add(deviceDB);
        if (deviceDB.isHost() && deviceDB.hasChildDevice()) {
            deleteDevices.addAll(deviceDB.getChilds());
        }
        for (Device device : deleteDevices) {
            database().dbDao().deleteDevice(device);
            //关联的zone、room、home
            deleteHomeZoneRoomDevice(device.getMac());
            deleteSceneDevice(device.getMac());
            deleteTimerDevice(device.getMac());
        }
        return deviceDB;
    }

    /**
     * Scene rules are maps, and those whose "mac" value equals the MAC are dropped. A scene left
     * with no rules is removed from map and table along with its timers. A scene that only lost
     * some rules is rewritten.
     */
    private void deleteSceneDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        Iterator<Map.Entry<String, Scene>> iterator = sceneMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Scene> entry = iterator.next();
            Scene scene = entry.getValue();
            if (scene.getRules() == null) continue;
            boolean isChange = false;
            //删除设备关联的场景
            Iterator<LinkedHashMap<String, Object>> iterator1 = scene.getRules().iterator();
            while (iterator1.hasNext()) {
                LinkedHashMap<String, Object> linkedHashMap = iterator1.next();
                if (linkedHashMap == null) continue;
                if (!linkedHashMap.containsKey("mac")) continue;
                if (mac.equals(linkedHashMap.get("mac"))) {
                    iterator1.remove();
                    isChange = true;
                }
            }
            if (isChange) {
                if (scene.getRules().size() == 0) {
                    // Removing through the entry iterator keeps the walk over sceneMap valid; a
                    // direct sceneMap.remove here would make the iterator throw
                    // ConcurrentModificationException.
                    iterator.remove();
                    database().dbDao().deleteScene(scene);
                    deleteTimerScene(scene.getSceneCode());
                } else {
                    database().dbDao().insertScene(scene);
                }
            }
        }
    }

    /**
     * Removes every timer whose rule names the scene code, through the iterator for the same
     * reason, and deletes each row.
     */
    private void deleteTimerScene(String SceneCode) {
        if (TextUtils.isEmpty(SceneCode)) {
            return;
        }

        Iterator<Map.Entry<String, Timer>> iterator = timerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Timer> entry = iterator.next();
            Timer timer = entry.getValue();
            Rule rule = timer.getRule();
            if (rule != null && SceneCode.equals(rule.getSceneCode())) {
                iterator.remove();
                database().dbDao().deleteTimer(timer);
            }
        }
    }

    /**
     * Strips the MAC from every home, zone and room list, comparing MACs rather than
     * Device.equals. Only containers that actually changed are rewritten.
     */
    private void deleteHomeZoneRoomDevice(String mac) {
        for (Home home : homeMap.values()) {
            if (home.getDevices() == null) continue;
            boolean isChange = false;
            //删除设备关联的Home
            Iterator<Device> iterator = home.getDevices().iterator();
            while (iterator.hasNext()) {
                Device device = iterator.next();
                if (mac.equals(device.getMac())) {
                    iterator.remove();
                    isChange = true;
                }
            }
            if (isChange) {
                database().dbDao().insertHome(home);
            }
        }
        //删除设备关联的Zone
        for (Zone zone : zoneMap.values()) {
            if (zone.getDevices() == null) continue;
            boolean isChange = false;
            //删除设备关联的Zone
            Iterator<Device> iterator = zone.getDevices().iterator();
            while (iterator.hasNext()) {
                Device device = iterator.next();
                if (mac.equals(device.getMac())) {
                    iterator.remove();
                    isChange = true;
                }
            }
            if (isChange) {
                database().dbDao().insertZone(zone);
            }
        }
        //删除设备关联的Room
        for (Room room : roomMap.values()) {
            if (room.getDevices() == null) continue;
            boolean isChange = false;
            //删除设备关联的Room
            Iterator<Device> iterator = room.getDevices().iterator();
            while (iterator.hasNext()) {
                Device device = iterator.next();
                if (mac.equals(device.getMac())) {
                    iterator.remove();
                    isChange = true;
                }
            }
            if (isChange) {
                database().dbDao().insertRoom(room);
            }
        }
    }

    /**
     * Removes timers whose rule targets the MAC, deleting each row; timers without a rule are
     * kept.
     */
    private void deleteTimerDevice(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        Iterator<Map.Entry<String, Timer>> iterator = timerMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Timer> entry = iterator.next();
            Timer timer = entry.getValue();
            Rule rule = timer.getRule();
            if (rule == null) continue;
            if (mac.equals(rule.getMac())) {
                iterator.remove();
                database().dbDao().deleteTimer(timer);
            }
        }
    }

    /**
     * Removes by Device.equals and rewrites the room row even if nothing was removed; deviceMap
     * and other containers are untouched.
     */
    public void deleteRoomDevice(String roomCode, Device device) {
        Room room = getRoom(roomCode);
        if (null != room) {
            ArrayList<Device> devices = room.getDevices();
            if (null != devices) {
                devices.remove(device);
            }
            database().dbDao().insertRoom(room);
        }
    }

    /**
     * Home counterpart of deleteRoomDevice: removal by Device.equals, then an unconditional
     * rewrite of the home row.
     */
    public void deleteHomeDevice(String homeCode, Device device) {
        Home home = getHome(homeCode);
        if (null != home) {
            ArrayList<Device> devices = home.getDevices();
            if (null != devices) {
                devices.remove(device);
            }
            database().dbDao().insertHome(home);
        }
    }

    /**
     * Each token passes through PasswordUtils with its own key. apply updates the in-memory
     * preferences at once, so getAccessToken sees the value straight away.
     */
    public void saveToken(String accessToken, String refreshToken) {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(tokenS, PasswordUtils.encrypt(toeknPassword, accessToken)).apply();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(refreshTokenS, PasswordUtils.encrypt(refreshTokenPassword, refreshToken)).apply();
        }
    }

    /**
     * Removes both stored tokens and blanks them on the cached user; the stored token time is left
     * in place.
     */
    public void clearToken() {
        if (context != null) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(tokenS).apply();
            PreferenceManager.getDefaultSharedPreferences(context).edit().remove(refreshTokenS).apply();
        }
        if (curUser != null) {
            curUser.setAccessToken(null);
            curUser.setRefreshToken(null);
        }
    }


    /**
     * Serializes the user to JSON, passes the text through PasswordUtils with the user key, and
     * stores it under userS.
     */
    public void saveUser(User user) {
        if (context != null) {
            String userJson = JSONUtils.toJson(user);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(userS, PasswordUtils.encrypt(userPassword, userJson)).apply();
        }
    }

    /**
     * Clears the login name, tokens and seven tables of the current user's database. The sort
     * table, the in-memory maps and curUser keep their contents; destroy is what empties the maps.
     */
    public void clearAllUserData() {
        clearLoginInfo();
        clearToken();
        // clearToken keeps curUser, so database() still resolves to the same user's tables here.
        AppDao appDao = database().dbDao();
        appDao.deleteAllDataModel();
        appDao.deleteAllDevice();
        appDao.deleteAllTimer();
        appDao.deleteAllScene();
        appDao.deleteAllRoom();
        appDao.deleteAllZone();
        appDao.deleteAllHome();
    }

    /**
     * Before the marker is set, this parses plain JSON stored under "user". Afterwards it decrypts
     * the text under userS, whose default is an empty string when nothing was saved. It returns
     * null without a context.
     */
    public User getUser() {
        if (null == context) {
            return null;
        }
        if (getNum() != updateNum) {
            String userStr = PreferenceManager.getDefaultSharedPreferences(context).getString("user", null);
            return JSONUtils.fromJson(userStr, User.class);
        } else {
            String userStr = PasswordUtils.decrypt(userPassword, PreferenceManager.getDefaultSharedPreferences(context).getString(userS, ""));
            return JSONUtils.fromJson(userStr, User.class);
        }
    }

    /**
     * Reads "accessToken" before the marker is set and the PasswordUtils key afterwards; it
     * returns an empty string without a context.
     */
    public String getAccessToken() {
        if (null == context) {
            return "";
        }
        if (getNum() != updateNum) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("accessToken", "");
        } else {
            return PasswordUtils.decrypt(toeknPassword, PreferenceManager.getDefaultSharedPreferences(context).getString(tokenS, ""));
        }
    }

    /**
     * Same two-way read as getAccessToken, for the refresh token.
     */
    public String getRefreshToken() {
        if (null == context) {
            return "";
        }
        if (getNum() != updateNum) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString("refreshToken", "");
        } else {
            return PasswordUtils.decrypt(refreshTokenPassword, PreferenceManager.getDefaultSharedPreferences(context).getString(refreshTokenS, ""));
        }
    }

    /**
     * Checks only that an access token is stored; its age is judged separately by isTokenValid.
     */
    public boolean isLoginedIn() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    /**
     * Returns an empty map for an empty code or an uncached scene; otherwise it holds the code
     * under "code" and the Scene under "Scene".
     */
    public HashMap<String, Object> getDeviceSceneMap(String code) {
        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(code)) {
            Scene scene = getScene(code);
            if (scene != null) {
                map.put("code", code);
                map.put("Scene", scene);
            }
        }
        return map;
    }

    /**
     * Reads key slots in pairs. When slot 1, 3 or 5 holds a code, entries for it and the following
     * even slot are both added, and an empty or unknown even slot yields an empty map. Example:
     * slot 1 naming a cached scene and slot 2 empty give [{code, Scene}, {}]. An empty MAC or
     * uncached device gives an empty list.
     */
    public ArrayList<HashMap<String, Object>> getDeviceKeyList(String mac) {
        ArrayList<HashMap<String, Object>> keyArray = new ArrayList<>();
        if (TextUtils.isEmpty(mac)) {
            return keyArray;
        }
        Device device = getDevice(mac);
        if (device == null) {
            return keyArray;
        }
        Key key = device.getKeylist();
        if (!TextUtils.isEmpty(key.getKey_1())) {
            keyArray.add(getDeviceSceneMap(key.getKey_1()));
            keyArray.add(getDeviceSceneMap(key.getKey_2()));
        }
        if (!TextUtils.isEmpty(key.getKey_3())) {
            keyArray.add(getDeviceSceneMap(key.getKey_3()));
            keyArray.add(getDeviceSceneMap(key.getKey_4()));
        }
        if (!TextUtils.isEmpty(key.getKey_5())) {
            keyArray.add(getDeviceSceneMap(key.getKey_5()));
            keyArray.add(getDeviceSceneMap(key.getKey_6()));
        }
        return keyArray;
    }

    /**
     * Sorts ascending by order, choosing the cast from the first argument's type. Other types,
     * such as Home, compare as equal, so the stable sort keeps their sequence.
     */
    private void sort(ArrayList<?> list) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator<Object>() {

                @Override
                public int compare(Object o1, Object o2) {
                    if (o1 instanceof Scene) {
                        // Example: orders 3 and 1 give 2, a positive result, so the element with
                        // order 1 sorts first.
                        return ((Scene) o1).getOrder() - ((Scene) o2).getOrder();
                    } else if (o1 instanceof Room) {
                        return ((Room) o1).getOrder() - ((Room) o2).getOrder();
                    } else if (o1 instanceof Device) {
                        return ((Device) o1).getOrder() - ((Device) o2).getOrder();
                    } else if (o1 instanceof Zone) {
                        return ((Zone) o1).getOrder() - ((Zone) o2).getOrder();
                    } else if (o1 instanceof Timer) {
                        return ((Timer) o1).getOrder() - ((Timer) o2).getOrder();
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * Sorts devices ascending by orderInRoom; the sort is stable, so devices with equal values
     * keep their incoming sequence.
     */
    private void sortDeviceInRoom(ArrayList<?> list) {
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new Comparator<Object>() {

                @Override
                public int compare(Object o1, Object o2) {
                    if (o1 instanceof Device) {
                        return ((Device) o1).getOrderInRoom() - ((Device) o2).getOrderInRoom();
                    } else {
                        return 0;
                    }
                }
            });
        }
    }

    /**
     * Runs function on params on the io scheduler and delivers the result to the main thread,
     * where it is ignored. An exception from function reaches the empty error consumer and is
     * dropped. The call returns before the work runs, and the subscription is not kept.
     */
    public <T> void asyncOperate(T params, Function<T, Object> function) {
        Flowable.just(params)
                .map(function)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object value) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }


    /**
     * Same scheduling, but the result and any error go to the caller's consumers on the main
     * thread.
     */
    public <T> void asyncOperate(T params, Function<T, Object> function, Consumer<Object> consumer, Consumer<Throwable> throwableConsumer) {
        Flowable.just(params)
                .map(function)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, throwableConsumer);
    }

    /**
     * Replaces a host's children. Each old child hands its extra fields to an equal incoming
     * child, then is removed from deviceMap and its row deleted. The host's list is set to
     * childList and saved, and the new children are cached and inserted. A null childList leaves
     * the host with null children. Nothing happens when the host is not cached.
     */
    public void saveChildInDevice(ArrayList<Device> childList, String hostMac) {
        if (TextUtils.isEmpty(hostMac)) {
            return;
        }
        Device hostDevice = deviceMap.get(hostMac);
        if (hostDevice != null) {
            ArrayList<Device> childDeviceList = hostDevice.getChilds();
            if (childDeviceList != null) {
                for (Device device : childDeviceList) {
                    if (childList != null) {
                        int index = childList.indexOf(device);
                        if (index != -1) {
                            childList.get(index).updateExtra(device);
                        }
                    }
                    deviceMap.remove(device.getMac());
                    database().dbDao().deleteDevice(device);
                }
            }
            hostDevice.setChilds(childList);
            // hostDevice is the cached instance, so saveDevice merges it with itself and writes
            // the row.
            getInstance().saveDevice(hostDevice);
            if (childList != null) {
                for (Device device : childList) {
                    deviceMap.put(device.getMac(), device);
                }
                database().dbDao().insertDeviceList(childList);
            }
        }
    }

    /**
     * Runs the full deleteDevice cleanup for the child, then removes it from the host's child list
     * by Device.equals. The host row is rewritten directly through the DAO rather than through
     * saveDevice.
     */
    public void deleteChildDevice(String childMac, String hostMac) {
        Device childDevice = deleteDevice(childMac);
        Device hostDevice = getDevice(hostMac);
        if (childDevice == null) {
            childDevice = new Device();
            childDevice.setMac(childMac);
        }
        if (hostDevice != null && hostDevice.getChilds() != null) {
            hostDevice.getChilds().remove(childDevice);
            database().dbDao().insertDevice(hostDevice);
        }
    }

    /**
     * Clears map and table before the null check, so null just empties both. Entries with an empty
     * model code are removed from the caller's own list through the iterator, so the bulk insert
     * sees only keyed models.
     */
    public void saveDataModelList(ArrayList<DataModel> dataModelList) {
        dataModelMap.clear();
        database().dbDao().deleteAllDataModel();
        if (null == dataModelList) {
            return;
        }
        for (ListIterator<DataModel> iterator = dataModelList.listIterator(); iterator.hasNext(); ) {
            DataModel dataModel = iterator.next();
            if (TextUtils.isEmpty(dataModel.getModelCode())) {
                iterator.remove();
                continue;
            }
            dataModelMap.put(dataModel.getModelCode(), dataModel);
        }
        database().dbDao().insertDataModelList(dataModelList);
    }

    /**
     * Removes the model from map and table by code.
     */
    public void deleteDataModel(String modelCode) {
        DataModel model = dataModelMap.remove(modelCode);
        database().dbDao().deleteDataModel(model);
    }

    /**
     * Returns true only when the model is cached, the attribute is found and its value data type
     * equals 5.
     */
    public boolean isMutableJsonArrayType(String modelName, String attrName) {
        if (TextUtils.isEmpty(modelName)) {
            return false;
        }
        DataModel dataModel = getDataModel(modelName);
        if (dataModel == null) {
            return false;
        }

        DataModelAttr dataModelAttr = dataModel.getDataModelAttr(attrName);
        return dataModelAttr != null && dataModelAttr.getValueDataType() == 5;
    }

    /**
     * Returns the name of the first attribute whose parent name matches and which is flagged as a
     * primary key. An empty parent name, an unknown model or no match gives null.
     */
    public String getMutableJsonArrayPrimaryKey(String modelName, String parentName) {
        DataModel dataModel = getDataModel(modelName);
        if (dataModel != null) {
            ArrayList<DataModelAttr> dataModelAttrList = dataModel.getAttrs();
            for (DataModelAttr dataModelAttr : dataModelAttrList) {
                if (!TextUtils.isEmpty(parentName)) {
                    if (parentName.equals(dataModelAttr.getParentAttrName()) && dataModelAttr.isPriKey()) {
                        return dataModelAttr.getAttrName();
                    }
                }
            }
        }
        return null;
    }


    //Token过期判断
    public long getTokenTime(String tokenTimeName) {
        // Before the marker is set, this reads a long for the given name from the "tokentimer"
        // file. Afterwards it decrypts and parses the single stored timestamp, and the argument is
        // ignored. Missing or empty values give 0. Any exception, such as a failed parse, is
        // printed, and tokentime then stays 0.
        long tokentime = 0L;
        if (null == context) {
            return tokentime;
        }
        try {
            if (getNum() != updateNum) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("tokentimer", ContextWrapper.MODE_PRIVATE);

                tokentime = sharedPreferences.getLong(tokenTimeName, 0);
            } else {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                String token = sharedPreferences.getString(tokentimeS, null);
                if (token == null) {
                    return 0L;
                }
                String content = PasswordUtils.decrypt(toeknTimePassword, token);
                if (content == null || content.isEmpty()) {
                    return 0L;
                }
                // Long.parseLong throws NumberFormatException on non-digit text, which the catch
                // below turns into 0.
                tokentime = Long.parseLong(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tokentime;
    }

    /**
     * Stores the current time in milliseconds as decimal text through PasswordUtils. The argument
     * is not used, so one timestamp serves every token name.
     */
    public void saveTokenTime(String tokenName) {
        if (context != null) {
            Long tsLong = System.currentTimeMillis();
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(tokentimeS, PasswordUtils.encrypt(toeknTimePassword, tsLong.toString())).apply();
        }
    }

    /**
     * Valid while now is at or before the saved time plus 604500000 ms. Example: saved at T, a
     * check at T + 604500000 passes and one a millisecond later fails. A stored value of 0, as
     * getTokenTime returns when nothing is stored, makes any present-day clock fail the check.
     */
    public boolean isTokenValid(String tokenTimeName) {
        long timestamp = System.currentTimeMillis();
        long tokentime = getTokenTime(tokenTimeName);
        Timber.tag("TokenTime").w("tokentime====" + tokentime);
        // 有效期为 7 天减 5 分钟
        return timestamp <= (tokentime + 604500000L);
    }

}
