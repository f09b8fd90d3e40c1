/*
 * Room database over a single Push table, reached through one shared instance. getInstance builds
 * it once under a lock. The build registers the two manual migrations, uses Room's destructive
 * fallback when no migration path exists, and allows main-thread queries. getPushDao returns the
 * data access object for Push rows.
 */
package com.solmeno.id3.ui.module.getui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class PushDataBase extends RoomDatabase {


    public abstract PushDao getPushDao();

    public static PushDataBase buildDatabase(Context context, String name) {
        return Room.databaseBuilder(context.getApplicationContext(),
                        PushDataBase.class,
                        name)
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3) // 添加迁移策略
                .fallbackToDestructiveMigration()
                .allowMainThreadQueries()
                .build();
    }

    public static volatile PushDataBase instance;
    public static final Object lock = new Object();

    /**
     * The name only matters on the first call: "push" becomes "push.db", and every later call
     * returns that same database whatever context or name it passes.
     */
    public static synchronized PushDataBase getInstance(Context context,String name) {
        synchronized (lock) {
            if (instance == null) {
                if (!name.endsWith(".db")) {
                    name = name + ".db";
                }
                instance = buildDatabase(context,name);
            }
            return instance;
        }
    }

    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Upgrades version 1 files by adding the nullable time column that the version 3
            // schema check expects.
            database.execSQL("ALTER TABLE Push ADD COLUMN time TEXT");
        }
    };

    /**
     * Version 3 changes no table. This empty step lets a version 1 or 2 file reach 3 without the
     * destructive fallback.
     */
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };
}
