/*
 * Keeps one list row in step with a timer item model. The model and three of its observable fields
 * are each watched in a numbered listener slot, and a change to any of them sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock. It rereads only the values the set bits select and pushes them into the icon, title, check
 * box and click listener. Until setModel is called, directly or through setVariable, every pass
 * binds nulls and an unchecked box.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.smarthome.app.gaviota.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

/**
 * Binds one selectable row to a TimerAddItemXmlModel: the icon comes from time, the title from
 * label, the check box from selected, and the row click from getChildItemClick().
 */
public class ItemDeviceSceneChooseBindingImpl extends ItemDeviceSceneChooseBinding {

    /**
     * Left null, so mapBindings maps no views by id beyond the five tagged views it collects into
     * the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.LinearLayout layoutOuter;
    public final android.widget.LinearLayout layoutClick;
    public final android.widget.ImageView imageIcon;
    public final com.solmeno.id3.ui.view.UITextView textTitle;
    public final android.widget.CheckBox checkBox;

    public ItemDeviceSceneChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Lets mapBindings walk the inflated tree and gather the five bound views, root first,
        // before the other constructor casts them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ItemDeviceSceneChooseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots, 0 to 3, one for each case in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.layoutOuter = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to locate this view.
        this.layoutOuter.setTag(null);
        this.layoutClick = (android.widget.LinearLayout) bindings[1];
        this.layoutClick.setTag(null);
        this.imageIcon = (android.widget.ImageView) bindings[2];
        this.imageIcon.setTag(null);
        this.textTitle = (com.solmeno.id3.ui.view.UITextView) bindings[3];
        this.textTitle.setTag(null);
        this.checkBox = (android.widget.CheckBox) bindings[4];
        this.checkBox.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs after the field initializer has set every bit, and narrows the flags to 0x10. Since
        // 0x10 is part of each mask in executeBindings, the first pass binds all four view groups.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because invalidateAll leaves
            // 0x10 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only variable id 1 is accepted; any other id leaves the binding unchanged and
            // returns false.
            if (1 == variableId) {
                setModel((com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddItemXmlModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddItemXmlModel Model) {
        // Moves the slot 1 listener from the previous model to this one; a null model just drops
        // the old listener.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 is in every mask, so a new model rereads all four values. For example, 0x2 &
            // 0x16 = 0x2 selects the title block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a listener slot to its handler: slot 0 is model.time, 1 the model, 2 model.label
        // and 3 model.selected. An unknown slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((androidx.databinding.ObservableField<?>) object, fieldId);
            case 1 :
                return onModelChanged((com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddItemXmlModel) object, fieldId);
            case 2 :
                return onLabelChanged((androidx.databinding.ObservableField<?>) object, fieldId);
            case 3 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(androidx.databinding.ObservableField<?> model, int fieldId) {
        // Only a change reported with field id 0 marks bit 0x1; any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onModelChanged(com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddItemXmlModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelChanged(androidx.databinding.ObservableField<?> model, int fieldId) {
        // A label change alone sets just 0x4, which matches only the 0x16 mask, so only the title
        // is rebound.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds model.selected, so this flag drives the check box.
     */
    public final boolean onEnabledChanged(androidx.databinding.ObservableBoolean model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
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
            // Copying and zeroing the flags in one lock means a change that arrives while views
            // are being set raises a fresh bit and a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelLabelGet = null;
        View.OnClickListener ModelGetOnItemTrigger = null;
        boolean modelCheckedValue = false;
        com.solmeno.id3.ui.module.timer.xmlmodel.TimerAddItemXmlModel Model = mModel;
        androidx.databinding.ObservableField<?> modelStateObservableField = null;
        androidx.databinding.ObservableField<java.lang.String> modelLabelObservableField = null;
        androidx.databinding.ObservableBoolean modelCheckedObservableField = null;
        java.lang.Object modelStateGet1 = null;

        // 0x1f covers bits 0 to 4. Each inner test combines 0x10 (all) and 0x2 (model) with the
        // one field bit it depends on.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {
                    if (Model != null) {
                        // read model.time
                        modelStateObservableField = Model.getTime();
                    }
                    // Called even when the field is null, so the listener on a field from a
                    // previous model is dropped.
                    updateRegistration(0, modelStateObservableField);
                if (modelStateObservableField != null) {
                    // read model.time.get()
                    modelStateGet1 = modelStateObservableField.get();
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                    if (Model != null) {
                        // read model.label
                        modelLabelObservableField = Model.getLabel();
                    }
                    updateRegistration(2, modelLabelObservableField);
                if (modelLabelObservableField != null) {
                    // read model.label.get()
                    modelLabelGet = modelLabelObservableField.get();
                }
            }
            // The click handler is not observed, so it changes only with a new model or
            // invalidateAll.
            if ((dirtyFlags & 0x12L) != 0) {



                    if (Model != null) {
                        // read model.getChildItemClick()
                        ModelGetOnItemTrigger = Model.getChildItemClick();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (Model != null) {
                        // read model.selected
                        modelCheckedObservableField = Model.getSelected();
                    }
                    // A change to selected sets 0x8, which selects only this block and the check
                    // box update below.
                    updateRegistration(3, modelCheckedObservableField);
                if (modelCheckedObservableField != null) {
                    // read model.selected.get()
                    modelCheckedValue = modelCheckedObservableField.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {

            // With no model, ModelGetOnItemTrigger stays null and any earlier click listener is
            // removed from the row.
            this.layoutClick.setOnClickListener(ModelGetOnItemTrigger);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Passes the raw time value, two nulls and two true flags to the shared imageUri
            // adapter. The small picture corner radius is read from resources on each pass.
            com.solmeno.id3.ui.app.ViewBindingAdapterKt.imageUri(this.imageIcon, modelStateGet1, null, null, true, true, this.imageIcon.getResources().getDimension(R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.textTitle, modelLabelGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // When selected is missing the box is unchecked, since modelCheckedValue starts false.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, modelCheckedValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.time
        flag 1 (0x2L): model
        flag 2 (0x4L): model.label
        flag 3 (0x8L): model.selected
        flag 4 (0x10L): all
    flag mapping end*/
}
