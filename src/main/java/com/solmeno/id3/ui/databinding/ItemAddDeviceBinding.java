/*
 * Abstract base binding for an add-device item; its AddDeviceXmlModel sits in a public field that
 * ItemAddDeviceBindingImpl.setModel assigns.
 */
package com.solmeno.id3.ui.databinding;

public abstract class ItemAddDeviceBinding extends androidx.databinding.ViewDataBinding {
    public com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel model;

    public ItemAddDeviceBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
