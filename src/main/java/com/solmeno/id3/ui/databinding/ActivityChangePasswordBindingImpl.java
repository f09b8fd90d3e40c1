/*
 * Binds a ChangePasswordXmlModel to a two-step change-password form in both directions. Setting
 * the model, or a change in an observed field, sets a bit in mDirtyFlags and requests a rebind: 1
 * model, 2 confirm, 4 new, 8 old password, 16 progress, 32 full refresh. executeBindings takes and
 * clears those bits and updates only the views they cover. Text watchers, installed on a full
 * refresh, copy edits from the three password inputs back into the model's fields. The progress
 * value picks which step's views are shown.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.ChangePasswordXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;
import com.smarthome.app.gaviota.R;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Concrete binding for the change-password screen.
 */
public class ActivityChangePasswordBindingImpl extends ActivityChangePasswordBinding {

    /**
     * Passed as null to mapBindings; views are taken only by their position in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = null;

    /**
     * Null when the layout has no view at bindings index 8; otherwise bound to that included title
     * bar.
     */
    public final LayoutTitlebarBinding titlebarBinding;
    public final LinearLayout container;
    public final UITextView passwordHintView;
    public final UIEditText oldPasswordInput;
    public final LinearLayout newPasswordSection;
    public final UIEditText newPasswordInput;
    public final UIEditText confirmPasswordInput;
    public final Button submitButton;
    public final UITextView footerLabel;
    // Bit set of bindings that still have to be executed.
    public long mDirtyFlags = -1L;

