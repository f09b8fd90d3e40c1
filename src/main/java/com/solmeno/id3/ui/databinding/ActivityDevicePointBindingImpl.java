/*
 * Keeps three views in step with a DevicePointXmlModel through a bitmask of pending work.
 * setModel, the observable callbacks and invalidateAll only set bits under the object lock and
 * request a rebind. executeBindings later takes and clears the mask, reads from the model only
 * what the bits call for, and writes it to the views. The model sits in observable slot 0 and its
 * index ObservableInt in slot 1. Slot 1 is re-registered on every pass that reads it, so a later
 * change to the index alone sets bit 1 and refreshes the text, icon and label without touching the
 * click listeners.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePointXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import com.smarthome.app.gaviota.R;

import androidx.databinding.DataBindingComponent;
import unnamed.ColorUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

/**
 * Binds DevicePointXmlModel to a description text, an icon and a next button. All three switch on
 * whether model.index equals 1.
 */
public class ActivityDevicePointBindingImpl extends ActivityDevicePointBinding {

    /**
     * Null means mapBindings locates views only through their binding tags, with no lookup by
     * plain view id.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final LayoutTitlebarBinding layoutTitlebar;
    public final LinearLayout layoutRoot;
    public final UITextView textDescription;
    public final ImageView imageIcon;
    public final Button buttonNext;

    public ActivityDevicePointBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five binding slots: indices 0 to 3 are the tagged views and index 4 is the included
        // title bar, matching the casts in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ActivityDevicePointBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the model itself, 1 for model.index.
        super(bindingComponent, root, 2);
        Object titlebar = bindings[4];
        // The title bar may be absent from the mapped array; layoutTitlebar then stays null, so
        // callers must check it before use.
        this.layoutTitlebar = titlebar != null ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.layoutRoot = (LinearLayout) bindings[0];
        // Each setTag(null) clears the tag the view carried for mapping, once the view has been
        // captured in its field.
        this.layoutRoot.setTag(null);
        this.textDescription = (UITextView) bindings[1];
        this.textDescription.setTag(null);
        this.imageIcon = (ImageView) bindings[2];
        this.imageIcon.setTag(null);
        this.buttonNext = (Button) bindings[3];
        this.buttonNext.setTag(null);
        setRootTag(root);
        // Runs after all view fields are assigned, because the rebind it requests writes to them.
        // The field initializer's all-ones value is replaced here by the single full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: bit 2 alone lies inside both masks executeBindings tests
                // (0x7 and 0x5), so every view and listener is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so this stays true from a setModel or field change until
            // executeBindings clears the mask.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (1 == variableId) {
            setModel((DevicePointXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DevicePointXmlModel Model) {
        // Moves slot 0 to the new model and drops the registration on the previous one; passing
        // null only unregisters.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0 lies in both masks, so a new model refreshes the listeners as well as the text
            // and icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index that was given to updateRegistration: 0 for the model, 1
        // for its index.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((DevicePointXmlModel) object, fieldId);
            case 1 :
                return onChangeModelStep((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(DevicePointXmlModel Model, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false, so no rebind is
        // scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelStep(ObservableInt ModelStep, int fieldId) {
        // Sets bit 1 only, which falls outside the 0x5 mask, so an index change rewrites the text,
        // icon and label but leaves the click listeners as they are.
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
            // Snapshot and clear under the lock: a change that arrives while binding runs sets
            // fresh bits and gets its own pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String modelStepDescGet = null;
        String modelStepNextText = null;
        ObservableInt modelStep = null;
        Drawable modelStepIconVisibleGetModelIcon = null;
        View.OnClickListener modelNextClick = null;
        DevicePointXmlModel model = this.model;
        int modelStepInt = 0;
        View.OnClickListener modelOperateClick = null;
        boolean modelStepIntEqual1 = false;
        // Bits 0 to 2 all lead to the same view updates. For example, an index change alone gives
        // 0x2, which passes this test but fails the 0x5 listener test.
        long modelDirty = dirtyFlags & 0x7L;

        if (modelDirty != 0) {
                // Listeners are read under the same 0x5 mask that applies them, so a pass where
                // they stay null never overwrites the existing listeners.
                if ((dirtyFlags & 0x5L) != 0 && model != null) {
                    // read model.nextClick
                    modelNextClick = model.getNextClick();
                    // read model.operateClick
                    modelOperateClick = model.getOperateClick();
                }

                if (model != null) {
                    // read model.index
                    modelStep = model.getIndex();
                }
                // Re-registered on every pass so slot 1 follows whichever ObservableInt the
                // current model returns; with a null model or index this unregisters slot 1.
                updateRegistration(1, modelStep);

                // With no model or no index, modelStepInt stays 0. Only index 1 selects the done
                // label, open icon and second description; 0, 2 or any other value gives next, the
                // close icon and the first description.
                if (modelStep != null) {
                    // read model.index.get()
                    modelStepInt = modelStep.get();
                }

                // read model.index == 1
                modelStepIntEqual1 = (modelStepInt) == (1);
            if (modelDirty != 0) {
                if(modelStepIntEqual1) {
                        dirtyFlags |= 0x150L;
                }
                else {
                        dirtyFlags |= 0xa8L;
                }
            }

                // read model.index == 1 ? @string/done : @string/next
                modelStepNextText = buttonNext.getResources().getString(modelStepIntEqual1 ? R.string.done : R.string.next);
                // read model.index == 1 ? @drawable/ic_wifi_curtain_limits_open : @drawable/ic_wifi_curtain_limits_close
                modelStepIconVisibleGetModelIcon = ColorUtils.INSTANCE.getDrawable(imageIcon.getContext(), modelStepIntEqual1 ? R.drawable.ic_wifi_curtain_limits_open : R.drawable.ic_wifi_curtain_limits_close);
                // read model.index == 1 ? @string/curtain_limits_setting_des02 : @string/curtain_limits_setting_des01
                modelStepDescGet = textDescription.getResources().getString(modelStepIntEqual1 ? R.string.curtain_limits_setting_des02 : R.string.curtain_limits_setting_des01);
        }
        // The text, icon and label are set together whenever any of bits 0 to 2 is set; with a
        // null model they still receive the defaults chosen above.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.textDescription, modelStepDescGet);
            ViewBindingAdapter.setBackground(this.imageIcon, modelStepIconVisibleGetModelIcon);
            TextViewBindingAdapter.setText(this.buttonNext, modelStepNextText);
        }
        // With a null model both listeners are set to null, clearing any earlier ones.
        if ((dirtyFlags & 0x5L) != 0) {
            this.imageIcon.setOnClickListener(modelOperateClick);
            this.buttonNext.setOnClickListener(modelNextClick);
        }
    }
    // bit 0: model, bit 1: model.index, bit 2: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
