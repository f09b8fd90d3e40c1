/*
 * Keeps a room header row in step with a DeviceManageItemXmlModel, using only the model's name and
 * showIcon observables. Three observed slots feed the three low bits of mDirtyFlags.
 * executeBindings swaps the bits out under the lock and reads both observables again. It writes
 * the name text and the arrow visibility when their masks match, and 0x8 forces both.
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
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceManageItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a DeviceManageItemXmlModel to a room header: the room name and the arrow, shown while the
 * room is expanded.
 */
public class ItemDeviceManagerRoomBindingImpl extends ItemDeviceManagerRoomBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout rootLayout;
    public final UITextView nameText;
    public final ImageView arrowImage;
    // dirty flags: 0x1 model, 0x2 name, 0x4 showIcon, 0x8 rebind all
    public long mDirtyFlags = -1L;

    public ItemDeviceManagerRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three tagged views are mapped: index 0 is the root, 1 the name and 2 the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public ItemDeviceManagerRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observed slots: the model, name and showIcon, which is also the bound checked in
        // onFieldChange.
        super(bindingComponent, root, 3
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (UITextView) bindings[1];
        this.nameText.setTag(null);
        this.arrowImage = (ImageView) bindings[2];
        this.arrowImage.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which fills both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in both masks below, so setting it alone redraws the whole row.
            mDirtyFlags = 0x8L;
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
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                // Example: showIcon is slot 2, so its change sets 0x4. Then 0x4 & 0xd is non-zero
                // and 0x4 & 0xb is zero, so only the arrow is updated.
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
            // Bits set after this point belong to the next pass.
            mDirtyFlags = 0;
        }
        DeviceManageItemXmlModel model = this.mModel;
        Object nameValue = null;
        boolean showIconValue = false;
        // A null model leaves the name null and showIcon false, so the text is cleared and the
        // arrow hidden.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField nameField = model != null ? model.getName() : null;
            updateRegistration(1, nameField);
            if (nameField != null) {
                nameValue = nameField.get();
            }
            ObservableBoolean showIconField = model != null ? model.getShowIcon() : null;
            updateRegistration(2, showIconField);
            if (showIconField != null) {
                showIconValue = showIconField.get();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameValue == null ? null : nameValue.toString());
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.arrowImage.setVisibility(showIconValue ? View.VISIBLE : View.GONE);
        }
    }
}
