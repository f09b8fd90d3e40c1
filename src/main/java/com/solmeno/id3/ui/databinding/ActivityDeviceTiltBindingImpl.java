/*
 * Binds a DeviceTiltPoistionXmlModel to the tilt-position layout: text for the primary button and
 * an open label, an icon drawable, five click listeners, secondary-button visibility from an
 * enabled flag, and a step label plus step-layout visibility from a point index. setModel
 * registers the model in slot 3. executeBindings registers the model's five observable fields in
 * slots 0, 1, 2, 4 and 5, so a change to any of them reaches onFieldChange, which sets the
 * matching dirty bit. executeBindings then takes and clears the bits under the lock. For each
 * group of views it reads and writes only when that group's own bit, the model bit 0x8 or the
 * invalidate bit 0x40 is set.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceTiltPoistionXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ActivityDeviceTiltBindingImpl extends ActivityDeviceTiltBinding {

   public static final SparseIntArray sViewsWithIds;
   static {
       sViewsWithIds = new SparseIntArray();
       // The scroll view and the open and close buttons are found by view id into slots 13, 14 and
       // 15; executeBindings never writes to them.
       sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 13);
       sViewsWithIds.put(com.smarthome.app.gaviota.R.id.btnOpen, 14);
       sViewsWithIds.put(com.smarthome.app.gaviota.R.id.btnClose, 15);
   }
   // views
   public final LinearLayout rootLayout;
   /**
    * Bound from slot 12 when that slot holds a view, otherwise null.
    */
   public final LayoutTitlebarBinding titlebar;
   public final UITextView stepText;
   public final Space buttonSpace;
   public final UITextView openTextView;
   public final ImageView iconImage;
   public final LinearLayout firstStepLayout;
   public final Button stopButton;
   public final LinearLayout otherStepLayout;
   public final Button openPointButton;
   public final Button closePointButton;
   /* flag mapping
       flag 0 (0x1L): model.tipText
       flag 1 (0x2L): model.enabled
       flag 2 (0x4L): model.openText
       flag 3 (0x8L): model
       flag 4 (0x10L): model.closeText
       flag 5 (0x20L): model.pointIndex
       flag 6 (0x40L): invalidate all
   flag mapping end*/
   public long dirtyFlags = -1;

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Snapshot and clear under the lock, so a field change that lands during this pass marks the
      // next pass instead of being lost.
      synchronized (this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0;
      }
      DeviceTiltPoistionXmlModel model = this.tiltModel;
      View.OnClickListener modelSkipClick;
      int stepTextVisibility;
      int firstStepVisibility;
      String modelTipTextGet;
      int otherStepVisibility;
      int secondaryVisibility;
      String stepString;
      String modelOpenTextGet;
      Drawable modelCloseTextGet;
      View.OnClickListener modelStopClick;
      View.OnClickListener modelOpenPointClick;
      View.OnClickListener modelClosePointClick;
      View.OnClickListener modelBtnClick;

      // 0x7f covers all seven mapped bits. When none is set, only defaults are assigned and no
      // view is written, because every write below tests a mask that lies inside 0x7f.
      if ((dirtyFlags & 0x7fL) != 0) {
         // 0x49 is tipText, model or invalidate-all. updateRegistration(0, ...) points the slot-0
         // observer at the current tipText field, and the string becomes btnPrimary's text.
         if ((dirtyFlags & 0x49L) != 0) {
            ObservableField modelTipText = null;
            if (model != null) {
               modelTipText = model.getTipText();
            }
            updateRegistration(0, modelTipText);
            if (modelTipText != null) {
               modelTipTextGet = (String) modelTipText.get();
            } else {
               modelTipTextGet = null;
            }
         } else {
            modelTipTextGet = null;
         }

         // 0x4a is enabled, model or invalidate-all. A null model or enabled field reads as false,
         // so with no model both btnSecondary and buttonSpace become GONE.
         long enabledFlags = dirtyFlags & 0x4aL;
         if (enabledFlags != 0) {
            ObservableBoolean modelEnabled = null;
            if (model != null) {
               modelEnabled = model.getEnabled();
            }
            updateRegistration(1, modelEnabled);
            boolean modelEnabledGet = false;
            if (modelEnabled != null) {
               modelEnabledGet = modelEnabled.get();
            }
            if (enabledFlags != 0) {
               // The extra bit (0x400 or 0x200) lies above 0x7f, so it matches none of the masks
               // tested later and does not change which views are written.
               dirtyFlags |= modelEnabledGet ? 1024L : 512L;
            }
            secondaryVisibility = modelEnabledGet ? View.VISIBLE : View.GONE;
         } else {
            // Never applied: the visibility write below is guarded by the same 0x4a mask as the
            // computation above.
            secondaryVisibility = 0;
         }

         // 0x4c is openText, model or invalidate-all, and the string is written to openTextView.
         if ((dirtyFlags & 0x4cL) != 0) {
            ObservableField modelOpenText = null;
            if (model != null) {
               modelOpenText = model.getOpenText();
            }
            updateRegistration(2, modelOpenText);
            if (modelOpenText != null) {
               modelOpenTextGet = (String) modelOpenText.get();
            } else {
               modelOpenTextGet = null;
            }
         } else {
            modelOpenTextGet = null;
         }

         // 0x48 is model or invalidate-all, so the five listeners are re-read only when the model
         // itself changes or everything is invalidated. A null model yields null listeners, which
         // removes all five buttons' handlers.
         if ((dirtyFlags & 0x48L) != 0 && model != null) {
            modelSkipClick = model.getSkipClick();
            modelStopClick = model.getStopClick();
            modelOpenPointClick = model.getOpenPointClick();
            modelClosePointClick = model.getClosePointClick();
            modelBtnClick = model.getBtnClick();
         } else {
            modelSkipClick = null;
            modelStopClick = null;
            modelOpenPointClick = null;
            modelClosePointClick = null;
            modelBtnClick = null;
         }

         // 0x58 is closeText, model or invalidate-all. The field's value is cast to a Drawable and
         // shown in iconImage, and a null value clears the image.
         if ((dirtyFlags & 0x58L) != 0) {
            ObservableField modelCloseText = null;
            if (model != null) {
               modelCloseText = model.getCloseText();
            }
            updateRegistration(4, modelCloseText);
            if (modelCloseText != null) {
               modelCloseTextGet = (Drawable) modelCloseText.get();
            } else {
               modelCloseTextGet = null;
            }
         } else {
            modelCloseTextGet = null;
         }

         // 0x68 is pointIndex, model or invalidate-all; a null model or field reads as index 0.
         long pointIndexFlags = dirtyFlags & 0x68L;
         if (pointIndexFlags != 0) {
            ObservableInt modelPointIndex = null;
            if (model != null) {
               modelPointIndex = model.getPointIndex();
            }
            updateRegistration(5, modelPointIndex);
            int modelPointIndexGet = 0;
            if (modelPointIndex != null) {
               modelPointIndexGet = modelPointIndex.get();
            }
            // The step label is formatted from the stepFormat string resource with the index as
            // its argument.
            stepString = this.stepText.getResources().getString(com.smarthome.app.gaviota.R.string.stepFormat, modelPointIndexGet);
            boolean pointIndexIsZero = modelPointIndexGet == 0;
            boolean pointIndexIsOne = modelPointIndexGet == 1;
            if (pointIndexFlags != 0) {
               // Like the enabled branch, 0x4000/0x2000 and 0x1100/0x880 sit above 0x7f, so every
               // later mask test is unaffected.
               dirtyFlags |= pointIndexIsZero ? 16384L : 8192L;
            }
            if ((dirtyFlags & 0x68L) != 0) {
               dirtyFlags |= pointIndexIsOne ? 4352L : 2176L;
            }
            // Index 0 hides stepText and firstStepLayout and shows otherStepLayout. Index 1 shows
            // stepText and firstStepLayout and hides otherStepLayout. Index 3 shows stepText and
            // otherStepLayout and hides firstStepLayout.
            stepTextVisibility = pointIndexIsZero ? View.GONE : View.VISIBLE;
            firstStepVisibility = pointIndexIsOne ? View.VISIBLE : View.GONE;
            otherStepVisibility = pointIndexIsOne ? View.GONE : View.VISIBLE;
         } else {
            stepTextVisibility = 0;
            otherStepVisibility = 0;
            stepString = null;
            firstStepVisibility = 0;
         }
      } else {
         // Nothing dirty: these defaults never reach a view, because every write below is guarded.
         stepTextVisibility = 0;
         otherStepVisibility = 0;
         secondaryVisibility = 0;
         modelBtnClick = null;
         modelStopClick = null;
         firstStepVisibility = 0;
         modelOpenPointClick = null;
         modelSkipClick = null;
         modelClosePointClick = null;
         modelTipTextGet = null;
         stepString = null;
         modelOpenTextGet = null;
         modelCloseTextGet = null;
      }

      // Each block writes only the views fed by its own mask, so a change in one observable field
      // leaves the other views untouched.
      if ((dirtyFlags & 0x48L) != 0) {
         this.btnPrimary.setOnClickListener(modelBtnClick);
         this.btnSecondary.setOnClickListener(modelSkipClick);
         this.stopButton.setOnClickListener(modelStopClick);
         this.openPointButton.setOnClickListener(modelOpenPointClick);
         this.closePointButton.setOnClickListener(modelClosePointClick);
      }
      if ((dirtyFlags & 0x49L) != 0) {
         TextViewBindingAdapter.setText(this.btnPrimary, modelTipTextGet);
      }
      // btnSecondary and buttonSpace always receive the same visibility value.
      if ((dirtyFlags & 0x4aL) != 0) {
         this.btnSecondary.setVisibility(secondaryVisibility);
         this.buttonSpace.setVisibility(secondaryVisibility);
      }
      if ((dirtyFlags & 0x68L) != 0) {
         TextViewBindingAdapter.setText(this.stepText, stepString);
         this.stepText.setVisibility(stepTextVisibility);
         this.firstStepLayout.setVisibility(firstStepVisibility);
         this.otherStepLayout.setVisibility(otherStepVisibility);
      }
      if ((dirtyFlags & 0x4cL) != 0) {
         TextViewBindingAdapter.setText(this.openTextView, modelOpenTextGet);
      }
      if ((dirtyFlags & 0x58L) != 0) {
         ImageViewBindingAdapter.setImageDrawable(this.iconImage, modelCloseTextGet);
      }
   }

   public ActivityDeviceTiltBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Sixteen slots: 0 to 12 hold the root, the bound views and the title bar include, and 13 to
      // 15 come from the sViewsWithIds table.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
   }
   public ActivityDeviceTiltBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Six local field slots: 0 tipText, 1 enabled, 2 openText, 3 model, 4 closeText, 5
      // pointIndex.
      super(bindingComponent, root, 6
            , (Button) bindings[11]
            , (Button) bindings[9]
            , (Button) bindings[15]
            , (Button) bindings[14]
            , (NestedScrollView) bindings[13]
            );
      this.btnPrimary.setTag(null);
      this.btnSecondary.setTag(null);
      this.titlebar = bindings[12] != null ? LayoutTitlebarBinding.bind((View) bindings[12]) : null;
      this.rootLayout = (LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      this.stepText = (UITextView) bindings[1];
      this.stepText.setTag(null);
      this.buttonSpace = (Space) bindings[10];
      this.buttonSpace.setTag(null);
      this.openTextView = (UITextView) bindings[2];
      this.openTextView.setTag(null);
      this.iconImage = (ImageView) bindings[3];
      this.iconImage.setTag(null);
      this.firstStepLayout = (LinearLayout) bindings[4];
      this.firstStepLayout.setTag(null);
      this.stopButton = (Button) bindings[5];
      this.stopButton.setTag(null);
      this.otherStepLayout = (LinearLayout) bindings[6];
      this.otherStepLayout.setTag(null);
      this.openPointButton = (Button) bindings[7];
      this.openPointButton.setTag(null);
      this.closePointButton = (Button) bindings[8];
      this.closePointButton.setTag(null);
      setRootTag(root);
      // Sets only bit 0x40, which satisfies every mask in executeBindings, so the first pass binds
      // all views.
      invalidateAll();
   }

   @Override
   public boolean setVariable(int variableId, Object variable)  {
      boolean variableSet = true;
      // Variable id 1 is the model; other ids return false.
      if (1 == variableId) {
         setModel((DeviceTiltPoistionXmlModel) variable);
      }
      else {
         variableSet = false;
      }
      return variableSet;
   }

   @Override
   public void setModel(DeviceTiltPoistionXmlModel Model) {
      // Slot 3 makes a whole-model change arrive as localFieldId 3, which sets bit 0x8.
      updateRegistration(3,Model);
      this.tiltModel = Model;
      synchronized(this) {
         dirtyFlags |= 0x8L;
      }
      // Reports property id 1, the same id setVariable accepts for the model, to this binding's
      // property listeners.
      notifyPropertyChanged(1);
      super.requestRebind();
   }

   public void invalidateAll() {
      synchronized(this) {
         dirtyFlags = 64;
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
      // localFieldId equals the registration slot, and each handler sets bit 1 << slot; for
      // example, slot 5 (pointIndex) sets 0x20.
      switch (localFieldId) {
         case 0 :
            return onChangeTitle((ObservableField) object, fieldId);
         case 1 :
            return onChangeVisible((ObservableBoolean) object, fieldId);
         case 2 :
            return onChangeInfo((ObservableField) object, fieldId);
         case 3 :
            return onChangeModel((DeviceTiltPoistionXmlModel) object, fieldId);
         case 4 :
            return onChangeIcon((ObservableField) object, fieldId);
         case 5 :
            return onChangeCount((ObservableInt) object, fieldId);
      }
      return false;
   }
   /**
    * Like every handler below, only fieldId 0 sets the bit; other ids return false and leave the
    * flags unchanged.
    */
   private boolean onChangeTitle(ObservableField Title, int fieldId) {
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
   public final boolean onChangeVisible(ObservableBoolean Visible, int fieldId) {
      switch (fieldId) {
         case 0 : {
            synchronized(this) {
               dirtyFlags |= 0x2L;
               return true;
            }
         }
      }
      return false;
   }
   private boolean onChangeInfo(ObservableField Info, int fieldId) {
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
   public final boolean onChangeModel(DeviceTiltPoistionXmlModel Model, int fieldId) {
      switch (fieldId) {
         case 0: {
            synchronized(this) {
               dirtyFlags |= 0x8L;
               return true;
            }
         }
      }
      return false;
   }
   private boolean onChangeIcon(ObservableField Icon, int fieldId) {
      switch (fieldId) {
         case 0 : {
            synchronized(this) {
               dirtyFlags |= 0x10L;
               return true;
            }
         }
      }
      return false;
   }
   private boolean onChangeCount(ObservableInt Count, int fieldId) {
      switch (fieldId) {
         case 0 : {
            synchronized(this) {
               dirtyFlags |= 0x20L;
               return true;
            }
         }
      }
      return false;
   }
}
