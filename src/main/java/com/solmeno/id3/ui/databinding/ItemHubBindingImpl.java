/*
 * Keeps one hub row in step with a HubItemXmlModel held in mItem. setItem or a change in one of
 * the item's five observables sets a bit in mDirtyFlags. executeBindings takes and clears the bits
 * under the lock, reads every observable again and writes each view only when its mask matches.
 * The icon must be a Drawable, and checked, enabled and selected each drive one view's visibility.
 * The click listener is refreshed only for a new item or a full rebind with 0x40.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a HubItemXmlModel to one hub row of the location settings: icon, name, update mark,
 * settings arrow and divider.
 */
public class ItemHubBindingImpl extends ItemHubBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final UITextView nameText;
    public final ImageView badgeImage;
    public final ImageView arrowImage;
    public final View divider;
    // dirty flags: 0x1 model, 0x2 icon, 0x4 text, 0x8 checked, 0x10 enabled, 0x20 selected, 0x40 rebind all
    public long mDirtyFlags = -1L;

    public ItemHubBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects seven tagged views, indices 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ItemHubBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 observed slots, one fewer than the views: the item plus icon, text, checked, enabled
        // and selected; onFieldChange checks the same bound.
        super(bindingComponent, root, 6
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rowLayout = (LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.nameText = (UITextView) bindings[3];
        this.nameText.setTag(null);
        this.badgeImage = (ImageView) bindings[4];
        this.badgeImage.setTag(null);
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
            // 0x40 is in every mask, so a full invalidation rewrites every view.
            mDirtyFlags = 0x40L;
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
            // The value is cast, so an object that is not a HubItemXmlModel throws
            // ClassCastException.
            setItem((HubItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Registers the new item in slot 0 before storing it, then sets bit 0x1 and requests a rebind;
     * the views change only in the following executeBindings.
     */
    public void setItem(HubItemXmlModel item) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 6) {
            synchronized(this) {
                // Slot n sets 1 << n: icon 0x2, text 0x4, checked 0x8, enabled 0x10, selected
                // 0x20.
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
            // Bits set by changes after this swap are kept for the next pass.
            mDirtyFlags = 0;
        }
        HubItemXmlModel model = this.mItem;
        Object iconValue = null;
        Object textValue = null;
        boolean checkedValue = false;
        boolean enabledValue = false;
        boolean selectedValue = false;
        View.OnClickListener settingClick = null;
        // Example: the text field changes and onFieldChange sets 0x4. All five values are read
        // again, but only the 0x45 test passes, so only the name is written.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField iconField = model != null ? model.getIcon() : null;
            updateRegistration(1, iconField);
            if (iconField != null) {
                iconValue = iconField.get();
            }
            ObservableField textField = model != null ? model.getText() : null;
            updateRegistration(2, textField);
            if (textField != null) {
                textValue = textField.get();
            }
            ObservableBoolean checkedField = model != null ? model.getChecked() : null;
            updateRegistration(3, checkedField);
            if (checkedField != null) {
                checkedValue = checkedField.get();
            }
            ObservableBoolean enabledField = model != null ? model.getEnabled() : null;
            updateRegistration(4, enabledField);
            if (enabledField != null) {
                enabledValue = enabledField.get();
            }
            ObservableBoolean selectedField = model != null ? model.getSelected() : null;
            updateRegistration(5, selectedField);
            if (selectedField != null) {
                selectedValue = selectedField.get();
            }
            if (model != null) {
                settingClick = model.getSettingClick();
            }
        }
        // 0x43 combines rebind all, model and icon.
        if ((dirtyFlags & 0x43L) != 0) {
            // Only a Drawable is shown; any other icon value, or null, clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconValue instanceof Drawable ? (Drawable) iconValue : null);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, textValue == null ? null : textValue.toString());
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // checked marks a hub whose firmware can be updated.
            this.badgeImage.setVisibility(checkedValue ? View.VISIBLE : View.GONE);
        }
        // enabled drives the divider; false or a null item hides it.
        if ((dirtyFlags & 0x51L) != 0) {
            this.divider.setVisibility(enabledValue ? View.VISIBLE : View.GONE);
        }
        // The arrow is shown unless selected is true, so with a null item it is shown.
        if ((dirtyFlags & 0x61L) != 0) {
            this.arrowImage.setVisibility(!selectedValue ? View.VISIBLE : View.GONE);
        }
        // The listener comes from a plain getter, so it is reinstalled only for a new item or a
        // full rebind; a null item or listener clears it.
        if ((dirtyFlags & 0x41L) != 0) {
            this.rowLayout.setOnClickListener(settingClick);
        }
    }
}
