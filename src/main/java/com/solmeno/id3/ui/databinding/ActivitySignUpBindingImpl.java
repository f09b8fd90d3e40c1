/*
 * Two-way binding between the sign-up screen and a SignUpXmlModel, with three pages shown one at a
 * time. Model or field changes set bits in mDirtyFlags. executeBindings snapshots and clears those
 * bits, reads account, password, confirmPassword and visibility from slots 1 to 4, and rewrites
 * only the views whose mask overlaps. Text watchers attached on a full rebind feed the three
 * inputs back into the model through the inverse listeners. Each such write marks its field's bit,
 * so the next pass rewrites that input.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.login.xmlmodel.SignUpXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a SignUpXmlModel to the sign-up screen. visibility picks the page: 0 the e-mail, 1 the
 * passwords, 2 the registered account. The inputs are written back to the model as the user types.
 */
public class ActivitySignUpBindingImpl extends ActivitySignUpBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    public final LinearLayout accountLayout;
    public final UIEditText accountInput;
    public final LinearLayout passwordLayout;
    public final UIEditText passwordInput;
    public final UIEditText confirmInput;
    public final Button doneButton;
    public final UITextView termsText;
    public final UITextView privacyText;
    public final UITextView successText;
    // writes the edited text back into the model's account
    public InverseBindingListener accountInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(accountInput);
            SignUpXmlModel model = ActivitySignUpBindingImpl.this.mXmlModel;
            if (model != null) {
                ObservableField field = model.getAccount();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };
    // writes the edited text back into the model's password
    public InverseBindingListener passwordInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(passwordInput);
            SignUpXmlModel model = ActivitySignUpBindingImpl.this.mXmlModel;
            if (model != null) {
                ObservableField field = model.getPassword();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };
    // writes the edited text back into the model's confirmPassword
    public InverseBindingListener confirmInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(confirmInput);
            SignUpXmlModel model = ActivitySignUpBindingImpl.this.mXmlModel;
            if (model != null) {
                ObservableField field = model.getConfirmPassword();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };
    // dirty flags: 0x1 model, 0x2 account, 0x4 password, 0x8 confirmPassword, 0x10 visibility, 0x20 rebind all
    public long mDirtyFlags = -1L;

    public ActivitySignUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the tagged views in 0 to 9 and the included title bar in 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    public ActivitySignUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots, 0 to 4, matching the bound in onFieldChange.
        super(bindingComponent, root, 5
            );
        // Slot 10 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[10] != null ? LayoutTitlebarBinding.bind((View) bindings[10]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountLayout = (LinearLayout) bindings[1];
        this.accountLayout.setTag(null);
        this.accountInput = (UIEditText) bindings[2];
        this.accountInput.setTag(null);
        this.passwordLayout = (LinearLayout) bindings[3];
        this.passwordLayout.setTag(null);
        this.passwordInput = (UIEditText) bindings[4];
        this.passwordInput.setTag(null);
        this.confirmInput = (UIEditText) bindings[5];
        this.confirmInput.setTag(null);
        this.doneButton = (Button) bindings[6];
        this.doneButton.setTag(null);
        this.termsText = (UITextView) bindings[7];
        this.termsText.setTag(null);
        this.privacyText = (UITextView) bindings[8];
        this.privacyText.setTag(null);
        this.successText = (UITextView) bindings[9];
        this.successText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 is part of every mask below, so this one bit refreshes all views and reattaches
            // the three watchers.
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
            setXmlModel((SignUpXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setXmlModel(SignUpXmlModel xmlModel) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, xmlModel);
        // Stored before the bit is set, so the rebind requested next reads this model.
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
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                // A page switch arrives as localFieldId 4 and sets 1 << 4 = 0x10, which only the
                // 0x31 mask matches.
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
            // Taking and clearing the bits together means a write that lands mid-pass sets a new
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignUpXmlModel model = this.mXmlModel;
        Object accountValue = null;
        Object passwordValue = null;
        Object confirmPasswordValue = null;
        // A null model or null visibility field leaves this at 0, which shows the account page.
        int visibilityValue = 0;
        View.OnClickListener doneClick = null;
        View.OnClickListener termsClick = null;
        View.OnClickListener privacyClick = null;
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField accountField = model != null ? model.getAccount() : null;
            updateRegistration(1, accountField);
            if (accountField != null) {
                accountValue = accountField.get();
            }
            ObservableField passwordField = model != null ? model.getPassword() : null;
            updateRegistration(2, passwordField);
            if (passwordField != null) {
                passwordValue = passwordField.get();
            }
            ObservableField confirmPasswordField = model != null ? model.getConfirmPassword() : null;
            updateRegistration(3, confirmPasswordField);
            if (confirmPasswordField != null) {
                confirmPasswordValue = confirmPasswordField.get();
            }
            ObservableInt visibilityField = model != null ? model.getVisibility() : null;
            updateRegistration(4, visibilityField);
            if (visibilityField != null) {
                visibilityValue = visibilityField.get();
            }
            if (model != null) {
                doneClick = model.getDoneClick();
                termsClick = model.getTermsClick();
                privacyClick = model.getPrivacyClick();
            }
        }
        // 0x23 is model, account and rebind-all. The account text fills both the input and the
        // success text, so the same value appears on page 2.
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.accountInput, accountValue == null ? null : accountValue.toString());
            TextViewBindingAdapter.setText(this.successText, accountValue == null ? null : accountValue.toString());
        }
        // 0x25 is model, password and rebind-all, so typing in the confirmation input (0x8) leaves
        // this field alone.
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, passwordValue == null ? null : passwordValue.toString());
        }
        // 0x29 pairs the confirmation text with its own bit, 0x8.
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.confirmInput, confirmPasswordValue == null ? null : confirmPasswordValue.toString());
        }
        // 0x31 adds the visibility bit. Each layout is VISIBLE only when visibility equals its own
        // number and GONE otherwise, so a value outside 0 to 2, such as 3, hides all three.
        if ((dirtyFlags & 0x31L) != 0) {
            this.accountLayout.setVisibility(visibilityValue == 0 ? View.VISIBLE : View.GONE);
            this.passwordLayout.setVisibility(visibilityValue == 1 ? View.VISIBLE : View.GONE);
            this.successText.setVisibility(visibilityValue == 2 ? View.VISIBLE : View.GONE);
        }
        // The listeners follow only the model bit or a full rebind; a null model removes all
        // three.
        if ((dirtyFlags & 0x21L) != 0) {
            this.doneButton.setOnClickListener(doneClick);
            this.termsText.setOnClickListener(termsClick);
            this.privacyText.setOnClickListener(privacyClick);
        }
        // The watchers are attached only with the rebind-all bit: after construction and after
        // each invalidateAll.
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.accountInput, null, null, null, accountInputListener);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputListener);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.confirmInput, null, null, null, confirmInputListener);
        }
    }
}
