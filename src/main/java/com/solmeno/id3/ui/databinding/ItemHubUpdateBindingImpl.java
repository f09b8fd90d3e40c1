/*
 * Binds one hub row. setItem stores and observes the model. Changes to the model's icon, text,
 * checked and enabled fields arrive through onFieldChange, each as its own bit. executeBindings
 * then clears the bits and writes only the views whose masks share a bit with them. All bits live
 * in one long guarded by synchronized(this), so a bit set while a pass runs is kept for the next
 * pass. The check box is two-way: checkBoxListener copies a user toggle into the model's checked
 * field, and that change comes back as bit 0x8.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.hub.xmlmodel.HubItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a HubItemXmlModel to one hub of the update list: icon, name, the check box of the hubs to
 * update and the divider.
 */
public class ItemHubUpdateBindingImpl extends ItemHubUpdateBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    /**
     * Receives the model's item click listener; rootLayout gets no binding beyond having its tag
     * cleared.
     */
    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final UITextView nameText;
    public final CheckBox checkBox;
    /**
     * Shown only while the model's enabled field is true; a false value, a null field or a null
     * model leaves it GONE.
     */
    public final View divider;
    // writes the edited state back into the model's checked
    public InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Both the box state and mItem are read when the change happens, so a model set later
            // still receives the write without the listener being installed again.
            boolean value = checkBox.isChecked();
            HubItemXmlModel model = ItemHubUpdateBindingImpl.this.mItem;
            if (model != null) {
                ObservableBoolean field = model.getChecked();
                if (field != null) {
                    // Setting the field fires onFieldChange for slot 3, so the next pass writes
                    // the same value back to the check box.
                    field.set(value);
                }
            }
        }
    };
    // dirty flags: 0x1 model, 0x2 icon, 0x4 text, 0x8 checked, 0x10 enabled, 0x20 rebind all
    public long mDirtyFlags = -1L;

    public ItemHubUpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers the six tagged views of root into an array indexed by binding tag,
        // in the order the other constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public ItemHubUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observable slots: 0 the model, 1 icon, 2 text, 3 checked, 4 enabled; this matches
        // the upper bound checked in onFieldChange.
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
        this.checkBox = (CheckBox) bindings[4];
        this.checkBox.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        // setRootTag ties this binding to root so the library can find it from the view;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough, because every mask in executeBindings includes 0x20, so
            // this one bit rewrites every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setItem call or
            // field change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            // A variable of another type throws ClassCastException here.
            setItem((HubItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(HubItemXmlModel item) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding learn that variable 1 changed; requestRebind then schedules
        // executeBindings instead of binding at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                // Example: a change of the enabled field arrives as localFieldId 4 and sets 1 << 4
                // = 0x10.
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
            // Snapshot and clear under the lock, so a bit set while this pass runs survives and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        HubItemXmlModel model = this.mItem;
        Object iconValue = null;
        Object textValue = null;
        boolean checkedValue = false;
        boolean enabledValue = false;
        View.OnClickListener itemClick = null;
        // Values are read whenever any bit is set; the masks below only decide which views get
        // written.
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
            if (model != null) {
                itemClick = model.getItemClick();
            }
        }
        // Example: a checked change alone gives dirtyFlags 0x8. 0x23 & 0x8 is 0, so the icon is
        // left alone, while 0x29 & 0x8 is non-zero, so only the check box is written.
        if ((dirtyFlags & 0x23L) != 0) {
            // A missing icon value, or one that is not a Drawable, clears the image.
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconValue instanceof Drawable ? (Drawable) iconValue : null);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, textValue == null ? null : textValue.toString());
        }
        if ((dirtyFlags & 0x29L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkedValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.divider.setVisibility(enabledValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // getItemClick is not observed, so a new listener reaches the row only with bit 0x1
            // from setItem or bit 0x20 from invalidateAll.
            this.rowLayout.setOnClickListener(itemClick);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Installed only on a full rebind, because checkBoxListener looks up mItem itself and
            // never needs swapping when the model changes.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxListener);
        }
    }
}
