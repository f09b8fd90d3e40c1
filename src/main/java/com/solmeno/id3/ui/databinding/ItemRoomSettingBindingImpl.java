/*
 * Keeps a room setting list row in step with a RoomSettingItemXmlModel through Android data
 * binding. The model and three observables read from it report changes through onFieldChange,
 * which sets one bit per source in mDirtyFlags under the object lock. setModel and invalidateAll
 * also set bits and request a rebind. executeBindings then takes and clears those bits and
 * re-reads only the model values whose masks they hit. It re-registers the observables it read and
 * writes just the affected views: the icon image, title text, action click listener and divider
 * visibility.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import com.smarthome.app.gaviota.R;

public class ItemRoomSettingBindingImpl extends ItemRoomSettingBinding  {

    public static final SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1 image, 0x2 model, 0x4 title, 0x8 visible, 0x10 rebind all
    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout rootLayout;
    public final ImageView iconImage;
    public final UITextView titleText;
    public final ImageView actionImage;
    public final View divider;

    /**
     * Maps the five tagged views out of the inflated root into an array, in the order the second
     * constructor reads it, then delegates.
     */
    public ItemRoomSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    /**
     * Takes the views from bindings[0] to bindings[4]. The 4 passed to super is the number of
     * observable slots, ids 0 to 3, used by updateRegistration and onFieldChange. Each view's tag
     * is cleared once it has been mapped, and invalidateAll at the end schedules the first full
     * bind.
     */
    public ItemRoomSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.titleText.setTag(null);
        this.actionImage = (android.widget.ImageView) bindings[3];
        this.actionImage.setTag(null);
        this.divider = (android.view.View) bindings[4];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock is needed because change callbacks can set bits from other threads while this
        // reads them.
        synchronized(this) {
                return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing: 0x10 alone is enough because every mask tested in
            // executeBindings contains it, so the next pass refreshes all four views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration slots: 0 icon source, 1 model, 2 title, 3 visible
        // flag. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeImageField((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeModel((com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel) object, fieldId);
            case 2 :
                return onChangeTitleField((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-value change an ObservableField sends when it is set, marks the
     * icon dirty; other property ids report no change, so no rebind follows.
     */
    private boolean onChangeImageField(androidx.databinding.ObservableField ImageField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * For the model only a whole-object notification counts; single-property changes leave the
     * flags alone, while the observables it hands out are tracked in their own slots.
     */
    public final boolean onChangeModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as the icon handler, marking only the title bit.
     */
    private boolean onChangeTitleField(androidx.databinding.ObservableField TitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets only 0x8, so the next pass hits just the 0x1a mask and rewrites only the divider.
     */
    private boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean VisibleFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Variable id 1 is the only one this layout accepts; any other id leaves the binding unchanged
     * and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model in slot 1 before storing it, so a later whole-object change reaches
     * onChangeModel, then marks 0x2 and notifies property 1. A null model still triggers a rebind,
     * which clears the icon source, title and listener and makes the divider GONE.
     */
    public void setModel(com.solmeno.id3.ui.module.room.xmlmodel.RoomSettingItemXmlModel Model) {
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
        // The flags are copied and cleared under the lock; a change that lands while the views are
        // being written sets fresh bits and is handled by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every lookup in this pass uses the same model.
        RoomSettingItemXmlModel model = this.model;
        String modelTitleFGet;
        int dividerVisibility;
        Object modelImageFGet;
        View.OnClickListener modelDelete;

        // Each inner block tests its own bit plus 0x2 (model) and 0x10 (rebind all). Example: only
        // the visible flag changes, so the flags are 0x8; 0x8 & 0x13, 0x8 & 0x16 and 0x8 & 0x12
        // are all zero, and only the 0x1a block and the divider write run.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x13L) != 0) {
                ObservableField modelImageF;
                if (model != null) {
                    // The icon source is the model's getTitle() field, and its value is passed on
                    // untyped as an Object.
                    modelImageF = model.getTitle();
                } else {
                    modelImageF = null;
                }
                // Re-registers slot 0 with the field the model now returns, so later changes of
                // that field reach onChangeImageField.
                updateRegistration(0, modelImageF);
                if (modelImageF != null) {
                    modelImageFGet = modelImageF.get();
                } else {
                    modelImageFGet = null;
                }
            } else {
                modelImageFGet = null;
            }
            // The delete listener has no observable of its own, so it is re-read only when the
            // model changes or everything is rebound.
            if ((dirtyFlags & 0x12L) != 0 && model != null) {
                modelDelete = model.getDeleteClick();
            } else {
                modelDelete = null;
            }
            if ((dirtyFlags & 0x16L) != 0) {
                ObservableField modelTitleF;
                if (model != null) {
                    // The title text comes from the model's getValue() field and is cast to String
                    // for setText.
                    modelTitleF = model.getValue();
                } else {
                    modelTitleF = null;
                }
                updateRegistration(2, modelTitleF);
                if (modelTitleF != null) {
                    modelTitleFGet = (String) modelTitleF.get();
                } else {
                    modelTitleFGet = null;
                }
            } else {
                modelTitleFGet = null;
            }
            long dirtyVisible = dirtyFlags & 0x1aL;
            if (dirtyVisible != 0) {
                // A missing model or flag counts as false, which makes the divider GONE (8).
                ObservableBoolean modelVisibleFlag = model != null ? model.getVisible() : null;
                updateRegistration(3, modelVisibleFlag);
                boolean modelVisibleFlagF;
                if (modelVisibleFlag != null) {
                    modelVisibleFlagF = modelVisibleFlag.get();
                } else {
                    modelVisibleFlagF = false;
                }
                if (dirtyVisible != 0) {
                    dirtyFlags |= modelVisibleFlagF ? 0x40L : 0x20L;
                }
                // divider is shown only while the visible flag is set
                dividerVisibility = modelVisibleFlagF ? 0 : 8;
            } else {
                // The divider write below uses the same 0x1a test, so this default never reaches
                // the view.
                dividerVisibility = 0;
            }
        } else {
            modelDelete = null;
            modelTitleFGet = null;
            modelImageFGet = null;
            dividerVisibility = 0;
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // Passes a corner radius read from the corner_radius_pic_small dimension, in pixels as
            // getDimension returns it.
            ViewBindingAdapterKt.imageUri(this.iconImage, modelImageFGet, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, modelTitleFGet);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // A null listener, as with a null model, clears any earlier click handler on the
            // action image.
            this.actionImage.setOnClickListener(modelDelete);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
    }
}
