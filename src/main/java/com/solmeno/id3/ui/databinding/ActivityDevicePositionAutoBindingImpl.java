/*
 * Binds a DevicePositionXmlModel to two mode panels and five buttons, driven by a bitmask of
 * pending work. setModel, the observable callbacks and invalidateAll set bits under the object
 * lock and request a rebind; executeBindings then takes and clears the mask and pushes values to
 * the views. Slot 0 watches the model and slot 1 its step ObservableInt, so a step change alone
 * switches the visible panel without rebinding listeners. The step value picks the panel: 1 shows
 * the first, 2 the second, and any other value hides both.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;

import androidx.databinding.DataBindingComponent;

public class ActivityDevicePositionAutoBindingImpl extends ActivityDevicePositionAutoBinding {

    /**
     * Null: during mapping, views are located only through their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final LayoutTitlebarBinding layoutTitlebar;
    public final LinearLayout layoutPanel;
    public final LinearLayout layoutModeOne;
    public final Button buttonFirst;
    public final Button buttonSecond;
    public final Button buttonThird;
    public final Button buttonFourth;
    public final LinearLayout layoutModeTwo;

    public ActivityDevicePositionAutoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: indices 0 to 6 are bound views, 7 is the action button handed to the base
        // class, and 8 is the included title bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    public ActivityDevicePositionAutoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the model and 1 for model.step.
        super(bindingComponent, root, 2
            , (Button) bindings[7]
            );
        Object titlebar = bindings[8];
        // Null when the title bar is not in the mapped array, so callers must check it before use.
        this.layoutTitlebar = titlebar != null ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.layoutPanel = (LinearLayout) bindings[0];
        this.layoutPanel.setTag(null);
        this.layoutModeOne = (LinearLayout) bindings[1];
        this.layoutModeOne.setTag(null);
        this.buttonFirst = (Button) bindings[2];
        this.buttonFirst.setTag(null);
        this.buttonSecond = (Button) bindings[3];
        this.buttonSecond.setTag(null);
        this.buttonThird = (Button) bindings[4];
        this.buttonThird.setTag(null);
        this.buttonFourth = (Button) bindings[5];
        this.buttonFourth.setTag(null);
        this.layoutModeTwo = (LinearLayout) bindings[6];
        this.layoutModeTwo.setTag(null);
        // buttonAction was assigned by the base constructor from index 7, so only its tag is
        // cleared here.
        this.buttonAction.setTag(null);
        setRootTag(root);
        // Called last, after every view field is set, because the rebind it requests writes to
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with bit 2 alone, which both the 0x7 and 0x5 masks
                // include, so the next pass rebinds the panels and the listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit remains, until executeBindings clears the mask.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id returns false.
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
        // Moves slot 0 to the new model and drops the old registration; null just clears it.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0 is inside both masks, so a new model rebinds the panel visibility and all five
            // listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot index that was passed to updateRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((DevicePositionXmlModel) object, fieldId);
            case 1 :
                return onChangeModelStep((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(DevicePositionXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStep(ObservableInt ModelStep, int fieldId) {
        // Sets bit 1, which misses the 0x5 listener mask, so a step change only updates panel
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set during this pass trigger a later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableInt modelStep = null;
        View.OnClickListener modelOpenPointClick = null;
        int modelStepIntEqual1AndroidViewViewVISIBLEViewGONE = 0;
        DevicePositionXmlModel model = this.model;
        View.OnClickListener modelReverseClick = null;
        View.OnClickListener modelClosePointClick = null;
        View.OnClickListener modelBtnClick = null;
        int modelStepIntEqual2AndroidViewViewVISIBLEViewGONE = 0;
        boolean modelStepIntEqual1 = false;
        boolean modelStepIntEqual2 = false;
        int modelStepInt = 0;
        long modelDirty = dirtyFlags & 0x7L;

        if (modelDirty != 0) {
                // Listeners are read only under 0x5, the same mask that applies them, so a
                // step-only pass leaves them untouched rather than setting them to null.
                if ((dirtyFlags & 0x5L) != 0 && model != null) {
                    // read model.openPointClick
                    modelOpenPointClick = model.getOpenPointClick();
                    // read model.reverseClick
                    modelReverseClick = model.getReverseClick();
                    // read model.closePointClick
                    modelClosePointClick = model.getClosePointClick();
                    // read model.btnClick
                    modelBtnClick = model.getBtnClick();
                }

                if (model != null) {
                    // read model.step
                    modelStep = model.getStep();
                }
                // Re-registered on each pass so slot 1 always follows the current model's step; a
                // null model or step unregisters it.
                updateRegistration(1, modelStep);

                // A null model or step leaves modelStepInt at 0, which matches neither 1 nor 2.
                if (modelStep != null) {
                    // read model.step.get()
                    modelStepInt = modelStep.get();
                }

                // read model.step == 1
                modelStepIntEqual1 = (modelStepInt) == (1);
                // read model.step == 2
                modelStepIntEqual2 = (modelStepInt) == (2);
            if (modelDirty != 0) {
                if(modelStepIntEqual1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(modelStepIntEqual2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // read model.step == 1 ? View.VISIBLE : View.GONE
                modelStepIntEqual1AndroidViewViewVISIBLEViewGONE = ((modelStepIntEqual1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read model.step == 2 ? View.VISIBLE : View.GONE
                modelStepIntEqual2AndroidViewViewVISIBLEViewGONE = ((modelStepIntEqual2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Worked example: step 2 gives layoutModeOne GONE and layoutModeTwo VISIBLE, while step 0,
        // step 3 or a null model gives GONE for both.
        if ((dirtyFlags & 0x7L) != 0) {
            this.layoutModeOne.setVisibility(modelStepIntEqual1AndroidViewViewVISIBLEViewGONE);
            this.layoutModeTwo.setVisibility(modelStepIntEqual2AndroidViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.buttonFirst.setOnClickListener(modelOpenPointClick);
            this.buttonSecond.setOnClickListener(modelReverseClick);
            this.buttonThird.setOnClickListener(modelClosePointClick);
            this.buttonFourth.setOnClickListener(modelBtnClick);
            // buttonAction shares btnClick with buttonFourth, so both fire the same listener; a
            // null model clears both.
            this.buttonAction.setOnClickListener(modelBtnClick);
        }
    }
    // bit 0: model, bit 1: model.step, bit 2: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
