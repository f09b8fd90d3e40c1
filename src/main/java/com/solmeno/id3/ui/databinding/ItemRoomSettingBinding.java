/*
 * Holds the RoomSettingItemXmlModel of one room-settings row, in the field named model, for a
 * subclass that binds it. getModel returns it, or null before setModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel;

/**
 * Base for one device row of the room settings. It holds the RoomSettingItemXmlModel a subclass
 * binds.
 */
public abstract class ItemRoomSettingBinding extends ViewDataBinding {
    protected RoomSettingItemXmlModel model;

    public ItemRoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public RoomSettingItemXmlModel getModel() {
        return model;
    }

    /**
     * A subclass stores the model and triggers its own rebind.
     */
    public abstract void setModel(RoomSettingItemXmlModel model);
}
