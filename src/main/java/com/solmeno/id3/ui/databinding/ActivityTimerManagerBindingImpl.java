/*
 * Binds a TimerManageXmlModel to the timer-manager screen: model.dateText fills titleText,
 * model.visible both checks checkBox and shows or hides recyclerView, and model.dateClick becomes
 * the check box's click listener. setModel, or a change in one of the three observed values
 * (registered in slots 0 to 2), sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views tied to them. Ticking the box
 * runs checkBoxandroidCheckedAttrChanged, which writes back into model.visible and so starts
 * another pass through onFieldChange and executeBindings.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel;

import qiu.niorgai.R;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityTimerManagerBindingImpl extends ActivityTimerManagerBinding {

    /**
     * Maps the ids of the three views that have no binding expressions to slots 5 to 7 of the
     * array that mapBindings fills; slots 0 to 4 hold the other views and the included title bar.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.cardView, 6);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 7);
    }
    /**
     * Binding of the included title bar layout, or null when bindings[4] holds no view.
     */
    public final LayoutTitlebarBinding titlebarBinding;
    public final android.widget.LinearLayout mboundView0;
    // writes the check box state back to model.visible
    public InverseBindingListener checkBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the box's new state first; when the model or its visible field is null, the
            // change is dropped and nothing is written.
            boolean checked = ActivityTimerManagerBindingImpl.this.checkBox.isChecked();
            TimerManageXmlModel model = ActivityTimerManagerBindingImpl.this.mModel;
            if (model != null) {
                ObservableBoolean visible = model.getVisible();
                if (visible != null) {
                    visible.set(checked);
                }
            }
        }
    };

    public ActivityTimerManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 8 slots, enough for index 7, the highest index used in
        // sViewsWithIds and in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    public ActivityTimerManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots later used by updateRegistration: 0 for model, 1 for
        // model.dateText, 2 for model.visible.
        super(bindingComponent, root, 3
            , (com.solmeno.id3.ui.view.UIShadowLayout) bindings[6]
            , (android.widget.CheckBox) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.solmeno.id3.ui.view.UITextView) bindings[1]
            );
        // The bound views' tags are cleared once mapBindings has located the views by those tags.
        this.checkBox.setTag(null);
        Object childViewBinding;
        // The included title bar may be absent from the inflated view tree, in which case its slot
        // is null and so is titlebarBinding.
        if ((childViewBinding = bindings[4]) != null) {
            this.titlebarBinding = LayoutTitlebarBinding.bind((android.view.View) childViewBinding);
        } else {
            this.titlebarBinding = null;
        }
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 0x8, replacing the all-ones field initializer that has already run
        // by this point, so the first executeBindings pass sets every view and attaches the check
        // box listeners.
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration; returning true makes the
        // base class schedule a rebind, false leaves the change ignored.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel) object, fieldId);
            case 1 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onCheckedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> model
        , int fieldId) {
        // ObservableField reports a change of its value with field id 0; any other id leaves the
        // flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onCheckedChanged(androidx.databinding.ObservableBoolean model
        , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onModelChanged(com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel model
        , int fieldId) {
        // Fires when the model object itself notifies with id 0, marking everything read from it
        // dirty through bit 0x1.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the model, is accepted; any other id returns false so the caller
        // knows the variable is not part of this layout.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel Model) {
        // Moves slot 0 onto the new model before storing it, so notifications from a replaced
        // model stop marking this binding dirty.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id that setVariable accepts for the model.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives while the views are being set
        // adds fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelDateTextGet = null;
        int modelVisibleVISIBLEViewVISIBLEGONE = 0;
        boolean modelVisibleGet = false;
        com.solmeno.id3.ui.module.timer.xmlmodel.TimerManageXmlModel model = this.mModel;
        android.view.View.OnClickListener modelDateClick = null;
        androidx.databinding.ObservableBoolean modelVisible = null;
        androidx.databinding.ObservableField<java.lang.String> modelDateText = null;

        // 0xf is the union of the four source bits; when none is set, no model value is read at
        // all.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0x9 is model (0x1) plus initial (0x8): dateClick is read by a plain getter and
                // is not observed on its own, so only those two bits refresh it.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (model != null) {
                        // read model.dateClick
                        modelDateClick = model.getDateClick();
                    }
                }
                // 0xb adds dateText (0x2), so a dateText change re-reads the text without touching
                // the click listener.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (model != null) {
                        // read model.dateText
                        modelDateText = model.getDateText();
                    }
                    // Re-registers slot 1 on whatever dateText field the current model holds; with
                    // a null model it passes null.
                    updateRegistration(1, modelDateText);

                    if (modelDateText != null) {
                        // read model.dateText.get()
                        modelDateTextGet = modelDateText.get();
                    }
                }
                // 0xd covers model, visible and initial. Example: model.visible.set(false) sets
                // only 0x4, so this block and its view block run, giving a cleared box and a GONE
                // list, while the 0x9 and 0xb blocks are skipped.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (model != null) {
                        // read model.visible
                        modelVisible = model.getVisible();
                    }
                    updateRegistration(2, modelVisible);

                    // With a null model or a null visible field the value stays false, which
                    // unchecks the box and hides the list.
                    if (modelVisible != null) {
                        // read model.visible.get()
                        modelVisibleGet = modelVisible.get();
                    }
                    if(modelVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                    // read ((model.visible.get()) ? (android.view.View.VISIBLE) : (android.view.View.GONE))
                    modelVisibleVISIBLEViewVISIBLEGONE = ((modelVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkBox, modelVisibleGet);
            this.recyclerView.setVisibility(modelVisibleVISIBLEViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The model's dateClick handler becomes the check box's click listener; with a null
            // model, null is passed, which removes any earlier listener.
            this.checkBox.setOnClickListener(modelDateClick);
        }
        // Bit 0x8 is set only by invalidateAll, so the check box listeners are attached once, on the
        // first pass.
        if ((dirtyFlags & 0x8L) != 0) {

            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null model or dateText leaves modelDateTextGet null, and that null is what the
            // title receives.
            TextViewBindingAdapter.setText(this.titleText, modelDateTextGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including the 0x8 left by invalidateAll before the first pass.
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    // dirty flags: 0x1 model, 0x2 model.dateText, 0x4 model.visible, 0x8 initial binding,
    // 0x10 / 0x20 model.visible.get() false / true
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Replaces rather than ORs the flags; 0x8 alone still matches every mask used in
     * executeBindings (0x9, 0xb, 0xd), so every view is refreshed.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
