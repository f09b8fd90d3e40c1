/*
 * Declares the views and model of a Wi-Fi curtain device-add screen for data binding: two buttons,
 * a back icon, an input field, a GIF view, a status icon, a device list and a description text.
 * Subclasses implement setModel and do the binding work.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityDeviceAddWifiCurtainBinding extends ViewDataBinding {
  public final ImageView backIcon;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final UIEditText inputEdit;

  public final GifImageView gifView;

  public final ImageView statusIcon;

  public final RecyclerView deviceList;

  public final UITextView descText;

  /**
   * Holds the last model given to setModel; getModel returns it unchanged, and it stays null until
   * setModel runs.
   */
  public DeviceAddWifiXmlModel mModel;

  /**
   * localFieldCount is passed straight to ViewDataBinding as the number of observable slots the
   * subclass may register.
   */
  public ActivityDeviceAddWifiCurtainBinding(Object bindingComponent, View root,
      int localFieldCount, ImageView backIcon, Button primaryButton, Button secondaryButton,
      UIEditText inputEdit, GifImageView gifView, ImageView statusIcon, RecyclerView deviceList,
      UITextView descText) {
    super(bindingComponent, root, localFieldCount);
    this.backIcon = backIcon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.inputEdit = inputEdit;
    this.gifView = gifView;
    this.statusIcon = statusIcon;
    this.deviceList = deviceList;
    this.descText = descText;
  }

  public abstract void setModel(DeviceAddWifiXmlModel model);

  public DeviceAddWifiXmlModel getModel() {
    return mModel;
  }
}
