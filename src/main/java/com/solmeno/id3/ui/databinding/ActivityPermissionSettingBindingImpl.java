/*
 * Binds a PermissionSettingXmlModel to a permission-setting screen. The model's title and
 * description strings fill two text views, and its switchChecked, switchEnabled and switchClick
 * drive a SwitchButton. setXmlModel and the onChange callbacks only set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock, reads only
 * the fields whose masks match, re-registers observers on them and pushes the values to the views.
 * Toggling the switch runs checkedListener, which writes the new state back into switchChecked, so
 * the switch and the model are bound both ways.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.user.xmlmodel.PermissionSettingXmlModel;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ActivityPermissionSettingBindingImpl extends ActivityPermissionSettingBinding {

    /**
     * Maps view ids in the inflated layout to slots in the bindings array given to the
     * three-argument constructor. The scroll view lands in slot 5 and the card view in slot 6,
     * which the constructor casts to NestedScrollView and UIShadowLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.cardView, 6);
    }
    // views
    public final LayoutTitlebarBinding mboundView4;
    public final LinearLayout mboundView0;
    /**
     * mboundView1 shows the title, mboundView3 the description, and mboundView2 is the switch
     * bound both ways.
     */
    public final UITextView mboundView1;
    public final SwitchButton mboundView2;
    public final UITextView mboundView3;
    // Inverse Binding Event Handlers
    public InverseBindingListener checkedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of switchButton.isChecked()
            boolean checked = mboundView2.isChecked();
            // Reading the field into a local keeps the null check and the use on the same object.
            PermissionSettingXmlModel xmlModel = mXmlModel;
            if (xmlModel != null) {
                // read xmlModel.switchChecked
                ObservableBoolean xmlModelSwitchChecked = xmlModel.getSwitchChecked();
                if (xmlModelSwitchChecked != null) {
                    // Setting the observable fires onChangeXmlModelSwitchChecked, which marks 0x8
                    // and rebinds the switch with the value it already shows.
                    xmlModelSwitchChecked.set(checked);
                }
            }
        }
    };
    /**
     * Each bit marks one source that must be read again, as listed in the flag mapping at the end.
     * All bits start set, and the constructor's invalidateAll then narrows them to 0x20.
     */
    public long mDirtyFlags = -1L;


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id returns false.
        if (1 == variableId) {
            setXmlModel((PermissionSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public ActivityPermissionSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Builds a 7-slot array: the root in 0, the three bound views in 1 to 3, the included
        // title bar in 4, and the id-mapped views in 5 and 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ActivityPermissionSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields are observed: the model (0), description (1), switchEnabled (2),
        // switchChecked (3) and title (4), matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (UIShadowLayout) bindings[6]
            , (NestedScrollView) bindings[5]
            );
        Object titlebar = bindings[4];
        // The title bar slot may be empty, in which case mboundView4 stays null.
        this.mboundView4 = (titlebar != null) ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SwitchButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (UITextView) bindings[3];
        this.mboundView3.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask tested in executeBindings (0x23, 0x25, 0x29, 0x31), so a
                // full invalidate reads every field. It is also the only bit that installs the
                // switch's inverse listener.
                mDirtyFlags = 0x20L;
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

    public void setXmlModel(PermissionSettingXmlModel XmlModel) {
        // Observes the new model under local field 0 and drops the observer on the previous one,
        // so the model's whole-object notices reach onChangeXmlModel.
        updateRegistration(0, XmlModel);
        this.mXmlModel = XmlModel;
        synchronized(this) {
            // 0x1 is in all four field masks, so a new model causes every field to be read and
            // registered again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration. Each case casts the object to the
        // type registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeXmlModel((PermissionSettingXmlModel) object, fieldId);
            case 1 :
                return onChangeXmlModelDescription((ObservableField) object, fieldId);
            case 2 :
                return onChangeXmlModelSwitchEnabled((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeXmlModelSwitchChecked((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeXmlModelTitle((ObservableField) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeXmlModel(PermissionSettingXmlModel XmlModel, int fieldId) {
        // Only fieldId 0, the whole-object notice, is acted on. A notice for a single model
        // property returns false and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeXmlModelDescription(ObservableField XmlModelDescription, int fieldId) {
        // ObservableField.set notifies with fieldId 0, so every description change lands here and
        // marks 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeXmlModelSwitchEnabled(ObservableBoolean XmlModelSwitchEnabled, int fieldId) {
        // Marks 0x4, so the next pass reads switchEnabled and switchClick again, together.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeXmlModelSwitchChecked(ObservableBoolean XmlModelSwitchChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeXmlModelTitle(ObservableField XmlModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated sets fresh bits and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the model or a field is null: null text, and false for both
        // checked and enabled.
        String xmlModelDescriptionGet = null;
        String xmlModelTitleGet = null;
        View.OnClickListener xmlModelSwitchClick = null;
        boolean xmlModelSwitchCheckedGet = false;
        boolean xmlModelSwitchEnabledGet = false;
        PermissionSettingXmlModel xmlModel = mXmlModel;

        // 0x3f covers all six bits; if none is set, no model field is read.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: after a title change only 0x10 is set. 0x10 & 0x31 is nonzero, so the title
            // is read. 0x23, 0x25 and 0x29 each give zero, so those fields are skipped.
            if ((dirtyFlags & 0x23L) != 0) {
                ObservableField xmlModelDescription = null;
                if (xmlModel != null) {
                    // read xmlModel.description
                    xmlModelDescription = xmlModel.getDescription();
                }
                // Called even when the field is null, so slot 1 always tracks the current
                // description object and any observer on an old one is dropped.
                updateRegistration(1, xmlModelDescription);

                if (xmlModelDescription != null) {
                    // read xmlModel.description.get()
                    xmlModelDescriptionGet = (String) xmlModelDescription.get();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                ObservableBoolean xmlModelSwitchEnabled = null;
                if (xmlModel != null) {
                    // read xmlModel.switchEnabled
                    xmlModelSwitchEnabled = xmlModel.getSwitchEnabled();
                    // read xmlModel.switchClick
                    xmlModelSwitchClick = xmlModel.getSwitchClick();
                }
                // switchClick is read in this same block and is not observed itself. It is
                // refreshed only when the model, switchEnabled or a full invalidate marks the
                // block.
                updateRegistration(2, xmlModelSwitchEnabled);

                if (xmlModelSwitchEnabled != null) {
                    // read xmlModel.switchEnabled.get()
                    xmlModelSwitchEnabledGet = xmlModelSwitchEnabled.get();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                ObservableBoolean xmlModelSwitchChecked = null;
                if (xmlModel != null) {
                    // read xmlModel.switchChecked
                    xmlModelSwitchChecked = xmlModel.getSwitchChecked();
                }
                updateRegistration(3, xmlModelSwitchChecked);

                if (xmlModelSwitchChecked != null) {
                    // read xmlModel.switchChecked.get()
                    xmlModelSwitchCheckedGet = xmlModelSwitchChecked.get();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField xmlModelTitle = null;
                if (xmlModel != null) {
                    // read xmlModel.title
                    xmlModelTitle = xmlModel.getTitle();
                }
                updateRegistration(4, xmlModelTitle);

                if (xmlModelTitle != null) {
                    // read xmlModel.title.get()
                    xmlModelTitleGet = (String) xmlModelTitle.get();
                }
            }
        }
        // Each view is written only when its own mask matches, using the values read above.
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, xmlModelTitleGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, xmlModelSwitchCheckedGet);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // Sets the click listener, and makes the switch clickable only when switchEnabled is
            // true. A null model leaves no listener and a switch that is not clickable.
            ViewBindingAdapter.setClickListener(this.mboundView2, xmlModelSwitchClick, xmlModelSwitchEnabledGet);
        }
        // Runs only on a full invalidate. No OnCheckedChangeListener is passed, so a toggle runs
        // only checkedListener.
        if ((dirtyFlags & 0x20L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.mboundView2, null, checkedListener);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, xmlModelDescriptionGet);
        }
    }
	/* flag mapping
        flag 0 (0x1L): xmlModel
        flag 1 (0x2L): xmlModel.description
        flag 2 (0x4L): xmlModel.switchEnabled
        flag 3 (0x8L): xmlModel.switchChecked
        flag 4 (0x10L): xmlModel.title
        flag 5 (0x20L): null
    flag mapping end*/
}
