/*
 * Binds one timer list item to a TimerItemXmlModel and, through a switch, writes back into it. Ten
 * observed slots each own bit 1<<n of mDirtyFlags, and bit 0x400 forces a full rebind; setModel
 * and the field callbacks only set bits and request a rebind, and executeBindings takes and clears
 * the bits, re-reads the dirty values and writes the views they feed. Most text values go to two
 * views at once, selected swaps which layouts are shown, and the switch's checked state flows both
 * ways: model to view in executeBindings, view to model through the inverse listener a full rebind
 * installs.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.TimerItemXmlModel;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

public class ItemTimerBindingImpl extends ItemTimerBinding {

    /**
     * Null because no view is found by id alone; mapBindings takes all sixteen views from layout
     * tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // Writes the switch state back into the model's checked field.
    public InverseBindingListener mboundView13androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // A null model or checked field makes this a no-op. Setting the field notifies slot 5,
            // which makes executeBindings call setChecked with the same value; the CompoundButton
            // adapter skips a value equal to the current one, so the round trip ends there.
            boolean isChecked = getSwitchButton(ItemTimerBindingImpl.this).isChecked();
            TimerItemXmlModel model = ItemTimerBindingImpl.this.mModel;
            if (model != null) {
                ObservableBoolean modelChecked = model.getChecked();
                if (modelChecked != null) {
                    modelChecked.set(isChecked);
                }
            }
        }
    };
    // Bits 0-9 track the observed fields, bit 10 requests a full rebind.
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;
    public final UITextView mboundView10;
    public final UITextView mboundView11;
    public final UITextView mboundView12;
    public final SwitchButton mboundView13;
    public final UIShadowLayout mboundView14;
    public final LinearLayout mboundView15;
    public final ImageView mboundView2;
    public final ImageView mboundView6;
    public final LinearLayout mboundView8;

    /**
     * mapBindings gathers all 16 views by tag into the array handed to the main constructor.
     */
    public ItemTimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    public ItemTimerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // 10 local fields match slots 0 to 9; indexes 1, 7, 9, 4, 3 and 5 fill backLayout,
        // frontLayout, iconView, titleView, subtitleView and timeView, following the base
        // constructor's parameter order.
        super(bindingComponent, root, 10
                , (UIShadowLayout) bindings[1]
                , (UIShadowLayout) bindings[7]
                , (ImageView) bindings[9]
                , (UITextView) bindings[4]
                , (UITextView) bindings[3]
                , (UITextView) bindings[5]
        );
        this.backLayout.setTag(null);
        this.frontLayout.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (UITextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (UITextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (UITextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (SwitchButton) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (UIShadowLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.timeView.setTag(null);
        setRootTag(root);
        // Queues the first full bind, which also installs the switch's inverse listener.
        invalidateAll();
    }

    /**
     * Returns the switch field; the inverse listener reads the checked state through it.
     */
    public static SwitchButton getSwitchButton(ItemTimerBindingImpl binding) {
        return binding.mboundView13;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites pending bits with the full-rebind bit; every mask in executeBindings
            // contains 0x400, so all views refresh and the inverse listener is set again.
            mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is handled; any other id returns false.
        if (1 == variableId) {
            setModel((TimerItemXmlModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(TimerItemXmlModel Model) {
        // Slot 2 observes the model object itself; bit 0x4 is in every mask, so a new or null
        // model refreshes every view and re-registers all field slots.
        updateRegistration(2, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Go by the slot, not the handler name. executeBindings registers 0 expanded, 1
        // description, 3 title, 4 visible, 5 checked, 6 icon, 7 time, 8 selected and 9
        // showSwitch.
        switch (localFieldId) {
            case 0:
                return onChangeModelEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeModelName((ObservableField) object, fieldId);
            case 2:
                return onChangeModel((TimerItemXmlModel) object, fieldId);
            case 3:
                return onChangeModelTitle((ObservableField) object, fieldId);
            case 4:
                return onChangeModelChecked((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeModelVisible((ObservableBoolean) object, fieldId);
            case 6:
                return onChangeModelIcon((ObservableField) object, fieldId);
            case 7:
                return onChangeModelTime((ObservableField) object, fieldId);
            case 8:
                return onChangeModelIsOn((ObservableBoolean) object, fieldId);
            case 9:
                return onChangeModelIsSelected((ObservableBoolean) object, fieldId);
        }
        // Slot ids beyond 9 report no change.
        return false;
    }

    private boolean onChangeModelEnabled(ObservableBoolean ModelEnabled, int fieldId) {
        // Every handler acts only on fieldId 0, the id an observable field reports when its value
        // is set, and then marks bit 1<<slot; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelName(ObservableField ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModel(TimerItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelTitle(ObservableField ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelChecked(ObservableBoolean ModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelVisible(ObservableBoolean ModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIcon(ObservableField ModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelTime(ObservableField ModelTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIsOn(ObservableBoolean ModelIsOn, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelIsSelected(ObservableBoolean ModelIsSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Bits are read and cleared together under the lock; a change that lands while views
            // are written sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimerItemXmlModel model = mModel;
        boolean modelChecked;
        View.OnClickListener modelSwitchClick;
        int selectedVisibility;
        String modelTime;
        String modelDescription;
        int unselectedVisibility;
        int closeVisibility;
        boolean switchFocusable;
        Object modelIcon;
        View.OnClickListener modelSettingClick;
        boolean settingClickable;
        View.OnClickListener modelCloseClick;
        boolean clickable;
        String modelTitle;
        View.OnClickListener modelItemClick;

        // 0x7ff is the ten slot bits plus 0x400; if none is set, the else branch only fills
        // defaults and no apply block below runs, since each tests bits inside this mask.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // Expanded comes from slot 0 combined with the model and full-rebind bits; each later
            // mask pairs its own slot bit with 0x404 the same way.
            long expandedDirty = dirtyFlags & 0x405L;
            if (expandedDirty != 0) {
                ObservableBoolean modelExpanded;
                if (model != null) {
                    modelExpanded = model.getExpanded();
                } else {
                    modelExpanded = null;
                }
                updateRegistration(0, modelExpanded);
                boolean expanded;
                if (modelExpanded != null) {
                    expanded = modelExpanded.get();
                } else {
                    expanded = false;
                }
                if (expandedDirty != 0) {
                    dirtyFlags |= expanded ? 278528L : 139264L;
                }
                // Expanded true makes the switch non-focusable and mboundView2 INVISIBLE (4),
                // which keeps its space in the layout; false makes the switch focusable and
                // mboundView2 VISIBLE (0).
                switchFocusable = !expanded;
                if (expanded) {
                    closeVisibility = 4;
                } else {
                    closeVisibility = 0;
                }
            } else {
                switchFocusable = false;
                closeVisibility = 0;
            }
            // Description, from slot 1, goes to both mboundView11 and titleView; title, from slot
            // 3, goes to both mboundView10 and subtitleView.
            if ((dirtyFlags & 0x406L) != 0) {
                ObservableField modelDescriptionField;
                if (model != null) {
                    modelDescriptionField = model.getDescription();
                } else {
                    modelDescriptionField = null;
                }
                // Re-registering on each dirty pass lets the slot follow a replaced field object;
                // a null model or field leaves slot 1 observing nothing.
                updateRegistration(1, modelDescriptionField);
                if (modelDescriptionField != null) {
                    modelDescription = (String) modelDescriptionField.get();
                } else {
                    modelDescription = null;
                }
            } else {
                modelDescription = null;
            }
            if ((dirtyFlags & 0x40cL) != 0) {
                ObservableField modelTitleField;
                if (model != null) {
                    modelTitleField = model.getTitle();
                } else {
                    modelTitleField = null;
                }
                updateRegistration(3, modelTitleField);
                if (modelTitleField != null) {
                    modelTitle = (String) modelTitleField.get();
                } else {
                    modelTitle = null;
                }
            } else {
                modelTitle = null;
            }
            // Slot 4's value is not used as a visibility: it becomes the clickable flag passed
            // with the switch and item listeners, and a null model or field gives false.
            if ((dirtyFlags & 0x414L) != 0) {
                ObservableBoolean modelVisible;
                if (model != null) {
                    modelVisible = model.getVisible();
                    // The switch and item listeners are plain getters read alongside it, so they
                    // also refresh when bit 0x10 alone is dirty.
                    modelSwitchClick = model.getSwitchClick();
                    modelItemClick = model.getItemClick();
                } else {
                    modelVisible = null;
                    modelSwitchClick = null;
                    modelItemClick = null;
                }
                updateRegistration(4, modelVisible);
                clickable = modelVisible != null ? modelVisible.get() : false;
            } else {
                clickable = false;
                modelSwitchClick = null;
                modelItemClick = null;
            }
            // showSwitch, from slot 9, decides whether mboundView6 is clickable; the setting
            // listener is a plain getter refreshed with the same bits.
            if ((dirtyFlags & 0x604L) != 0) {
                ObservableBoolean modelSettingClickable;
                if (model != null) {
                    modelSettingClick = model.getSettingClick();
                    modelSettingClickable = model.getShowSwitch();
                } else {
                    modelSettingClick = null;
                    modelSettingClickable = null;
                }
                updateRegistration(9, modelSettingClickable);
                if (modelSettingClickable != null) {
                    settingClickable = modelSettingClickable.get();
                } else {
                    settingClickable = false;
                }
            } else {
                modelSettingClick = null;
                settingClickable = false;
            }
            if ((dirtyFlags & 0x424L) != 0) {
                ObservableBoolean modelCheckedField;
                if (model != null) {
                    modelCheckedField = model.getChecked();
                } else {
                    modelCheckedField = null;
                }
                updateRegistration(5, modelCheckedField);
                if (modelCheckedField != null) {
                    modelChecked = modelCheckedField.get();
                } else {
                    modelChecked = false;
                }
            } else {
                modelChecked = false;
            }
            // Slot 6 reads getTime() and hands that value, as an Object, to the image loader for
            // iconView.
            if ((dirtyFlags & 0x444L) != 0) {
                ObservableField modelIconField;
                if (model != null) {
                    modelIconField = model.getTime();
                } else {
                    modelIconField = null;
                }
                updateRegistration(6, modelIconField);
                if (modelIconField != null) {
                    modelIcon = modelIconField.get();
                } else {
                    modelIcon = null;
                }
            } else {
                modelIcon = null;
            }
            // The close listener depends only on the model and full-rebind bits.
            modelCloseClick = (dirtyFlags & 0x404L) != 0 && model != null ? model.getCloseClick() : null;
            // Slot 7 reads getHint(), the string shown in both mboundView12 and timeView.
            if ((dirtyFlags & 0x484L) != 0) {
                ObservableField modelTimeField;
                if (model != null) {
                    modelTimeField = model.getHint();
                } else {
                    modelTimeField = null;
                }
                updateRegistration(7, modelTimeField);
                if (modelTimeField != null) {
                    modelTime = (String) modelTimeField.get();
                } else {
                    modelTime = null;
                }
            } else {
                modelTime = null;
            }
            long selectedDirty = dirtyFlags & 0x504L;
            if (selectedDirty != 0) {
                ObservableBoolean modelSelected;
                if (model != null) {
                    modelSelected = model.getSelected();
                } else {
                    modelSelected = null;
                }
                updateRegistration(8, modelSelected);
                boolean selected;
                if (modelSelected != null) {
                    selected = modelSelected.get();
                } else {
                    selected = false;
                }
                if (selectedDirty != 0) {
                    dirtyFlags |= selected ? 69632L : 34816L;
                }
                // Example: selected true gives selectedVisibility VISIBLE (0) and
                // unselectedVisibility GONE (8); false or a missing field gives the reverse.
                selectedVisibility = selected ? 0 : 8;
                unselectedVisibility = selected ? 8 : 0;
            } else {
                selectedVisibility = 0;
                unselectedVisibility = 0;
            }
        } else {
            modelTime = null;
            selectedVisibility = 0;
            modelIcon = null;
            modelSettingClick = null;
            unselectedVisibility = 0;
            modelTitle = null;
            settingClickable = false;
            clickable = false;
            modelCloseClick = null;
            modelDescription = null;
            switchFocusable = false;
            modelChecked = false;
            closeVisibility = 0;
            modelSwitchClick = null;
            modelItemClick = null;
        }

        // backLayout and frontLayout follow the unselected value and mboundView14 the selected
        // one, so one group is shown and the other hidden each time this block runs.
        if ((dirtyFlags & 0x504L) != 0) {
            this.backLayout.setVisibility(unselectedVisibility);
            this.frontLayout.setVisibility(unselectedVisibility);
            this.mboundView14.setVisibility(selectedVisibility);
        }
        if ((dirtyFlags & 0x444L) != 0) {
            ImageView view = this.iconView;
            // The placeholder is a ColorDrawable built from the backgroundColor resource; the
            // other arguments are fixed values.
            ViewBindingAdapterKt.imageUri(view, modelIcon,
                    Converters.convertColorToDrawable(getColorFromResource(view, com.smarthome.app.gaviota.R.color.backgroundColor)), null,
                    Boolean.TRUE, null, null);
        }
        if ((dirtyFlags & 0x40cL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView10, modelTitle);
            TextViewBindingAdapter.setText(this.subtitleView, modelTitle);
        }
        if ((dirtyFlags & 0x406L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, modelDescription);
            TextViewBindingAdapter.setText(this.titleView, modelDescription);
        }
        if ((dirtyFlags & 0x484L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, modelTime);
            TextViewBindingAdapter.setText(this.timeView, modelTime);
        }
        if ((dirtyFlags & 0x424L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView13, modelChecked);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            this.mboundView13.setFocusable(switchFocusable);
            this.mboundView2.setVisibility(closeVisibility);
        }
        if ((dirtyFlags & 0x414L) != 0) {
            // setOnClick attaches the listener and then sets the view's clickable flag from the
            // slot 4 value, so false leaves the switch and mboundView8 not clickable even with a
            // listener attached.
            ViewBindingAdapter.setOnClick(this.mboundView13, modelSwitchClick, clickable);
            ViewBindingAdapter.setOnClick(this.mboundView8, modelItemClick, clickable);
        }
        // Only the full-rebind bit installs the inverse listener, with no plain
        // OnCheckedChangeListener, so it is set on the first bind and after each invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.mboundView13, null, mboundView13androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            // modelItemClick is always loaded when this block runs, because bits 0x404 are a
            // subset of 0x414 and that branch has already read it; mboundView15 gets the same
            // listener as mboundView8, but without the clickable flag.
            this.mboundView15.setOnClickListener(modelItemClick);
            this.mboundView2.setOnClickListener(modelCloseClick);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // mboundView6 gets the setting listener, with clickable taken from showSwitch.
            ViewBindingAdapter.setOnClick(this.mboundView6, modelSettingClick, settingClickable);
        }
    }
}
