package com.solmeno.id3.sdk.cache;

import android.content.Context;

import androidx.room.b;
import androidx.room.c;

import java.util.HashMap;

import unnamed.e10;
import unnamed.ej0;
import unnamed.uk0;

/**
 * Database
 */
public abstract class AppDatabase extends c {

    public abstract AppDao dbDao();

    /**
     * One open instance per file name. Names are stored with the ".db" suffix, so "home" and
     * "home.db" share an entry.
     */
    private final static HashMap<String, AppDatabase> daoMap = new HashMap<>();

    private static final Object sLock = new Object();

    public static final e10 MIGRATION_19_20 = new e10(19, 20) {
        @Override
        public void migrate(ej0 database) {
            database.g("ALTER TABLE Device ADD COLUMN numberOfKeys INTEGER");
            database.g("ALTER TABLE Device ADD COLUMN batteryPercent INTEGER");
        }
    };

    public static final e10 MIGRATION_20_21 = new e10(20, 21) { //Zone添加order列
        @Override
        public void migrate(ej0 database) {
            // order is an SQL keyword, so the column name must stay quoted.
            database.g("ALTER TABLE Zone ADD COLUMN `order` INTEGER");
        }
    };

    public static final e10 MIGRATION_21_22 = new e10(21, 22) {
        @Override
        public void migrate(ej0 database) {
            // Adding a NOT NULL column to existing rows needs a default, so old rows read -1.
            database.g("ALTER TABLE Device ADD COLUMN resourceType INTEGER NOT NULL DEFAULT -1");
            database.g("ALTER TABLE Home ADD COLUMN resourceType INTEGER NOT NULL DEFAULT -1");
        }
    };

    /**
     * Version 23 changes no table. This empty step keeps the chain from 19 to 29 without a gap.
     */
    public static final e10 MIGRATION_22_23 = new e10(22, 23) {
        @Override
        public void migrate(ej0 database) {
        }
    };

    /**
     * Goes straight from 23 to 26.
     */
    public static final e10 MIGRATION_23_26 = new e10(23, 26) {
        @Override
        public void migrate(ej0 database) {
            database.g("ALTER TABLE Device ADD COLUMN expireTime INTEGER;");
            database.g("ALTER TABLE Home ADD COLUMN expireTime INTEGER;");
        }
    };

    public static final e10 MIGRATION_26_27 = new e10(26, 27) {
        @Override
        public void migrate(ej0 database) {
            database.g("ALTER TABLE Device ADD COLUMN connectType INTEGER NOT NULL DEFAULT 1");
        }
    };

    public static final e10 MIGRATION_27_28 = new e10(27, 28) {
        @Override
        public void migrate(ej0 database) {
            database.g("ALTER TABLE Device ADD COLUMN deviceCode TEXT");
        }
    };

    public static final e10 MIGRATION_28_29 = new e10(28, 29) {
        @Override
        public void migrate(ej0 database) {
            database.g("CREATE TABLE IF NOT EXISTS `SortInfo` (`sortCode` TEXT NOT NULL, `areaCode` TEXT, `sortType` INTEGER, `bizType` TEXT, `timeStamp` INTEGER NOT NULL, `sortArray` TEXT, PRIMARY KEY(`sortCode`))");
        }
    };

    /**
     * Uses the same suffix rule as getInstance, so the same key is removed. The next getInstance
     * call opens a fresh instance.
     */
    public static void closeDB(Context context, String dbName) {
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

            // If the first build throws for any reason, the file is deleted and rebuilt without
            // the migration list, so all cached rows are lost.
            if (database == null) {
                try {
                    database = b.a(
                            context.getApplicationContext(),
                            AppDatabase.class, dbName)
                            .b(MIGRATION_19_20, MIGRATION_20_21, MIGRATION_21_22, MIGRATION_22_23,
                                    MIGRATION_23_26, MIGRATION_26_27, MIGRATION_27_28, MIGRATION_28_29)
                            .d();
                } catch (Exception e) {
                    e.printStackTrace();
                    uk0.c logger = uk0.f("Appdatabase");
                    logger.e("message===%s", e.getMessage());
                    // Migration failed: drop the file and rebuild the database from scratch
                    context.deleteDatabase(dbName);

                    database = b.a(
                            context.getApplicationContext(),
                            AppDatabase.class, dbName)
                            .e()
                            .d();
                }

                daoMap.put(dbName, database);
            }

            return database;
        }
    }

}
