/*
 * Holds the RoomManageItemXmlModel of one management row for a subclass that binds it. getModel
 * returns the last model set, or null before any.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel;

/**
 * Base for one row of the room (or scene) management list. It holds the RoomManageItemXmlModel a
 * subclass binds.
 */
public abstract class ItemRoomManagerBinding extends ViewDataBinding {
    protected RoomManageItemXmlModel mModel;

    public ItemRoomManagerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public RoomManageItemXmlModel getModel() {
        return mModel;
    }

    /**
     * The implementation stores the model in mModel and then schedules a rebind.
     */
    public abstract void setModel(RoomManageItemXmlModel model);
}
