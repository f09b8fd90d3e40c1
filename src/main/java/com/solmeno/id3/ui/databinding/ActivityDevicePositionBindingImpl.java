/*
 * Binds a DevicePositionXmlModel to a step label, two sections, a step button and four action
 * buttons, tracking pending work in a bitmask. The model and three of its observables each get a
 * slot: 0 title, 1 model, 2 showProgress, 3 step. A change in one sets only its bit, and
 * executeBindings re-reads just the values that bit feeds. Setting a new model sets bit 1 and
 * invalidateAll sets bit 4; both fall inside every mask, so either one refreshes everything. Each
 * pass snapshots and clears the mask under the object lock before reading the model and writing to
 * the views.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityDevicePositionBindingImpl extends ActivityDevicePositionBinding {

    /**
     * Views with no binding expressions are found by id and stored at the given indices 10 to 12
     * of the mapped array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.btnOpen, 11);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.btnClose, 12);
    }
    public final LayoutTitlebarBinding layoutTitlebar;
    public final LinearLayout layoutRoot;
    public final UITextView textStep;
    public final LinearLayout layoutOpenSection;
    public final Button buttonOne;
    public final Button buttonTwo;
    public final LinearLayout layoutSection;
    public final Button buttonThree;
    public final Button buttonFour;

    public ActivityDevicePositionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 to 9 come from binding tags, including the title bar at 9, and 10 to
        // 12 come from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    public ActivityDevicePositionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 12 becomes buttonClose, 11 buttonOpen, 4 buttonStep and 10 scrollView in the base
        // class; four observable slots are reserved.
        super(bindingComponent, root, 4
            , (Button) bindings[12]
            , (Button) bindings[11]
            , (Button) bindings[4]
            , (NestedScrollView) bindings[10]
            );
        // buttonStep gets its visibility and a listener from this class, so its mapping tag is
        // cleared like the other bound views.
        this.buttonStep.setTag(null);
        Object titlebar = bindings[9];
        // Null when the title bar is missing from the mapped array, so callers must check it
        // before use.
        this.layoutTitlebar = titlebar != null ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.textStep = (UITextView) bindings[1];
        this.textStep.setTag(null);
        this.layoutOpenSection = (LinearLayout) bindings[2];
        this.layoutOpenSection.setTag(null);
        this.buttonOne = (Button) bindings[3];
        this.buttonOne.setTag(null);
        this.buttonTwo = (Button) bindings[5];
        this.buttonTwo.setTag(null);
        this.layoutSection = (LinearLayout) bindings[6];
        this.layoutSection.setTag(null);
        this.buttonThree = (Button) bindings[7];
        this.buttonThree.setTag(null);
        this.buttonFour = (Button) bindings[8];
        this.buttonFour.setTag(null);
        setRootTag(root);
        // Called last, because the rebind it requests writes to the view fields assigned above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone is included by each mask in executeBindings (0x13, 0x12, 0x16,
                // 0x1a), so every value is reread and rewritten.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits for executeBindings to clear it.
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
        // Here the model lives in slot 1, not 0; slot 0 is the title field.
        updateRegistration(1, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 1 sits in all four masks, so a new model rereads the title, listeners, progress
            // and step.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers match the slot indices used with updateRegistration in setModel and
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeModelTitle((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeModel((DevicePositionXmlModel) object, fieldId);
            case 2 :
                return onChangeModelShowProgress((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModelStep((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModelTitle(ObservableField<String> ModelTitle, int fieldId) {
        // Only field id 0 schedules a rebind. Here it sets bit 0, which only the title mask 0x13
        // includes.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(DevicePositionXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelShowProgress(ObservableBoolean ModelShowProgress, int fieldId) {
        // Bit 2 is matched only by 0x16, so a progress change updates just layoutOpenSection.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStep(ObservableInt ModelStep, int fieldId) {
        // Bit 3 is matched only by 0x1a, so a step change updates the step label, the step button
        // and the section visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change during this pass gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelStepStringStepFormat = null;
        ObservableField<String> modelTitle = null;
        View.OnClickListener modelOpenPointClick = null;
        int modelStepIntEqual0ViewGONEViewVISIBLE = 0;
        ObservableInt modelStep = null;
        String modelTitleGet = null;
        int modelShowProgressViewGONEViewVISIBLE = 0;
        DevicePositionXmlModel model = this.model;
        View.OnClickListener modelReverseClick = null;
        View.OnClickListener modelStopClick = null;
        View.OnClickListener modelClosePointClick = null;
        View.OnClickListener modelBtnClick = null;
        ObservableBoolean modelShowProgress = null;
        int modelStepIntEqual1ViewGONEViewVISIBLE = 0;
        int modelStepIntEqual1ViewVISIBLEViewINVISIBLE = 0;
        boolean modelShowProgressGet = false;
        boolean modelStepIntEqual0 = false;
        boolean modelStepIntEqual1 = false;
        int modelStepInt = 0;

        // 0x1f covers bits 0 to 4. For example, a title change alone gives 0x1, so only the 0x13
        // block below runs and only buttonFour's text is set.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x13L) != 0) {
                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                    }
                    // Re-registered each time the title is reread, so slot 0 follows the current
                    // model's field; a null model or title unregisters it and leaves the text
                    // null.
                    updateRegistration(0, modelTitle);

                    if (modelTitle != null) {
                        // read model.title.get()
                        modelTitleGet = modelTitle.get();
                    }
            }
            // Listeners are read under 0x12, the same mask that applies them, so passes caused by
            // title, progress or step alone keep the existing listeners.
            if ((dirtyFlags & 0x12L) != 0 && model != null) {
                        // read model.reverseClick
                        modelReverseClick = model.getReverseClick();
                        // read model.stopClick
                        modelStopClick = model.getStopClick();
                        // read model.openPointClick
                        modelOpenPointClick = model.getOpenPointClick();
                        // read model.closePointClick
                        modelClosePointClick = model.getClosePointClick();
                        // read model.btnClick
                        modelBtnClick = model.getBtnClick();
            }
            // Rerun when showProgress, the model or a full rebind is pending: true hides
            // layoutOpenSection with GONE, and false shows it.
            long showProgressDirty = dirtyFlags & 0x16L;
            if (showProgressDirty != 0) {
                    if (model != null) {
                        // read model.showProgress
                        modelShowProgress = model.getShowProgress();
                    }
                    // Slot 2 follows the current showProgress. A null model or field leaves
                    // modelShowProgressGet false, so the open section shows.
                    updateRegistration(2, modelShowProgress);

                    if (modelShowProgress != null) {
                        // read model.showProgress.get()
                        modelShowProgressGet = modelShowProgress.get();
                    }
                if (showProgressDirty != 0) {
                    if(modelShowProgressGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read model.showProgress ? View.GONE : View.VISIBLE
                    modelShowProgressViewGONEViewVISIBLE = ((modelShowProgressGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Worked example: step 1 gives textStep VISIBLE with the format filled with 1,
            // layoutSection GONE and buttonStep VISIBLE. Step 0 gives textStep GONE, layoutSection
            // VISIBLE and buttonStep INVISIBLE, which keeps its space. Step 2 shows textStep and
            // layoutSection and leaves buttonStep INVISIBLE.
            long stepDirty = dirtyFlags & 0x1aL;
            if (stepDirty != 0) {
                    if (model != null) {
                        // read model.step
                        modelStep = model.getStep();
                    }
                    // Slot 3 follows the current step; a null model or step leaves modelStepInt at
                    // 0.
                    updateRegistration(3, modelStep);

                    if (modelStep != null) {
                        // read model.step.get()
                        modelStepInt = modelStep.get();
                    }

                    // read @string/stepFormat with model.step.get()
                    modelStepStringStepFormat = textStep.getResources().getString(com.smarthome.app.gaviota.R.string.stepFormat, Integer.valueOf(modelStepInt));

                    // read model.step.get() == 0
                    modelStepIntEqual0 = (modelStepInt) == (0);
                    // read model.step.get() == 1
                    modelStepIntEqual1 = (modelStepInt) == (1);
                if (stepDirty != 0) {
                    if(modelStepIntEqual0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(modelStepIntEqual1) {
                            dirtyFlags |= 0x1100L;
                    }
                    else {
                            dirtyFlags |= 0x880L;
                    }
                }

                    // read model.step.get() == 0 ? View.GONE : View.VISIBLE
                    modelStepIntEqual0ViewGONEViewVISIBLE = ((modelStepIntEqual0) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.step.get() == 1 ? View.GONE : View.VISIBLE
                    modelStepIntEqual1ViewGONEViewVISIBLE = ((modelStepIntEqual1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read model.step.get() == 1 ? View.VISIBLE : View.INVISIBLE
                    modelStepIntEqual1ViewVISIBLEViewINVISIBLE = ((modelStepIntEqual1) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
            }
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // buttonStep is wired to reverseClick and buttonFour to btnClick. The open and close
            // buttons from the base class get no listener here, and a null model sets all five
            // listeners to null.
            this.buttonStep.setOnClickListener(modelReverseClick);
            this.buttonOne.setOnClickListener(modelOpenPointClick);
            this.buttonTwo.setOnClickListener(modelClosePointClick);
            this.buttonThree.setOnClickListener(modelStopClick);
            this.buttonFour.setOnClickListener(modelBtnClick);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.buttonStep.setVisibility(modelStepIntEqual1ViewVISIBLEViewINVISIBLE);
            // The step text is formatted and set even when step is 0 and the label is hidden.
            TextViewBindingAdapter.setText(this.textStep, modelStepStringStepFormat);
            this.textStep.setVisibility(modelStepIntEqual0ViewGONEViewVISIBLE);
            this.layoutSection.setVisibility(modelStepIntEqual1ViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.layoutOpenSection.setVisibility(modelShowProgressViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // buttonFour shows the title text, which is reread only under 0x13.
            TextViewBindingAdapter.setText(this.buttonFour, modelTitleGet);
        }
    }
    // bit 0: model.title, bit 1: model, bit 2: model.showProgress, bit 3: model.step, bit 4: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
