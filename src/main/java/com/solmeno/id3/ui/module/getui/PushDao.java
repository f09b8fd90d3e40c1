/*
 * Room queries on the Push table: getAllPush reads every row, and deleteAllPush empties the table.
 */
package com.solmeno.id3.ui.module.getui;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/**
 * Access to the stored push messages.
 */
@Dao
public interface PushDao {

    @Query("SELECT * FROM Push")
    List<Push> getAllPush();

    @Query("DELETE FROM Push")
    void deleteAllPush();
}
