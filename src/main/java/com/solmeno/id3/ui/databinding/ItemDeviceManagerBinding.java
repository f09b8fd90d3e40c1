/*
 * Abstract base binding for a device-manager row: it stores the ImageView handed in by a subclass
 * constructor as iconView, and keeps a protected DeviceManageItemXmlModel that getModel returns.
 * setModel has no body here, and this class never assigns the model field itself.
 */
package com.solmeno.id3.ui.databinding;

public abstract class ItemDeviceManagerBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageView iconView;
    protected com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel model;

    public ItemDeviceManagerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView iconView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }
    public abstract void setModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel Model);

    public com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel getModel() {
        return model;
    }
}
