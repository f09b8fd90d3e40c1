/*
 * Keeps a device-or-hub choice row in step with a DeviceOrHubItemXmlModel. Six observable fields
 * plus the model itself fill seven slots, each with its own bit, and 0x80 means rebind everything.
 * executeBindings takes the bits under the lock, reads all fields again and writes only the views
 * whose mask matches. The icon is driven by the name field, the text views by info and detail, and
 * the check box by selected and enabled. The row click listener is refreshed only with the model.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceOrHubItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a DeviceOrHubItemXmlModel to one choice row: icon, name, detail, the check box of the
 * chosen row and the divider.
 */
public class ItemDeviceOrHubBindingImpl extends ItemDeviceOrHubBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final UITextView infoText;
    public final UITextView detailText;
    public final CheckBox checkBox;
    public final View divider;
    // dirty flags: 0x1 model, 0x2 name, 0x4 info, 0x8 detail, 0x10 selected, 0x20 enabled, 0x40 visible, 0x80 rebind all
    public long mDirtyFlags = -1L;

    public ItemDeviceOrHubBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven tagged views, indices 0 to 6, in the order the other constructor assigns them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ItemDeviceOrHubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 observed slots: the model plus its six observable fields; onFieldChange accepts local
        // ids 0 to 6.
        super(bindingComponent, root, 7
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowLayout = (LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.infoText = (UITextView) bindings[3];
        this.infoText.setTag(null);
        this.detailText = (UITextView) bindings[4];
        this.detailText.setTag(null);
        this.checkBox = (CheckBox) bindings[5];
        this.checkBox.setTag(null);
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is in every mask of executeBindings, so this alone rewrites the icon, both
            // texts, the check box, the divider and the listener.
            mDirtyFlags = 0x80L;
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
            setModel((DeviceOrHubItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(DeviceOrHubItemXmlModel model) {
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
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 7) {
            synchronized(this) {
                // Slot to bit: name 1 gives 0x2, info 2 gives 0x4, detail 3 gives 0x8, selected 4
                // gives 0x10, enabled 5 gives 0x20, visible 6 gives 0x40.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceOrHubItemXmlModel model = this.mModel;
        Object nameValue = null;
        Object infoValue = null;
        Object detailValue = null;
        boolean selectedValue = false;
        boolean enabledValue = false;
        boolean visibleValue = false;
        View.OnClickListener childItemClick = null;
        // All values are read whenever any bit is set. With a null model the strings stay null and
        // the flags false, so the box is unchecked and not clickable, and the detail and the
        // divider are hidden.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField nameField = model != null ? model.getName() : null;
            updateRegistration(1, nameField);
            if (nameField != null) {
                nameValue = nameField.get();
            }
            ObservableField infoField = model != null ? model.getInfo() : null;
            updateRegistration(2, infoField);
            if (infoField != null) {
                infoValue = infoField.get();
            }
            ObservableField detailField = model != null ? model.getDetail() : null;
            updateRegistration(3, detailField);
            if (detailField != null) {
                detailValue = detailField.get();
            }
            ObservableBoolean selectedField = model != null ? model.getSelected() : null;
            updateRegistration(4, selectedField);
            if (selectedField != null) {
                selectedValue = selectedField.get();
            }
            ObservableBoolean enabledField = model != null ? model.getEnabled() : null;
            updateRegistration(5, enabledField);
            if (enabledField != null) {
                enabledValue = enabledField.get();
            }
            ObservableBoolean visibleField = model != null ? model.getVisible() : null;
            updateRegistration(6, visibleField);
            if (visibleField != null) {
                visibleValue = visibleField.get();
            }
            if (model != null) {
                childItemClick = model.getChildItemClick();
            }
        }
        // 0x83 combines rebind all, model and name: the icon follows the name field, not the info
        // field.
        if ((dirtyFlags & 0x83L) != 0) {
            // name holds the icon, a drawable resource or an address.
            ViewBindingAdapterKt.imageUri(this.iconImage, nameValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x85L) != 0) {
            TextViewBindingAdapter.setText(this.infoText, infoValue == null ? null : infoValue.toString());
        }
        // Example: the detail field changes and bit 0x8 is set. 0x8 & 0x89 is non-zero, so the
        // text and its visibility are rewritten together while every other mask misses.
        if ((dirtyFlags & 0x89L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, detailValue == null ? null : detailValue.toString());
            // Shown only for a non-empty string: null or an empty string gives GONE, while a
            // single space has length 1 and stays visible.
            this.detailText.setVisibility(detailValue != null && detailValue.toString().length() > 0 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // No change listener is set on the box here, so a tap on it does not update selected
            // through this binding.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, selectedValue);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            // A disabled check box leaves the choice to the row click.
            this.checkBox.setClickable(enabledValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            this.divider.setVisibility(visibleValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            // Only the model bit or a full rebind reinstalls the click listener; a null model
            // removes it.
            this.rowLayout.setOnClickListener(childItemClick);
        }
    }
}
