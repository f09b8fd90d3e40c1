/*
 * Declares the binding shape for a remote-adding screen: it keeps a DeviceAddXmlModel in mModel
 * plus the image and scroll views a subclass passes in, and leaves setModel for that subclass to
 * implement.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel;

public abstract class ActivityDeviceAddRemoteBinding extends androidx.databinding.ViewDataBinding {
  public DeviceAddXmlModel mModel;
  public final androidx.core.widget.NestedScrollView scrollView;
  public final android.widget.ImageView image;
  public ActivityDeviceAddRemoteBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView image, androidx.core.widget.NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.scrollView = scrollView;
  }
  public abstract void setModel(DeviceAddXmlModel Model);
}