    public ActivityChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps nine view slots: indices 0 to 7 are the form views read below, and 8 is the
        // included title bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    public ActivityChangePasswordBindingImpl(DataBindingComponent bindingComponent,
                                             View root,
                                             Object[] bindings) {
        // Five registration slots, matching the cases in onFieldChange: 0 model, 1 confirm, 2 new,
        // 3 old password, 4 progress.
        super(bindingComponent, root, 5);
        this.titlebarBinding = bindings[8] != null ? LayoutTitlebarBinding.bind((View) bindings[8]) : null;
        this.container = (LinearLayout) bindings[0];
        container.setTag(null);
        this.passwordHintView = (UITextView) bindings[1];
        passwordHintView.setTag(null);
        this.oldPasswordInput = (UIEditText) bindings[2];
        oldPasswordInput.setTag(null);
        this.newPasswordSection = (LinearLayout) bindings[3];
        newPasswordSection.setTag(null);
        this.newPasswordInput = (UIEditText) bindings[4];
        newPasswordInput.setTag(null);
        this.confirmPasswordInput = (UIEditText) bindings[5];
        confirmPasswordInput.setTag(null);
        this.submitButton = (Button) bindings[6];
        submitButton.setTag(null);
        this.footerLabel = (UITextView) bindings[7];
        footerLabel.setTag(null);
        setRootTag(root);
        // Sets bit 32, which every mask in executeBindings includes, so the first pass fills every
        // view and installs the three text watchers.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Variable id 1 is the only one accepted; any other id returns false.
        if (1 == variableId) {
            setChangePasswordModel((ChangePasswordXmlModel) variable);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setChangePasswordModel(ChangePasswordXmlModel changePasswordModel) {
        // Registering in slot 0 routes the model's own change events to onChangeModel, which
        // raises bit 1 just as this setter does.
        updateRegistration(0, changePasswordModel);
        this.changePasswordModel = changePasswordModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    // Marks every binding as dirty and schedules a rebind.
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all pending bits with 32. The watchers are attached only in a pass where
            // that bit is present.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot. Each handler turns only fieldId 0 into its dirty
        // bit and returns false otherwise.
        switch (localFieldId) {
            case 0:
                return onChangeModel((ChangePasswordXmlModel) object, fieldId);
            case 1:
                return onChangeConfirmPassword((ObservableField) object, fieldId);
            case 2:
                return onChangeNewPassword((ObservableField) object, fieldId);
            case 3:
                return onChangeOldPassword((ObservableField) object, fieldId);
            case 4:
                return onChangeEditMode((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModel(ChangePasswordXmlModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeConfirmPassword(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeNewPassword(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeOldPassword(ObservableField field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEditMode(ObservableInt editMode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets a change made while the views update, such as a watcher
            // writing text back, queue a new pass instead of being lost.
            mDirtyFlags = 0L;
        }
        ChangePasswordXmlModel model = changePasswordModel;
        String confirmPasswordValue = null;
        String newPasswordValue = null;
        View.OnClickListener doneClickValue = null;
        View.OnClickListener forgotClickValue = null;
        String oldPasswordValue = null;
        String hintText = null;
        String submitText = null;
        int oldPasswordVisibility = 0;
        int newSectionVisibility = 0;

        // 63 covers all six bits. Each inner block checks its own field bit together with bit 1
        // (model) and bit 32 (full refresh). For example, 35 = 32 + 2 + 1 for the confirm field
        // and 41 = 32 + 8 + 1 for the old password.
        if ((dirtyFlags & 63L) != 0L) {
            if ((dirtyFlags & 35L) != 0L) {
                ObservableField confirmPasswordField = null;
                if (model != null) {
                    confirmPasswordField = model.getConfirmPassword();
                }
                // Runs even with no model, so slot 1 always follows the current model's confirm
                // field or holds null.
                updateRegistration(1, confirmPasswordField);
                if (confirmPasswordField != null) {
                    confirmPasswordValue = (String) confirmPasswordField.get();
                }
            }

            if ((dirtyFlags & 37L) != 0L) {
                ObservableField newPasswordField = null;
                if (model != null) {
                    newPasswordField = model.getNewPassword();
                }
                updateRegistration(2, newPasswordField);
                if (newPasswordField != null) {
                    newPasswordValue = (String) newPasswordField.get();
                }
            }

            // Mask 33 re-reads the click listeners only for a new model or a full refresh, never
            // for a text edit.
            if ((dirtyFlags & 33L) != 0L && model != null) {
                doneClickValue = model.getDoneClick();
                forgotClickValue = model.getForgotPasswordClick();
            }

            if ((dirtyFlags & 41L) != 0L) {
                ObservableField oldPasswordField = null;
                if (model != null) {
                    oldPasswordField = model.getOldPassword();
                }
                updateRegistration(3, oldPasswordField);
                if (oldPasswordField != null) {
                    oldPasswordValue = (String) oldPasswordField.get();
                }
            }

            if ((dirtyFlags & 49L) != 0L) {
                ObservableInt editModeField = null;
                if (model != null) {
                    // The progress field drives the step, so a change to it (bit 16) updates hint,
                    // button text and visibilities without touching the password text.
                    editModeField = model.getProgress();
                }
                updateRegistration(4, editModeField);
                // With a null model or field the value stays 0, so the form opens on the
                // current-password step.
                int editModeValue = 0;
                if (editModeField != null) {
                    editModeValue = editModeField.get();
                }

                // Step 0 asks for the current password, step 1 for the new one.
                boolean step0 = editModeValue == 0;
                // Any value other than 0 or 1 makes both flags false. For example, 2 hides both
                // the old-password input and the new-password section and shows the
                // enter_new_password hint with the done button text.
                boolean step1 = editModeValue == 1;

                if ((dirtyFlags & 49L) != 0L) {
                    dirtyFlags |= step0 ? 10752L : 5376L;
                }

                if ((dirtyFlags & 49L) != 0L) {
                    dirtyFlags |= step1 ? 128L : 64L;
                }

                // 0 is View.VISIBLE and 8 is View.GONE, so exactly one input area is visible when
                // the value is 0 or 1.
                oldPasswordVisibility = step0 ? 0 : 8;
                newSectionVisibility = step1 ? 0 : 8;

                // Step 0 shows enter_your_password and next; every other value shows
                // enter_new_password and done.
                hintText = passwordHintView.getResources().getString(step0 ? R.string.enter_your_password : R.string.enter_new_password);
                submitText = submitButton.getResources().getString(step0 ? R.string.next : R.string.done);
            }
        }

        // The footer takes the old-password input's visibility, so it is shown only on step 0.
        if ((dirtyFlags & 49L) != 0L) {
            TextViewBindingAdapter.setText(passwordHintView, hintText);
            this.oldPasswordInput.setVisibility(oldPasswordVisibility);
            this.newPasswordSection.setVisibility(newSectionVisibility);
            TextViewBindingAdapter.setText(submitButton, submitText);
            this.footerLabel.setVisibility(oldPasswordVisibility);
        }
        if ((dirtyFlags & 41L) != 0L) {
            // Writing text into the input can fire oldPasswordWatcher, which stores the same value
            // back into the field.
            TextViewBindingAdapter.setText(oldPasswordInput, oldPasswordValue);
        }
        if ((dirtyFlags & 32L) != 0L) {
            // The watchers are attached only on a full refresh (bit 32), not each time a field or
            // the model changes.
            TextViewBindingAdapter.setTextWatcher(oldPasswordInput, null, null, null, oldPasswordWatcher);
            TextViewBindingAdapter.setTextWatcher(newPasswordInput, null, null, null, newPasswordWatcher);
            TextViewBindingAdapter.setTextWatcher(confirmPasswordInput, null, null, null, confirmPasswordWatcher);
        }
        if ((dirtyFlags & 37L) != 0L) {
            TextViewBindingAdapter.setText(newPasswordInput, newPasswordValue);
        }
        if ((dirtyFlags & 35L) != 0L) {
            TextViewBindingAdapter.setText(confirmPasswordInput, confirmPasswordValue);
        }
        if ((dirtyFlags & 33L) != 0L) {
            // Both steps share doneClick on the submit button; the footer carries the
            // forgot-password click.
            submitButton.setOnClickListener(doneClickValue);
            this.footerLabel.setOnClickListener(forgotClickValue);
        }
    }

    /**
     * Copies the old-password input's current text into the model's old-password field and does
     * nothing when the model or the field is null. If the value changed, the registered field
     * reports back through onChangeOldPassword and raises bit 8.
     */
    public InverseBindingListener oldPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(oldPasswordInput);
            ChangePasswordXmlModel model = changePasswordModel;
            if (model != null) {
                ObservableField field = model.getOldPassword();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };

    /**
     * Copies the new-password input's text into the model's new-password field when both exist; a
     * change comes back as bit 4.
     */
    public InverseBindingListener newPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(newPasswordInput);
            ChangePasswordXmlModel model = changePasswordModel;
            if (model != null) {
                ObservableField field = model.getNewPassword();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };

    /**
     * Copies the confirm input's text into the model's confirm-password field when both exist; a
     * change comes back as bit 2.
     */
    public InverseBindingListener confirmPasswordWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            ChangePasswordXmlModel model = changePasswordModel;
            if (model != null) {
                ObservableField field = model.getConfirmPassword();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };
}
