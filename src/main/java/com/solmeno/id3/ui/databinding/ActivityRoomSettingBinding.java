/*
 * Declares the room settings binding's list view and RoomSettingXmlModel variable; the concrete
 * subclass supplies the cast list and implements setXmlModel, which stores into mXmlModel.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingXmlModel;

/**
 * Room settings screen binding: the device list of the room and the xmlModel variable.
 */
public abstract class ActivityRoomSettingBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    /**
     * Null until setXmlModel runs; getXmlModel returns the stored reference itself.
     */
    protected RoomSettingXmlModel mXmlModel;

    public ActivityRoomSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public RoomSettingXmlModel getXmlModel() {
        return mXmlModel;
    }

    public abstract void setXmlModel(RoomSettingXmlModel xmlModel);
}
