/*
 * Declares the binding type for a DevicePositionXmlModel screen. It exposes buttonAction, fixed at
 * construction, plus an abstract setter that concrete bindings implement to store and bind the
 * model.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;

public abstract class ActivityDevicePositionAutoBinding extends ViewDataBinding {
  public DevicePositionXmlModel model;

  public final Button buttonAction;

  public ActivityDevicePositionAutoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
  }

  public abstract void setModel(DevicePositionXmlModel model);
}
