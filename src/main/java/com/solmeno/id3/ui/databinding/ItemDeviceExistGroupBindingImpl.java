/*
 * Binds a DeviceExistItemXmlModel to a group row: model.name fills a UITextView, and
 * model.showFavorite picks the up or down arrow drawable for an ImageView. The model sits in
 * observable slot 1, name in slot 0 and showFavorite in slot 2; onTitleChanged handles slot 0 and
 * onExpandedChanged slot 2. Each change marks its bit in mDirtyFlags, and executeBindings
 * refreshes only the views whose masks include those bits.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.smarthome.app.gaviota.R;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import unnamed.ColorUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemDeviceExistGroupBindingImpl extends ItemDeviceExistGroupBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    public final android.widget.LinearLayout mboundView0;
    public final com.solmeno.id3.ui.view.UITextView mboundView1;
    public final android.widget.ImageView mboundView2;

    public ItemDeviceExistGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots, for the three tagged views at indexes 0 to 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public ItemDeviceExistGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 for model.name, 1 for model, 2 for model.showFavorite.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.solmeno.id3.ui.view.UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot number given to updateRegistration; returns true only when a handler
        // marked a bit, which makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onModelChanged((com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel) object, fieldId);
            case 2 :
                return onExpandedChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> model
        , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onExpandedChanged(androidx.databinding.ObservableBoolean model
        , int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onModelChanged(com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel model
        , int fieldId) {
        // A model-wide notification with id 0 sets 0x2, which every mask in executeBindings
        // includes, so both views are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            setModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel Model) {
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
        java.lang.String modelNameGet = null;
        Drawable modelShowFavoriteDrawable = null;
        com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel model = this.model;
        boolean modelShowFavoriteGet = false;
        androidx.databinding.ObservableBoolean modelShowFavorite = null;
        androidx.databinding.ObservableField<java.lang.String> modelName = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xb is name, model and initial.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (model != null) {
                        // read model.name
                        modelName = model.getName();
                    }
                    // Re-registers slot 0 on whatever name field the current model holds; with a
                    // null model it passes null.
                    updateRegistration(0, modelName);

                    if (modelName != null) {
                        // read model.name.get()
                        modelNameGet = modelName.get();
                    }
                }
                // 0xe is model, showFavorite and initial. Example: showFavorite.set(true) sets
                // only 0x4; 0x4 & 0xe is non-zero while 0x4 & 0xb is zero, so the arrow is swapped
                // and the name is left alone.
                if ((dirtyFlags & 0xeL) != 0) {
                    if (model != null) {
                        // read model.showFavorite
                        modelShowFavorite = model.getShowFavorite();
                    }
                    updateRegistration(2, modelShowFavorite);

                    // A null model or a null showFavorite field leaves the value false, which
                    // selects the down arrow.
                    if (modelShowFavorite != null) {
                        // read model.showFavorite.get()
                        modelShowFavoriteGet = modelShowFavorite.get();
                    }
                    if(modelShowFavoriteGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                    // arrow up while model.showFavorite.get() is true, arrow down otherwise
                    modelShowFavoriteDrawable = ColorUtils.INSTANCE.getDrawable(this.mboundView2.getContext(), modelShowFavoriteGet ? R.drawable.ic_arrow_up : R.drawable.ic_arrow_down);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, modelNameGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, modelShowFavoriteDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the 0x8 left by invalidateAll before the first pass.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    // dirty flags: 0x1 model.name, 0x2 model, 0x4 model.showFavorite, 0x8 initial binding,
    // 0x10 / 0x20 model.showFavorite.get() false / true
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Overwrites pending bits with 0x8, which matches both masks 0xb and 0xe, so the first pass
     * sets the name and the arrow.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
