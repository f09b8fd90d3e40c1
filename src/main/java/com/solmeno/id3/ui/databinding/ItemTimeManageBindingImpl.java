/*
 * Binds one time-management list item to a SceneSettingItemXmlModel: observable fields of the
 * model fill two base-class text views, mboundView4's text, mboundView1's image, mboundView6's
 * icon and a divider's visibility, and two click listeners are copied from the model. Setters and
 * field callbacks only set bits in mDirtyFlags under the object lock and request a rebind.
 * executeBindings later takes and clears those bits in one step, re-reads only the values whose
 * bits are set, and writes just the views those values feed. Each of the eight observed slots n
 * owns bit 1<<n, and bit 0x100 forces every view to refresh.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ItemTimeManageBindingImpl extends ItemTimeManageBinding {

    /**
     * Maps the one view found by its id rather than by a layout tag, R.id.container, to index 8 of
     * the bindings array, which the constructor passes to the base class as a LinearLayout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.container, 8);
    }
    // Bits 0-7 track the observed fields, bit 8 requests a full rebind.
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;
    public final ImageView mboundView1;
    public final UITextView mboundView4;
    public final ImageView mboundView5;
    public final ImageView mboundView6;
    public final View mboundView7;

    /**
     * mapBindings walks the inflated root and gathers the nine views into an array, which is
     * handed on to the main constructor.
     */
    public ItemTimeManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    public ItemTimeManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 8 matches slots 0 to 7 used by updateRegistration; indexes 8, 3
        // and 2 go to the base class constructor in that order.
        super(bindingComponent, root, 8
            , (LinearLayout) bindings[8]
            , (UITextView) bindings[3]
            , (UITextView) bindings[2]
            );
        // Each view's binding tag from the layout is cleared once the view is held in a field.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (UITextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (View) bindings[7];
        this.mboundView7.setTag(null);
        this.endText.setTag(null);
        this.startText.setTag(null);
        setRootTag(root);
        // Queues the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits rather than adding to them; every mask tested in
                // executeBindings includes 0x100, so this one bit makes each view refresh.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, means executeBindings still has work to
            // do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the model, is handled; any other id returns false so the caller can
        // tell the variable was not taken.
        if (1 == variableId) {
            setModel((SceneSettingItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(SceneSettingItemXmlModel Model) {
        // Registers the model object itself in slot 2, so a change it reports with id 0 also sets
        // bit 0x4; a new model replaces the earlier registration in that slot.
        updateRegistration(2, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0x4 is in every mask in executeBindings, so a new or null model refreshes all
            // views and re-registers each field slot against the new model's fields.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 1 changed, then asks the base class to
        // schedule executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Go by the slot number, not the handler name. executeBindings registers the title (icon) in slot
        // 5, the text in slot 6 and the status in slot 7, and each handler sets bit 1<<slot.
        switch (localFieldId) {
            case 0 :
                return onChangeModelChecked((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeModelSubtitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeModel((SceneSettingItemXmlModel) object, fieldId);
            case 3 :
                return onChangeModelSelected((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelEnabled((ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeModelTitle((ObservableField) object, fieldId);
            case 6 :
                return onChangeModelIcon((ObservableField) object, fieldId);
            case 7 :
                return onChangeModelTime((ObservableField) object, fieldId);
        }
        // Slot ids outside 0 to 7 report no change.
        return false;
    }
    private boolean onChangeModelChecked(ObservableBoolean ModelChecked, int fieldId) {
        // Every handler reacts only to fieldId 0, the id an ObservableBoolean or ObservableField
        // reports when its value is set; any other id leaves the flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSubtitle(ObservableField ModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModel(SceneSettingItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelSelected(ObservableBoolean ModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelEnabled(ObservableBoolean ModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTitle(ObservableField ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIcon(ObservableField ModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTime(ObservableField ModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the bits in one locked step means a field change that arrives while
        // views are being written sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so every value below comes from the same model
        // reference.
        SceneSettingItemXmlModel model = this.model;
        View.OnClickListener modelSettingClick;
        View.OnClickListener modelCancelClick;
        String modelTime;
        Object modelIcon;
        String modelSubtitle;
        int actionVisibility;
        Drawable editIconDrawable;
        String modelTitle;
        int dividerVisibility;

        // 0x1ff covers the eight slot bits plus the full-rebind bit; when none is set, the else
        // branch only gives the locals defaults, and no apply block at the end runs because each
        // tests bits inside this mask.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Checked depends on slot 0 plus the model bit 0x4 and the full-rebind bit 0x100; each
            // later mask is built the same way from its own slot bit.
            long checkedDirty = dirtyFlags & 0x105L;
            // The divider starts as GONE (8) and becomes VISIBLE (0) only when enabled reads true;
            // when the enabled bits are clean it is set to 0 but never applied.
            dividerVisibility = 8;
            if (checkedDirty != 0) {
                ObservableBoolean modelChecked;
                if (model != null) {
                    modelChecked = model.getChecked();
                } else {
                    modelChecked = null;
                }
                // Re-registering on each dirty pass lets slot 0 follow a checked field that was
                // swapped for a new object; with a null model or field the slot observes nothing.
                updateRegistration(0, modelChecked);
                boolean checked;
                if (modelChecked != null) {
                    checked = modelChecked.get();
                } else {
                    checked = false;
                }
                if (checkedDirty != 0) {
                    dirtyFlags |= checked ? 1024L : 512L;
                }
                // Checked hides the action icons: true gives GONE (8), false or a missing field
                // gives VISIBLE (0), and the same value goes to mboundView5 and mboundView6.
                if (checked) {
                    actionVisibility = 8;
                } else {
                    actionVisibility = 0;
                }
            } else {
                actionVisibility = 0;
            }
            // Subtitle, from slot 1, is the text later written to endText.
            if ((dirtyFlags & 0x106L) != 0) {
                ObservableField modelSubtitleField;
                if (model != null) {
                    modelSubtitleField = model.getSubtitle();
                } else {
                    modelSubtitleField = null;
                }
                updateRegistration(1, modelSubtitleField);
                if (modelSubtitleField != null) {
                    modelSubtitle = (String) modelSubtitleField.get();
                } else {
                    modelSubtitle = null;
                }
            } else {
                modelSubtitle = null;
            }
            long selectedDirty = dirtyFlags & 0x10cL;
            if (selectedDirty != 0) {
                ObservableBoolean modelSelected;
                if (model != null) {
                    modelSelected = model.getSelected();
                } else {
                    modelSelected = null;
                }
                updateRegistration(3, modelSelected);
                boolean selected;
                if (modelSelected != null) {
                    selected = modelSelected.get();
                } else {
                    selected = false;
                }
                if (selectedDirty != 0) {
                    dirtyFlags |= selected ? 16384L : 8192L;
                }
                // The drawable is loaded with mboundView6's context, picking scene_dev_ok_selector
                // when selected is true and ic_close_selector otherwise, including for a null
                // model.
                editIconDrawable = AppCompatResources.getDrawable(mboundView6.getContext(),
                        selected ? com.smarthome.app.gaviota.R.drawable.scene_dev_ok_selector
                        : com.smarthome.app.gaviota.R.drawable.ic_close_selector);
            } else {
                editIconDrawable = null;
            }
            long enabledDirty = dirtyFlags & 0x114L;
            if (enabledDirty != 0) {
                ObservableBoolean modelEnabled;
                if (model != null) {
                    modelEnabled = model.getEnabled();
                } else {
                    modelEnabled = null;
                }
                updateRegistration(4, modelEnabled);
                boolean enabled;
                if (modelEnabled != null) {
                    enabled = modelEnabled.get();
                } else {
                    enabled = false;
                }
                if (enabledDirty != 0) {
                    dirtyFlags |= enabled ? 4096L : 2048L;
                }
                // Example: enabled true gives a VISIBLE divider, while false or a null model or
                // field keeps the initial GONE.
                if (enabled) {
                    dividerVisibility = 0;
                }
            } else {
                dividerVisibility = 0;
            }
            // Slot 5 reads getTitle() and keeps its value as an untyped Object, which is handed to
            // the image loader for mboundView1, not to a text view.
            if ((dirtyFlags & 0x124L) != 0) {
                ObservableField modelIconField;
                if (model != null) {
                    modelIconField = model.getTitle();
                } else {
                    modelIconField = null;
                }
                updateRegistration(5, modelIconField);
                if (modelIconField != null) {
                    modelIcon = modelIconField.get();
                } else {
                    modelIcon = null;
                }
            } else {
                modelIcon = null;
            }
            // The two listeners are plain getters, not observables, so they refresh only when the
            // model changes or a full rebind runs; a null model clears both.
            if ((dirtyFlags & 0x104L) != 0 && model != null) {
                modelSettingClick = model.getSettingClick();
                modelCancelClick = model.getCancelClick();
            } else {
                modelSettingClick = null;
                modelCancelClick = null;
            }
            // Slot 6 reads getStatusText(), the string later written to startText.
            if ((dirtyFlags & 0x144L) != 0) {
                ObservableField modelTimeField;
                if (model != null) {
                    modelTimeField = model.getStatusText();
                } else {
                    modelTimeField = null;
                }
                updateRegistration(6, modelTimeField);
                if (modelTimeField != null) {
                    modelTime = (String) modelTimeField.get();
                } else {
                    modelTime = null;
                }
            } else {
                modelTime = null;
            }
            // Slot 7 reads getStatus(), the string later written to mboundView4.
            if ((dirtyFlags & 0x184L) != 0) {
                ObservableField modelTitleField;
                if (model != null) {
                    modelTitleField = model.getStatus();
                } else {
                    modelTitleField = null;
                }
                updateRegistration(7, modelTitleField);
                if (modelTitleField != null) {
                    modelTitle = (String) modelTitleField.get();
                } else {
                    modelTitle = null;
                }
            } else {
                modelTitle = null;
            }
        } else {
            dividerVisibility = 0;
            editIconDrawable = null;
            actionVisibility = 0;
            modelTitle = null;
            modelSubtitle = null;
            modelSettingClick = null;
            modelTime = null;
            modelCancelClick = null;
            modelIcon = null;
        }

        // The placeholder is a ColorDrawable of the backgroundColor resource, and the corner
        // radius is read from mboundView1's resources as a float pixel size.
        if ((dirtyFlags & 0x124L) != 0) {
            ImageView view = this.mboundView1;
            ColorDrawable placeholder = Converters.convertColorToDrawable(getColorFromResource(view, com.smarthome.app.gaviota.R.color.backgroundColor));
            Boolean enabled = Boolean.TRUE;
            ViewBindingAdapterKt.imageUri(view, modelIcon, placeholder, null, enabled, enabled,
                    this.mboundView1.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x184L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, modelTitle);
        }
        // Both icons share one visibility but get separate listeners: the setting listener goes to
        // mboundView5, the cancel listener to mboundView6.
        if ((dirtyFlags & 0x104L) != 0) {
            this.mboundView5.setOnClickListener(modelSettingClick);
            this.mboundView6.setOnClickListener(modelCancelClick);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            this.mboundView5.setVisibility(actionVisibility);
            this.mboundView6.setVisibility(actionVisibility);
        }
        // Only mboundView6's image depends on selected; mboundView5's image is not set here.
        if ((dirtyFlags & 0x10cL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView6, editIconDrawable);
        }
        if ((dirtyFlags & 0x114L) != 0) {
            this.mboundView7.setVisibility(dividerVisibility);
        }
        // A null string, from a null model or field, is passed straight through to setText.
        if ((dirtyFlags & 0x106L) != 0) {
            TextViewBindingAdapter.setText(this.endText, modelSubtitle);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            TextViewBindingAdapter.setText(this.startText, modelTime);
        }
    }
}
