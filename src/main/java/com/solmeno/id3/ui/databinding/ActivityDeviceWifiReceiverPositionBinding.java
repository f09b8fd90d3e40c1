/*
 * Declares the binding type for the receiver-position layout, adding only a public positionModel
 * field and leaving setModel to a subclass.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;

public abstract class ActivityDeviceWifiReceiverPositionBinding extends ViewDataBinding {

   public DevicePositionXmlModel positionModel;

   public ActivityDeviceWifiReceiverPositionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
      super(_bindingComponent, _root, _localFieldCount);
   }

   public abstract void setModel(DevicePositionXmlModel Model);
}
