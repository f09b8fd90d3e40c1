/*
 * Declares the binding type for a DevicePositionWarningXmlModel screen. It keeps the model for
 * getModel and a scroll view supplied by the subclass constructor, and leaves setModel abstract
 * for the subclass to register the model and rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionWarningXmlModel;

public abstract class ActivityDevicePositionWarningBinding extends ViewDataBinding {
  protected DevicePositionWarningXmlModel model;

  public final NestedScrollView scrollView;

  public ActivityDevicePositionWarningBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
  }

  public abstract void setModel(DevicePositionWarningXmlModel model);

  public DevicePositionWarningXmlModel getModel() {
    return model;
  }
}
