/*
 * Declares the views the device management binding exposes by name, so the activity reaches the
 * add button, header text and list without lookups; a concrete subclass supplies them.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Device management screen binding: the header shown for a shared home, the device list and the add
 * button.
 */
public abstract class ActivityDeviceManageBinding extends ViewDataBinding {
    public final Button addButton;

    public final UITextView headerView;

    public final RecyclerView rv;

    /**
     * The subclass passes views it has already cast from its bindings array; _localFieldCount is
     * how many observables it watches, zero for this screen.
     */
    public ActivityDeviceManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button addButton,
        UITextView headerView,
        RecyclerView rv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.headerView = headerView;
        this.rv = rv;
    }
}
