/*
 * Process-wide holder of the push store. init must run before getPushList and clearPushList reach
 * the database "push"; before that, getPushList returns a new empty list and clearPushList does
 * nothing. The unread flag is a plain field, so it starts false in each process and is not stored
 * with the messages.
 */
package com.solmeno.id3.ui.module.getui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the received push messages, kept in the Push table of PushDataBase, and whether one came
 * in that the push list has not shown yet.
 */
public class PushManager {
    private static final String DB_NAME = "push";
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile PushManager instance;

    private PushDataBase dataBase;
    private boolean hasNewMessage;

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the message store; until then the list is empty.
     */
    public void init(Context context) {
        dataBase = PushDataBase.getInstance(context, DB_NAME);
    }

    public List<Push> getPushList() {
        if (dataBase == null) {
            return new ArrayList<>();
        }
        return dataBase.getPushDao().getAllPush();
    }

    public void clearPushList() {
        if (dataBase != null) {
            dataBase.getPushDao().deleteAllPush();
        }
    }

    public boolean hasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
