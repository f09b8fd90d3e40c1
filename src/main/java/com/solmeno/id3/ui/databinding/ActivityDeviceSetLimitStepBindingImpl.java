/*
 * Connects a DeviceSetLimitStepXmlModel to a layout with a root LinearLayout, a title bar include
 * and a confirm button, and the model's start-click listener is the one value it binds. setModel
 * or a whole-model change sets bit 0x1 and invalidateAll sets bit 0x2. executeBindings takes those
 * bits under the object lock and reattaches the listener when either is set.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceSetLimitStepXmlModel;

import androidx.databinding.DataBindingComponent;

public class ActivityDeviceSetLimitStepBindingImpl extends ActivityDeviceSetLimitStepBinding {

   public static final SparseIntArray sViewsWithIds = null;
   // views
   public final LinearLayout rootLayout;
   public final LayoutTitlebarBinding titlebar;
   /* flag mapping
       flag 0 (0x1L): model
       flag 1 (0x2L): invalidate all
   flag mapping end*/
   public long dirtyFlags = -1;

   @Override
   public void executeBindings() {
      // The flags are copied and cleared in one locked step. A change that arrives while bindings
      // run then sets a fresh bit for the next pass instead of being wiped.
      long dirtyFlags;
      synchronized (this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      DeviceSetLimitStepXmlModel model = this.model;
      android.view.View.OnClickListener modelStartClick = null;

      // Mask 0x3 is model or invalidate-all. With a null model the listener stays null, and the
      // setOnClickListener call below then removes the button's listener.
      if ((dirtyFlags & 0x3L) != 0 && model != null) {
         modelStartClick = model.getStartClick();
      }

      if((dirtyFlags & 0x3L) != 0){
         this.buttonConfirm.setOnClickListener(modelStartClick);
      }
   }

   public ActivityDeviceSetLimitStepBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Three slots: 0 the root layout, 1 the confirm button, 2 the title bar include.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
   }
   public ActivityDeviceSetLimitStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1
            , (Button) bindings[1]
            );
      // The title bar binding is created only when slot 2 holds a view; otherwise titlebar stays
      // null.
      this.titlebar = bindings[2] != null ? LayoutTitlebarBinding.bind((View) bindings[2]) : null;
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.buttonConfirm.setTag(null);
      setRootTag(root);
      // Sets bit 0x2, which matches mask 0x3, so the first executeBindings attaches the listener
      // even before any model is set.
      invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
      // Variable id 1 is the model; any other id is reported as not handled.
      if (1 == variableId) {
         setModel((DeviceSetLimitStepXmlModel) variable);
      }
      else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setModel(DeviceSetLimitStepXmlModel Model) {
      // Registering the model in slot 0 sends its change callbacks to onFieldChange with
      // localFieldId 0.
      updateRegistration(0,Model);
      this.model = Model;
      synchronized(this) {
         dirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(1);
      super.requestRebind();
   }

   public void invalidateAll() {
      synchronized(this) {
         dirtyFlags = 2;
      }
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (dirtyFlags == 0) {
            return false;
         }
      }
      return true;
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0 :
            return onChangeModel((DeviceSetLimitStepXmlModel) object, fieldId);
      }
      return false;
   }
   /**
    * Only fieldId 0 marks the model dirty; any other property id returns false and leaves the
    * flags unchanged.
    */
   public final boolean onChangeModel(DeviceSetLimitStepXmlModel Model, int fieldId) {
      switch (fieldId) {
         case 0: {
            synchronized(this) {
               dirtyFlags |= 0x1L;
               return true;
            }
         }
      }
      return false;
   }
}
