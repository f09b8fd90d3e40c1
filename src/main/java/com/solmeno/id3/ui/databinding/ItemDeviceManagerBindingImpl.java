/*
 * Keeps one device row in step with a DeviceManageItemXmlModel. setModel, or a change in one of
 * the model's observables, sets a bit in mDirtyFlags. executeBindings then takes and clears those
 * bits under the lock, reads every observable again and writes only the views whose mask matches.
 * The model bit 0x1 and the rebind-all bit 0x20 are in every mask, so either one refreshes all
 * views and both click listeners. A change in a single field touches only the views that depend on
 * it.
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
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a DeviceManageItemXmlModel to one device row: icon, name, drag handle and divider. A tap
 * opens the device settings and a long press starts a drag.
 */
public class ItemDeviceManagerBindingImpl extends ItemDeviceManagerBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    public final LinearLayout rowLayout;
    public final UITextView nameText;
    public final ImageView dragImage;
    public final View divider;
    // dirty flags: 0x1 model, 0x2 info, 0x4 name, 0x8 enabled, 0x10 selected, 0x20 rebind all
    public long mDirtyFlags = -1L;

    public ItemDeviceManagerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the six tagged views of the layout into an array by tag index; the
        // other constructor reads them from indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public ItemDeviceManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed slots: the model and its four observable fields, the same
        // bound onFieldChange checks. Index 2 is the icon view, handed to the superclass and used
        // below as iconView.
        super(bindingComponent, root, 5
            , (ImageView) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowLayout = (LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.nameText = (UITextView) bindings[3];
        this.nameText.setTag(null);
        this.dragImage = (ImageView) bindings[4];
        this.dragImage.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        this.iconView.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the views show nothing from the model until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: 0x20 is in every mask of executeBindings, so bits already
            // pending add nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit, 0x20 included, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            setModel((DeviceManageItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(DeviceManageItemXmlModel model) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, model);
        this.model = model;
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
                // Slot n maps to bit 1 << n. A change in the name field (slot 2) sets 0x4, so on
                // the next pass only the name text is written.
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
            // Clearing under the lock means a change that arrives during this pass sets new bits
            // and gets a pass of its own.
            mDirtyFlags = 0;
        }
        DeviceManageItemXmlModel model = this.model;
        Object infoValue = null;
        Object nameValue = null;
        boolean enabledValue = false;
        boolean selectedValue = false;
        View.OnClickListener settingClick = null;
        View.OnLongClickListener orderClick = null;
        // All values are read whenever any bit is set, even if only one view will be written. With
        // a null model they stay null or false.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField infoField = model != null ? model.getInfo() : null;
            updateRegistration(1, infoField);
            if (infoField != null) {
                infoValue = infoField.get();
            }
            ObservableField nameField = model != null ? model.getName() : null;
            updateRegistration(2, nameField);
            if (nameField != null) {
                nameValue = nameField.get();
            }
            ObservableBoolean enabledField = model != null ? model.getEnabled() : null;
            updateRegistration(3, enabledField);
            if (enabledField != null) {
                enabledValue = enabledField.get();
            }
            ObservableBoolean selectedField = model != null ? model.getSelected() : null;
            updateRegistration(4, selectedField);
            if (selectedField != null) {
                selectedValue = selectedField.get();
            }
            if (model != null) {
                settingClick = model.getSettingClick();
                orderClick = model.getOrderClick();
            }
        }
        // 0x23 combines rebind all, model and info. Example: only info changes, so the bits are
        // 0x2; 0x2 & 0x23 is non-zero and the icon is reloaded, while 0x2 & 0x25 is zero and the
        // name is left alone.
        if ((dirtyFlags & 0x23L) != 0) {
            ViewBindingAdapterKt.imageUri(this.iconView, infoValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconView.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // A null name clears the text.
            TextViewBindingAdapter.setText(this.nameText, nameValue == null ? null : nameValue.toString());
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // enabled is false for the last device of a room.
            this.divider.setVisibility(enabledValue ? View.VISIBLE : View.GONE);
        }
        // With a null model, selected reads false, so the drag handle is shown.
        if ((dirtyFlags & 0x31L) != 0) {
            // selected marks a shared home, where devices are not reordered.
            this.dragImage.setVisibility(!selectedValue ? View.VISIBLE : View.GONE);
        }
        // Both listeners come from plain getters, not observables, so only a new model or a full
        // rebind reinstalls them; a null model removes both.
        if ((dirtyFlags & 0x21L) != 0) {
            this.rowLayout.setOnClickListener(settingClick);
            this.rowLayout.setOnLongClickListener(orderClick);
        }
    }
}
