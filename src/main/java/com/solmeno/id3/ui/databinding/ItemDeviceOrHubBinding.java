/*
 * Abstract binding for one device-or-hub choice row that keeps its DeviceOrHubItemXmlModel in
 * mModel. getModel returns the field, and the subclass implements setModel to register it and
 * schedule the update.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceOrHubItemXmlModel;

/**
 * Base for one row of the device type or hub choice. It holds the DeviceOrHubItemXmlModel a
 * subclass binds.
 */
public abstract class ItemDeviceOrHubBinding extends ViewDataBinding {
    protected DeviceOrHubItemXmlModel mModel;

    public ItemDeviceOrHubBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public DeviceOrHubItemXmlModel getModel() {
        return mModel;
    }

    public abstract void setModel(DeviceOrHubItemXmlModel model);
}
