/*
 * Implements the AppDao persistence contract on top of a RoomDatabase, storing eight entity types
 * (DataModel, Device, Home, Zone, Room, Scene, Timer, SortInfo) in tables of the same names. The
 * constructor builds one insertion adapter, one key-based deletion adapter and one clear-table
 * statement per entity, plus an update adapter for Device; the public methods only pick the right
 * adapter and wrap it in a transaction. Writes bind entity getters to numbered SQL placeholders,
 * and reads map cursor columns back through setters, with list-valued fields passed through the
 * static Converters helpers in both directions. All of this shares the single __db instance, which
 * owns the transactions, the compiled statements and the query pool.
 */
package com.solmeno.id3.sdk.cache;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solmeno.id3.sdk.data.DataModel;
import com.solmeno.id3.sdk.data.Device;
import com.solmeno.id3.sdk.data.Home;
import com.solmeno.id3.sdk.data.Room;
import com.solmeno.id3.sdk.data.Scene;
import com.solmeno.id3.sdk.data.SortInfo;
import com.solmeno.id3.sdk.data.Timer;
import com.solmeno.id3.sdk.data.Zone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each public method is synchronous and blocks the calling thread on SQLite work. Write methods
 * run inside their own transaction so that a failure part-way leaves the tables untouched, while
 * read methods run a plain SELECT without one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDao_Impl implements AppDao {
  // The database every adapter and shared statement is bound to; it supplies the transactions,
  // compiles the SQL text returned by each createQuery, and runs the read queries.
  private final RoomDatabase __db;

  // Insertion adapters pair an INSERT OR REPLACE statement with a bind routine for one entity
  // type; Room's adapter compiles the SQL once, binds and executes it per entity, and for a list
  // reuses the same statement for every element.
  private final EntityInsertionAdapter<DataModel> __insertionAdapterOfDataModel;

  private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

  private final EntityInsertionAdapter<Home> __insertionAdapterOfHome;

  private final EntityInsertionAdapter<Zone> __insertionAdapterOfZone;

  private final EntityInsertionAdapter<Room> __insertionAdapterOfRoom;

  private final EntityInsertionAdapter<Scene> __insertionAdapterOfScene;

  private final EntityInsertionAdapter<Timer> __insertionAdapterOfTimer;

  private final EntityInsertionAdapter<SortInfo> __insertionAdapterOfSortInfo;

  // Deletion adapters delete one row per entity by matching a single key column, binding only that
  // key from the entity and ignoring its other fields.
  private final EntityDeletionOrUpdateAdapter<DataModel> __deletionAdapterOfDataModel;

  private final EntityDeletionOrUpdateAdapter<Device> __deletionAdapterOfDevice;

  private final EntityDeletionOrUpdateAdapter<Home> __deletionAdapterOfHome;

  private final EntityDeletionOrUpdateAdapter<Zone> __deletionAdapterOfZone;

  private final EntityDeletionOrUpdateAdapter<Room> __deletionAdapterOfRoom;

  private final EntityDeletionOrUpdateAdapter<Scene> __deletionAdapterOfScene;

  private final EntityDeletionOrUpdateAdapter<Timer> __deletionAdapterOfTimer;

  private final EntityDeletionOrUpdateAdapter<SortInfo> __deletionAdapterOfSortInfo;

  // Only Device has an update adapter; it rewrites every column of the row whose mac matches the
  // entity's mac.
  private final EntityDeletionOrUpdateAdapter<Device> __updateAdapterOfDevice;

  // Clear-table statements carry no parameters; SharedSQLiteStatement hands out one reusable
  // compiled statement through acquire/release instead of compiling a fresh one on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDataModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDevice;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHome;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllZone;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRoom;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllScene;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTimer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSortInfo;

  // Only defines SQL text and bind logic; nothing touches the database here, because each
  // createQuery is called lazily when its adapter or statement is first used.
  public AppDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDataModel = new EntityInsertionAdapter<DataModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing key makes SQLite delete the
        // old row and insert this one, so inserting the same modelCode twice leaves one row
        // holding the second entity's values.
        return "INSERT OR REPLACE INTO `DataModel` (`modelCode`,`modelName`,`modelDes`,`attrs`,`deviceType`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DataModel value) {
        // Null strings are bound with bindNull because Android's bindString rejects a null value;
        // the same null test guards every nullable column in these binders.
        if (value.getModelCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getModelCode());
        }
        if (value.getModelName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getModelName());
        }
        if (value.getModelDes() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getModelDes());
        }
        // attrs is a list that has no column type of its own, so it is turned into a single string
        // by Converters; a null result from the converter is stored as SQL NULL.
        final String _tmp = Converters.dataModelAttrListToJson(value.getAttrs());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.getDeviceType() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDeviceType());
        }
      }
    };
    this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // Twenty-eight columns and twenty-eight placeholders; the backticks are needed because a
        // column is named order, a SQL keyword, and the whole row is replaced when an existing row
        // shares this device's key.
        return "INSERT OR REPLACE INTO `Device` (`battery`,`childs`,`deviceAlias`,`deviceData`,`deviceLogo`,`deviceOnline`,`deviceSignCode`,`deviceType`,`fwVersion`,`intranet`,`isShared`,`mac`,`mainType`,`modelCode`,`order`,`orderInRoom`,`serialNo`,`sharedBy`,`ssid`,`status`,`version`,`numberOfKeys`,`batteryPercent`,`resourceType`,`expireTime`,`connectType`,`deviceCode`,`keylist`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Device value) {
        // battery comes from a primitive getter, so it is bound with no null check and always
        // stores a number.
        statement.bindLong(1, value.getBattery());
        // The nested childs device list is flattened into one text column at index 2; reading it
        // back in getAllDevice relies on Converters.jsonToDeviceList understanding the text this
        // call produces.
        final String _tmp = Converters.deviceListToJson(value.getChilds());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.getDeviceAlias() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDeviceAlias());
        }
        if (value.getDeviceData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDeviceData());
        }
        if (value.getDeviceLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDeviceLogo());
        }
        // deviceOnline, like isShared, status and the other int getters below, is stored as an
        // INTEGER with no null branch.
        statement.bindLong(6, value.getDeviceOnline());
        if (value.getDeviceSignCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDeviceSignCode());
        }
        if (value.getDeviceType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDeviceType());
        }
        if (value.getFwVersion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getFwVersion());
        }
        if (value.getIntranet() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getIntranet());
        }
        statement.bindLong(11, value.getIsShared());
        if (value.getMac() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getMac());
        }
        if (value.getMainType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getMainType());
        }
        if (value.getModelCode() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getModelCode());
        }
        // order and orderInRoom are stored values only; nothing in this class sorts by them, so
        // callers that need an ordered list must sort after reading.
        statement.bindLong(15, value.getOrder());
        statement.bindLong(16, value.getOrderInRoom());
        if (value.getSerialNo() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getSerialNo());
        }
        if (value.getSharedBy() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getSharedBy());
        }
        if (value.getSsid() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getSsid());
        }
        statement.bindLong(20, value.getStatus());
        if (value.getVersion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getVersion());
        }
        statement.bindLong(22, value.getNumberOfKeys());
        statement.bindLong(23, value.getBatteryPercent());
        statement.bindLong(24, value.getResourceType());
        // expireTime is a boxed Long, so it must be tested for null before bindLong unboxes it;
        // without the test a device with no expiry would throw a NullPointerException instead of
        // storing NULL.
        if (value.getExpireTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, value.getExpireTime());
        }
        statement.bindLong(26, value.getConnectType());
        if (value.getDeviceCode() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getDeviceCode());
        }
        // keylist goes through its own converter, keyToJson, and lands in the last placeholder,
        // 28, matching the last column in the insert list.
        final String _tmp_1 = Converters.keyToJson(value.getKeylist());
        if (_tmp_1 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfHome = new EntityInsertionAdapter<Home>(__db) {
      @Override
      public String createQuery() {
        // Twelve columns; devices holds the home's nested device list as text, built by the same
        // converter Device uses for childs.
        return "INSERT OR REPLACE INTO `Home` (`code`,`name`,`logo`,`devices`,`isShared`,`sharedBy`,`isCurrent`,`isDefault`,`lat`,`lng`,`resourceType`,`expireTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Home value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLogo());
        }
        final String _tmp = Converters.deviceListToJson(value.getDevices());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindLong(5, value.getIsShared());
        if (value.getSharedBy() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSharedBy());
        }
        // SQLite has no boolean type, so isCurrent is stored as 1 for true and 0 for false;
        // getAllHome turns it back with a non-zero test.
        final int _tmp_1 = value.isCurrent() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, value.getIsDefault());
        // lat and lng are bound as REAL with bindDouble, so fractional coordinates keep their
        // precision instead of being cut to integers.
        statement.bindDouble(9, value.getLat());
        statement.bindDouble(10, value.getLng());
        statement.bindLong(11, value.getResourceType());
        // expireTime is a nullable Long here too, checked before unboxing exactly as in the Device
        // binder.
        if (value.getExpireTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getExpireTime());
        }
      }
    };
    this.__insertionAdapterOfZone = new EntityInsertionAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        // Nine columns; Zone adds homeCode and isDefault next to the code/name/logo/devices fields
        // it has in common with Home.
        return "INSERT OR REPLACE INTO `Zone` (`code`,`name`,`logo`,`devices`,`homeCode`,`isShared`,`sharedBy`,`isDefault`,`order`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Zone value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLogo());
        }
        // The zone's devices list is serialized with the same converter used for homes and rooms,
        // so all three tables store the same text shape for it.
        final String _tmp = Converters.deviceListToJson(value.getDevices());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.getHomeCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getHomeCode());
        }
        statement.bindLong(6, value.getIsShared());
        if (value.getSharedBy() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSharedBy());
        }
        statement.bindLong(8, value.getIsDefault());
        statement.bindLong(9, value.getOrder());
      }
    };
    this.__insertionAdapterOfRoom = new EntityInsertionAdapter<Room>(__db) {
      @Override
      public String createQuery() {
        // Eight columns; Room stores zoneCode where Zone stores homeCode, and binds its order last
        // at placeholder 8.
        return "INSERT OR REPLACE INTO `Room` (`code`,`name`,`logo`,`devices`,`zoneCode`,`isShared`,`sharedBy`,`order`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Room value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
        if (value.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getName());
        }
        if (value.getLogo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getLogo());
        }
        final String _tmp = Converters.deviceListToJson(value.getDevices());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (value.getZoneCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getZoneCode());
        }
        statement.bindLong(6, value.getIsShared());
        if (value.getSharedBy() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getSharedBy());
        }
        statement.bindLong(8, value.getOrder());
      }
    };
    this.__insertionAdapterOfScene = new EntityInsertionAdapter<Scene>(__db) {
      @Override
      public String createQuery() {
        // Six columns, listed in alphabetical order rather than in the order the binder fetches
        // them, so each placeholder index must be checked against this list when editing.
        return "INSERT OR REPLACE INTO `Scene` (`areaCode`,`order`,`rules`,`sceneCode`,`sceneLogo`,`sceneName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Scene value) {
        if (value.getAreaCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getAreaCode());
        }
        statement.bindLong(2, value.getOrder());
        // rules is a list stored as text through ruleListToJson; Timer uses the same converter for
        // its own rules column.
        final String _tmp = Converters.ruleListToJson(value.getRules());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        if (value.getSceneCode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getSceneCode());
        }
        if (value.getSceneLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getSceneLogo());
        }
        if (value.getSceneName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSceneName());
        }
      }
    };
    this.__insertionAdapterOfTimer = new EntityInsertionAdapter<Timer>(__db) {
      @Override
      public String createQuery() {
        // Thirteen columns; days, time and timeZone are plain strings stored as given, with no
        // parsing or checking here.
        return "INSERT OR REPLACE INTO `Timer` (`timerCode`,`repeat`,`days`,`time`,`timeZone`,`timerAlias`,`timerStatus`,`rules`,`areaCode`,`timeOffset`,`logoValue`,`timerLogo`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Timer value) {
        if (value.getTimerCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTimerCode());
        }
        // repeat, timerStatus, timeOffset and order are primitive ints bound straight through.
        statement.bindLong(2, value.getRepeat());
        if (value.getDays() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDays());
        }
        if (value.getTime() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getTime());
        }
        if (value.getTimeZone() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTimeZone());
        }
        if (value.getTimerAlias() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getTimerAlias());
        }
        statement.bindLong(7, value.getTimerStatus());
        final String _tmp = Converters.ruleListToJson(value.getRules());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (value.getAreaCode() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getAreaCode());
        }
        statement.bindLong(10, value.getTimeOffset());
        if (value.getLogoValue() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getLogoValue());
        }
        if (value.getTimerLogo() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getTimerLogo());
        }
        statement.bindLong(13, value.getOrder());
      }
    };
    this.__insertionAdapterOfSortInfo = new EntityInsertionAdapter<SortInfo>(__db) {
      @Override
      public String createQuery() {
        // Six columns; sortArray is the only converted field, and the key column for deletion is
        // sortCode.
        return "INSERT OR REPLACE INTO `SortInfo` (`sortCode`,`areaCode`,`sortType`,`bizType`,`timeStamp`,`sortArray`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SortInfo value) {
        if (value.getSortCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSortCode());
        }
        if (value.getAreaCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getAreaCode());
        }
        // sortType is a boxed Integer, so the null test comes before bindLong unboxes it, letting
        // a SortInfo with no type store NULL.
        if (value.getSortType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, value.getSortType());
        }
        if (value.getBizType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getBizType());
        }
        // timeStamp is a primitive long, stored as-is without a null branch.
        statement.bindLong(5, value.getTimeStamp());
        final String _tmp = Converters.sortArrayToJson(value.getSortArray());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfDataModel = new EntityDeletionOrUpdateAdapter<DataModel>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches only modelCode; a DataModel whose modelCode is null binds NULL,
        // and since NULL = NULL is not true in SQL, such a delete removes nothing.
        return "DELETE FROM `DataModel` WHERE `modelCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DataModel value) {
        if (value.getModelCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getModelCode());
        }
      }
    };
    this.__deletionAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // Devices are identified by mac for deletion, so deleting a Device whose mac is null or
        // differs from the stored row deletes nothing.
        return "DELETE FROM `Device` WHERE `mac` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Device value) {
        if (value.getMac() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMac());
        }
      }
    };
    this.__deletionAdapterOfHome = new EntityDeletionOrUpdateAdapter<Home>(__db) {
      @Override
      public String createQuery() {
        // Home rows are deleted by code; the other fields of the passed entity need not match the
        // stored row.
        return "DELETE FROM `Home` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Home value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
      }
    };
    this.__deletionAdapterOfZone = new EntityDeletionOrUpdateAdapter<Zone>(__db) {
      @Override
      public String createQuery() {
        // Zone rows are deleted by code, the same rule as for Home and Room.
        return "DELETE FROM `Zone` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Zone value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
      }
    };
    this.__deletionAdapterOfRoom = new EntityDeletionOrUpdateAdapter<Room>(__db) {
      @Override
      public String createQuery() {
        // Room rows are deleted by code; deleteRoomList runs this statement once per element.
        return "DELETE FROM `Room` WHERE `code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Room value) {
        if (value.getCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getCode());
        }
      }
    };
    this.__deletionAdapterOfScene = new EntityDeletionOrUpdateAdapter<Scene>(__db) {
      @Override
      public String createQuery() {
        // Scene rows are deleted by sceneCode, not by areaCode, so several scenes sharing an area
        // are removed one at a time.
        return "DELETE FROM `Scene` WHERE `sceneCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Scene value) {
        if (value.getSceneCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSceneCode());
        }
      }
    };
    this.__deletionAdapterOfTimer = new EntityDeletionOrUpdateAdapter<Timer>(__db) {
      @Override
      public String createQuery() {
        // Timer rows are deleted by timerCode.
        return "DELETE FROM `Timer` WHERE `timerCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Timer value) {
        if (value.getTimerCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getTimerCode());
        }
      }
    };
    this.__deletionAdapterOfSortInfo = new EntityDeletionOrUpdateAdapter<SortInfo>(__db) {
      @Override
      public String createQuery() {
        // SortInfo rows are deleted by sortCode.
        return "DELETE FROM `SortInfo` WHERE `sortCode` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SortInfo value) {
        if (value.getSortCode() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getSortCode());
        }
      }
    };
    this.__updateAdapterOfDevice = new EntityDeletionOrUpdateAdapter<Device>(__db) {
      @Override
      public String createQuery() {
        // Twenty-nine placeholders: the first 28 set every column in insertion order and the 29th
        // feeds the WHERE. OR ABORT makes a constraint violation throw and undo this statement,
        // and the surrounding transaction in updateDeviceList then rolls back the whole batch.
        return "UPDATE OR ABORT `Device` SET `battery` = ?,`childs` = ?,`deviceAlias` = ?,`deviceData` = ?,`deviceLogo` = ?,`deviceOnline` = ?,`deviceSignCode` = ?,`deviceType` = ?,`fwVersion` = ?,`intranet` = ?,`isShared` = ?,`mac` = ?,`mainType` = ?,`modelCode` = ?,`order` = ?,`orderInRoom` = ?,`serialNo` = ?,`sharedBy` = ?,`ssid` = ?,`status` = ?,`version` = ?,`numberOfKeys` = ?,`batteryPercent` = ?,`resourceType` = ?,`expireTime` = ?,`connectType` = ?,`deviceCode` = ?,`keylist` = ? WHERE `mac` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Device value) {
        // Bindings 1 to 28 mirror the insertion binder exactly; any change to Device's columns has
        // to be made in both binders and both SQL strings.
        statement.bindLong(1, value.getBattery());
        final String _tmp = Converters.deviceListToJson(value.getChilds());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (value.getDeviceAlias() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getDeviceAlias());
        }
        if (value.getDeviceData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getDeviceData());
        }
        if (value.getDeviceLogo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getDeviceLogo());
        }
        statement.bindLong(6, value.getDeviceOnline());
        if (value.getDeviceSignCode() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getDeviceSignCode());
        }
        if (value.getDeviceType() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getDeviceType());
        }
        if (value.getFwVersion() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getFwVersion());
        }
        if (value.getIntranet() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getIntranet());
        }
        statement.bindLong(11, value.getIsShared());
        // mac is both SET at 12 and matched at 29 from the same getter, so this update can never
        // change a device's mac; an entity whose mac differs from the stored one matches no row
        // and nothing is written.
        if (value.getMac() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getMac());
        }
        if (value.getMainType() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getMainType());
        }
        if (value.getModelCode() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.getModelCode());
        }
        statement.bindLong(15, value.getOrder());
        statement.bindLong(16, value.getOrderInRoom());
        if (value.getSerialNo() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getSerialNo());
        }
        if (value.getSharedBy() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, value.getSharedBy());
        }
        if (value.getSsid() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, value.getSsid());
        }
        statement.bindLong(20, value.getStatus());
        if (value.getVersion() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, value.getVersion());
        }
        statement.bindLong(22, value.getNumberOfKeys());
        statement.bindLong(23, value.getBatteryPercent());
        statement.bindLong(24, value.getResourceType());
        if (value.getExpireTime() == null) {
          statement.bindNull(25);
        } else {
          statement.bindLong(25, value.getExpireTime());
        }
        statement.bindLong(26, value.getConnectType());
        if (value.getDeviceCode() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, value.getDeviceCode());
        }
        final String _tmp_1 = Converters.keyToJson(value.getKeylist());
        if (_tmp_1 == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, _tmp_1);
        }
        // The 29th binding is the WHERE key; with a null mac it binds NULL, which matches no row.
        if (value.getMac() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, value.getMac());
        }
      }
    };
    this.__preparedStmtOfDeleteAllDataModel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in the table is deleted; the other clear statements below
        // do the same for their tables.
        final String _query = "DELETE FROM DataModel";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every Device row; Home, Zone and Room rows are separate tables whose devices
        // columns keep their own serialized copies.
        final String _query = "DELETE FROM Device";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHome = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Home";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllZone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Zone";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRoom = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Room";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllScene = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Scene";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTimer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Timer";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSortInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SortInfo";
        return _query;
      }
    };
  }

  // Empty because Converters is reached only through static calls; no converter instance has to be
  // handed to the database for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertDataModel(final DataModel dataModel) {
    // Checks that the call is not made from inside a coroutine-based (suspending) transaction,
    // where this blocking path would be on the wrong thread; it runs before any transaction is
    // opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE for one entity; the returned row id is not used.
      __insertionAdapterOfDataModel.insert(dataModel);
      // Marks the transaction to commit; if insert throws, this line is skipped and endTransaction
      // rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, committing or rolling back, even when the
      // insert throws.
      __db.endTransaction();
    }
  }

  @Override
  public void insertDataModelList(final List<DataModel> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDataModel.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDevice(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One Device insert; with OR REPLACE, an existing row with a colliding key is removed and
      // replaced by this one.
      __insertionAdapterOfDevice.insert(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDeviceList(final List<Device> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDevice.insert(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHome(final Home home) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts or replaces one Home; its devices list is written as part of the same row.
      __insertionAdapterOfHome.insert(home);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertHomeList(final List<Home> homes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Writes all homes in one transaction, committing only if every insert succeeds.
      __insertionAdapterOfHome.insert(homes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertZone(final Zone Zone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The parameter is named Zone like the type; inside this method the name refers to the
      // argument.
      __insertionAdapterOfZone.insert(Zone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertZoneList(final List<Zone> Zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch behaviour as the other list inserts, applied to the Zone table.
      __insertionAdapterOfZone.insert(Zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRoom(final Room room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts or replaces one Room row keyed as in the Room deletion adapter.
      __insertionAdapterOfRoom.insert(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertRoomList(final List<Room> Rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Batch insert of rooms inside one transaction.
      __insertionAdapterOfRoom.insert(Rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertScene(final Scene scene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts or replaces one Scene, including its converted rules.
      __insertionAdapterOfScene.insert(scene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSceneList(final List<Scene> Scenes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Batch insert of scenes inside one transaction.
      __insertionAdapterOfScene.insert(Scenes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTimer(final Timer timer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts or replaces one Timer.
      __insertionAdapterOfTimer.insert(timer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertTimerList(final List<Timer> Timers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Batch insert of timers inside one transaction.
      __insertionAdapterOfTimer.insert(Timers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSort(final SortInfo sortInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single SortInfo insert; its matching batch method is insertSortInfoList.
      __insertionAdapterOfSortInfo.insert(sortInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSortInfoList(final List<SortInfo> SortInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Batch insert of sort entries inside one transaction.
      __insertionAdapterOfSortInfo.insert(SortInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDataModel(final DataModel dataModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, but the count is dropped, so deleting an entity
      // that is not stored passes silently with no error.
      __deletionAdapterOfDataModel.handle(dataModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteDevice(final Device device) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes at most the Device rows whose mac equals the entity's mac; copies of the device
      // inside other rows' serialized lists are left as they are.
      __deletionAdapterOfDevice.handle(device);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteHome(final Home home) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the Home by code; Zone rows that refer to it are not touched by this method.
      __deletionAdapterOfHome.handle(home);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteZone(final Zone Zone) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes one Zone by code in its own transaction.
      __deletionAdapterOfZone.handle(Zone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoom(final Room room) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes one Room by code in its own transaction.
      __deletionAdapterOfRoom.handle(room);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteZoneList(final List<Zone> Zones) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the keyed delete once per element inside this single transaction, so
      // either every matching zone is removed or, on an exception, none are.
      __deletionAdapterOfZone.handleMultiple(Zones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRoomList(final List<Room> Rooms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Per-element keyed delete for rooms, committed together.
      __deletionAdapterOfRoom.handleMultiple(Rooms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteScene(final Scene scene) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes one Scene by sceneCode.
      __deletionAdapterOfScene.handle(scene);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTimer(final Timer timer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes one Timer by timerCode.
      __deletionAdapterOfTimer.handle(timer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSortInfo(final SortInfo sortInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes one SortInfo by sortCode.
      __deletionAdapterOfSortInfo.handle(sortInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDeviceList(final List<Device> devices) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the full-row UPDATE OR ABORT once per element; an abort on any element throws, so
      // setTransactionSuccessful is skipped and earlier updates in the list roll back.
      __updateAdapterOfDevice.handleMultiple(devices);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllDataModel() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction opens and given back only after it
    // closes, so no other caller gets it while it is still in use here.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDataModel.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; it is ignored, so clearing an
      // empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction in the same finally block, so the statement goes back to the
      // shared slot whether the delete succeeded or threw.
      __preparedStmtOfDeleteAllDataModel.release(_stmt);
    }
  }

  @Override
  public void deleteAllDevice() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release sequence as deleteAllDataModel, applied to the Device
    // table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDevice.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllDevice.release(_stmt);
    }
  }

  @Override
  public void deleteAllHome() {
    __db.assertNotSuspendingTransaction();
    // Clears the Home table with the same statement handling.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHome.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHome.release(_stmt);
    }
  }

  @Override
  public void deleteAllZone() {
    __db.assertNotSuspendingTransaction();
    // Clears the Zone table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllZone.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllZone.release(_stmt);
    }
  }

  @Override
  public void deleteAllRoom() {
    __db.assertNotSuspendingTransaction();
    // Clears the Room table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRoom.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRoom.release(_stmt);
    }
  }

  @Override
  public void deleteAllScene() {
    __db.assertNotSuspendingTransaction();
    // Clears the Scene table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllScene.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllScene.release(_stmt);
    }
  }

  @Override
  public void deleteAllTimer() {
    __db.assertNotSuspendingTransaction();
    // Clears the Timer table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTimer.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTimer.release(_stmt);
    }
  }

  @Override
  public void deleteAllSortInfo() {
    __db.assertNotSuspendingTransaction();
    // Clears the SortInfo table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSortInfo.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSortInfo.release(_stmt);
    }
  }

  @Override
  public List<DataModel> getAllDataModel() {
    // No ORDER BY, so rows come back in whatever order SQLite returns them; callers should not
    // rely on insertion order.
    final String _sql = "SELECT * FROM DataModel";
    // Takes a pooled query object sized for zero arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled; the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once before the loop, so the mapping does not depend on the
      // table's column order; a missing column throws here before any row is read.
      final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
      final int _cursorIndexOfModelName = CursorUtil.getColumnIndexOrThrow(_cursor, "modelName");
      final int _cursorIndexOfModelDes = CursorUtil.getColumnIndexOrThrow(_cursor, "modelDes");
      final int _cursorIndexOfAttrs = CursorUtil.getColumnIndexOrThrow(_cursor, "attrs");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      // The list is presized to the row count so adding rows never grows it; an empty table
      // returns an empty list, not null.
      final List<DataModel> _result = new ArrayList<DataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DataModel _item;
        _item = new DataModel();
        // Each nullable text column is tested with isNull first so a NULL stays null on the entity
        // rather than being read through getString.
        if (_cursor.isNull(_cursorIndexOfModelCode)) {
          _item.setModelCode(null);
        } else {
          _item.setModelCode(_cursor.getString(_cursorIndexOfModelCode));
        }
        if (_cursor.isNull(_cursorIndexOfModelName)) {
          _item.setModelName(null);
        } else {
          _item.setModelName(_cursor.getString(_cursorIndexOfModelName));
        }
        if (_cursor.isNull(_cursorIndexOfModelDes)) {
          _item.setModelDes(null);
        } else {
          _item.setModelDes(_cursor.getString(_cursorIndexOfModelDes));
        }
        // The stored attrs text, or null for a NULL column, is passed to the converter, and
        // whatever it returns becomes the entity's attrs.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAttrs)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAttrs);
        }
        _item.setAttrs(Converters.jsonToDataModelAttrList(_tmp));
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.setDeviceType(null);
        } else {
          _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query object to Room's pool even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Device> getAllDevice() {
    // Reads every Device row, rebuilding all 28 fields; the column lookups below must list the
    // same names the insert and update statements write.
    final String _sql = "SELECT * FROM Device";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfChilds = CursorUtil.getColumnIndexOrThrow(_cursor, "childs");
      final int _cursorIndexOfDeviceAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceAlias");
      final int _cursorIndexOfDeviceData = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceData");
      final int _cursorIndexOfDeviceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceLogo");
      final int _cursorIndexOfDeviceOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceOnline");
      final int _cursorIndexOfDeviceSignCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceSignCode");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceType");
      final int _cursorIndexOfFwVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "fwVersion");
      final int _cursorIndexOfIntranet = CursorUtil.getColumnIndexOrThrow(_cursor, "intranet");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "mac");
      final int _cursorIndexOfMainType = CursorUtil.getColumnIndexOrThrow(_cursor, "mainType");
      final int _cursorIndexOfModelCode = CursorUtil.getColumnIndexOrThrow(_cursor, "modelCode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfOrderInRoom = CursorUtil.getColumnIndexOrThrow(_cursor, "orderInRoom");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo");
      final int _cursorIndexOfSharedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedBy");
      final int _cursorIndexOfSsid = CursorUtil.getColumnIndexOrThrow(_cursor, "ssid");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfNumberOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfKeys");
      final int _cursorIndexOfBatteryPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryPercent");
      final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final int _cursorIndexOfConnectType = CursorUtil.getColumnIndexOrThrow(_cursor, "connectType");
      final int _cursorIndexOfDeviceCode = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceCode");
      final int _cursorIndexOfKeylist = CursorUtil.getColumnIndexOrThrow(_cursor, "keylist");
      final List<Device> _result = new ArrayList<Device>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Device _item;
        _item = new Device();
        // Primitive columns such as battery are read with getInt and no isNull test, so the entity
        // field cannot hold a null for them.
        _item.setBattery(_cursor.getInt(_cursorIndexOfBattery));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChilds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChilds);
        }
        // childs text goes back through jsonToDeviceList, the inverse of deviceListToJson in the
        // binders, and the converter also receives null when the column is NULL.
        _item.setChilds(Converters.jsonToDeviceList(_tmp));
        if (_cursor.isNull(_cursorIndexOfDeviceAlias)) {
          _item.setDeviceAlias(null);
        } else {
          _item.setDeviceAlias(_cursor.getString(_cursorIndexOfDeviceAlias));
        }
        if (_cursor.isNull(_cursorIndexOfDeviceData)) {
          _item.setDeviceData(null);
        } else {
          _item.setDeviceData(_cursor.getString(_cursorIndexOfDeviceData));
        }
        if (_cursor.isNull(_cursorIndexOfDeviceLogo)) {
          _item.setDeviceLogo(null);
        } else {
          _item.setDeviceLogo(_cursor.getString(_cursorIndexOfDeviceLogo));
        }
        _item.setDeviceOnline(_cursor.getInt(_cursorIndexOfDeviceOnline));
        if (_cursor.isNull(_cursorIndexOfDeviceSignCode)) {
          _item.setDeviceSignCode(null);
        } else {
          _item.setDeviceSignCode(_cursor.getString(_cursorIndexOfDeviceSignCode));
        }
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _item.setDeviceType(null);
        } else {
          _item.setDeviceType(_cursor.getString(_cursorIndexOfDeviceType));
        }
        if (_cursor.isNull(_cursorIndexOfFwVersion)) {
          _item.setFwVersion(null);
        } else {
          _item.setFwVersion(_cursor.getString(_cursorIndexOfFwVersion));
        }
        if (_cursor.isNull(_cursorIndexOfIntranet)) {
          _item.setIntranet(null);
        } else {
          _item.setIntranet(_cursor.getString(_cursorIndexOfIntranet));
        }
        _item.setIsShared(_cursor.getInt(_cursorIndexOfIsShared));
        if (_cursor.isNull(_cursorIndexOfMac)) {
          _item.setMac(null);
        } else {
          _item.setMac(_cursor.getString(_cursorIndexOfMac));
        }
        if (_cursor.isNull(_cursorIndexOfMainType)) {
          _item.setMainType(null);
        } else {
          _item.setMainType(_cursor.getString(_cursorIndexOfMainType));
        }
        if (_cursor.isNull(_cursorIndexOfModelCode)) {
          _item.setModelCode(null);
        } else {
          _item.setModelCode(_cursor.getString(_cursorIndexOfModelCode));
        }
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        _item.setOrderInRoom(_cursor.getInt(_cursorIndexOfOrderInRoom));
        if (_cursor.isNull(_cursorIndexOfSerialNo)) {
          _item.setSerialNo(null);
        } else {
          _item.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
        }
        if (_cursor.isNull(_cursorIndexOfSharedBy)) {
          _item.setSharedBy(null);
        } else {
          _item.setSharedBy(_cursor.getString(_cursorIndexOfSharedBy));
        }
        if (_cursor.isNull(_cursorIndexOfSsid)) {
          _item.setSsid(null);
        } else {
          _item.setSsid(_cursor.getString(_cursorIndexOfSsid));
        }
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _item.setVersion(null);
        } else {
          _item.setVersion(_cursor.getString(_cursorIndexOfVersion));
        }
        _item.setNumberOfKeys(_cursor.getInt(_cursorIndexOfNumberOfKeys));
        _item.setBatteryPercent(_cursor.getInt(_cursorIndexOfBatteryPercent));
        _item.setResourceType(_cursor.getInt(_cursorIndexOfResourceType));
        // expireTime is read into a boxed Long so a NULL column stays null instead of becoming 0.
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        _item.setExpireTime(_tmp_1);
        _item.setConnectType(_cursor.getInt(_cursorIndexOfConnectType));
        if (_cursor.isNull(_cursorIndexOfDeviceCode)) {
          _item.setDeviceCode(null);
        } else {
          _item.setDeviceCode(_cursor.getString(_cursorIndexOfDeviceCode));
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfKeylist)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfKeylist);
        }
        // keylist is rebuilt by jsonToKey from the text keyToJson wrote, or from null.
        _item.setKeylist(Converters.jsonToKey(_tmp_2));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Home> getAllHome() {
    // Reads every Home row with its nested device list and coordinates.
    final String _sql = "SELECT * FROM Home";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfSharedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedBy");
      // The column is isCurrent even though the local is named _cursorIndexOfCurrent; the name
      // given to getColumnIndexOrThrow is what counts.
      final int _cursorIndexOfCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "isCurrent");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfResourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceType");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final List<Home> _result = new ArrayList<Home>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Home _item;
        _item = new Home();
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.setCode(null);
        } else {
          _item.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.setLogo(null);
        } else {
          _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDevices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDevices);
        }
        _item.setDevices(Converters.jsonToDeviceList(_tmp));
        _item.setIsShared(_cursor.getInt(_cursorIndexOfIsShared));
        if (_cursor.isNull(_cursorIndexOfSharedBy)) {
          _item.setSharedBy(null);
        } else {
          _item.setSharedBy(_cursor.getString(_cursorIndexOfSharedBy));
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfCurrent);
        // Any non-zero stored value reads as true, so 1 and also 2 both give isCurrent true, and
        // only 0 gives false.
        _item.setCurrent(_tmp_1 != 0);
        _item.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
        // lat and lng come back with getDouble, mirroring the bindDouble calls in the insert
        // binder.
        _item.setLat(_cursor.getDouble(_cursorIndexOfLat));
        _item.setLng(_cursor.getDouble(_cursorIndexOfLng));
        _item.setResourceType(_cursor.getInt(_cursorIndexOfResourceType));
        // A NULL expireTime stays null; otherwise getLong is boxed into the setter.
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _item.setExpireTime(null);
        } else {
          _item.setExpireTime(_cursor.getLong(_cursorIndexOfExpireTime));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Zone> getAllZone() {
    // Reads every Zone row; as with the other reads, no ORDER BY is applied, so the order column
    // is returned but not used for sorting.
    final String _sql = "SELECT * FROM Zone";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfHomeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "homeCode");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfSharedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedBy");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final List<Zone> _result = new ArrayList<Zone>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Zone _item;
        _item = new Zone();
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.setCode(null);
        } else {
          _item.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.setLogo(null);
        } else {
          _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDevices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDevices);
        }
        // The zone's devices text is decoded with the same converter used for Home and Room.
        _item.setDevices(Converters.jsonToDeviceList(_tmp));
        if (_cursor.isNull(_cursorIndexOfHomeCode)) {
          _item.setHomeCode(null);
        } else {
          _item.setHomeCode(_cursor.getString(_cursorIndexOfHomeCode));
        }
        _item.setIsShared(_cursor.getInt(_cursorIndexOfIsShared));
        if (_cursor.isNull(_cursorIndexOfSharedBy)) {
          _item.setSharedBy(null);
        } else {
          _item.setSharedBy(_cursor.getString(_cursorIndexOfSharedBy));
        }
        // isDefault and order are plain ints read without null handling.
        _item.setIsDefault(_cursor.getInt(_cursorIndexOfIsDefault));
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Room> getAllRoom() {
    // Reads every Room row, including its zoneCode and serialized devices.
    final String _sql = "SELECT * FROM Room";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfDevices = CursorUtil.getColumnIndexOrThrow(_cursor, "devices");
      final int _cursorIndexOfZoneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zoneCode");
      final int _cursorIndexOfIsShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfSharedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "sharedBy");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final List<Room> _result = new ArrayList<Room>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Room _item;
        _item = new Room();
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.setCode(null);
        } else {
          _item.setCode(_cursor.getString(_cursorIndexOfCode));
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.setName(null);
        } else {
          _item.setName(_cursor.getString(_cursorIndexOfName));
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _item.setLogo(null);
        } else {
          _item.setLogo(_cursor.getString(_cursorIndexOfLogo));
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfDevices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfDevices);
        }
        // Rebuilds the room's device list from its stored text, or from null.
        _item.setDevices(Converters.jsonToDeviceList(_tmp));
        if (_cursor.isNull(_cursorIndexOfZoneCode)) {
          _item.setZoneCode(null);
        } else {
          _item.setZoneCode(_cursor.getString(_cursorIndexOfZoneCode));
        }
        _item.setIsShared(_cursor.getInt(_cursorIndexOfIsShared));
        if (_cursor.isNull(_cursorIndexOfSharedBy)) {
          _item.setSharedBy(null);
        } else {
          _item.setSharedBy(_cursor.getString(_cursorIndexOfSharedBy));
        }
        // order is read back as stored; the returned list is not sorted by it.
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Scene> getAllScene() {
    // Reads every Scene row; rules are decoded per row from their stored text.
    final String _sql = "SELECT * FROM Scene";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "areaCode");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfRules = CursorUtil.getColumnIndexOrThrow(_cursor, "rules");
      final int _cursorIndexOfSceneCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneCode");
      final int _cursorIndexOfSceneLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneLogo");
      final int _cursorIndexOfSceneName = CursorUtil.getColumnIndexOrThrow(_cursor, "sceneName");
      final List<Scene> _result = new ArrayList<Scene>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Scene _item;
        _item = new Scene();
        if (_cursor.isNull(_cursorIndexOfAreaCode)) {
          _item.setAreaCode(null);
        } else {
          _item.setAreaCode(_cursor.getString(_cursorIndexOfAreaCode));
        }
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRules)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRules);
        }
        // jsonToRuleList undoes ruleListToJson from the Scene binder and is handed null for a NULL
        // rules column.
        _item.setRules(Converters.jsonToRuleList(_tmp));
        if (_cursor.isNull(_cursorIndexOfSceneCode)) {
          _item.setSceneCode(null);
        } else {
          _item.setSceneCode(_cursor.getString(_cursorIndexOfSceneCode));
        }
        if (_cursor.isNull(_cursorIndexOfSceneLogo)) {
          _item.setSceneLogo(null);
        } else {
          _item.setSceneLogo(_cursor.getString(_cursorIndexOfSceneLogo));
        }
        if (_cursor.isNull(_cursorIndexOfSceneName)) {
          _item.setSceneName(null);
        } else {
          _item.setSceneName(_cursor.getString(_cursorIndexOfSceneName));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Timer> getAllTimer() {
    // Reads every Timer row; days, time and timeZone come back as the raw strings they were stored
    // as.
    final String _sql = "SELECT * FROM Timer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTimerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "timerCode");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
      final int _cursorIndexOfTimerAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "timerAlias");
      final int _cursorIndexOfTimerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "timerStatus");
      final int _cursorIndexOfRules = CursorUtil.getColumnIndexOrThrow(_cursor, "rules");
      final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "areaCode");
      final int _cursorIndexOfTimeOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "timeOffset");
      final int _cursorIndexOfLogoValue = CursorUtil.getColumnIndexOrThrow(_cursor, "logoValue");
      final int _cursorIndexOfTimerLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "timerLogo");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final List<Timer> _result = new ArrayList<Timer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Timer _item;
        _item = new Timer();
        if (_cursor.isNull(_cursorIndexOfTimerCode)) {
          _item.setTimerCode(null);
        } else {
          _item.setTimerCode(_cursor.getString(_cursorIndexOfTimerCode));
        }
        // repeat and timerStatus are primitive ints, read with getInt and no null test.
        _item.setRepeat(_cursor.getInt(_cursorIndexOfRepeat));
        if (_cursor.isNull(_cursorIndexOfDays)) {
          _item.setDays(null);
        } else {
          _item.setDays(_cursor.getString(_cursorIndexOfDays));
        }
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _item.setTime(null);
        } else {
          _item.setTime(_cursor.getString(_cursorIndexOfTime));
        }
        if (_cursor.isNull(_cursorIndexOfTimeZone)) {
          _item.setTimeZone(null);
        } else {
          _item.setTimeZone(_cursor.getString(_cursorIndexOfTimeZone));
        }
        if (_cursor.isNull(_cursorIndexOfTimerAlias)) {
          _item.setTimerAlias(null);
        } else {
          _item.setTimerAlias(_cursor.getString(_cursorIndexOfTimerAlias));
        }
        _item.setTimerStatus(_cursor.getInt(_cursorIndexOfTimerStatus));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfRules)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfRules);
        }
        // Timer rules use the same converter pair as Scene rules.
        _item.setRules(Converters.jsonToRuleList(_tmp));
        if (_cursor.isNull(_cursorIndexOfAreaCode)) {
          _item.setAreaCode(null);
        } else {
          _item.setAreaCode(_cursor.getString(_cursorIndexOfAreaCode));
        }
        // timeOffset is read as an int, matching the bindLong of an int getter in the binder.
        _item.setTimeOffset(_cursor.getInt(_cursorIndexOfTimeOffset));
        if (_cursor.isNull(_cursorIndexOfLogoValue)) {
          _item.setLogoValue(null);
        } else {
          _item.setLogoValue(_cursor.getString(_cursorIndexOfLogoValue));
        }
        if (_cursor.isNull(_cursorIndexOfTimerLogo)) {
          _item.setTimerLogo(null);
        } else {
          _item.setTimerLogo(_cursor.getString(_cursorIndexOfTimerLogo));
        }
        _item.setOrder(_cursor.getInt(_cursorIndexOfOrder));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SortInfo> getAllSortList() {
    // Reads every SortInfo row; the method name differs from the table name, but the SQL reads
    // from SortInfo.
    final String _sql = "SELECT * FROM SortInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSortCode = CursorUtil.getColumnIndexOrThrow(_cursor, "sortCode");
      final int _cursorIndexOfAreaCode = CursorUtil.getColumnIndexOrThrow(_cursor, "areaCode");
      final int _cursorIndexOfSortType = CursorUtil.getColumnIndexOrThrow(_cursor, "sortType");
      final int _cursorIndexOfBizType = CursorUtil.getColumnIndexOrThrow(_cursor, "bizType");
      final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
      final int _cursorIndexOfSortArray = CursorUtil.getColumnIndexOrThrow(_cursor, "sortArray");
      final List<SortInfo> _result = new ArrayList<SortInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SortInfo _item;
        _item = new SortInfo();
        if (_cursor.isNull(_cursorIndexOfSortCode)) {
          _item.setSortCode(null);
        } else {
          _item.setSortCode(_cursor.getString(_cursorIndexOfSortCode));
        }
        if (_cursor.isNull(_cursorIndexOfAreaCode)) {
          _item.setAreaCode(null);
        } else {
          _item.setAreaCode(_cursor.getString(_cursorIndexOfAreaCode));
        }
        // sortType is a boxed Integer, so a NULL column is kept as null rather than becoming 0,
        // unlike the primitive timeStamp below.
        if (_cursor.isNull(_cursorIndexOfSortType)) {
          _item.setSortType(null);
        } else {
          _item.setSortType(_cursor.getInt(_cursorIndexOfSortType));
        }
        if (_cursor.isNull(_cursorIndexOfBizType)) {
          _item.setBizType(null);
        } else {
          _item.setBizType(_cursor.getString(_cursorIndexOfBizType));
        }
        // timeStamp is read with getLong and no null test, matching the primitive long bound on
        // insert.
        _item.setTimeStamp(_cursor.getLong(_cursorIndexOfTimeStamp));
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSortArray)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSortArray);
        }
        // sortArray is rebuilt by jsonToSortArray from the text sortArrayToJson stored, or from
        // null.
        _item.setSortArray(Converters.jsonToSortArray(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
