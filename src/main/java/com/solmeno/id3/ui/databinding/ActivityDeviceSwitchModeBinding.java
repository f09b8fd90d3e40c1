/*
 * Declares the binding type for a layout whose one exposed view is a RecyclerView, passed in by a
 * subclass constructor and fixed from then on.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityDeviceSwitchModeBinding extends ViewDataBinding {

   public final RecyclerView recyclerView;

   public ActivityDeviceSwitchModeBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.recyclerView = recyclerView;
   }
}
