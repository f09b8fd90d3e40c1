/*
 * Binds the forgot-password screen to its model. It shows the model's text in the account input
 * and writes edits back, switches between the account-entry and hint views based on the model's
 * integer visibility value, and puts the model's done listener on both the send and back buttons.
 * setModel, invalidateAll and the callbacks routed through onFieldChange only set bits in
 * dirtyFlags and request a rebind. executeBindings reads and clears those bits and updates only
 * the views each bit affects. Local fields 0, 1 and 2 watch the model, its text field and its
 * visibility value.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.login.xmlmodel.ForgotPasswordXmlModel;
import com.solmeno.id3.ui.view.UIEditText;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityForgotPasswordBindingImpl extends ActivityForgotPasswordBinding   {

    /**
     * This is null because none of the nine slots needs an id lookup table, and the constructor
     * reads each slot straight from the array that mapBindings fills.
     */
    public static final  SparseIntArray viewIdMap = null;
    // writes the edited text back into the model
    public  InverseBindingListener inputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(accountInput);
            ForgotPasswordXmlModel model = ActivityForgotPasswordBindingImpl.this.model;
            // A missing model or text field drops the edit.
            if (model != null) {
                ObservableField<String> text_ = model.getText();
                if (text_ != null) {
                    text_.set(text);
                }
            }
        }
    };

    // bit 0: model, bit 1: text field, bit 2: visibility, bit 3: initial binding
    public long dirtyFlags = -1L;
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    public final UITextView titleText;
    public final UIShadowLayout accountLayout;
    public final UIEditText accountInput;
    public final Button sendButton;
    public final UITextView hintText;
    public final UIShadowLayout hintLayout;
    public final Button backButton;

    public ActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has nine slots: 0 is the root, 1 to 7 are the title, account layout, input,
        // send button, hint text, hint layout and back button, and 8 is the included title bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                null, viewIdMap));
    }
    public ActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields cover the model (0), its text (1) and its visibility (2).
        super(bindingComponent, root, 3
                );
        final Object tempTitlebar = bindings[8];
        this.titlebar = (tempTitlebar != null) ? LayoutTitlebarBinding.bind((View) tempTitlebar) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (UITextView) bindings[1];
        this.titleText.setTag(null);
        this.accountLayout = (UIShadowLayout) bindings[2];
        this.accountLayout.setTag(null);
        this.accountInput = (UIEditText) bindings[3];
        this.accountInput.setTag(null);
        this.sendButton = (Button) bindings[4];
        this.sendButton.setTag(null);
        this.hintText = (UITextView) bindings[5];
        this.hintText.setTag(null);
        this.hintLayout = (UIShadowLayout) bindings[6];
        this.hintLayout.setTag(null);
        this.backButton = (Button) bindings[7];
        this.backButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeObservableInt(ObservableInt ObservableInt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((ForgotPasswordXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(ForgotPasswordXmlModel Model) {
        // Moves the local field 0 listener to the new model so that its change notifications reach
        // onChangeModel.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Discards all earlier bits and keeps only the initial-binding bit 0x8. Every mask
                // in executeBindings includes that bit, so the pass after this updates every view
                // and installs the text watcher.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    public final boolean onChangeModel(ForgotPasswordXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onChangeModelField(ObservableField<String> ModelField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ForgotPasswordXmlModel model = this.model;
        View.OnClickListener doneClick;
        String modelFieldGet;
        int hintVisibility;
        int inputVisibility;
        int accountVisibility;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0x9 refreshes the click listener only when the model changes or on the initial
            // pass.
            if ((dirtyFlags & 0x9L) != 0 && model != null) {
                doneClick = model.getDoneClick();
            } else {
                doneClick = null;
            }
            boolean visibilityIsZero = true;
            // Mask 0xb rereads the text on the model, text-field or initial bit, but not on a
            // visibility-only change.
            if ((dirtyFlags & 0xbL) != 0) {
                ObservableField<String> modelField = null;
                if (model != null) {
                    modelField = model.getText();
                }
                // Rebinds the text-field watcher to the current model's field, or unregisters it
                // when the field is null.
                updateRegistration(1, modelField);
                modelFieldGet = (modelField != null) ? modelField.get() : null;
            } else {
                modelFieldGet = null;
            }
            long visibilityDirty = dirtyFlags & 0xdL;
            if (visibilityDirty != 0) {
                ObservableInt modelVisibility = null;
                if (model != null) {
                    modelVisibility = model.getVisibility();
                }
                updateRegistration(2, modelVisibility);
                // A missing model or visibility value counts as 0.
                int visibility = (modelVisibility != null) ? modelVisibility.get() : 0;
                boolean visibilityIsOne = visibility == 1;
                if (visibility != 0) {
                    visibilityIsZero = false;
                }
                if (visibilityDirty != 0) {
                    dirtyFlags |= visibilityIsOne ? 0x220L : 0x110L;
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    dirtyFlags |= visibilityIsZero ? 0x80L : 0x40L;
                }
                // Visibility 0 shows the title, account layout, input and hint text, and hides the
                // hint layout. Visibility 1 shows only the hint layout. Any other value, such as
                // 2, shows the title and account layout and hides the input, hint text and hint
                // layout.
                hintVisibility = visibilityIsOne ? View.VISIBLE : View.GONE;
                inputVisibility = visibilityIsZero ? View.VISIBLE : View.GONE;
                accountVisibility = visibilityIsOne ? View.GONE : View.VISIBLE;
            } else {
                inputVisibility = 0;
                hintVisibility = 0;
                accountVisibility = 0;
            }
        } else {
            doneClick = null;
            modelFieldGet = null;
            inputVisibility = 0;
            hintVisibility = 0;
            accountVisibility = 0;
        }
        // The visibility views are touched only on the model, visibility or initial bit. On a
        // text-only pass they keep their last state rather than taking the 0 values assigned in
        // the else branches.
        if ((dirtyFlags & 0xdL) != 0) {
            this.titleText.setVisibility(accountVisibility);
            this.accountLayout.setVisibility(accountVisibility);
            this.accountInput.setVisibility(inputVisibility);
            this.hintText.setVisibility(inputVisibility);
            this.hintLayout.setVisibility(hintVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.accountInput, modelFieldGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The inverse text listener is installed on the initial pass and again after each
            // invalidateAll, not on ordinary text updates.
            TextViewBindingAdapter.setTextWatcher(this.accountInput, null, null, null, inputListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Both buttons share the model's done listener, and a null model or listener clears
            // both of them.
            this.sendButton.setOnClickListener(doneClick);
            this.backButton.setOnClickListener(doneClick);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends each registered observable's change, by its local field id, to the handler that
        // sets the matching dirty bit. An unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ForgotPasswordXmlModel) object, fieldId);
            case 1 :
                return onChangeModelField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeObservableInt((ObservableInt) object, fieldId);
        }
        return false;
    }
}
