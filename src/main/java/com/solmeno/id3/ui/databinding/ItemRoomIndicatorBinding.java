/*
 * Holds the RoomIndicatorXmlModel of one room tab for a subclass that binds it. getModel returns
 * whatever setModel stored, and null until then.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel;

/**
 * Base for one room tab of the room info indicator. It holds the RoomIndicatorXmlModel a subclass
 * binds.
 */
public abstract class ItemRoomIndicatorBinding extends ViewDataBinding {
    protected RoomIndicatorXmlModel mModel;

    public ItemRoomIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public RoomIndicatorXmlModel getModel() {
        return mModel;
    }

    /**
     * The implementation stores the model in mModel and then schedules a rebind.
     */
    public abstract void setModel(RoomIndicatorXmlModel model);
}
