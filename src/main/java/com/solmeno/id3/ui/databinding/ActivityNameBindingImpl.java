/*
 * Binds a NameXmlModel to a text view and an edit text in both directions. The model's name fills
 * the text view, its description becomes the edit text's hint and its nickname the edit text's
 * content. User edits flow back into the nickname through editTextWatcher. Setters and field
 * handlers OR bits into mDirtyFlags and request a rebind, and executeBindings takes the bits and
 * refreshes only what they cover. The model sits in observation slot 1 and its three fields in
 * slots 0, 2 and 3, so onFieldChange maps each slot to its own dirty bit.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.module.home.xmlmodel.NameXmlModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ActivityNameBindingImpl extends ActivityNameBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Null because no view is located by id alone. All four slots come from binding tags.
        sViewsWithIds = null;
    }
    // writes the edited text back into the model's name
    public InverseBindingListener editTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change in mboundView2. A null model or null nickname field drops
            // the edit without an error.
            String XmlModelNameGet = TextViewBindingAdapter.getTextString(mboundView2);
            NameXmlModel xmlModel = mXmlModel;
            if (xmlModel != null) {
                ObservableField xmlModelName = xmlModel.getNickname();
                if (xmlModelName != null) {
                    // Setting the field fires slot 3's handler and bit 0x8, so the next
                    // executeBindings passes the same text back to mboundView2.
                    xmlModelName.set(XmlModelNameGet);
                }
            }
        }
    };
    // views
    public final com.solmeno.id3.ui.databinding.LayoutTitlebarBinding mboundView3;
    public final com.solmeno.id3.ui.view.UIEditText mboundView2;
    public final com.solmeno.id3.ui.view.UITextView mboundView1;
    public final android.widget.LinearLayout mboundView0;

    public ActivityNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root, the text view, the edit text and the included title bar at index 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public ActivityNameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            );
        Object view = (Object) bindings[3];
        // Included title bar binding. It stays null when slot 3 holds no view.
        this.mboundView3 = view != null ? LayoutTitlebarBinding.bind((View) view) : null;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.solmeno.id3.ui.view.UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.solmeno.id3.ui.view.UIEditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Requests a full first pass, which also attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask, and it is the only bit that attaches the text
                // watcher.
                mDirtyFlags = 0x10L;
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
        // Only variable id 1 is accepted. Other ids return false, and a value of the wrong type
        // fails the cast.
        if (1 == variableId) {
            setXmlModel((NameXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setXmlModel(NameXmlModel XmlModel) {
        // Slot 1 observes the model itself. The field slots are re-registered later in
        // executeBindings.
        updateRegistration(1, XmlModel);
        this.mXmlModel = XmlModel;
        synchronized(this) {
            // 0x2 is in all three read masks, so a new model refreshes the title, the hint and the
            // text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot to bit: 0 (name) sets 0x1, 1 (model) sets 0x2, 2 (description) sets 0x4, 3
        // (nickname) sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleField((ObservableField) object, fieldId);
            case 1 :
                return onChangeXmlModel((NameXmlModel) object, fieldId);
            case 2 :
                return onChangeHintField((ObservableField) object, fieldId);
            case 3 :
                return onChangeNameField((ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeXmlModel(NameXmlModel XmlModelObj, int fieldId) {
        // fieldId 0 means all properties changed and marks the model bit. Other property ids are
        // ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameField(ObservableField NameField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeHintField(ObservableField HintField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeTitleField(ObservableField TitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under one lock, so bits set during this pass wait for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String titleText = null;
        String hintText = null;
        String nameText = null;
        NameXmlModel xmlModel = mXmlModel;

        // Example: typing sets the nickname, which gives 0x8. 0x8 & 0x13 and 0x8 & 0x16 are zero,
        // and 0x8 & 0x1a is not, so only the edit text's content is re-read and set.
        if ((dirtyFlags & 0x1fL) != 0) {
                if (((dirtyFlags & 0x13L) != 0)) {
                        ObservableField xmlModelTitle = null;
                        if (xmlModel != null) {
                            // read xmlModel.name
                            xmlModelTitle = xmlModel.getName();
                        }
                        // Slot 0 follows the current name field, so a new model's field replaces
                        // the old registration, and null removes it.
                        updateRegistration(0, xmlModelTitle);

                        if (xmlModelTitle != null) {
                            // read xmlModel.name.get()
                            titleText = (String) xmlModelTitle.get();
                        }
                }
                if (((dirtyFlags & 0x16L) != 0)) {
                        ObservableField xmlModelHint = null;
                        if (xmlModel != null) {
                            // read xmlModel.description
                            xmlModelHint = xmlModel.getDescription();
                        }
                        updateRegistration(2, xmlModelHint);

                        if (xmlModelHint != null) {
                            // read xmlModel.description.get()
                            hintText = (String) xmlModelHint.get();
                        }
                }
                if (((dirtyFlags & 0x1aL) != 0)) {
                        ObservableField xmlModelName = null;
                        if (xmlModel != null) {
                            // read xmlModel.nickname
                            xmlModelName = xmlModel.getNickname();
                        }
                        updateRegistration(3, xmlModelName);

                        if (xmlModelName != null) {
                            // read xmlModel.nickname.get()
                            nameText = (String) xmlModelName.get();
                        }
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, titleText);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // The hint is set on the view directly, not through an adapter. A null string clears
            // it.
            this.mboundView2.setHint(hintText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Passes the nickname through the adapter's setText, which compares it with the view's
            // current text before setting it.
            TextViewBindingAdapter.setText(this.mboundView2, nameText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only when 0x10 is set, as after invalidateAll. A model swap alone (0x2)
            // does not re-attach it, and none is needed because the watcher reads mXmlModel on
            // each change.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, editTextWatcher);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): xmlModel.name
        flag 1 (0x2L): xmlModel
        flag 2 (0x4L): xmlModel.description
        flag 3 (0x8L): xmlModel.nickname
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
