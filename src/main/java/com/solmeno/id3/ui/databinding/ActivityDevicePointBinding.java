/*
 * Declares the binding type a screen holds for a DevicePointXmlModel: a public model field, plus
 * an abstract setter that concrete bindings implement to store and bind it.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePointXmlModel;

public abstract class ActivityDevicePointBinding extends ViewDataBinding {
  public DevicePointXmlModel model;

  public ActivityDevicePointBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(DevicePointXmlModel model);
}
