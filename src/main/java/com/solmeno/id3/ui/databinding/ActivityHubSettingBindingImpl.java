/*
 * Keeps the hub settings views in step with a HubSettingXmlModel. setModel, also reached through
 * setVariable id 1, registers the model in slot 0 and marks bit 0x1; a change in one of its seven
 * observables arrives through onFieldChange and marks that slot's bit. executeBindings takes and
 * clears the flags under the lock, re-reads every observable and listener, then writes each view
 * whose mask meets a set bit. The constructor's invalidateAll sets 0x100, which every mask
 * includes, so the first pass writes all views.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.hub.xmlmodel.HubSettingXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a HubSettingXmlModel to the hub settings: alias, home, MAC, firmware with its update mark,
 * Wi-Fi network and the delete button, which add mode hides.
 */
public class ActivityHubSettingBindingImpl extends ActivityHubSettingBinding {

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 12 is the scroll view, one past the title bar in slot 11; the size 13 given to
        // mapBindings covers slots 0 to 12.
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.scrollView, 12);
    }
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    public final LinearLayout nameRow;
    public final UITextView nameText;
    public final UITextView locationText;
    public final UITextView macText;
    public final LinearLayout firmwareRow;
    public final UITextView firmwareText;
    public final ImageView updateBadge;
    public final LinearLayout wifiRow;
    public final UITextView wifiText;
    public final Button deleteButton;
    // dirty flags: 0x1 model, 0x2 alias, 0x4 name, 0x8 version, 0x10 firmwareVersion, 0x20 state, 0x40 busy, 0x80 offline, 0x100 rebind all
    public long mDirtyFlags = -1L;

    public ActivityHubSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    public ActivityHubSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots: 0 for the model and 1 to 7 for its fields, matching
        // bits 0x1 to 0x80 and the bound in onFieldChange.
        super(bindingComponent, root, 8
            , (NestedScrollView) bindings[12]
            );
        // Slot 11 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[11] != null ? LayoutTitlebarBinding.bind((View) bindings[11]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameRow = (LinearLayout) bindings[1];
        this.nameRow.setTag(null);
        this.nameText = (UITextView) bindings[2];
        this.nameText.setTag(null);
        this.locationText = (UITextView) bindings[3];
        this.locationText.setTag(null);
        this.macText = (UITextView) bindings[4];
        this.macText.setTag(null);
        this.firmwareRow = (LinearLayout) bindings[5];
        this.firmwareRow.setTag(null);
        this.firmwareText = (UITextView) bindings[6];
        this.firmwareText.setTag(null);
        this.updateBadge = (ImageView) bindings[7];
        this.updateBadge.setTag(null);
        this.wifiRow = (LinearLayout) bindings[8];
        this.wifiRow.setTag(null);
        this.wifiText = (UITextView) bindings[9];
        this.wifiText.setTag(null);
        this.deleteButton = (Button) bindings[10];
        this.deleteButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x100 sits one bit above the eight slot bits, so a full rebind never collides with a
            // field change.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any slot bit or the rebind bit still waits for executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            // The cast throws ClassCastException if another type is passed under id 1.
            setModel((HubSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(HubSettingXmlModel model) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, model);
        // Registering first drops the former model's listener in slot 0 and adds the new one; a
        // null model leaves the slot empty.
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it now, so several changes before the pass
        // share one rebind.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 8) {
            synchronized(this) {
                // Example: busy lives in slot 6, so a busy change ORs in 1L << 6 = 0x40.
                mDirtyFlags |= 1L << localFieldId;
            }
            // True tells the library a rebind is needed; any other fieldId, or a slot outside 0 to
            // 7, returns false and triggers nothing.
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
        // Read once so every getter in this pass uses the same model.
        HubSettingXmlModel model = this.model;
        Object aliasValue = null;
        Object nameValue = null;
        Object versionValue = null;
        Object firmwareVersionValue = null;
        Object stateValue = null;
        boolean busyValue = false;
        boolean offlineValue = false;
        View.OnClickListener nameClick = null;
        View.OnClickListener firmwareClick = null;
        View.OnClickListener updateWifiClick = null;
        View.OnClickListener deleteClick = null;
        // Any set bit reloads all values, but below only views whose masks meet the bits are
        // written; with a null model every value keeps its default, null or false.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField aliasField = model != null ? model.getModel() : null;
            // A null field drops the listener in that slot, so observables of a replaced model
            // stop triggering rebinds.
            updateRegistration(1, aliasField);
            if (aliasField != null) {
                aliasValue = aliasField.get();
            }
            ObservableField nameField = model != null ? model.getName() : null;
            updateRegistration(2, nameField);
            if (nameField != null) {
                nameValue = nameField.get();
            }
            ObservableField versionField = model != null ? model.getVersion() : null;
            updateRegistration(3, versionField);
            if (versionField != null) {
                versionValue = versionField.get();
            }
            ObservableField firmwareVersionField = model != null ? model.getFirmwareVersion() : null;
            updateRegistration(4, firmwareVersionField);
            if (firmwareVersionField != null) {
                firmwareVersionValue = firmwareVersionField.get();
            }
            ObservableField stateField = model != null ? model.getState() : null;
            updateRegistration(5, stateField);
            if (stateField != null) {
                stateValue = stateField.get();
            }
            ObservableBoolean busyField = model != null ? model.getBusy() : null;
            updateRegistration(6, busyField);
            if (busyField != null) {
                busyValue = busyField.get();
            }
            ObservableBoolean offlineField = model != null ? model.getOffline() : null;
            updateRegistration(7, offlineField);
            if (offlineField != null) {
                offlineValue = offlineField.get();
            }
            // Listeners come from plain getters, not observables, so a later change to them shows
            // only when the model is replaced or everything is rebound.
            if (model != null) {
                nameClick = model.getNameClick();
                firmwareClick = model.getFirmwareClick();
                updateWifiClick = model.getUpdateWifiClick();
                deleteClick = model.getDeleteClick();
            }
        }
        // 0x103 is rebind-all, model and alias: an alias change (0x2) rewrites only the name text,
        // since no other mask below holds 0x2.
        if ((dirtyFlags & 0x103L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, aliasValue == null ? null : aliasValue.toString());
        }
        // 0x105: the location text follows the name field or a new model; a null value clears the
        // text.
        if ((dirtyFlags & 0x105L) != 0) {
            TextViewBindingAdapter.setText(this.locationText, nameValue == null ? null : nameValue.toString());
        }
        // Each text mask is 0x101 plus its own slot bit: 0x8 version here, 0x10 firmware version
        // and 0x20 state below.
        if ((dirtyFlags & 0x109L) != 0) {
            TextViewBindingAdapter.setText(this.macText, versionValue == null ? null : versionValue.toString());
        }
        if ((dirtyFlags & 0x111L) != 0) {
            TextViewBindingAdapter.setText(this.firmwareText, firmwareVersionValue == null ? null : firmwareVersionValue.toString());
        }
        if ((dirtyFlags & 0x121L) != 0) {
            TextViewBindingAdapter.setText(this.wifiText, stateValue == null ? null : stateValue.toString());
        }
        // 0x181 adds the offline bit 0x80; with a null model offlineValue stays false and the
        // badge is GONE.
        if ((dirtyFlags & 0x181L) != 0) {
            // offline marks a newer firmware than the hub runs.
            this.updateBadge.setVisibility(offlineValue ? View.VISIBLE : View.GONE);
        }
        // 0x141 adds the busy bit 0x40; the delete button shows while busy is false and is GONE,
        // taken out of layout, while it is true.
        if ((dirtyFlags & 0x141L) != 0) {
            this.deleteButton.setVisibility(!busyValue ? View.VISIBLE : View.GONE);
        }
        // Only 0x1 or 0x100 reach this; a null model sets every listener to null, leaving the rows
        // without click handling.
        if ((dirtyFlags & 0x101L) != 0) {
            this.nameRow.setOnClickListener(nameClick);
            this.firmwareRow.setOnClickListener(firmwareClick);
            this.wifiRow.setOnClickListener(updateWifiClick);
            this.deleteButton.setOnClickListener(deleteClick);
        }
    }
}
