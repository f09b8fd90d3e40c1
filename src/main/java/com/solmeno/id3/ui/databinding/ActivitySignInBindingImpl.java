/*
 * Two-way binding between the sign-in screen and a SignInXmlModel. Going out, executeBindings
 * snapshots the dirty bits, reads account and password from slots 1 and 2, and writes them into
 * the inputs. Coming back, text watchers attached on a full rebind call the inverse listeners,
 * which set the model's fields as the user types. Each of those sets marks the field's bit through
 * onFieldChange, so every edit schedules a rebind of its own input's text.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.module.login.xmlmodel.SignInXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a SignInXmlModel to the sign-in screen: account and password inputs, written back to the
 * model as the user types, and the sign-in, forgot-password and sign-up actions.
 */
public class ActivitySignInBindingImpl extends ActivitySignInBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    public final UIEditText accountInput;
    public final UIEditText passwordInput;
    public final Button signInButton;
    public final UITextView forgotText;
    public final UITextView signUpText;
    // writes the edited text back into the model's account
    public InverseBindingListener accountInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String value = TextViewBindingAdapter.getTextString(accountInput);
            SignInXmlModel model = ActivitySignInBindingImpl.this.mModel;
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
            SignInXmlModel model = ActivitySignInBindingImpl.this.mModel;
            if (model != null) {
                ObservableField field = model.getPassword();
                if (field != null) {
                    field.set(value);
                }
            }
        }
    };
    // dirty flags: 0x1 model, 0x2 account, 0x4 password, 0x8 rebind all
    public long mDirtyFlags = -1L;

    public ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the tagged views in 0 to 5 and the included title bar in 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ActivitySignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: model, account and password. onFieldChange rejects any slot from 3
        // up.
        super(bindingComponent, root, 3
            );
        // Slot 6 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[6] != null ? LayoutTitlebarBinding.bind((View) bindings[6]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountInput = (UIEditText) bindings[1];
        this.accountInput.setTag(null);
        this.passwordInput = (UIEditText) bindings[2];
        this.passwordInput.setTag(null);
        this.signInButton = (Button) bindings[3];
        this.signInButton.setTag(null);
        this.forgotText = (UITextView) bindings[4];
        this.forgotText.setTag(null);
        this.signUpText = (UITextView) bindings[5];
        this.signUpText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of every mask below, so this bit alone refreshes all views and
            // reattaches the watchers.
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
            setModel((SignInXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(SignInXmlModel model) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, model);
        // Stored before the dirty bit is set, so the pass this requests reads the new model.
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
                // A password edit arrives as localFieldId 2 and sets 0x4, which matches only the
                // 0xd mask.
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
            // Taking and clearing the bits together keeps a change made mid-pass from being lost:
            // it sets a fresh bit and requests another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignInXmlModel model = this.mModel;
        Object accountValue = null;
        Object passwordValue = null;
        View.OnClickListener signInClick = null;
        View.OnClickListener forgotPasswordClick = null;
        View.OnClickListener getAccountClick = null;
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
            if (model != null) {
                signInClick = model.getSignInClick();
                forgotPasswordClick = model.getForgotPasswordClick();
                getAccountClick = model.getGetAccountClick();
            }
        }
        // 0xb is model, account and rebind-all, so a typed password (0x4) does not rewrite the
        // account input.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.accountInput, accountValue == null ? null : accountValue.toString());
        }
        // 0xd is model, password and rebind-all. A null value clears the field.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, passwordValue == null ? null : passwordValue.toString());
        }
        // 0x9 limits the listeners to a new model or a full rebind; a null model clears all three.
        if ((dirtyFlags & 0x9L) != 0) {
            this.signInButton.setOnClickListener(signInClick);
            this.forgotText.setOnClickListener(forgotPasswordClick);
            this.signUpText.setOnClickListener(getAccountClick);
        }
        // The watchers are attached only on a full rebind: after construction and after each
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.accountInput, null, null, null, accountInputListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, passwordInputListener);
        }
    }
}
