/*
 * Declares the cache operations for devices, timers, zones, rooms, scenes, data models, homes and
 * sort info, and AppDatabase hands this interface out through dbDao(). Every entity has the same
 * set of calls: insert one, insert a list, delete one, delete all, and read all. On top of that,
 * devices add a list update, and zones and rooms add a list delete. No method depends on another,
 * so this interface requires no call order.
 */
package com.solmeno.id3.sdk.cache;

import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.Zone;

import java.util.List;

public interface AppDao {

    //Device
    void insertDevice(Device device);

    void insertDeviceList(List<Device> deviceList);

    void updateDeviceList(List<Device> deviceList);

    void deleteDevice(Device device);

    void deleteAllDevice();

    List<Device> getAllDevice();


    //Timer
    void insertTimer(Timer timer);

    void insertTimerList(List<Timer> timerList);

    void deleteTimer(Timer timer);

    void deleteAllTimer();

    List<Timer> getAllTimer();

    //Zone
    void insertZone(Zone zone);

    void insertZoneList(List<Zone> zoneList);

    void deleteZone(Zone zone);

    void deleteZoneList(List<Zone> zoneList);

    void deleteAllZone();

    List<Zone> getAllZone();


    //Room
    void insertRoom(Room room);

    void insertRoomList(List<Room> roomList);

    void deleteRoom(Room room);

    void deleteRoomList(List<Room> roomList);

    void deleteAllRoom();

    List<Room> getAllRoom();


    //Scene
    void insertScene(Scene scene);

    void insertSceneList(List<Scene> sceneList);

    void deleteScene(Scene scene);

    void deleteAllScene();

    List<Scene> getAllScene();


    //DataModel
    void insertDataModel(DataModel dataModel);

    void insertDataModelList(List<DataModel> dataModelList);

    void deleteDataModel(DataModel dataModel);

    void deleteAllDataModel();

    List<DataModel> getAllDataModel();

    //Home
    void insertHome(Home home);

    void insertHomeList(List<Home> homeList);

    void deleteHome(Home home);


    void deleteAllHome();

    List<Home> getAllHome();

    //排序
    void insertSort(SortInfo sortInfo);

    /**
     * The list insert is named insertSortInfoList and the single insert is insertSort, unlike the
     * insertX and insertXList names used for every other entity.
     */
    void insertSortInfoList(List<SortInfo> sortInfoList);

    //Delete
    void deleteSortInfo(SortInfo sortInfo);

    //刪除
    void deleteAllSortInfo();

    //查詢
    List<SortInfo> getAllSortList();
}
