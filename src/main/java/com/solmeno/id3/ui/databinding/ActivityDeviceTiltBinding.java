/*
 * Declares the binding type for the tilt-position layout. It holds five final views passed in by
 * the subclass constructor and a public tiltModel field, which getModel returns.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.Button;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceTiltPoistionXmlModel;

public abstract class ActivityDeviceTiltBinding extends ViewDataBinding {

   /**
    * Public and mutable: the concrete binding's setModel assigns it, and its executeBindings reads
    * it.
    */
   public DeviceTiltPoistionXmlModel tiltModel;
   public final Button btnPrimary;
   public final Button btnSecondary;
   public final Button btnClose;
   public final Button btnOpen;
   public final NestedScrollView scrollView;

   public ActivityDeviceTiltBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnPrimary, Button btnSecondary, Button btnClose, Button btnOpen, NestedScrollView scrollView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.btnPrimary = btnPrimary;
      this.btnSecondary = btnSecondary;
      this.btnClose = btnClose;
      this.btnOpen = btnOpen;
      this.scrollView = scrollView;
   }

   public abstract void setModel(DeviceTiltPoistionXmlModel Model);

   public DeviceTiltPoistionXmlModel getModel() {
      return tiltModel;
   }
}
