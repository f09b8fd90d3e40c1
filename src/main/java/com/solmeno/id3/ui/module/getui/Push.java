/*
 * Room row for one received push message, keyed by messageId; PushDao_Impl fills each field from
 * the Push column of the same name and keeps nulls as null.
 */
package com.solmeno.id3.ui.module.getui;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A received push message as kept in the `Push` table of PushDataBase.
 */
@Entity
public class Push implements Serializable {
    @PrimaryKey
    @NonNull
    public String messageId = "";
    public String appId;
    public String taskId;
    public String clientId;
    public String packageName;
    public String title;
    public String content;
    public String time;
}
