/*
 * Keeps one management row in step with its RoomManageItemXmlModel. setModel (or setVariable with
 * id 1) sets bit 0x1, and changes in the name, logo, dividerVisible and editMode observables set
 * their slot bits through onFieldChange. executeBindings takes and clears mDirtyFlags under the
 * lock, re-reads every observable, and writes only the views whose mask meets a set bit. Edit mode
 * switches the trailing icon between the drag handle and the arrow. The two row listeners are
 * applied only when the model itself changes.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.room.xmlmodel.RoomManageItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a RoomManageItemXmlModel to one row: icon, name, the drag handle in edit mode, the settings
 * arrow otherwise, and the divider. A tap opens the settings and a long press starts a drag.
 */
public class ItemRoomManagerBindingImpl extends ItemRoomManagerBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final UITextView nameText;
    public final ImageView dragImage;
    public final ImageView arrowImage;
    public final View divider;
    // dirty flags: 0x1 model, 0x2 name, 0x4 logo, 0x8 dividerVisible, 0x10 editMode, 0x20 rebind all
    public long mDirtyFlags = -1L;

    public ItemRoomManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven views are mapped, matching bindings[0] to bindings[6] in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ItemRoomManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots: 0 model, 1 name, 2 logo, 3 dividerVisible and 4 editMode. Each slot
        // owns the bit 1 << slot.
        super(bindingComponent, root, 5
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowLayout = (LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.nameText = (UITextView) bindings[3];
        this.nameText.setTag(null);
        this.dragImage = (ImageView) bindings[4];
        this.dragImage.setTag(null);
        this.arrowImage = (ImageView) bindings[5];
        this.arrowImage.setTag(null);
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings includes 0x20, so this one bit repaints all views and
            // reattaches both listeners.
            mDirtyFlags = 0x20L;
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
            setModel((RoomManageItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(RoomManageItemXmlModel model) {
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
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                // Example: toggling edit mode arrives as localFieldId 4 and sets 0x10. Only the
                // 0x31 mask contains that bit, so the drag handle and the arrow are switched
                // together and nothing else is rewritten.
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
            // The flags are read and zeroed in one locked step, so bits set while this pass runs
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomManageItemXmlModel model = this.mModel;
        Object nameValue = null;
        Object logoValue = null;
        boolean dividerVisibleValue = false;
        boolean editModeValue = false;
        View.OnClickListener settingClick = null;
        View.OnLongClickListener orderClick = null;
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField nameField = model != null ? model.getName() : null;
            updateRegistration(1, nameField);
            if (nameField != null) {
                nameValue = nameField.get();
            }
            ObservableField logoField = model != null ? model.getLogo() : null;
            updateRegistration(2, logoField);
            if (logoField != null) {
                logoValue = logoField.get();
            }
            ObservableBoolean dividerVisibleField = model != null ? model.getDividerVisible() : null;
            updateRegistration(3, dividerVisibleField);
            if (dividerVisibleField != null) {
                dividerVisibleValue = dividerVisibleField.get();
            }
            ObservableBoolean editModeField = model != null ? model.getEditMode() : null;
            updateRegistration(4, editModeField);
            if (editModeField != null) {
                editModeValue = editModeField.get();
            }
            // Both listeners are plain getters, not observables. A listener swapped on the same
            // model reaches the row only on a model or rebind-all pass.
            if (model != null) {
                settingClick = model.getSettingClick();
                orderClick = model.getOrderClick();
            }
        }
        // 0x25 is rebind all (0x20), the logo bit (0x4) and the model bit (0x1). The icon is
        // loaded from the logo value, and the corner radius comes from a dimension resource.
        if ((dirtyFlags & 0x25L) != 0) {
            ViewBindingAdapterKt.imageUri(this.iconImage, logoValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // A null model or a null name passes null, which empties the name text.
            TextViewBindingAdapter.setText(this.nameText, nameValue == null ? null : nameValue.toString());
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // GONE removes the divider from layout, so it takes no space. A null model hides it.
            this.divider.setVisibility(dividerVisibleValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The two visibilities are always opposite, so exactly one of the drag handle and the
            // arrow shows. A null model leaves editModeValue false, which shows the arrow.
            this.dragImage.setVisibility(editModeValue ? View.VISIBLE : View.GONE);
            this.arrowImage.setVisibility(!editModeValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.rowLayout.setOnClickListener(settingClick);
            // Both listeners sit on the same row view. A null model passes null for both, clearing
            // the tap and the long press together.
            this.rowLayout.setOnLongClickListener(orderClick);
        }
    }
}
