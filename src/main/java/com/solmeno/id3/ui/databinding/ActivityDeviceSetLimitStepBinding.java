/*
 * Declares the binding type for a DeviceSetLimitStepXmlModel screen. It keeps the model for
 * getModel and a confirm button supplied by the subclass constructor, and leaves setModel abstract
 * for the subclass to register and bind the model.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel;

public abstract class ActivityDeviceSetLimitStepBinding extends ViewDataBinding {
  protected DeviceSetLimitStepXmlModel model;

  public final Button buttonConfirm;

  public ActivityDeviceSetLimitStepBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConfirm = buttonConfirm;
  }

  public abstract void setModel(DeviceSetLimitStepXmlModel model);

  public DeviceSetLimitStepXmlModel getModel() {
    return model;
  }
}
