/*
 * Keeps the account settings views in step with a SettingXmlModel and sends the push switch state
 * back the other way. Model or observable changes set bits in mDirtyFlags and request a rebind.
 * executeBindings snapshots and clears the bits, reads pushEnabled, userName and email from slots
 * 1 to 3, and refreshes only the views whose mask overlaps. The switch's change listener is
 * attached only on a full rebind and writes into pushEnabled. That field's registration then marks
 * bit 0x2, and the next pass pushes the value back to the switch.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.user.xmlmodel.SettingXmlModel;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a SettingXmlModel to the account settings: avatar, nickname, push switch and one row per
 * action, each row calling its listener.
 */
public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    public final LinearLayout headerLayout;
    public final ImageView avatarImage;
    public final LinearLayout nameRow;
    public final UITextView nameText;
    public final LinearLayout changePasswordRow;
    public final SwitchButton pushSwitch;
    public final LinearLayout permissionRow;
    public final LinearLayout feedbackRow;
    public final LinearLayout reportRow;
    public final LinearLayout checkUpdateRow;
    public final LinearLayout aboutRow;
    public final LinearLayout cancellationRow;
    public final Button signOutButton;
    // writes the edited state back into the model's pushEnabled
    public InverseBindingListener pushSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean value = pushSwitch.isChecked();
            SettingXmlModel model = ActivitySettingBindingImpl.this.mXmlModel;
            if (model != null) {
                // ObservableBoolean.set notifies only when the value actually changes; the notice
                // reaches onFieldChange as slot 1.
                ObservableBoolean field = model.getPushEnabled();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };
    // dirty flags: 0x1 model, 0x2 pushEnabled, 0x4 userName, 0x8 email, 0x10 rebind all
    public long mDirtyFlags = -1L;

    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: every view here has a binding tag in 0 to 13, and the included title bar is in
        // 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    public ActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots: the model in 0, then pushEnabled, userName and email in 1 to 3,
        // matching the bounds check in onFieldChange.
        super(bindingComponent, root, 4
            );
        // Slot 14 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[14] != null ? LayoutTitlebarBinding.bind((View) bindings[14]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[2];
        this.avatarImage.setTag(null);
        this.nameRow = (LinearLayout) bindings[3];
        this.nameRow.setTag(null);
        this.nameText = (UITextView) bindings[4];
        this.nameText.setTag(null);
        this.changePasswordRow = (LinearLayout) bindings[5];
        this.changePasswordRow.setTag(null);
        this.pushSwitch = (SwitchButton) bindings[6];
        this.pushSwitch.setTag(null);
        this.permissionRow = (LinearLayout) bindings[7];
        this.permissionRow.setTag(null);
        this.feedbackRow = (LinearLayout) bindings[8];
        this.feedbackRow.setTag(null);
        this.reportRow = (LinearLayout) bindings[9];
        this.reportRow.setTag(null);
        this.checkUpdateRow = (LinearLayout) bindings[10];
        this.checkUpdateRow.setTag(null);
        this.aboutRow = (LinearLayout) bindings[11];
        this.aboutRow.setTag(null);
        this.cancellationRow = (LinearLayout) bindings[12];
        this.cancellationRow.setTag(null);
        this.signOutButton = (Button) bindings[13];
        this.signOutButton.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which also attaches the switch listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting only 0x10 is enough, since 0x10 is part of every mask below.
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
            setXmlModel((SettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setXmlModel(SettingXmlModel xmlModel) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, xmlModel);
        // The model is stored before its bit is set, so the rebind this requests reads the new
        // one.
        this.mXmlModel = xmlModel;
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
                // A nickname change arrives as localFieldId 2 and sets 1 << 2 = 0x4, which matches
                // only the 0x15 mask.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The bits are taken and cleared together under the lock, so a change during the pass
        // schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingXmlModel model = this.mXmlModel;
        boolean pushEnabledValue = false;
        Object userNameValue = null;
        Object emailValue = null;
        View.OnClickListener nameClick = null;
        View.OnClickListener iconClick = null;
        View.OnClickListener changePasswordClick = null;
        View.OnClickListener checkUpdateClick = null;
        View.OnClickListener aboutClick = null;
        View.OnClickListener signOutClick = null;
        View.OnClickListener reportClick = null;
        View.OnClickListener cancellationClick = null;
        View.OnClickListener permissionClick = null;
        View.OnClickListener feedbackClick = null;
        // All observables are read whenever any bit is set; the masks below decide which views are
        // actually written.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableBoolean pushEnabledField = model != null ? model.getPushEnabled() : null;
            updateRegistration(1, pushEnabledField);
            if (pushEnabledField != null) {
                pushEnabledValue = pushEnabledField.get();
            }
            ObservableField userNameField = model != null ? model.getUserName() : null;
            updateRegistration(2, userNameField);
            if (userNameField != null) {
                userNameValue = userNameField.get();
            }
            ObservableField emailField = model != null ? model.getEmail() : null;
            updateRegistration(3, emailField);
            if (emailField != null) {
                emailValue = emailField.get();
            }
            if (model != null) {
                nameClick = model.getNameClick();
                iconClick = model.getIconClick();
                changePasswordClick = model.getChangePasswordClick();
                checkUpdateClick = model.getCheckUpdateClick();
                aboutClick = model.getAboutClick();
                signOutClick = model.getSignOutClick();
                reportClick = model.getReportClick();
                cancellationClick = model.getCancellationClick();
                permissionClick = model.getPermissionClick();
                feedbackClick = model.getFeedbackClick();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // 0x13 covers model, pushEnabled and rebind-all. A null model or null field leaves
            // pushEnabledValue false, so the switch shows off.
            CompoundButtonBindingAdapter.setChecked(this.pushSwitch, pushEnabledValue);
        }
        // 0x15 is model, userName and rebind-all. A null value clears the nickname text rather
        // than showing the word null.
        if ((dirtyFlags & 0x15L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, userNameValue == null ? null : userNameValue.toString());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // email holds the avatar address of the user.
            ViewBindingAdapterKt.imageUri(this.avatarImage, emailValue, null, Boolean.TRUE, null, null, null);
        }
        // The listeners are plain getters rather than observables, so they are refreshed only with
        // the model bit or a full rebind. A null model removes them all.
        if ((dirtyFlags & 0x11L) != 0) {
            this.headerLayout.setOnClickListener(iconClick);
            this.nameRow.setOnClickListener(nameClick);
            this.changePasswordRow.setOnClickListener(changePasswordClick);
            this.permissionRow.setOnClickListener(permissionClick);
            this.feedbackRow.setOnClickListener(feedbackClick);
            this.reportRow.setOnClickListener(reportClick);
            this.checkUpdateRow.setOnClickListener(checkUpdateClick);
            this.aboutRow.setOnClickListener(aboutClick);
            this.cancellationRow.setOnClickListener(cancellationClick);
            this.signOutButton.setOnClickListener(signOutClick);
        }
        // The sign-out label is read from a string resource on every model change or full rebind;
        // it does not depend on any model value.
        if ((dirtyFlags & 0x11L) != 0) {
            this.signOutButton.setText(this.signOutButton.getResources().getString(com.smarthome.app.gaviota.R.string.signOut));
        }
        // Only the rebind-all bit attaches the listener, so it is set once after construction and
        // again after each invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.pushSwitch, null, pushSwitchListener);
        }
    }
}
