/*
 * Keeps one Room database per file name, opened when first asked for and then reused, and declares
 * the schema steps that carry an older cache file forward, ending at version 29. getInstance adds
 * a .db suffix to the name, looks it up in a shared map under a lock, and builds and stores a new
 * database only when none is found. closeDB removes and closes an entry, so the next getInstance
 * for that name opens a fresh one. If building throws, the file is deleted and built again with
 * destructive fallback, so the call returns a database and the cached rows are lost.
 */
package com.solmeno.id3.sdk.cache;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;

import timber.log.Timber;

/**
 * Database
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract AppDao dbDao();

    /**
     * Open databases keyed by file name with the .db suffix, so "home" and "home.db" share one
     * entry.
     */
    private final static HashMap<String, AppDatabase> daoMap = new HashMap<>();

    /**
     * Guards daoMap in getInstance, so two threads asking for the same name cannot each build
     * their own database.
     */
    private static final Object sLock = new Object();

    public static final Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Device ADD COLUMN numberOfKeys INTEGER");
            database.execSQL("ALTER TABLE Device ADD COLUMN batteryPercent INTEGER");
        }
    };

    public static final Migration MIGRATION_20_21 = new Migration(20, 21) { //Zone添加order列
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // The column name is quoted with backticks because ORDER is an SQL keyword.
            database.execSQL("ALTER TABLE Zone ADD COLUMN `order` INTEGER");
        }
    };

    public static final Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // A NOT NULL column added to a table that already has rows needs a default, so
            // existing Device and Home rows get -1.
            database.execSQL("ALTER TABLE Device ADD COLUMN resourceType INTEGER NOT NULL DEFAULT -1");
            database.execSQL("ALTER TABLE Home ADD COLUMN resourceType INTEGER NOT NULL DEFAULT -1");
        }
    };

    /**
     * Runs no SQL, but still gives Room a step from 22 to 23 when it chains migrations.
     */
    public static final Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    public static final Migration MIGRATION_23_26 = new Migration(23, 26) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Device ADD COLUMN expireTime INTEGER;");
            database.execSQL("ALTER TABLE Home ADD COLUMN expireTime INTEGER;");
        }
    };

    public static final Migration MIGRATION_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Device ADD COLUMN connectType INTEGER NOT NULL DEFAULT 1");
        }
    };

    public static final Migration MIGRATION_27_28 = new Migration(27, 28) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Device ADD COLUMN deviceCode TEXT");
        }
    };

    public static final Migration MIGRATION_28_29 = new Migration(28, 29) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // sortCode is the primary key, so each SortInfo row is identified by its code.
            database.execSQL("CREATE TABLE IF NOT EXISTS `SortInfo` (`sortCode` TEXT NOT NULL, `areaCode` TEXT, `sortType` INTEGER, `bizType` TEXT, `timeStamp` INTEGER NOT NULL, `sortArray` TEXT, PRIMARY KEY(`sortCode`))");
        }
    };

    public static void closeDB(Context context, String dbName) {
        // Uses the same suffix rule as getInstance so the map key matches; for example, "home"
        // becomes "home.db".
        if (!dbName.endsWith(".db")) {
            dbName += ".db";
        }
        AppDatabase database = daoMap.remove(dbName);
        if (database != null) {
            database.close();
        }
    }


    public static AppDatabase getInstance(Context context, String dbName) {
        synchronized (sLock) {
            AppDatabase database;
            if (!dbName.endsWith(".db")) {
                dbName += ".db";
            }
            database = daoMap.get(dbName);

            if (database == null) {
                try {
                    // The steps are registered in version order, so a file at version 19 can walk
                    // through every step up to 28_29.
                    database = Room.databaseBuilder(
                            context.getApplicationContext(),
                            AppDatabase.class, dbName)
                            .addMigrations(MIGRATION_19_20, MIGRATION_20_21, MIGRATION_21_22, MIGRATION_22_23,
                                    MIGRATION_23_26, MIGRATION_26_27, MIGRATION_27_28, MIGRATION_28_29)
                            .build();
                } catch (Exception e) {
                    e.printStackTrace();
                    Timber.Tree logger = Timber.tag("Appdatabase");
                    logger.e("message===%s", e.getMessage());
                    // Migration failed: drop the file and rebuild the database from scratch
                    context.deleteDatabase(dbName);

                    // Destructive fallback lets Room recreate the tables instead of failing when
                    // no registered path fits the file's version.
                    database = Room.databaseBuilder(
                            context.getApplicationContext(),
                            AppDatabase.class, dbName)
                            .fallbackToDestructiveMigration()
                            .build();
                }

                // The map only ever stores a database whose build completed, whether on the first
                // try or the fallback.
                daoMap.put(dbName, database);
            }

            return database;
        }
    }

}
