/*
 * Keeps the Wi-Fi curtain add screen in step with a DeviceAddWifiXmlModel. setModel and
 * onFieldChange set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits under the lock, re-registers the model's thirteen observables in slots 1 to 13, and
 * reads their values. It then updates only the views whose bit mask meets the dirty bits. Text
 * typed into inputEdit flows back into the model's title through inputEditListener, and the step
 * number decides which section of the screen is visible.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddWifiXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;
import pl.droidsonroids.gif.GifImageView;

/**
 * Binds a DeviceAddWifiXmlModel to the Wi-Fi curtain add flow: step 1 lists the scanned networks,
 * step 2 takes the network password, steps 3 and 4 show the pairing hints and step 5 the result.
 */
public class ActivityDeviceAddWifiCurtainBindingImpl extends ActivityDeviceAddWifiCurtainBinding {

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // These slot numbers must match the ones the constructor reads: 15 and 16 are passed to
        // the superclass as the first ImageView and as the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.more_progress, 15);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 16);
    }
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    public final UITextView stepText;
    public final UITextView titleText;
    public final UITextView pairingText;
    public final LinearLayout scanLayout;
    public final UITextView rescanText;
    public final LinearLayout passwordLayout;
    public final UITextView deviceNameText;
    // writes the edited text back into the model's title
    public InverseBindingListener inputEditListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the edit text as a string. With no model or no title field, the edit is
            // dropped without error.
            String value = TextViewBindingAdapter.getTextString(inputEdit);
            DeviceAddWifiXmlModel model = ActivityDeviceAddWifiCurtainBindingImpl.this.mModel;
            if (model != null) {
                ObservableField field = model.getTitle();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };
    // dirty flags: 0x1 model, 0x2 step, 0x4 ssid, 0x8 password, 0x10 hint, 0x20 tip, 0x40 pairingInfo, 0x80 selectedWifi, 0x100 enabled, 0x200 deviceName, 0x400 title, 0x800 scanning, 0x1000 connecting, 0x2000 connected, 0x4000 rebind all
    public long mDirtyFlags = -1L;

    public ActivityDeviceAddWifiCurtainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 17 slots, 0 to 16, with the tagged views and the two views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    public ActivityDeviceAddWifiCurtainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 local fields match slots 0 to 13 of updateRegistration. Bit 0x4000 is the
        // rebind-all flag, not a field.
        super(bindingComponent, root, 14
            , (ImageView) bindings[15]
            , (Button) bindings[12]
            , (Button) bindings[13]
            , (UIEditText) bindings[11]
            , (GifImageView) bindings[4]
            , (ImageView) bindings[5]
            , (RecyclerView) bindings[16]
            , (UITextView) bindings[3]
            );
        // Slot 14 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[14] != null ? LayoutTitlebarBinding.bind((View) bindings[14]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stepText = (UITextView) bindings[1];
        this.stepText.setTag(null);
        this.titleText = (UITextView) bindings[2];
        this.titleText.setTag(null);
        this.pairingText = (UITextView) bindings[6];
        this.pairingText.setTag(null);
        this.scanLayout = (LinearLayout) bindings[7];
        this.scanLayout.setTag(null);
        this.rescanText = (UITextView) bindings[8];
        this.rescanText.setTag(null);
        this.passwordLayout = (LinearLayout) bindings[9];
        this.passwordLayout.setTag(null);
        this.deviceNameText = (UITextView) bindings[10];
        this.deviceNameText.setTag(null);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.inputEdit.setTag(null);
        this.gifView.setTag(null);
        this.statusIcon.setTag(null);
        this.descText.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts at -1L, so hasPendingBindings is already true. invalidateAll narrows
        // it to 0x4000, which every mask in executeBindings includes, so the first pass writes
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than ORed, because every mask already includes 0x4000 and so covers
            // any narrower bits still pending.
            mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any field or
            // model change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            // A value of another type throws ClassCastException. null unbinds the model and, on
            // the next pass, all of its fields.
            setModel((DeviceAddWifiXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(DeviceAddWifiXmlModel model) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under id 1, the same id that setVariable accepts for the model.
        notifyPropertyChanged(1);
        // requestRebind schedules a pass rather than binding now, so changes made together are
        // applied in one executeBindings call.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 14) {
            synchronized(this) {
                // localFieldId 3 is the password slot, so its change sets 1 << 3 = 0x8, and only
                // the mask 0x4009 reruns.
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
            // The bits are read and cleared in one locked step. A change that arrives during the
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceAddWifiXmlModel model = this.mModel;
        // These defaults apply when the model or a field is null: texts become null, flags become
        // false, and step 0 hides every step section.
        int stepValue = 0;
        Object ssidValue = null;
        Object passwordValue = null;
        Object hintValue = null;
        Object tipValue = null;
        Object pairingInfoValue = null;
        Object selectedWifiValue = null;
        boolean enabledValue = false;
        Object deviceNameValue = null;
        Object titleValue = null;
        boolean scanningValue = false;
        boolean connectingValue = false;
        boolean connectedValue = false;
        // Listeners stay null unless a model is present, and a null listener clears the click
        // handler on its view.
        View.OnClickListener nextClick = null;
        View.OnClickListener rescaneClick = null;
        View.OnClickListener connectClick = null;
        View.OnClickListener tryAgainClick = null;
        // Any dirty bit re-reads every field; the masks below then limit which views are written.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableInt stepField = model != null ? model.getStep() : null;
            // A null field unregisters the slot, so a field that is no longer there stops
            // reporting changes.
            updateRegistration(1, stepField);
            if (stepField != null) {
                stepValue = stepField.get();
            }
            ObservableField ssidField = model != null ? model.getSsid() : null;
            updateRegistration(2, ssidField);
            if (ssidField != null) {
                ssidValue = ssidField.get();
            }
            ObservableField passwordField = model != null ? model.getPassword() : null;
            updateRegistration(3, passwordField);
            if (passwordField != null) {
                passwordValue = passwordField.get();
            }
            ObservableField hintField = model != null ? model.getHint() : null;
            updateRegistration(4, hintField);
            if (hintField != null) {
                hintValue = hintField.get();
            }
            ObservableField tipField = model != null ? model.getTip() : null;
            updateRegistration(5, tipField);
            if (tipField != null) {
                tipValue = tipField.get();
            }
            ObservableField pairingInfoField = model != null ? model.getPairingInfo() : null;
            updateRegistration(6, pairingInfoField);
            if (pairingInfoField != null) {
                pairingInfoValue = pairingInfoField.get();
            }
            ObservableField selectedWifiField = model != null ? model.getSelectedWifi() : null;
            updateRegistration(7, selectedWifiField);
            if (selectedWifiField != null) {
                selectedWifiValue = selectedWifiField.get();
            }
            ObservableBoolean enabledField = model != null ? model.getEnabled() : null;
            updateRegistration(8, enabledField);
            if (enabledField != null) {
                enabledValue = enabledField.get();
            }
            ObservableField deviceNameField = model != null ? model.getDeviceName() : null;
            updateRegistration(9, deviceNameField);
            if (deviceNameField != null) {
                deviceNameValue = deviceNameField.get();
            }
            ObservableField titleField = model != null ? model.getTitle() : null;
            updateRegistration(10, titleField);
            if (titleField != null) {
                titleValue = titleField.get();
            }
            ObservableBoolean scanningField = model != null ? model.getScanning() : null;
            updateRegistration(11, scanningField);
            if (scanningField != null) {
                scanningValue = scanningField.get();
            }
            ObservableBoolean connectingField = model != null ? model.getConnecting() : null;
            updateRegistration(12, connectingField);
            if (connectingField != null) {
                connectingValue = connectingField.get();
            }
            ObservableBoolean connectedField = model != null ? model.getConnected() : null;
            updateRegistration(13, connectedField);
            if (connectedField != null) {
                connectedValue = connectedField.get();
            }
            // The click listeners come from plain getters, not observables. A new listener inside
            // the same model is applied only on setModel or a full rebind (mask 0x4001).
            if (model != null) {
                nextClick = model.getNextClick();
                rescaneClick = model.getRescaneClick();
                connectClick = model.getConnectClick();
                tryAgainClick = model.getTryAgainClick();
            }
        }
        // Example: a new ssid sets 0x4, which 0x4005 contains, so stepText shows the ssid and
        // views with other masks are skipped.
        if ((dirtyFlags & 0x4005L) != 0) {
            TextViewBindingAdapter.setText(this.stepText, ssidValue == null ? null : ssidValue.toString());
        }
        if ((dirtyFlags & 0x4009L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, passwordValue == null ? null : passwordValue.toString());
        }
        if ((dirtyFlags & 0x4011L) != 0) {
            TextViewBindingAdapter.setText(this.descText, hintValue == null ? null : hintValue.toString());
        }
        if ((dirtyFlags & 0x4021L) != 0) {
            // Only a Drawable tip is shown; any other value, or none, clears both images.
            ImageViewBindingAdapter.setImageDrawable(this.gifView, tipValue instanceof Drawable ? (Drawable) tipValue : null);
            ImageViewBindingAdapter.setImageDrawable(this.statusIcon, tipValue instanceof Drawable ? (Drawable) tipValue : null);
        }
        if ((dirtyFlags & 0x4003L) != 0) {
            // Step 1 shows the scan section, 2 the password section, 3 and 4 the GIF, and 5 the
            // status icon. Any other value hides them all.
            this.scanLayout.setVisibility(stepValue == 1 ? View.VISIBLE : View.GONE);
            this.passwordLayout.setVisibility(stepValue == 2 ? View.VISIBLE : View.GONE);
            this.gifView.setVisibility(stepValue == 3 || stepValue == 4 ? View.VISIBLE : View.GONE);
            this.statusIcon.setVisibility(stepValue == 5 ? View.VISIBLE : View.GONE);
            // deviceList follows the same step-1 rule as scanLayout, so the list and its section
            // show and hide together.
            this.deviceList.setVisibility(stepValue == 1 ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4843L) != 0) {
            TextViewBindingAdapter.setText(this.pairingText, pairingInfoValue == null ? null : pairingInfoValue.toString());
            // pairingText needs step 5 and scanning together; step 5 with scanning false hides it.
            this.pairingText.setVisibility(stepValue == 5 && scanningValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            TextViewBindingAdapter.setText(this.rescanText, selectedWifiValue == null ? null : selectedWifiValue.toString());
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            // The enabled flag controls both the scan row's clicks and the rescan text.
            this.scanLayout.setEnabled(enabledValue);
            this.rescanText.setEnabled(enabledValue);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            TextViewBindingAdapter.setText(this.deviceNameText, deviceNameValue == null ? null : deviceNameValue.toString());
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            // The title is written into inputEdit here and read back by inputEditListener, so the
            // field and the model follow each other in both directions.
            TextViewBindingAdapter.setText(this.inputEdit, titleValue == null ? null : titleValue.toString());
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            // Tapping the scan row runs the model's rescan listener.
            this.scanLayout.setOnClickListener(rescaneClick);
            this.primaryButton.setOnClickListener(nextClick);
        }
        // The label follows connecting: exit while it is true, next otherwise.
        if ((dirtyFlags & 0x5803L) != 0) {
            // On the failure page Next closes the screen; while connecting it keeps its space hidden.
            this.primaryButton.setText(connectingValue ? this.primaryButton.getResources().getString(com.smarthome.app.gaviota.R.string.exit) : this.primaryButton.getResources().getString(com.smarthome.app.gaviota.R.string.next));
            this.primaryButton.setVisibility(stepValue == 5 && scanningValue ? View.INVISIBLE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x7003L) != 0) {
            // The second button retries on the failure page and connects on step 4 once the phone is on Wi-Fi.
            boolean failurePage = stepValue == 5 && connectingValue;
            // Example: step 4 with connected true shows the button as connect with connectClick,
            // and step 4 with connected false hides it. Step 5 with connecting true shows tryAgain
            // with tryAgainClick.
            this.secondaryButton.setVisibility(failurePage || (stepValue == 4 && connectedValue) ? View.VISIBLE : View.GONE);
            this.secondaryButton.setText(failurePage ? this.secondaryButton.getResources().getString(com.smarthome.app.gaviota.R.string.tryAgain) : this.secondaryButton.getResources().getString(com.smarthome.app.gaviota.R.string.connect));
            this.secondaryButton.setOnClickListener(failurePage ? tryAgainClick : connectClick);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The watcher is attached only on a full rebind, with inputEditListener as its
            // after-change callback.
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, inputEditListener);
        }
    }
}
