/*
 * Declares the binding for a device settings layout that holds a RecyclerView, a NestedScrollView
 * and a DeviceSettingXmlModel, and leaves setModel to a concrete subclass.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSettingXmlModel;

public abstract class ActivityDeviceSettingBinding extends ViewDataBinding {

   public DeviceSettingXmlModel settingModel;
   public final RecyclerView recyclerView;
   public final NestedScrollView scrollView;

   public ActivityDeviceSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, NestedScrollView scrollView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.recyclerView = recyclerView;
      this.scrollView = scrollView;
   }

   public abstract void setModel(DeviceSettingXmlModel Model);

   /**
    * Returns the settingModel field as it stands, which is null until something assigns it.
    */
   public DeviceSettingXmlModel getModel() {
      return settingModel;
   }
}
