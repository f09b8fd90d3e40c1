/*
 * Abstract base binding for a device child row: it keeps the CheckBox and DeviceSeekBar handed in
 * by a subclass constructor as final fields, and a protected DeviceExistItemXmlModel that getModel
 * returns. setModel has no body here, and this class never assigns the model field itself.
 */
package com.solmeno.id3.ui.databinding;

public abstract class ItemDeviceExistChildBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.CheckBox checkBox;
    public final com.solmeno.id3.ui.view.DeviceSeekBar seekBar;
    protected com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel model;

    public ItemDeviceExistChildBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.CheckBox checkBox
        , com.solmeno.id3.ui.view.DeviceSeekBar seekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.seekBar = seekBar;
    }
    public abstract void setModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel Model);

    public com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel getModel() {
        return model;
    }
}
