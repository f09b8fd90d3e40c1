/*
 * Drives a device switch mode row from its model. The item detail becomes the icon, the item name
 * the title, the click handler goes on the inner layout, and itemVisible shows or hides the
 * divider. The model and its three observable fields sit in listener slots 0 to 3. Each change
 * sets a dirty bit and requests a rebind, and executeBindings rereads and applies only the groups
 * those bits select. Without a model, every pass shows no icon, no title, no click handler and a
 * hidden divider.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ItemDeviceSwitchModeBindingImpl extends ItemDeviceSwitchModeBinding {

    /**
     * Left null, so no views beyond the five tagged ones are mapped by id.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout layoutRoot;
    public final android.widget.LinearLayout layoutClick;
    public final com.solmeno.id3.ui.view.UITextView textTitle;
    public final android.widget.ImageView imageIcon;
    public final View divider;

    public ItemDeviceSwitchModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects the five bound views, root first, into the array the other constructor casts by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ItemDeviceSwitchModeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots, 0 to 3, one for each case in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.layoutRoot = (android.widget.FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.layoutClick = (android.widget.LinearLayout) bindings[1];
        this.layoutClick.setTag(null);
        this.textTitle = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.textTitle.setTag(null);
        this.imageIcon = (android.widget.ImageView) bindings[3];
        this.imageIcon.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        setRootTag(root);
        // Replaces the field initializer's all-ones value with 0x10, which every mask includes, so
        // the first pass applies every view.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any id other than 1 is refused and returns false.
            if (1 == variableId) {
                setModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel Model) {
        // Re-points slot 1 from the old model to the new one, or just drops the listener when the
        // model is null.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // 0x2 appears in all four masks, so a new model refreshes the icon, title, click
            // handler and divider together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is itemDetail, 1 the model, 2 itemName and 3 itemVisible; other slots return
        // false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((androidx.databinding.ObservableField<?>) object, fieldId);
            case 1 :
                return onModelChanged((com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel) object, fieldId);
            case 2 :
                return onLabelChanged((androidx.databinding.ObservableField<?>) object, fieldId);
            case 3 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onStateChanged(androidx.databinding.ObservableField<?> model, int fieldId) {
        // A field id other than 0 is ignored and returns false, so nothing is rebound for it.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onModelChanged(com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onLabelChanged(androidx.databinding.ObservableField<?> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnabledChanged(androidx.databinding.ObservableBoolean model, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared in one lock, so a change during this pass sets new bits
            // and triggers another pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener ModelGetOnItemTrigger = null;
        com.solmeno.id3.ui.module.device.xmlmodel.DeviceSwitchModeItemXmlModel Model = mModel;
        android.graphics.drawable.Drawable modelStateGetDrawable = null;
        java.lang.String modelLabelGet = null;
        int modelEnabledBooleanViewVISIBLEViewGONE = 0;
        boolean modelEnabledGet = false;
        androidx.databinding.ObservableField modelStateObservableField = null;
        androidx.databinding.ObservableField modelLabelObservableField = null;
        androidx.databinding.ObservableBoolean modelEnabledObservableField = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 combines all, model and itemDetail.
            if ((dirtyFlags & 0x13L) != 0) {
                    if (Model != null) {
                        // read model.itemDetail
                        modelStateObservableField = Model.getItemDetail();
                    }
                    // Registering null when the model is absent removes the listener on the
                    // previous model's field.
                    updateRegistration(0, modelStateObservableField);
                if (modelStateObservableField != null) {
                    // read model.itemDetail.get()
                    modelStateGetDrawable = modelStateObservableField.get() instanceof android.graphics.drawable.Drawable ? (android.graphics.drawable.Drawable) modelStateObservableField.get() : null;
                }
            }
            if ((dirtyFlags & 0x16L) != 0) {
                    if (Model != null) {
                        // read model.itemName
                        modelLabelObservableField = Model.getItemName();
                    }
                    updateRegistration(2, modelLabelObservableField);
                if (modelLabelObservableField != null) {
                    // read model.itemName.get()
                    modelLabelGet = modelLabelObservableField.get() != null ? modelLabelObservableField.get().toString() : null;
                }
            }
            if ((dirtyFlags & 0x12L) != 0) {



                    if (Model != null) {
                        // read model.getItemClick()
                        ModelGetOnItemTrigger = Model.getItemClick();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (Model != null) {
                        // read model.itemVisible
                        modelEnabledObservableField = Model.getItemVisible();
                    }
                    updateRegistration(3, modelEnabledObservableField);
                if (modelEnabledObservableField != null) {
                    // read model.itemVisible.get()
                    modelEnabledGet = modelEnabledObservableField.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(modelEnabledGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // Example: itemVisible true gives View.VISIBLE. False, or a missing field, gives
                // View.GONE for the divider.
                modelEnabledBooleanViewVISIBLEViewGONE = ((modelEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x12L) != 0) {

            // A null handler removes any earlier click listener from layoutClick.
            this.layoutClick.setOnClickListener(ModelGetOnItemTrigger);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            TextViewBindingAdapter.setText(this.textTitle, modelLabelGet);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Uses the plain Drawable adapter rather than imageUri, so only a value that is
            // already a Drawable is shown.
            ImageViewBindingAdapter.setImageDrawable(this.imageIcon, modelStateGetDrawable);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.divider.setVisibility(modelEnabledBooleanViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.itemDetail
        flag 1 (0x2L): model
        flag 2 (0x4L): model.itemName
        flag 3 (0x8L): model.itemVisible
        flag 4 (0x10L): all
        flag 5 (0x20L): model.itemVisible.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): model.itemVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
