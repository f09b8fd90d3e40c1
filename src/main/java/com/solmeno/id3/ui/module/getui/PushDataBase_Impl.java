/*
 * Concrete Room database for the Push table at schema version 3. createOpenHelper hands a
 * RoomOpenHelper delegate to the configured SQLite open helper factory. That delegate creates,
 * drops, validates and opens the schema, and forwards create, open and destructive-migration
 * events to each registered callback in list order. The invalidation tracker watches Push alone,
 * clearAllTables deletes its rows, and getPushDao binds one PushDao_Impl to this database.
 */
package com.solmeno.id3.ui.module.getui;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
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
public final class PushDataBase_Impl extends PushDataBase {

    // Cached DAO; volatile so the unlocked first read in getPushDao sees a fully published
    // reference.
    public volatile PushDao pushDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 3 is the target the open helper upgrades to, so MIGRATION_1_2 and
        // MIGRATION_2_3 from PushDataBase chain an old file up to it.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Must stay in step with onValidateSchema below: messageId is the non-null primary
                // key and the other seven columns are nullable TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Push` (`messageId` TEXT NOT NULL, `appId` TEXT, `taskId` TEXT, `clientId` TEXT, `packageName` TEXT, `title` TEXT, `content` TEXT, `time` TEXT, PRIMARY KEY(`messageId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity hash that is also passed to RoomOpenHelper below, so a later
                // open can compare the stored and expected hashes.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f2ed20c450ea863a442e298e52e2bf72')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only reached on destructive migration; callbacks hear onDestructiveMigration
                // after Push has been dropped.
                _db.execSQL("DROP TABLE IF EXISTS `Push`");
                if (PushDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = PushDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        PushDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (PushDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = PushDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        PushDataBase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set and the invalidation tracker initialised before the user onOpen
                // callbacks run, so those callbacks can already query and observe the table.
                PushDataBase_Impl.this.mDatabase = _db;
                PushDataBase_Impl.this.internalInitInvalidationTracker(_db);
                if (PushDataBase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = PushDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        PushDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected layout of Push: messageId has primary-key position 1, and the rest have
                // position 0 with no default values.
                final HashMap<String, TableInfo.Column> _columnsPush = new HashMap<String, TableInfo.Column>(8);
                _columnsPush.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, 1));
                _columnsPush.put("appId", new TableInfo.Column("appId", "TEXT", false, 0, null, 1));
                _columnsPush.put("taskId", new TableInfo.Column("taskId", "TEXT", false, 0, null, 1));
                _columnsPush.put("clientId", new TableInfo.Column("clientId", "TEXT", false, 0, null, 1));
                _columnsPush.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
                _columnsPush.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsPush.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsPush.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                final HashSet _foreignKeysPush = new HashSet(0);
                final HashSet _indicesPush = new HashSet(0);
                final TableInfo _infoPush = new TableInfo("Push", _columnsPush, _foreignKeysPush, _indicesPush);
                final TableInfo _existingPush = TableInfo.read(_db, "Push");
                // Compared with what TableInfo.read finds in the file; a mismatch, such as a time
                // column declared INTEGER, returns a failed result whose message prints both
                // layouts.
                if (!_infoPush.equals(_existingPush)) {
                    return new RoomOpenHelper.ValidationResult(false, "Push(com.solmeno.id3.ui.module.getui.Push).\n"
                            + " Expected:\n" + _infoPush + "\n"
                            + " Found:\n" + _existingPush);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "f2ed20c450ea863a442e298e52e2bf72", "330e2ff16952d7c5a1e6ef1edcab6702");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory builds the real helper around _openCallback under configuration.name, so the
        // delegate above only runs when that helper opens the file.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views; Push is
        // the only tracked table.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Push");
    }

    @Override
    public void clearAllTables() {
        // This check passes on the main thread too, because the builder in PushDataBase calls
        // allowMainThreadQueries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Push`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint moves pending pages into the main
            // file. VACUUM then shrinks the file, but only outside any enclosing transaction,
            // since SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public PushDao getPushDao() {
        // Double-checked on the volatile field, so each database creates at most one PushDao_Impl.
        if (pushDao != null) {
            return pushDao;
        } else {
            synchronized (this) {
                if (pushDao == null) {
                    pushDao = new PushDao_Impl(this);
                }
                return pushDao;
            }
        }
    }

    @Override
    public List getAutoMigrations(Map autoMigrationSpecs) {
        // No auto migrations exist; upgrades rely only on the two Migration objects registered in
        // PushDataBase.buildDatabase.
        List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public Set getRequiredAutoMigrationSpecs() {
        final Set<Class<?>> _autoMigrationSpecs = new HashSet<>();
        return _autoMigrationSpecs;
    }

    @Override
    public Map getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        // Reports which converter classes PushDao_Impl needs, so Room can check they were
        // supplied.
        _typeConvertersMap.put(PushDao.class, PushDao_Impl.getRequiredConverters());

        return _typeConvertersMap;
    }
}
