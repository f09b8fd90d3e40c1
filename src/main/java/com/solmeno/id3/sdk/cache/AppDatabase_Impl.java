/*
 * Room's implementation of AppDatabase for eight entity tables. It creates them in a fresh
 * database, drops them for a destructive migration, checks after creation or migration that each
 * live table matches the expected columns, and clears them on request. createOpenHelper wires a
 * RoomOpenHelper delegate into the configured SQLite helper factory; onOpen then records the
 * database and starts the invalidation tracker that createInvalidationTracker built for the same
 * eight tables. The single AppDao is created lazily and shared. Table names, column lists and the
 * identity hash must agree across createAllTables, onValidateSchema, the tracker and
 * room_master_table.
 */
package com.solmeno.id3.sdk.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

    // Built lazily by dbDao; because the field is volatile, a thread that reads it as non-null
    // also sees a fully constructed AppDao_Impl.
    private volatile AppDao _appDao;

    // Called by RoomDatabase while it initializes: the delegate below supplies schema creation,
    // validation and the open hooks, and the factory from the configuration builds the actual
    // helper.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 29 is the last step of the migrations AppDatabase adds (MIGRATION_28_29).
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(29) {
            // Runs for a new database, and again after dropAllTables during a destructive
            // migration; IF NOT EXISTS keeps a repeated statement from failing on a table already
            // there.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Each column list must match onValidateSchema column for column, or opening
                // fails validation.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `DataModel` (`modelCode` TEXT NOT NULL, `modelName` TEXT, `modelDes` TEXT, `attrs` TEXT, `deviceType` TEXT, PRIMARY KEY(`modelCode`))");
                // 28 columns keyed by mac. INTEGER NOT NULL columns can never hold null, and
                // expireTime is the only INTEGER column here that can. `order` is back-quoted
                // because ORDER is an SQL keyword.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Device` (`battery` INTEGER NOT NULL, `childs` TEXT, `deviceAlias` TEXT, `deviceData` TEXT, `deviceLogo` TEXT, `deviceOnline` INTEGER NOT NULL, `deviceSignCode` TEXT, `deviceType` TEXT, `fwVersion` TEXT, `intranet` TEXT, `isShared` INTEGER NOT NULL, `mac` TEXT NOT NULL, `mainType` TEXT, `modelCode` TEXT, `order` INTEGER NOT NULL, `orderInRoom` INTEGER NOT NULL, `serialNo` TEXT, `sharedBy` TEXT, `ssid` TEXT, `status` INTEGER NOT NULL, `version` TEXT, `numberOfKeys` INTEGER NOT NULL, `batteryPercent` INTEGER NOT NULL, `resourceType` INTEGER NOT NULL, `expireTime` INTEGER, `connectType` INTEGER NOT NULL, `deviceCode` TEXT, `keylist` TEXT, PRIMARY KEY(`mac`))");
                // lat and lng are REAL NOT NULL, so every Home row carries a number for both.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Home` (`code` TEXT NOT NULL, `name` TEXT, `logo` TEXT, `devices` TEXT, `isShared` INTEGER NOT NULL, `sharedBy` TEXT, `isCurrent` INTEGER NOT NULL, `isDefault` INTEGER NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `resourceType` INTEGER NOT NULL, `expireTime` INTEGER, PRIMARY KEY(`code`))");
                // homeCode is plain TEXT with no foreign key, so nothing in the schema ties a Zone
                // to an existing Home; Room links to a Zone the same way through zoneCode.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Zone` (`code` TEXT NOT NULL, `name` TEXT, `logo` TEXT, `devices` TEXT, `homeCode` TEXT, `isShared` INTEGER NOT NULL, `sharedBy` TEXT, `isDefault` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`code`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Room` (`code` TEXT NOT NULL, `name` TEXT, `logo` TEXT, `devices` TEXT, `zoneCode` TEXT, `isShared` INTEGER NOT NULL, `sharedBy` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`code`))");
                // sceneCode is the key although it is not the first column; the key comes from
                // PRIMARY KEY, not from column order.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Scene` (`areaCode` TEXT, `order` INTEGER NOT NULL, `rules` TEXT, `sceneCode` TEXT NOT NULL, `sceneLogo` TEXT, `sceneName` TEXT, PRIMARY KEY(`sceneCode`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Timer` (`timerCode` TEXT NOT NULL, `repeat` INTEGER NOT NULL, `days` TEXT, `time` TEXT, `timeZone` TEXT, `timerAlias` TEXT, `timerStatus` INTEGER NOT NULL, `rules` TEXT, `areaCode` TEXT, `timeOffset` INTEGER NOT NULL, `logoValue` TEXT, `timerLogo` TEXT, `order` INTEGER NOT NULL, PRIMARY KEY(`timerCode`))");
                // sortType is a nullable INTEGER here, while timeStamp is required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SortInfo` (`sortCode` TEXT NOT NULL, `areaCode` TEXT, `sortType` INTEGER, `bizType` TEXT, `timeStamp` INTEGER NOT NULL, `sortArray` TEXT, PRIMARY KEY(`sortCode`))");
                // Room's bookkeeping table, holding one row with id 42 that carries the schema's
                // identity hash.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash must equal the first hash passed to RoomOpenHelper below; Room
                // compares them when the database opens.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ee3a282660f1f66c077b25e4c25cd2f5')");
            }

            // Drops the eight entity tables for a destructive migration and leaves
            // room_master_table; Room then calls createAllTables to rebuild them empty.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `DataModel`");
                _db.execSQL("DROP TABLE IF EXISTS `Device`");
                _db.execSQL("DROP TABLE IF EXISTS `Home`");
                _db.execSQL("DROP TABLE IF EXISTS `Zone`");
                _db.execSQL("DROP TABLE IF EXISTS `Room`");
                _db.execSQL("DROP TABLE IF EXISTS `Scene`");
                _db.execSQL("DROP TABLE IF EXISTS `Timer`");
                _db.execSQL("DROP TABLE IF EXISTS `SortInfo`");
                // mCallbacks is null when no callbacks were registered.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    // Each registered callback hears of the destructive migration after the tables
                    // are gone.
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker and callbacks run, so both see
                // the open database.
                AppDatabase_Impl.this.mDatabase = _db;
                // Starts change tracking on this connection before any callback can run queries.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes Room's FTS sync triggers before migrations run; none of the eight tables
                // here is an FTS table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Column arguments are: name, SQL type, not-null, position in the primary key (0
                // when not part of it, 1 for the only key column), default value (none), and where
                // the definition came from; the map is sized for the 5 columns.
                final HashMap<String, TableInfo.Column> _columnsDataModel = new HashMap<String, TableInfo.Column>(5);
                _columnsDataModel.put("modelCode", new TableInfo.Column("modelCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataModel.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataModel.put("modelDes", new TableInfo.Column("modelDes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataModel.put("attrs", new TableInfo.Column("attrs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDataModel.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDataModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDataModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataModel = new TableInfo("DataModel", _columnsDataModel, _foreignKeysDataModel, _indicesDataModel);
                // Reads the live table's columns, keys and indices from SQLite; a missing table
                // gives a description with no columns, which cannot match.
                final TableInfo _existingDataModel = TableInfo.read(_db, "DataModel");
                if (!_infoDataModel.equals(_existingDataModel)) {
                    // Room turns a false result into an exception carrying this text, so the table
                    // name and the Expected/Found pair are what a developer sees.
                    return new RoomOpenHelper.ValidationResult(false, "DataModel(com.solmeno.id3.sdk.data.DataModel).\n"
                            + " Expected:\n" + _infoDataModel + "\n"
                            + " Found:\n" + _existingDataModel);
                }

                // Sized for the 28 columns of the Device CREATE statement; only mac has key
                // position 1.
                final HashMap<String, TableInfo.Column> _columnsDevice = new HashMap<String, TableInfo.Column>(28);
                _columnsDevice.put("battery", new TableInfo.Column("battery", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("childs", new TableInfo.Column("childs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("deviceAlias", new TableInfo.Column("deviceAlias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("deviceData", new TableInfo.Column("deviceData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("deviceLogo", new TableInfo.Column("deviceLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("deviceOnline", new TableInfo.Column("deviceOnline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("deviceSignCode", new TableInfo.Column("deviceSignCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("deviceType", new TableInfo.Column("deviceType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("fwVersion", new TableInfo.Column("fwVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("intranet", new TableInfo.Column("intranet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("mac", new TableInfo.Column("mac", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("mainType", new TableInfo.Column("mainType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("modelCode", new TableInfo.Column("modelCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("orderInRoom", new TableInfo.Column("orderInRoom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("serialNo", new TableInfo.Column("serialNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("sharedBy", new TableInfo.Column("sharedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("ssid", new TableInfo.Column("ssid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("numberOfKeys", new TableInfo.Column("numberOfKeys", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("batteryPercent", new TableInfo.Column("batteryPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // expireTime is not-null false, the one nullable INTEGER, matching its CREATE
                // statement.
                _columnsDevice.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("connectType", new TableInfo.Column("connectType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("deviceCode", new TableInfo.Column("deviceCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDevice.put("keylist", new TableInfo.Column("keylist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Empty sets: no foreign keys and no indices are expected on any of these tables.
                final HashSet<TableInfo.ForeignKey> _foreignKeysDevice = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDevice = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDevice = new TableInfo("Device", _columnsDevice, _foreignKeysDevice, _indicesDevice);
                final TableInfo _existingDevice = TableInfo.read(_db, "Device");
                if (!_infoDevice.equals(_existingDevice)) {
                    return new RoomOpenHelper.ValidationResult(false, "Device(com.solmeno.id3.sdk.data.Device).\n"
                            + " Expected:\n" + _infoDevice + "\n"
                            + " Found:\n" + _existingDevice);
                }

                // Home: 12 columns keyed by code, with lat and lng as REAL and not null.
                final HashMap<String, TableInfo.Column> _columnsHome = new HashMap<String, TableInfo.Column>(12);
                _columnsHome.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("devices", new TableInfo.Column("devices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("sharedBy", new TableInfo.Column("sharedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("isCurrent", new TableInfo.Column("isCurrent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("lat", new TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("lng", new TableInfo.Column("lng", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("resourceType", new TableInfo.Column("resourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHome.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHome = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHome = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHome = new TableInfo("Home", _columnsHome, _foreignKeysHome, _indicesHome);
                final TableInfo _existingHome = TableInfo.read(_db, "Home");
                if (!_infoHome.equals(_existingHome)) {
                    return new RoomOpenHelper.ValidationResult(false, "Home(com.solmeno.id3.sdk.data.Home).\n"
                            + " Expected:\n" + _infoHome + "\n"
                            + " Found:\n" + _existingHome);
                }

                // Zone: 9 columns keyed by code; homeCode is free text.
                final HashMap<String, TableInfo.Column> _columnsZone = new HashMap<String, TableInfo.Column>(9);
                _columnsZone.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZone.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZone.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZone.put("devices", new TableInfo.Column("devices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZone.put("homeCode", new TableInfo.Column("homeCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZone.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZone.put("sharedBy", new TableInfo.Column("sharedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZone.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsZone.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysZone = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesZone = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoZone = new TableInfo("Zone", _columnsZone, _foreignKeysZone, _indicesZone);
                final TableInfo _existingZone = TableInfo.read(_db, "Zone");
                if (!_infoZone.equals(_existingZone)) {
                    return new RoomOpenHelper.ValidationResult(false, "Zone(com.solmeno.id3.sdk.data.Zone).\n"
                            + " Expected:\n" + _infoZone + "\n"
                            + " Found:\n" + _existingZone);
                }

                // Room: 8 columns, the same as Zone except that zoneCode replaces homeCode and
                // there is no isDefault.
                final HashMap<String, TableInfo.Column> _columnsRoom = new HashMap<String, TableInfo.Column>(8);
                _columnsRoom.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoom.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoom.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoom.put("devices", new TableInfo.Column("devices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoom.put("zoneCode", new TableInfo.Column("zoneCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoom.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoom.put("sharedBy", new TableInfo.Column("sharedBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoom.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoom = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoom = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoom = new TableInfo("Room", _columnsRoom, _foreignKeysRoom, _indicesRoom);
                final TableInfo _existingRoom = TableInfo.read(_db, "Room");
                if (!_infoRoom.equals(_existingRoom)) {
                    return new RoomOpenHelper.ValidationResult(false, "Room(com.solmeno.id3.sdk.data.Room).\n"
                            + " Expected:\n" + _infoRoom + "\n"
                            + " Found:\n" + _existingRoom);
                }

                // Scene: 6 columns; sceneCode holds key position 1 although it is listed fourth.
                final HashMap<String, TableInfo.Column> _columnsScene = new HashMap<String, TableInfo.Column>(6);
                _columnsScene.put("areaCode", new TableInfo.Column("areaCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("rules", new TableInfo.Column("rules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("sceneCode", new TableInfo.Column("sceneCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("sceneLogo", new TableInfo.Column("sceneLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScene.put("sceneName", new TableInfo.Column("sceneName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScene = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScene = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoScene = new TableInfo("Scene", _columnsScene, _foreignKeysScene, _indicesScene);
                final TableInfo _existingScene = TableInfo.read(_db, "Scene");
                if (!_infoScene.equals(_existingScene)) {
                    return new RoomOpenHelper.ValidationResult(false, "Scene(com.solmeno.id3.sdk.data.Scene).\n"
                            + " Expected:\n" + _infoScene + "\n"
                            + " Found:\n" + _existingScene);
                }

                // Timer: 13 columns keyed by timerCode; repeat, timerStatus, timeOffset and order
                // must not be null.
                final HashMap<String, TableInfo.Column> _columnsTimer = new HashMap<String, TableInfo.Column>(13);
                _columnsTimer.put("timerCode", new TableInfo.Column("timerCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("days", new TableInfo.Column("days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("timerAlias", new TableInfo.Column("timerAlias", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("timerStatus", new TableInfo.Column("timerStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("rules", new TableInfo.Column("rules", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("areaCode", new TableInfo.Column("areaCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("timeOffset", new TableInfo.Column("timeOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("logoValue", new TableInfo.Column("logoValue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("timerLogo", new TableInfo.Column("timerLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTimer.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTimer = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTimer = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTimer = new TableInfo("Timer", _columnsTimer, _foreignKeysTimer, _indicesTimer);
                final TableInfo _existingTimer = TableInfo.read(_db, "Timer");
                if (!_infoTimer.equals(_existingTimer)) {
                    return new RoomOpenHelper.ValidationResult(false, "Timer(com.solmeno.id3.sdk.data.Timer).\n"
                            + " Expected:\n" + _infoTimer + "\n"
                            + " Found:\n" + _existingTimer);
                }

                // SortInfo: 6 columns keyed by sortCode; sortType may be null, timeStamp may not.
                final HashMap<String, TableInfo.Column> _columnsSortInfo = new HashMap<String, TableInfo.Column>(6);
                _columnsSortInfo.put("sortCode", new TableInfo.Column("sortCode", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSortInfo.put("areaCode", new TableInfo.Column("areaCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSortInfo.put("sortType", new TableInfo.Column("sortType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSortInfo.put("bizType", new TableInfo.Column("bizType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSortInfo.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSortInfo.put("sortArray", new TableInfo.Column("sortArray", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSortInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSortInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSortInfo = new TableInfo("SortInfo", _columnsSortInfo, _foreignKeysSortInfo, _indicesSortInfo);
                final TableInfo _existingSortInfo = TableInfo.read(_db, "SortInfo");
                if (!_infoSortInfo.equals(_existingSortInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "SortInfo(com.solmeno.id3.sdk.data.SortInfo).\n"
                            + " Expected:\n" + _infoSortInfo + "\n"
                            + " Found:\n" + _existingSortInfo);
                }
                // Reached only when all eight tables matched.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ee3a282660f1f66c077b25e4c25cd2f5", "a694b0f6f71574694c59b6e889ec321a");
        // The helper opens the file named in the configuration, with the delegate above as its
        // callback; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // No FTS shadow tables and no views, so observers are tied directly to these eight table
        // names, and a write to any of them notifies that table's observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DataModel", "Device", "Home", "Zone", "Room", "Scene", "Timer", "SortInfo");
    }

    @Override
    public void clearAllTables() {
        // Clearing does blocking disk work, so it is refused on the main thread.
        super.assertNotMainThread();
        // Opens, or creates, the writable database that the DELETE statements below need.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction, so either all eight tables are emptied or, if a statement fails,
            // none is.
            super.beginTransaction();
            // Rows are deleted, but the tables themselves and room_master_table with its hash
            // stay.
            _db.execSQL("DELETE FROM `DataModel`");
            _db.execSQL("DELETE FROM `Device`");
            _db.execSQL("DELETE FROM `Home`");
            _db.execSQL("DELETE FROM `Zone`");
            _db.execSQL("DELETE FROM `Room`");
            _db.execSQL("DELETE FROM `Scene`");
            _db.execSQL("DELETE FROM `Timer`");
            _db.execSQL("DELETE FROM `SortInfo`");
            super.setTransactionSuccessful();
        } finally {
            // Commits or rolls back, and always runs, even when a DELETE threw.
            super.endTransaction();
            // Copies the write-ahead log back into the main file; the returned cursor is closed at
            // once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped when an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AppDao dbDao() {
        // Double-checked on the volatile field, so each database creates at most one AppDao_Impl.
        if (_appDao != null) {
            return _appDao;
        } else {
            synchronized (this) {
                if (_appDao == null) {
                    // The DAO is built with this database instance and then reused by every later
                    // call.
                    _appDao = new AppDao_Impl(this);
                }
                return _appDao;
            }
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are defined; upgrades rely on the migrations added in getInstance.
        return new ArrayList<Migration>();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration needs a spec class, so none has to be supplied on the
        // builder.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Keyed by the DAO, this lists the converter classes AppDao_Impl needs, so Room can match
        // them against converters added on the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AppDao.class, AppDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
