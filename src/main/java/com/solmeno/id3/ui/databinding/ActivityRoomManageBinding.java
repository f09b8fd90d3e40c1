/*
 * Exposes the add button, room list and title text of the room management layout as final fields,
 * filled by a concrete subclass from its mapped views.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Room management screen binding: the room list and the add button.
 */
public abstract class ActivityRoomManageBinding extends ViewDataBinding {
    public final Button addButton;

    public final RecyclerView recyclerView;

    public final UITextView tvTitle;

    /**
     * Argument order is button, list, title; the subclass passes them cast from slots 3, 2 and 4,
     * with a field count of zero.
     */
    public ActivityRoomManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button addButton,
        RecyclerView recyclerView,
        UITextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }
}
