/*
 * Declares the binding type for a DevicePositionXmlModel screen. It holds the model for getModel
 * and four views: the close, open and step buttons and a scroll view, all fixed by the concrete
 * subclass's constructor arguments. setModel stays abstract so the subclass can register the model
 * and schedule a rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;

public abstract class ActivityDevicePositionBinding extends ViewDataBinding {
  protected DevicePositionXmlModel model;

  public final Button buttonClose;

  public final Button buttonOpen;

  public final Button buttonStep;

  public final NestedScrollView scrollView;

  public ActivityDevicePositionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonClose, Button buttonOpen, Button buttonStep,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonClose = buttonClose;
    this.buttonOpen = buttonOpen;
    this.buttonStep = buttonStep;
    this.scrollView = scrollView;
  }

  public abstract void setModel(DevicePositionXmlModel model);

  public DevicePositionXmlModel getModel() {
    return model;
  }
}
