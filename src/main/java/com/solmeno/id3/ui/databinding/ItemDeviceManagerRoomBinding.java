/*
 * Abstract binding for a room header row that keeps its DeviceManageItemXmlModel in mModel.
 * getModel returns that field, while setModel is left to the subclass, which registers the model
 * and schedules the view update.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel;

/**
 * Base for a room header of the device management list. It holds the DeviceManageItemXmlModel a
 * subclass binds.
 */
public abstract class ItemDeviceManagerRoomBinding extends ViewDataBinding {
    protected DeviceManageItemXmlModel mModel;

    public ItemDeviceManagerRoomBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public DeviceManageItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(DeviceManageItemXmlModel model);
}
