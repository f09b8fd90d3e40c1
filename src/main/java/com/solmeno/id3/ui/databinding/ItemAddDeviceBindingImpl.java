/*
 * Binds an AddDeviceXmlModel to an item row: model.text fills a UITextView, model.image goes to
 * the imageUri binding adapter for an ImageView, and model.itemClick becomes the FrameLayout's
 * click listener. The model and its two observable fields are registered in slots 1, 0 and 2. A
 * change in any of them sets its bit in mDirtyFlags, and executeBindings then refreshes only the
 * views that depend on the set bits.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemAddDeviceBindingImpl extends ItemAddDeviceBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    public final android.widget.LinearLayout mboundView0;
    public final com.solmeno.id3.ui.view.UITextView mboundView1;
    public final android.widget.FrameLayout mboundView2;
    public final android.widget.ImageView mboundView3;

    public ItemAddDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots, one per tagged view at indexes 0 to 3; no view is located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public ItemAddDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 for model.image, 1 for model, 2 for model.text.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.solmeno.id3.ui.view.UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the updateRegistration calls, so the model is slot 1 here, not 0;
        // any slot outside 0 to 2 returns false.
        switch (localFieldId) {
            case 0 :
                return onImageChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onModelChanged((com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel) object, fieldId);
            case 2 :
                return onTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onImageChanged(androidx.databinding.ObservableField<java.lang.String> model
        , int fieldId) {
        // Only field id 0, sent when the field's value is set, marks the image dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onModelChanged(com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel model
        , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextChanged(androidx.databinding.ObservableField<java.lang.String> model
        , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is taken as the model; any other id returns false.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel Model) {
        // Moves slot 1 onto the new model before storing it, so a replaced model no longer marks
        // this binding dirty.
        updateRegistration(1, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change that lands mid-pass sets bits for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object modelImageGetAndroidXDatabindingObservableFieldsFGetModelImageGet = null;
        java.lang.String modelTextGet = null;
        com.solmeno.id3.ui.module.home.xmlmodel.AddDeviceXmlModel model = this.model;
        android.view.View.OnClickListener modelItemClick = null;
        androidx.databinding.ObservableField<?> modelImage = null;
        androidx.databinding.ObservableField<java.lang.String> modelText = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xa is model (0x2) plus initial (0x8); itemClick is read by a plain getter and
                // is not observed on its own, so only a new model, a model-wide notification with
                // id 0, or the first pass refreshes it.
                if ((dirtyFlags & 0xaL) != 0) {
                    if (model != null) {
                        // read model.itemClick
                        modelItemClick = model.getItemClick();
                    }
                }
                // 0xb is image, model and initial, so a text change does not reload the image.
                if ((dirtyFlags & 0xbL) != 0) {
                        if (model != null) {
                            // read model.image
                            modelImage = model.getImage();
                        }
                        // Re-registers slot 0 on whatever image field the current model holds;
                        // with a null model it passes null.
                        updateRegistration(0, modelImage);

                        // ObservableField<?> yields a plain Object, which is passed to imageUri as
                        // is; a null model or image field leaves it null.
                        if (modelImage != null) {
                            // read model.image.get()
                            modelImageGetAndroidXDatabindingObservableFieldsFGetModelImageGet = modelImage.get();
                        }
                }
                // 0xe is model, text and initial. Example: model.text.set("Add") sets only 0x4;
                // 0x4 & 0xe is non-zero, while 0x4 & 0xa and 0x4 & 0xb are zero, so only the label
                // is updated.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (model != null) {
                            // read model.text
                            modelText = model.getText();
                        }
                        updateRegistration(2, modelText);

                        if (modelText != null) {
                            // read model.text.get()
                            modelTextGet = modelText.get();
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, modelTextGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView2.setOnClickListener(modelItemClick);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The five trailing arguments are always passed as null here.
            com.solmeno.id3.ui.app.ViewBindingAdapterKt.imageUri(this.mboundView3, modelImageGetAndroidXDatabindingObservableFieldsFGetModelImageGet, null, null, null, null, null);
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
    // dirty flags: 0x1 model.image, 0x2 model, 0x4 model.text, 0x8 initial binding
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Overwrites any pending bits with 0x8, which matches all three masks 0xa, 0xb and 0xe, so the
     * first pass sets every view.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
