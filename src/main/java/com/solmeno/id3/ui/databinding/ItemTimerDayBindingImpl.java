/*
 * Binds a TimerSettingItemXmlModel to a single check box: the model's text becomes the box label,
 * and the model's enabled flag drives the checked state in both directions. The setter and
 * observable callbacks only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings then takes those bits and updates only the parts whose mask matches. The two-way
 * link needs the listener attached in executeBindings on a full invalidate, so that user clicks
 * reach onChange and are written into model.enabled.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingItemXmlModel;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemTimerDayBindingImpl extends ItemTimerDayBinding  {

    /**
     * With no id map, mapBindings locates the two views only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout mboundView0;
    // Writes the check box state back into model.enabled
    public InverseBindingListener checkBoxandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Copies the box's current state into model.enabled; a null model or a null enabled
            // field drops the click without error.
            boolean checked = ItemTimerDayBindingImpl.this.checkBox.isChecked();
            TimerSettingItemXmlModel model = ItemTimerDayBindingImpl.this.mModel;
            if (model != null) {
                ObservableBoolean modelEnabled = model.getEnabled();
                if (modelEnabled != null) {
                    // Setting the observable fires slot 1's listener, which sets bit 0x2, so the
                    // next pass re-applies the same checked value to the box.
                    modelEnabled.set(checked);
                }
            }
        }
    };

    public ItemTimerDayBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: index 0 is the root FrameLayout and index 1 is the check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    public ItemTimerDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local observable slots, matching the ids used in onFieldChange: 0 text, 1 enabled,
        // 2 model.
        super(bindingComponent, root, 3
            , (CheckBox) bindings[1]
            );
        // Clears the tag used by mapBindings so it is not read again as a binding marker.
        this.checkBox.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x8 only; every mask in executeBindings includes
                // 0x8, so this refreshes text, checked state and listeners together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((TimerSettingItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TimerSettingItemXmlModel model) {
        // Moves the slot 2 listener from the previous model to this one, so later whole-model
        // change notifications set 0x4.
        updateRegistration(2, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        // Only schedules executeBindings; views change on the next pass, not inside this call.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class this binding is now dirty; an unknown slot returns
        // false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeNameField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCheckedObservable((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeModel((TimerSettingItemXmlModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeNameField(ObservableField<String> NameField, int fieldId) {
        // Only fieldId 0, a whole-object change, is handled; notifications for any other property
        // id are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckedObservable(ObservableBoolean CheckedObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModel(TimerSettingItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits in one locked step, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> nameField = null;
        String nameFieldGet = null;
        ObservableBoolean modelEnabled = null;
        boolean modelEnabledChecked = false;
        // The model is read once so that every read below uses the same instance even if setModel
        // runs concurrently.
        TimerSettingItemXmlModel model = this.mModel;

        // 0xf covers every flag. 0xd is model.text, model and listeners; 0xe is model.enabled,
        // model and listeners. So replacing the model or a full invalidate refreshes both the text
        // and the checked state.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (model != null) {
                    // read model.text
                    nameField = model.getText();
                }
                // Called even with a null field so the listener leaves the old model's text field
                // when the model or its field is replaced.
                updateRegistration(0, nameField);

                if (nameField != null) {
                    // read model.text.get()
                    nameFieldGet = nameField.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (model != null) {
                    // read model.enabled
                    modelEnabled = model.getEnabled();
                }
                updateRegistration(1, modelEnabled);

                if (modelEnabled != null) {
                    // read model.enabled.get()
                    modelEnabledChecked = modelEnabled.get();
                }
            }
        }
        // Example: model.text.set(...) sets only 0x1; 0x1 & 0xe is 0, so the checked state is left
        // alone, while 0x1 & 0xd is non-zero, so the label is redrawn.
        if ((dirtyFlags & 0xeL) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkBox, modelEnabledChecked);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.checkBox, nameFieldGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The listener object never changes, so it is attached only on a full invalidate;
            // setModel alone does not attach it again.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxandroidCheckedAttrChanged);
        }
    }
    // dirty flags: 0x1 model.text, 0x2 model.enabled, 0x4 model, 0x8 listeners
    public long mDirtyFlags = 0xffffffffffffffffL;
}
