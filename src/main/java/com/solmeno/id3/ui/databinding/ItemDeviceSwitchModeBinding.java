/*
 * Abstract base for the switch mode row binding, holding the DeviceSwitchModeItemXmlModel that
 * ItemDeviceSwitchModeBindingImpl reads on each rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel;

public abstract class ItemDeviceSwitchModeBinding extends ViewDataBinding {

    public DeviceSwitchModeItemXmlModel mModel;

    public ItemDeviceSwitchModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
