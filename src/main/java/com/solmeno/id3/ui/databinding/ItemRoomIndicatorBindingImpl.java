/*
 * Keeps one room tab in step with its RoomIndicatorXmlModel. setModel (or setVariable with id 1)
 * sets bit 0x1, and changes in the model's observables set their slot bits through onFieldChange.
 * executeBindings then takes and clears mDirtyFlags under the lock, re-reads title, subtitle and
 * selected, and writes only the views whose mask meets a set bit. The tab's selected look is set
 * on the root layout alone.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.room.xmlmodel.RoomIndicatorXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a RoomIndicatorXmlModel to one room tab: the room icon, its name and the selected state of
 * the current page.
 */
public class ItemRoomIndicatorBindingImpl extends ItemRoomIndicatorBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout rootLayout;
    public final ImageView iconImage;
    public final UITextView titleText;
    // dirty flags: 0x1 model, 0x2 title, 0x4 subtitle, 0x8 selected, 0x10 rebind all
    public long mDirtyFlags = -1L;

    public ItemRoomIndicatorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped, matching bindings[0] to bindings[2] in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public ItemRoomIndicatorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots: 0 for the model, then 1 title, 2 subtitle and 3 selected, each
        // owning the bit 1 << slot.
        super(bindingComponent, root, 4
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (UITextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings includes 0x10, so this single bit repaints the icon,
            // the name and the selected state.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            // An object of another type passed with id 1 fails here with a ClassCastException.
            setModel((RoomIndicatorXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(RoomIndicatorXmlModel model) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized(this) {
                // Example: a selected change arrives as localFieldId 3 and sets 0x8. Only the 0x19
                // mask contains it, so only setSelected runs on the next pass.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing the flags inside the same lock that reads them means a change during the
            // pass is kept for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomIndicatorXmlModel model = this.mModel;
        Object titleValue = null;
        Object subtitleValue = null;
        boolean selectedValue = false;
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField titleField = model != null ? model.getTitle() : null;
            updateRegistration(1, titleField);
            if (titleField != null) {
                titleValue = titleField.get();
            }
            ObservableField subtitleField = model != null ? model.getSubtitle() : null;
            updateRegistration(2, subtitleField);
            if (subtitleField != null) {
                subtitleValue = subtitleField.get();
            }
            ObservableBoolean selectedField = model != null ? model.getSelected() : null;
            updateRegistration(3, selectedField);
            if (selectedField != null) {
                selectedValue = selectedField.get();
            }
        }
        // 0x15 is rebind all (0x10), the subtitle bit (0x4) and the model bit (0x1). The icon
        // reloads only when one of these is set.
        if ((dirtyFlags & 0x15L) != 0) {
            // subtitle holds the room icon.
            ViewBindingAdapterKt.imageUri(this.iconImage, subtitleValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // A null model or a null title passes null, which empties the name.
            TextViewBindingAdapter.setText(this.titleText, titleValue == null ? null : titleValue.toString());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The selected state reaches the icon and the name through the root.
            this.rootLayout.setSelected(selectedValue);
        }
    }
}
