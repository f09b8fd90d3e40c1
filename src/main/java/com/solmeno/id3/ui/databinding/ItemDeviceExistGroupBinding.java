/*
 * Abstract base binding for a device group row, with no view fields; it keeps a protected
 * DeviceExistItemXmlModel, returned by getModel and assigned by
 * ItemDeviceExistGroupBindingImpl.setModel.
 */
package com.solmeno.id3.ui.databinding;

public abstract class ItemDeviceExistGroupBinding extends androidx.databinding.ViewDataBinding {
    protected com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel model;

    public ItemDeviceExistGroupBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel Model);

    public com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel getModel() {
        return model;
    }
}
