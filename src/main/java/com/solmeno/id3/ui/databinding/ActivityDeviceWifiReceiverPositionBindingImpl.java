/*
 * Binds a DevicePositionXmlModel to a two-step receiver-position layout. A hint and a message go
 * to two text views, six click listeners go to six buttons, and an observable step chooses which
 * of two step layouts is visible. setModel registers the model in slot 1, and executeBindings
 * registers hint, message and step in slots 0, 2 and 3, so a change to any of them reaches
 * onFieldChange and sets bit 1 << slot. Bit 0x10 is the invalidate bit, and executeBindings takes
 * and clears all bits under the lock before deciding which view groups to refresh.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityDeviceWifiReceiverPositionBindingImpl extends ActivityDeviceWifiReceiverPositionBinding {

   public static final SparseIntArray sViewsWithIds = null;
   // views
   public final LinearLayout rootLayout;
   public final LayoutTitlebarBinding titlebar;
   public final LinearLayout stepOneLayout;
   public final Button actionButton;
   public final Button openPointButton;
   public final Button reverseButton;
   public final Button noButton;
   public final Button closePointButton;
   public final LinearLayout stepTwoLayout;
   public final UITextView messageText;
   public final UITextView nameText;
   public final Button yesButton;
   /* flag mapping
       flag 0 (0x1L): model.hint
       flag 1 (0x2L): model
       flag 2 (0x4L): model.message
       flag 3 (0x8L): model.step
       flag 4 (0x10L): invalidate all
   flag mapping end*/
   public long dirtyFlags = -1;

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Snapshot and clear under the lock, so a field change during this pass marks the next pass
      // instead of being lost.
      synchronized (this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      DevicePositionXmlModel model = this.positionModel;
      String modelNameGet;
      String modelMessageGet;
      int stepTwoVisibility;
      View.OnClickListener modelOpenPointClick;
      View.OnClickListener modelNoClick;
      View.OnClickListener modelYesClick;
      View.OnClickListener modelBtnClick;
      View.OnClickListener modelClosePointClick;
      int stepOneVisibility;
      View.OnClickListener modelReverseClick;

      // 0x1f covers all five mapped bits. With none set, only defaults are assigned and no view is
      // written.
      if ((dirtyFlags & 0x1fL) != 0) {
         // 0x13 is hint, model or invalidate-all, and the hint string is written to nameText.
         if ((dirtyFlags & 0x13L) != 0) {
            ObservableField modelName = null;
            if (model != null) {
               modelName = model.getHint();
            }
            updateRegistration(0, modelName);
            if (modelName != null) {
               modelNameGet = (String) modelName.get();
            } else {
               modelNameGet = null;
            }
         } else {
            modelNameGet = null;
         }

         // 0x12 is model or invalidate-all, so the six listeners are re-read only then. A null
         // model removes every button's listener.
         if ((dirtyFlags & 0x12L) != 0 && model != null) {
            modelOpenPointClick = model.getOpenPointClick();
            modelReverseClick = model.getReverseClick();
            modelNoClick = model.getNoClick();
            modelYesClick = model.getYesClick();
            modelBtnClick = model.getBtnClick();
            modelClosePointClick = model.getClosePointClick();
         } else {
            modelOpenPointClick = null;
            modelReverseClick = null;
            modelNoClick = null;
            modelYesClick = null;
            modelBtnClick = null;
            modelClosePointClick = null;
         }

         // 0x16 is message, model or invalidate-all, and the value goes to messageText.
         if ((dirtyFlags & 0x16L) != 0) {
            ObservableField modelMessage = null;
            if (model != null) {
               modelMessage = model.getMessage();
            }
            updateRegistration(2, modelMessage);
            if (modelMessage != null) {
               modelMessageGet = (String) modelMessage.get();
            } else {
               modelMessageGet = null;
            }
         } else {
            modelMessageGet = null;
         }

         // 0x1a is step, model or invalidate-all; a null model or step field reads as 0.
         long stepFlags = dirtyFlags & 0x1aL;
         if (stepFlags != 0) {
            ObservableInt modelStep = model != null ? model.getStep() : null;
            updateRegistration(3, modelStep);
            int modelStepGet = 0;
            if (modelStep != null) {
               modelStepGet = modelStep.get();
            }
            boolean stepIsOne = modelStepGet == 1;
            boolean stepIsTwo = modelStepGet == 2;
            if (stepFlags != 0) {
               // 0x40/0x20 and 0x100/0x80 lie above 0x1f, so they match none of the masks tested
               // below.
               dirtyFlags |= stepIsOne ? 64L : 32L;
            }
            if ((dirtyFlags & 0x1aL) != 0) {
               dirtyFlags |= stepIsTwo ? 256L : 128L;
            }
            // Step 1 shows stepOneLayout and hides stepTwoLayout, and step 2 does the reverse.
            // Step 0, or any other value, hides both.
            stepTwoVisibility = stepIsTwo ? View.VISIBLE : View.GONE;
            stepOneVisibility = stepIsOne ? View.VISIBLE : View.GONE;
         } else {
            // Never applied: the visibility write uses the same 0x1a mask as this branch.
            stepTwoVisibility = 0;
            stepOneVisibility = 0;
         }
      } else {
         modelBtnClick = null;
         modelOpenPointClick = null;
         modelReverseClick = null;
         modelNoClick = null;
         modelClosePointClick = null;
         modelYesClick = null;
         modelMessageGet = null;
         modelNameGet = null;
         stepTwoVisibility = 0;
         stepOneVisibility = 0;
      }

      // Each write block uses the same mask as the computation that feeds it, so a change to the
      // message alone refreshes only messageText.
      if ((dirtyFlags & 0x1aL) != 0) {
         this.stepOneLayout.setVisibility(stepOneVisibility);
         this.stepTwoLayout.setVisibility(stepTwoVisibility);
      }
      if ((dirtyFlags & 0x12L) != 0) {
         this.actionButton.setOnClickListener(modelBtnClick);
         this.openPointButton.setOnClickListener(modelOpenPointClick);
         this.reverseButton.setOnClickListener(modelReverseClick);
         this.noButton.setOnClickListener(modelNoClick);
         this.closePointButton.setOnClickListener(modelClosePointClick);
         this.yesButton.setOnClickListener(modelYesClick);
      }
      if ((dirtyFlags & 0x16L) != 0) {
         TextViewBindingAdapter.setText(this.messageText, modelMessageGet);
      }
      if ((dirtyFlags & 0x13L) != 0) {
         TextViewBindingAdapter.setText(this.nameText, modelNameGet);
      }
   }

   public ActivityDeviceWifiReceiverPositionBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Twelve slots: 0 the root, 1 to 10 the bound views, 11 the title bar include.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
   }
   public ActivityDeviceWifiReceiverPositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Four local field slots: 0 hint, 1 model, 2 message, 3 step.
      super(bindingComponent, root, 4
            );
      this.titlebar = bindings[11] != null ? LayoutTitlebarBinding.bind((View) bindings[11]) : null;
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.stepOneLayout = (LinearLayout) bindings[1];
      this.stepOneLayout.setTag(null);
      this.actionButton = (Button) bindings[10];
      this.actionButton.setTag(null);
      this.openPointButton = (Button) bindings[2];
      this.openPointButton.setTag(null);
      this.reverseButton = (Button) bindings[3];
      this.reverseButton.setTag(null);
      this.noButton = (Button) bindings[4];
      this.noButton.setTag(null);
      this.closePointButton = (Button) bindings[5];
      this.closePointButton.setTag(null);
      this.stepTwoLayout = (LinearLayout) bindings[6];
      this.stepTwoLayout.setTag(null);
      this.messageText = (UITextView) bindings[7];
      this.messageText.setTag(null);
      this.nameText = (UITextView) bindings[8];
      this.nameText.setTag(null);
      this.yesButton = (Button) bindings[9];
      this.yesButton.setTag(null);
      setRootTag(root);
      // Bit 0x10 satisfies every mask in executeBindings, so the first pass binds everything.
      invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
      // Variable id 1 is the model; other ids return false.
      if (1 == variableId) {
         setModel((DevicePositionXmlModel) variable);
      }
      else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setModel(DevicePositionXmlModel Model) {
      // Slot 1 sends whole-model change notifications to onFieldChange as localFieldId 1, which
      // sets bit 0x2.
      updateRegistration(1,Model);
      this.positionModel = Model;
      synchronized(this) {
         dirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(1);
      super.requestRebind();
   }

   public void invalidateAll() {
      synchronized(this) {
         dirtyFlags = 16;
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
      // localFieldId is the registration slot: onChangeName, onChangeModel, onChangeSubtitle and
      // onChangeState serve the hint, model, message and step slots in that order.
      switch (localFieldId) {
         case 0 :
            return onChangeName((ObservableField) object, fieldId);
         case 1 :
            return onChangeModel((DevicePositionXmlModel) object, fieldId);
         case 2 :
            return onChangeSubtitle((ObservableField) object, fieldId);
         case 3 :
            return onChangeState((ObservableInt) object, fieldId);
      }
      return false;
   }
   /**
    * Only fieldId 0 sets the bit, here 0x1 for the hint field; other ids return false and leave
    * the flags unchanged.
    */
   private boolean onChangeName(ObservableField Name, int fieldId) {
      switch (fieldId) {
         case 0 : {
            synchronized(this) {
               dirtyFlags |= 0x1L;
               return true;
            }
         }
      }
      return false;
   }
   private boolean onChangeModel(DevicePositionXmlModel Model, int fieldId) {
      switch (fieldId) {
         case 0: {
            synchronized(this) {
               dirtyFlags |= 0x2L;
               return true;
            }
         }
      }
      return false;
   }
   private boolean onChangeSubtitle(ObservableField Subtitle, int fieldId) {
      switch (fieldId) {
         case 0 : {
            synchronized(this) {
               dirtyFlags |= 0x4L;
               return true;
            }
         }
      }
      return false;
   }
   private boolean onChangeState(ObservableInt State, int fieldId) {
      switch (fieldId) {
         case 0 : {
            synchronized(this) {
               dirtyFlags |= 0x8L;
               return true;
            }
         }
      }
      return false;
   }
}
