/*
 * Keeps a layout's views in step with a TimerSettingXmlModel through Android data binding:
 * setModel (or setVariable with id 1) stores the model, and executeBindings reads its observable
 * fields and pushes them into a switch, radio buttons, three LoopView wheels, two DeviceSeekBars,
 * a TimerSeekBar and the visibility of several containers. Each observable field is registered
 * under one of 37 local ids, and a change to the field under id n sets bit n of mDirtyFlags, while
 * bit 37 stands for a full rebind. executeBindings takes and clears those bits under a lock and
 * computes values in a first stage, marking extra derived bits where one value depends on another.
 * It resolves those in a second stage, then writes only the views whose masks matched. Four
 * InverseBindingListeners carry checked-state changes of the switch and three radio buttons back
 * into the model, closing the two-way loop.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.TimerSeekBar;
import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import java.util.List;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding for a layout with a single variable, model (variable id 1). Fields named mboundViewN
 * hold slot N of the bindings array; saveText, the loop views, the two seek bars and the three
 * radio buttons are set through the superclass constructor instead.
 */
public class ActivityTimerSettingBindingImpl extends ActivityTimerSettingBinding  {

    /**
     * Maps the resource ids of three views that carry no binding expression but still need a field
     * (scrollView, device, recyclerView) to their slots in the bindings array. mapBindings uses it
     * to place them at indices 25, 26 and 27, which the second constructor passes on to the
     * superclass.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(qiu.niorgai.R.id.scrollView, 25);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.device, 26);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 27);
    }
    // listeners: push the checked state of a view back into the model (two-way binding)
    public InverseBindingListener mboundView10androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after the switch's checked state changes; it is attached in executeBindings on
            // a full rebind. Example: the user turns the switch on, getCenterVisible is set to
            // true, its registration under id 3 sets bit 3, and the next pass calls
            // setChecked(true), which does nothing because the switch is already checked, so the
            // round trip ends there.
            boolean checked = ActivityTimerSettingBindingImpl.this.mboundView10.isChecked();
            TimerSettingXmlModel model = ActivityTimerSettingBindingImpl.this.model;
            // With no model yet, or a null field, the new checked state is dropped and only the
            // view holds it until a later pass that covers this view writes whatever that pass
            // computes.
            if (model != null) {
                ObservableBoolean checkedField = model.getCenterVisible();
                if (checkedField != null) {
                    checkedField.set(checked);
                }
            }
        }
    };
    public InverseBindingListener mboundView13androidCheckedAttrChanged = new InverseBindingListener() {
        // Same as above for openRadio, whose field is registered under id 20 (bit 0x100000).
        @Override
        public void onChange() {
            boolean checked = ActivityTimerSettingBindingImpl.this.openRadio.isChecked();
            TimerSettingXmlModel model = ActivityTimerSettingBindingImpl.this.model;
            if (model != null) {
                // The field written here is the one executeBindings reads for openRadio's checked
                // state, and together with pauseRadio's field it also decides the visibility of
                // mboundView19.
                ObservableBoolean checkedField = model.getSeekBarVisible();
                if (checkedField != null) {
                    checkedField.set(checked);
                }
            }
        }
    };
    public InverseBindingListener mboundView14androidCheckedAttrChanged = new InverseBindingListener() {
        // Same for pauseRadio, registered under id 19 (bit 0x80000).
        @Override
        public void onChange() {
            boolean checked = ActivityTimerSettingBindingImpl.this.pauseRadio.isChecked();
            TimerSettingXmlModel model = ActivityTimerSettingBindingImpl.this.model;
            if (model != null) {
                // Writes the field that executeBindings reads for pauseRadio in its first stage
                // under bit 19 and, when openRadio is found unchecked, a second time in the second
                // stage.
                ObservableBoolean checkedField = model.getOpenVisible();
                if (checkedField != null) {
                    checkedField.set(checked);
                }
            }
        }
    };
    public InverseBindingListener mboundView12androidCheckedAttrChanged = new InverseBindingListener() {
        // Same for closeRadio, registered under id 27 (bit 0x8000000).
        @Override
        public void onChange() {
            boolean checked = ActivityTimerSettingBindingImpl.this.closeRadio.isChecked();
            TimerSettingXmlModel model = ActivityTimerSettingBindingImpl.this.model;
            if (model != null) {
                // Writes the field that also decides mboundView15's visibility, so checking
                // closeRadio shows that container on the next pass and unchecking it hides it.
                ObservableBoolean checkedField = model.getSeekBarEnabled();
                if (checkedField != null) {
                    checkedField.set(checked);
                }
            }
        }
    };
    // one dirty bit per observed field, plus bits derived while binding
    public long mDirtyFlags = -1L;
    public long mDirtyFlags_1 = -1L;
    // views
    public final LayoutTitlebarBinding mboundView24;
    public final LinearLayout mboundView0;
    public final UITextView mboundView1;
    /**
     * Two-way switch: its checked state comes from getCenterVisible (id 3) and flows back through
     * mboundView10androidCheckedAttrChanged, and its click listener is the model's getSwitchClick.
     */
    public final SwitchButton mboundView10;
    public final RadioGroup mboundView11;
    public final LinearLayout mboundView15;
    public final RelativeLayout mboundView19;
    public final UIShadowLayout mboundView2;
    public final UITextView mboundView20;
    /**
     * Offset bar fed by getOffsetProgress (id 15) and the model's getOnOffsetSeekBarChange
     * listener through ViewBindingAdapterKt.timeOffsetSeekBar.
     */
    public final TimerSeekBar mboundView21;
    public final UIShadowLayout mboundView22;
    /**
     * Button whose click listener is the model's getDeleteClick, refreshed only on bit 0 or bit
     * 37.
     */
    public final Button mboundView23;
    public final RelativeLayout mboundView3;
    /**
     * Radio button whose checked state comes from getRightVisible (id 13), its visibility from
     * getFavoriteVisible (id 35) and its click listener from getFavoriteClick.
     */
    public final RadioButton mboundView5;
    public final RelativeLayout mboundView8;
    public final UITextView mboundView9;

    /**
     * Builds the bindings array: mapBindings walks the tree under root and fills 28 slots (indices
     * 0 to 27), finding views by their binding tags and, for the three id-only views, by
     * sViewsWithIds. The null includes argument leaves slot 24 as a plain view, which the second
     * constructor wraps itself.
     */
    public ActivityTimerSettingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, sViewsWithIds));
    }
    /**
     * Hands the superclass 37, the number of local observable ids this class uses (0 to 36), and
     * the twelve views it exposes as named fields, then keeps the remaining views as mboundView
     * fields. The order at the end matters: setRootTag ties the binding to root before
     * invalidateAll schedules the first pass.
     */
    public ActivityTimerSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 37
            , (com.solmeno.id3.ui.view.UITextView) bindings[4]
            , (com.solmeno.id3.ui.view.UITextView) bindings[26]
            , (com.libra.wheelview.LoopView) bindings[16]
            , (com.libra.wheelview.LoopView) bindings[17]
            , (com.libra.wheelview.LoopView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (androidx.core.widget.NestedScrollView) bindings[25]
            , (com.solmeno.id3.ui.view.DeviceSeekBar) bindings[6]
            , (com.solmeno.id3.ui.view.DeviceSeekBar) bindings[7]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[12]
            );
        // Clears the binding tags that mapBindings needed to find these views; from here on they
        // are reached through fields.
        this.saveText.setTag(null);
        this.loopViewHour.setTag(null);
        this.loopViewMinute.setTag(null);
        this.loopViewAmPm.setTag(null);
        // Slot 24 may be empty, in which case mboundView24 stays null; otherwise the title-bar
        // view is bound through its own generated binding.
        Object temp$mboundView24 = bindings[24];
        this.mboundView24 = temp$mboundView24 != null ? LayoutTitlebarBinding.bind((View) temp$mboundView24) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (UITextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (SwitchButton) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (RadioGroup) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView19 = (RelativeLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (UIShadowLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (UITextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (TimerSeekBar) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (UIShadowLayout) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (Button) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView3 = (RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (RadioButton) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (RelativeLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (UITextView) bindings[9];
        this.mboundView9.setTag(null);
        this.deviceSeekBar.setTag(null);
        this.angleSeekBar.setTag(null);
        this.openRadio.setTag(null);
        this.pauseRadio.setTag(null);
        this.closeRadio.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the full-rebind bit and schedules the first pass; until it runs no view shows model
        // data, and with no model set every value falls back to 0, false or null.
        invalidateAll();
    }

    /**
     * Requests a complete rebind. Every mask that tests field bits includes bit 37, so this one
     * bit makes each group read its field again and each view be written, and bit 37 is also the
     * only bit that attaches the four two-way listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any single-field bits already pending, which
                // bit 37 covers anyway. It also replaces the -1L that both words start with.
                mDirtyFlags = 0x2000000000L;
                mDirtyFlags_1 = 0L;
        }
        // Schedules executeBindings rather than running it now, so several invalidations before
        // the next pass cost a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel Model) {
        // Moves the id 0 registration to the new model, so a notifyChange() on the previous model
        // no longer sets bits here; a null model only drops the registration.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 0 is in every field group's mask, so a new model is reread field by field and
            // every view rewritten, but the two-way listeners are not attached again because they
            // need bit 37.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 has a new value.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel) object, fieldId);
            case 1 :
                return onChangeModelDeleteItemsOf((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeModelTdbuProgressOi((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeModelSeekBarStatusMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeModelSeekBarStatusModeOi((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeModelTdbuStatusModeOi((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeModelAngleTextOi((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeModelAngleVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeModelAngleStatusOf((androidx.databinding.ObservableField) object, fieldId);
            case 9 :
                return onChangeModelTdbuPreset((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeModelTdbuVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeModelTdbuStatusStopDrawable((androidx.databinding.ObservableField) object, fieldId);
            case 12 :
                return onChangeModelSeekBarStatusDrawable((androidx.databinding.ObservableField) object, fieldId);
            case 13 :
                return onChangeModelSeekBarVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeModelSeekBarDarkTime((androidx.databinding.ObservableField) object, fieldId);
            case 15 :
                return onChangeModelSeekBarCurTimePercentOi((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeModelTdbuSwitchVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 17 :
                return onChangeModelOpenVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeModelTdbuTextOf((androidx.databinding.ObservableField) object, fieldId);
            case 19 :
                return onChangeModelOpenLeftVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeModelClockTitle((androidx.databinding.ObservableBoolean) object, fieldId);
            case 21 :
                return onChangeModelAngleLeftVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 22 :
                return onChangeModelClockTitleOf((androidx.databinding.ObservableField) object, fieldId);
            case 23 :
                return onChangeModelAngleCurTimePercentOi((androidx.databinding.ObservableInt) object, fieldId);
            case 24 :
                return onChangeModelCheckUpdateOf((androidx.databinding.ObservableField) object, fieldId);
            case 25 :
                return onChangeModelAngleCurTimeOi((androidx.databinding.ObservableInt) object, fieldId);
            case 26 :
                return onChangeModelOpenLeftVisibleb((androidx.databinding.ObservableBoolean) object, fieldId);
            case 27 :
                return onChangeModelTdbuVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 28 :
                return onChangeModelOpenPercentOi((androidx.databinding.ObservableInt) object, fieldId);
            case 29 :
                return onChangeModelAngleRightVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 30 :
                return onChangeModelSeekBarVisibility((androidx.databinding.ObservableBoolean) object, fieldId);
            case 31 :
                return onChangeModelAngleStatusOi((androidx.databinding.ObservableField) object, fieldId);
            case 32 :
                return onChangeModelTdbuStatusTextOf((androidx.databinding.ObservableField) object, fieldId);
            case 33 :
                return onChangeModelStopPercentOi((androidx.databinding.ObservableInt) object, fieldId);
            case 34 :
                return onChangeModelOpenRightVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 35 :
                return onChangeModelBackupLabel((androidx.databinding.ObservableBoolean) object, fieldId);
            case 36 :
                return onChangeModelBackupLabelOf((androidx.databinding.ObservableField) object, fieldId);
        }
        // No registration here uses an id outside 0 to 36, so this path leaves the flags alone and
        // returns false, and no rebind follows.
        return false;
    }
    /**
     * fieldId 0 (BR._all) is what notifyChange() sends; a notifyPropertyChanged for one property
     * of the model arrives with another fieldId and is ignored, so only a whole-model notification
     * rereads everything.
     */
    public final boolean onChangeModel(com.solmeno.id3.ui.module.timer.xmlmodel.TimerSettingXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for each field handler below: observable fields notify with fieldId 0 when set,
     * and the handler sets bit 1 << id, so id 1 gives 0x2L and id 36 gives 0x1000000000L. The
     * field under id 1 is getOpenProgress, read for angleSeekBar's position.
     */
    public final boolean onChangeModelDeleteItemsOf(androidx.databinding.ObservableInt ModelDeleteItemsOf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTdbuProgressOi(androidx.databinding.ObservableInt ModelTdbuProgressOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSeekBarStatusMode(androidx.databinding.ObservableBoolean ModelSeekBarStatusMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSeekBarStatusModeOi(androidx.databinding.ObservableInt ModelSeekBarStatusModeOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTdbuStatusModeOi(androidx.databinding.ObservableInt ModelTdbuStatusModeOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelAngleTextOi(androidx.databinding.ObservableInt ModelAngleTextOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelAngleVisible(androidx.databinding.ObservableBoolean ModelAngleVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelAngleStatusOf(androidx.databinding.ObservableField ModelAngleStatusOf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9 holds the same getOpenProgress field as id 1, each under its own registration, so one
     * set() on it fires both and sets bits 9 and 1, moving the position of both seek bars in one
     * pass.
     */
    public final boolean onChangeModelTdbuPreset(androidx.databinding.ObservableInt ModelTdbuPreset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTdbuVisible(androidx.databinding.ObservableBoolean ModelTdbuVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTdbuStatusStopDrawable(androidx.databinding.ObservableField ModelTdbuStatusStopDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSeekBarStatusDrawable(androidx.databinding.ObservableField ModelSeekBarStatusDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSeekBarVisible(androidx.databinding.ObservableBoolean ModelSeekBarVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSeekBarDarkTime(androidx.databinding.ObservableField ModelSeekBarDarkTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSeekBarCurTimePercentOi(androidx.databinding.ObservableInt ModelSeekBarCurTimePercentOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 16 holds getTdbuVisible, which can hide angleSeekBar; bit 16 is in the mask under which
     * angleSeekBar's visibility is recomputed and written.
     */
    public final boolean onChangeModelTdbuSwitchVisible(androidx.databinding.ObservableBoolean ModelTdbuSwitchVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelOpenVisible(androidx.databinding.ObservableBoolean ModelOpenVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTdbuTextOf(androidx.databinding.ObservableField ModelTdbuTextOf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelOpenLeftVisible(androidx.databinding.ObservableBoolean ModelOpenLeftVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 20 holds getSeekBarVisible, openRadio's checked state; bit 20 reruns the openRadio group,
     * whose result also decides mboundView19's visibility.
     */
    public final boolean onChangeModelClockTitle(androidx.databinding.ObservableBoolean ModelClockTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 21 holds getAngleEnabled, which is registered and read only in the second stage, on
     * passes where angleSeekBar is not the only bar.
     */
    public final boolean onChangeModelAngleLeftVisible(androidx.databinding.ObservableBoolean ModelAngleLeftVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelClockTitleOf(androidx.databinding.ObservableField ModelClockTitleOf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelAngleCurTimePercentOi(androidx.databinding.ObservableInt ModelAngleCurTimePercentOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelCheckUpdateOf(androidx.databinding.ObservableField ModelCheckUpdateOf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelAngleCurTimeOi(androidx.databinding.ObservableInt ModelAngleCurTimeOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 26 holds getTdbuEnabled, the flag that picks which change listener deviceSeekBar
     * receives.
     */
    public final boolean onChangeModelOpenLeftVisibleb(androidx.databinding.ObservableBoolean ModelOpenLeftVisibleb, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTdbuVisibility(androidx.databinding.ObservableBoolean ModelTdbuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelOpenPercentOi(androidx.databinding.ObservableInt ModelOpenPercentOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAngleRightVisible(androidx.databinding.ObservableBoolean ModelAngleRightVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelSeekBarVisibility(androidx.databinding.ObservableBoolean ModelSeekBarVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelAngleStatusOi(androidx.databinding.ObservableField ModelAngleStatusOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelTdbuStatusTextOf(androidx.databinding.ObservableField ModelTdbuStatusTextOf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelStopPercentOi(androidx.databinding.ObservableInt ModelStopPercentOi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 34 holds getFavoriteChecked, the flag that marks angleSeekBar as the only bar, hiding
     * deviceSeekBar and forcing angleSeekBar visible.
     */
    public final boolean onChangeModelOpenRightVisible(androidx.databinding.ObservableBoolean ModelOpenRightVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeModelBackupLabel(androidx.databinding.ObservableBoolean ModelBackupLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 36 holds getDeleteText, loopViewHour's items; its bit is the 0x1000000000 part of the
     * 0x3000800001 mask.
     */
    public final boolean onChangeModelBackupLabelOf(androidx.databinding.ObservableField ModelBackupLabelOf, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing happen in one locked step; a change arriving after it sets a
            // fresh bit and schedules another pass instead of being merged into this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            mDirtyFlags_1 = 0L;
        }
        // Read once so every group in this pass sees the same model even if setModel runs
        // meanwhile; such a call sets bit 0 again for the next pass.
        TimerSettingXmlModel model = this.model;
        int seekBarTwoPosition;
        boolean seekBarOneEnabled;
        View.OnClickListener deviceRadioClickListener;
        ObservableBoolean radioButtonTwoCheckedField;
        boolean seekBarTwoOnly;
        int deviceRadioVisibility;
        int timeOffset;
        int seekBarOneSecondaryProgress;
        int seekBarOneProgress;
        View.OnClickListener seekBarOneClickListener;
        TimerSeekBar.OnProgressChangedListener timeOffsetListener;
        View.OnClickListener seekBarOneIconClickListener;
        View.OnClickListener seekBarOneLeftClickListener;
        View.OnClickListener seekBarOneCenterClickListener;
        View.OnClickListener seekBarOneRightClickListener;
        View.OnClickListener seekBarOneStatusClickListener;
        List loopViewTwoItems;
        int seekBarTwoStatusMode;
        int radioGroupVisibility;
        int deviceCardVisibility;
        Drawable seekBarOneLeftDrawable;
        Drawable seekBarTwoRightDrawable;
        boolean deviceRadioChecked;
        int loopViewThreeIndex;
        List loopViewThreeItems;
        int mainLayoutVisibility;
        Drawable seekBarOneRightDrawable;
        boolean radioButtonOneChecked;
        int altLayoutVisibility;
        String titleText;
        List loopViewOneItems;
        String offsetText;
        int seekBarOneStatusMode;
        int offsetCardVisibility;
        Drawable seekBarOneCenterDrawable;
        Drawable seekBarTwoLeftDrawable;
        int seekBarOneVisibility;
        View.OnClickListener seekBarTwoRightClickListener;
        DeviceSeekBar.OnProgressChangedListener seekBarTwoChangeListener;
        View.OnClickListener seekBarTwoLeftClickListener;
        int seekBarTwoProgress;
        boolean radioButtonThreeChecked;
        int loopViewsVisibility;
        int seekBarOnePosition;
        boolean seekBarOneAltMode;
        int loopViewTwoIndex;
        int loopViewOneIndex;
        View.OnClickListener buttonClickListener;
        View.OnClickListener switchClickListener;
        boolean switchChecked;
        boolean radioButtonTwoChecked;

        // 0x3fffffffffL covers bits 0 to 37, every field bit plus the full-rebind bit. When none
        // is set, the else branch below fills in defaults, no derived bit exists (they are never
        // stored in mDirtyFlags), and no view is written.
        if ((0x3fffffffffL & dirtyFlags) != 0L) {
            // Bits 0, 2, 5, 9, 26, 30 and 37 cover the model, a full rebind, and the five
            // deviceSeekBar fields registered below.
            long seekBarOneFlags = dirtyFlags & 0x2044000225L;
            if (seekBarOneFlags != 0L) {
                ObservableInt secondaryProgressField;
                ObservableInt progressField;
                ObservableInt positionField;
                ObservableBoolean altModeField;
                ObservableBoolean enabledField;
                if (model != null) {
                    // Listener getters are not observable, so they are picked up again only when
                    // this group runs; a listener swapped on the model without a notifyChange or a
                    // change to one of this group's fields stays unseen.
                    seekBarOneClickListener = model.getOpenClick();
                    secondaryProgressField = model.getLeftProgress();
                    progressField = model.getCenterProgress();
                    positionField = model.getOpenProgress();
                    seekBarOneLeftClickListener = model.getOnLeftStatusClick();
                    seekBarOneCenterClickListener = model.getOnCenterStatusClick();
                    altModeField = model.getTdbuEnabled();
                    seekBarOneIconClickListener = model.getPauseClick();
                    seekBarOneRightClickListener = model.getOnRightStatusClick();
                    seekBarOneStatusClickListener = model.getCloseClick();
                    enabledField = model.getSeekBarChange();
                } else {
                    secondaryProgressField = null;
                    seekBarOneClickListener = null;
                    progressField = null;
                    positionField = null;
                    altModeField = null;
                    seekBarOneIconClickListener = null;
                    enabledField = null;
                    seekBarOneLeftClickListener = null;
                    seekBarOneCenterClickListener = null;
                    seekBarOneRightClickListener = null;
                    seekBarOneStatusClickListener = null;
                }
                // Registrations are refreshed even when the new field is null: passing null drops
                // the listener held under that id, so a field taken from an earlier model stops
                // setting bits.
                updateRegistration(2, secondaryProgressField);
                updateRegistration(5, progressField);
                updateRegistration(9, positionField);
                updateRegistration(26, altModeField);
                updateRegistration(30, enabledField);
                if (secondaryProgressField != null) {
                    seekBarOneSecondaryProgress = secondaryProgressField.get();
                } else {
                    seekBarOneSecondaryProgress = 0;
                }
                if (progressField != null) {
                    seekBarOneProgress = progressField.get();
                } else {
                    seekBarOneProgress = 0;
                }
                seekBarOnePosition = positionField != null ? positionField.get() : 0;
                if (altModeField != null) {
                    seekBarOneAltMode = altModeField.get();
                } else {
                    seekBarOneAltMode = false;
                }
                // Records which listener deviceSeekBar needs: bit 41 in alt mode, bit 40 otherwise.
                // Only the chosen listener is fetched from the model in the second stage.
                if (seekBarOneFlags != 0L) {
                    if (seekBarOneAltMode) {
                        dirtyFlags |= 0x20000000000L;
                    } else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
                if (enabledField != null) {
                    seekBarOneEnabled = enabledField.get();
                } else {
                    seekBarOneEnabled = false;
                }
            } else {
                seekBarOneEnabled = false;
                seekBarOneSecondaryProgress = 0;
                seekBarOneProgress = 0;
                seekBarOnePosition = 0;
                seekBarOneAltMode = false;
                seekBarOneClickListener = null;
                seekBarOneIconClickListener = null;
                seekBarOneLeftClickListener = null;
                seekBarOneCenterClickListener = null;
                seekBarOneRightClickListener = null;
                seekBarOneStatusClickListener = null;
            }
            // Bit 15 is getOffsetProgress; the listener is reread with it, so the adapter always
            // receives the value and the listener from the same model.
            if ((dirtyFlags & 0x2000008001L) != 0L) {
                ObservableInt timeOffsetField;
                if (model != null) {
                    timeOffsetListener = model.getOnOffsetSeekBarChange();
                    timeOffsetField = model.getOffsetProgress();
                } else {
                    timeOffsetListener = null;
                    timeOffsetField = null;
                }
                updateRegistration(15, timeOffsetField);
                if (timeOffsetField != null) {
                    timeOffset = timeOffsetField.get();
                } else {
                    timeOffset = 0;
                }
            } else {
                timeOffset = 0;
                timeOffsetListener = null;
            }
            // Id 1 holds angleSeekBar's position and id 25 its progress.
            if ((dirtyFlags & 0x2002000003L) != 0L) {
                ObservableInt positionField;
                ObservableInt progressField;
                if (model != null) {
                    // The same field object as positionField in the deviceSeekBar group, here
                    // registered under id 1 instead of id 9.
                    positionField = model.getOpenProgress();
                    seekBarTwoRightClickListener = model.getOnAngleRightStatusClick();
                    seekBarTwoChangeListener = model.getOnAngleSeekBarChange();
                    seekBarTwoLeftClickListener = model.getOnAngleLeftStatusClick();
                    progressField = model.getAngleProgressValue();
                } else {
                    progressField = null;
                    positionField = null;
                    seekBarTwoRightClickListener = null;
                    seekBarTwoChangeListener = null;
                    seekBarTwoLeftClickListener = null;
                }
                updateRegistration(1, positionField);
                updateRegistration(25, progressField);
                if (positionField != null) {
                    seekBarTwoPosition = positionField.get();
                } else {
                    seekBarTwoPosition = 0;
                }
                if (progressField != null) {
                    seekBarTwoProgress = progressField.get();
                } else {
                    seekBarTwoProgress = 0;
                }
            } else {
                seekBarTwoProgress = 0;
                seekBarTwoPosition = 0;
                seekBarTwoRightClickListener = null;
                seekBarTwoChangeListener = null;
                seekBarTwoLeftClickListener = null;
            }
            // Id 3 holds getCenterVisible, the switch's checked state that
            // mboundView10androidCheckedAttrChanged writes back.
            if ((dirtyFlags & 0x2000000009L) != 0L) {
                ObservableBoolean checkedField;
                if (model != null) {
                    checkedField = model.getCenterVisible();
                } else {
                    checkedField = null;
                }
                updateRegistration(3, checkedField);
                if (checkedField != null) {
                    switchChecked = checkedField.get();
                } else {
                    switchChecked = false;
                }
            } else {
                switchChecked = false;
            }
            // loopViewMinute's index (getCloseProgress, id 4) and items (getDeleteTitle, id 8) are
            // reread together, so a change to either one resends both through a single loopView
            // call.
            if ((dirtyFlags & 0x2000000111L) != 0L) {
                ObservableInt indexField;
                ObservableField itemsField;
                if (model != null) {
                    indexField = model.getCloseProgress();
                    itemsField = model.getDeleteTitle();
                } else {
                    itemsField = null;
                    indexField = null;
                }
                updateRegistration(4, indexField);
                updateRegistration(8, itemsField);
                loopViewTwoIndex = indexField != null ? indexField.get() : 0;
                if (itemsField != null) {
                    // The raw ObservableField value is cast to List; a null field gives a null
                    // list, which is passed on to the adapter as is.
                    loopViewTwoItems = (List) itemsField.get();
                } else {
                    loopViewTwoItems = null;
                }
            } else {
                loopViewTwoIndex = 0;
                loopViewTwoItems = null;
            }
            // getSeekBarProgress (id 6) is used as angleSeekBar's status mode and handed to
            // setStatusMode.
            if ((dirtyFlags & 0x2000000041L) != 0L) {
                ObservableInt statusModeField;
                if (model != null) {
                    statusModeField = model.getSeekBarProgress();
                } else {
                    statusModeField = null;
                }
                updateRegistration(6, statusModeField);
                if (statusModeField != null) {
                    seekBarTwoStatusMode = statusModeField.get();
                } else {
                    seekBarTwoStatusMode = 0;
                }
            } else {
                seekBarTwoStatusMode = 0;
            }
            // getLeftVisible (id 7) decides the visibility of mboundView11, the radio group.
            long radioGroupFlags = dirtyFlags & 0x2000000081L;
            if (radioGroupFlags != 0L) {
                ObservableBoolean visibleField;
                if (model != null) {
                    visibleField = model.getLeftVisible();
                } else {
                    visibleField = null;
                }
                updateRegistration(7, visibleField);
                boolean visible;
                if (visibleField != null) {
                    visible = visibleField.get();
                } else {
                    visible = false;
                }
                if (radioGroupFlags != 0L) {
                    dirtyFlags |= visible ? Long.MIN_VALUE : 4611686018427387904L;
                }
                // A missing field counts as hidden: null gives false and GONE (8), true gives
                // VISIBLE (0).
                if (!visible) {
                    radioGroupVisibility = 8;
                } else {
                    radioGroupVisibility = 0;
                }
            } else {
                radioGroupVisibility = 0;
            }
            // getCloseVisibility (id 10) sets the visibility of mboundView1 and mboundView2 with
            // one value, and a null field hides both.
            long deviceCardFlags = dirtyFlags & 0x2000000401L;
            if (deviceCardFlags != 0L) {
                ObservableBoolean visibleField;
                if (model != null) {
                    visibleField = model.getCloseVisibility();
                } else {
                    visibleField = null;
                }
                updateRegistration(10, visibleField);
                boolean visible;
                if (visibleField != null) {
                    visible = visibleField.get();
                } else {
                    visible = false;
                }
                if (deviceCardFlags != 0L) {
                    dirtyFlags |= visible ? 2251799813685248L : 1125899906842624L;
                }
                if (!visible) {
                    deviceCardVisibility = 8;
                } else {
                    deviceCardVisibility = 0;
                }
            } else {
                deviceCardVisibility = 0;
            }
            // These three click listeners have no observable behind them, so only a new model (bit
            // 0) or a full rebind (bit 37) refreshes them, and with a null model each of the three
            // views has its listener cleared.
            if ((dirtyFlags & 0x2000000001L) != 0L && model != null) {
                switchClickListener = model.getSwitchClick();
                deviceRadioClickListener = model.getFavoriteClick();
                buttonClickListener = model.getDeleteClick();
            } else {
                switchClickListener = null;
                deviceRadioClickListener = null;
                buttonClickListener = null;
            }
            // getFavoriteText (id 11) supplies a Drawable, cast from the raw field value, for
            // deviceSeekBar's left status icon.
            if ((dirtyFlags & 0x2000000801L) != 0L) {
                ObservableField drawableField;
                if (model != null) {
                    drawableField = model.getFavoriteText();
                } else {
                    drawableField = null;
                }
                updateRegistration(11, drawableField);
                if (drawableField != null) {
                    seekBarOneLeftDrawable = (Drawable) drawableField.get();
                } else {
                    seekBarOneLeftDrawable = null;
                }
            } else {
                seekBarOneLeftDrawable = null;
            }
            // getSeekBarRightIcon (id 12) supplies angleSeekBar's right status icon.
            if ((dirtyFlags & 0x2000001001L) != 0L) {
                ObservableField drawableField;
                if (model != null) {
                    drawableField = model.getSeekBarRightIcon();
                } else {
                    drawableField = null;
                }
                updateRegistration(12, drawableField);
                if (drawableField != null) {
                    seekBarTwoRightDrawable = (Drawable) drawableField.get();
                } else {
                    seekBarTwoRightDrawable = null;
                }
            } else {
                seekBarTwoRightDrawable = null;
            }
            // getRightVisible (id 13) is mboundView5's checked state; no inverse listener is
            // attached to mboundView5 here, only the getFavoriteClick click listener.
            if ((dirtyFlags & 0x2000002001L) != 0L) {
                ObservableBoolean checkedField;
                if (model != null) {
                    checkedField = model.getRightVisible();
                } else {
                    checkedField = null;
                }
                updateRegistration(13, checkedField);
                if (checkedField != null) {
                    deviceRadioChecked = checkedField.get();
                } else {
                    deviceRadioChecked = false;
                }
            } else {
                deviceRadioChecked = false;
            }
            // loopViewAmPm uses ids 14 (items) and 33 (index).
            if ((dirtyFlags & 0x2200004001L) != 0L) {
                ObservableField itemsField;
                ObservableInt indexField;
                if (model != null) {
                    itemsField = model.getAngleStatus();
                    indexField = model.getAngleProgress();
                } else {
                    indexField = null;
                    itemsField = null;
                }
                // Both registrations are refreshed in the same step, so the items (id 14) and the
                // index (id 33) given to the wheel always come from the same model.
                updateRegistration(14, itemsField);
                updateRegistration(33, indexField);
                if (itemsField != null) {
                    loopViewThreeItems = (List) itemsField.get();
                } else {
                    loopViewThreeItems = null;
                }
                if (indexField != null) {
                    loopViewThreeIndex = indexField.get();
                } else {
                    loopViewThreeIndex = 0;
                }
            } else {
                loopViewThreeIndex = 0;
                loopViewThreeItems = null;
            }
            // getSwitchEnabled (id 17) switches between two containers, mboundView3 and
            // mboundView8.
            long altLayoutFlags = dirtyFlags & 0x2000020001L;
            if (altLayoutFlags != 0L) {
                ObservableBoolean visibleField;
                if (model != null) {
                    visibleField = model.getSwitchEnabled();
                } else {
                    visibleField = null;
                }
                updateRegistration(17, visibleField);
                boolean visible;
                if (visibleField != null) {
                    visible = visibleField.get();
                } else {
                    visible = false;
                }
                if (altLayoutFlags != 0L) {
                    dirtyFlags |= visible ? 576461302059237376L : 288230651029618688L;
                }
                // Example: true gives mboundView8 VISIBLE (0) and mboundView3 GONE (8); false or a
                // null field gives the reverse, so exactly one of the two is shown after the
                // write.
                if (visible) {
                    altLayoutVisibility = 0;
                } else {
                    altLayoutVisibility = 8;
                }
                if (visible) {
                    mainLayoutVisibility = 8;
                } else {
                    mainLayoutVisibility = 0;
                }
            } else {
                mainLayoutVisibility = 0;
                altLayoutVisibility = 0;
            }
            if ((dirtyFlags & 0x2000040001L) != 0L) {
                ObservableField drawableField;
                if (model != null) {
                    drawableField = model.getRightStatusText();
                } else {
                    drawableField = null;
                }
                updateRegistration(18, drawableField);
                if (drawableField != null) {
                    seekBarOneRightDrawable = (Drawable) drawableField.get();
                } else {
                    seekBarOneRightDrawable = null;
                }
            } else {
                seekBarOneRightDrawable = null;
            }
            // pauseRadio's checked state (getOpenVisible, id 19). The field object is kept in a
            // variable declared outside the block so the second stage can fall back to it when the
            // model is null.
            if ((dirtyFlags & 0x2000080001L) != 0L) {
                if (model != null) {
                    radioButtonTwoCheckedField = model.getOpenVisible();
                } else {
                    radioButtonTwoCheckedField = null;
                }
                updateRegistration(19, radioButtonTwoCheckedField);
                if (radioButtonTwoCheckedField != null) {
                    radioButtonTwoChecked = radioButtonTwoCheckedField.get();
                } else {
                    radioButtonTwoChecked = false;
                }
            } else {
                radioButtonTwoChecked = false;
                // With bits 0, 19 and 37 clear this stays false; if openRadio turns out to be
                // unchecked, the second stage rereads the real value before optionsVisibility uses
                // it.
                radioButtonTwoCheckedField = null;
            }
            // optionsVisibility is computed and written under this same mask, so openRadio's value
            // must be fresh whenever pauseRadio's field (bit 19) changes as well; without bit 19
            // here, a pauseRadio-only change would see radioButtonOneChecked as the default false.
            long radioButtonOneFlags = dirtyFlags & 0x2000180001L;
            if (radioButtonOneFlags != 0L) {
                ObservableBoolean checkedField;
                if (model != null) {
                    checkedField = model.getSeekBarVisible();
                } else {
                    checkedField = null;
                }
                updateRegistration(20, checkedField);
                if (checkedField != null) {
                    radioButtonOneChecked = checkedField.get();
                } else {
                    radioButtonOneChecked = false;
                }
                if (radioButtonOneFlags != 0L) {
                    // Bit 53 when openRadio is checked, bit 52 when not. Bit 52 makes the
                    // second stage read pauseRadio as well.
                    dirtyFlags |= radioButtonOneChecked ? 9007199254740992L : 4503599627370496L;
                }
            } else {
                radioButtonOneChecked = false;
            }
            // getPauseText (id 22) gives the text that both saveText and mboundView9 show.
            if ((dirtyFlags & 0x2000400001L) != 0L) {
                ObservableField textField;
                if (model != null) {
                    textField = model.getPauseText();
                } else {
                    textField = null;
                }
                updateRegistration(22, textField);
                if (textField != null) {
                    titleText = (String) textField.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            // The mask includes bit 36 (0x1000000000) because loopViewHour's items are registered
            // under id 36.
            if ((dirtyFlags & 0x3000800001L) != 0L) {
                ObservableInt indexField;
                ObservableField itemsField;
                if (model != null) {
                    indexField = model.getHourProgress();
                    itemsField = model.getDeleteText();
                } else {
                    itemsField = null;
                    indexField = null;
                }
                // getHourProgress (id 23) is the hour wheel's index and getDeleteText (id 36) its
                // items.
                updateRegistration(23, indexField);
                updateRegistration(36, itemsField);
                if (indexField != null) {
                    loopViewOneIndex = indexField.get();
                } else {
                    loopViewOneIndex = 0;
                }
                if (itemsField != null) {
                    loopViewOneItems = (List) itemsField.get();
                } else {
                    loopViewOneItems = null;
                }
            } else {
                loopViewOneIndex = 0;
                loopViewOneItems = null;
            }
            // getOffsetTimeText (id 24) is the text shown in mboundView20.
            if ((dirtyFlags & 0x2001000001L) != 0L) {
                ObservableField textField;
                if (model != null) {
                    textField = model.getOffsetTimeText();
                } else {
                    textField = null;
                }
                updateRegistration(24, textField);
                if (textField != null) {
                    offsetText = (String) textField.get();
                } else {
                    offsetText = null;
                }
            } else {
                offsetText = null;
            }
            // closeRadio's checked state (getSeekBarEnabled, id 27), which also drives the
            // visibility of the loop-view container.
            long radioButtonThreeFlags = dirtyFlags & 0x2008000001L;
            if (radioButtonThreeFlags != 0L) {
                ObservableBoolean checkedField;
                if (model != null) {
                    checkedField = model.getSeekBarEnabled();
                } else {
                    checkedField = null;
                }
                updateRegistration(27, checkedField);
                if (checkedField != null) {
                    radioButtonThreeChecked = checkedField.get();
                } else {
                    radioButtonThreeChecked = false;
                }
                if (radioButtonThreeFlags != 0L) {
                    dirtyFlags |= radioButtonThreeChecked ? 140737488355328L : 70368744177664L;
                }
                // The loop views are VISIBLE only while closeRadio is checked. A null field
                // counts as unchecked and hides them.
                if (radioButtonThreeChecked) {
                    loopViewsVisibility = 0;
                } else {
                    loopViewsVisibility = 8;
                }
            } else {
                // The VISIBLE default here is never applied, since mboundView15 is written only
                // under this group's mask.
                radioButtonThreeChecked = false;
                loopViewsVisibility = 0;
            }
            // getOpenText (id 28) is deviceSeekBar's status mode.
            if ((dirtyFlags & 0x2010000001L) != 0L) {
                ObservableInt statusModeField;
                if (model != null) {
                    statusModeField = model.getOpenText();
                } else {
                    statusModeField = null;
                }
                updateRegistration(28, statusModeField);
                if (statusModeField != null) {
                    seekBarOneStatusMode = statusModeField.get();
                } else {
                    seekBarOneStatusMode = 0;
                }
            } else {
                seekBarOneStatusMode = 0;
            }
            // getDeleteVisible (id 29) shows or hides mboundView22; a null field counts as hidden.
            long offsetCardFlags = dirtyFlags & 0x2020000001L;
            if (offsetCardFlags != 0L) {
                ObservableBoolean visibleField;
                if (model != null) {
                    visibleField = model.getDeleteVisible();
                } else {
                    visibleField = null;
                }
                updateRegistration(29, visibleField);
                boolean visible;
                if (visibleField != null) {
                    visible = visibleField.get();
                } else {
                    visible = false;
                }
                if (offsetCardFlags != 0L) {
                    dirtyFlags |= visible ? 8796093022208L : 4398046511104L;
                }
                if (!visible) {
                    offsetCardVisibility = 8;
                } else {
                    offsetCardVisibility = 0;
                }
            } else {
                offsetCardVisibility = 0;
            }
            // getSeekBarText (id 31) supplies angleSeekBar's left status icon.
            if ((0x2080000001L & dirtyFlags) != 0L) {
                ObservableField drawableField;
                if (model != null) {
                    drawableField = model.getSeekBarText();
                } else {
                    drawableField = null;
                }
                updateRegistration(31, drawableField);
                if (drawableField != null) {
                    seekBarTwoLeftDrawable = (Drawable) drawableField.get();
                } else {
                    seekBarTwoLeftDrawable = null;
                }
            } else {
                seekBarTwoLeftDrawable = null;
            }
            // getTypeIcon (id 32) supplies deviceSeekBar's center status icon.
            if ((dirtyFlags & 0x2100000001L) != 0L) {
                ObservableField drawableField;
                if (model != null) {
                    drawableField = model.getTypeIcon();
                } else {
                    drawableField = null;
                }
                updateRegistration(32, drawableField);
                if (drawableField != null) {
                    seekBarOneCenterDrawable = (Drawable) drawableField.get();
                } else {
                    seekBarOneCenterDrawable = null;
                }
            } else {
                seekBarOneCenterDrawable = null;
            }
            // The mask carries bits 16 (hidden) and 21 (enabled) as well as 34, because
            // angleSeekBar's final visibility is computed and written under this mask and needs
            // seekBarTwoOnly fresh whenever either of those changes; a change to 16 or 21 alone
            // therefore still rereads getFavoriteChecked and sets bit 44 or 45.
            long seekBarTwoOnlyFlags = dirtyFlags & 0x2400210001L;
            if (seekBarTwoOnlyFlags != 0L) {
                ObservableBoolean onlyField;
                if (model != null) {
                    onlyField = model.getFavoriteChecked();
                } else {
                    onlyField = null;
                }
                updateRegistration(34, onlyField);
                if (onlyField != null) {
                    seekBarTwoOnly = onlyField.get();
                } else {
                    seekBarTwoOnly = false;
                }
                // Bit 45 when angleSeekBar is the only bar, bit 44 otherwise. Only bit 44 leads to
                // the enabled and hidden lookups.
                if (seekBarTwoOnlyFlags != 0L) {
                    if (seekBarTwoOnly) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                // Bits 55 and 54 follow the same choice. deviceSeekBar's own visibility is rewritten
                // only on bits 0, 34 or 37, not when hidden or enabled alone change.
                if ((dirtyFlags & 0x2400000001L) != 0L) {
                    dirtyFlags |= seekBarTwoOnly ? 36028797018963968L : 18014398509481984L;
                }
                // deviceSeekBar is GONE only while angleSeekBar is marked as the only bar.
                if ((dirtyFlags & 0x2400000001L) != 0L && seekBarTwoOnly) {
                    seekBarOneVisibility = 8;
                } else {
                    seekBarOneVisibility = 0;
                }
            } else {
                seekBarTwoOnly = false;
                seekBarOneVisibility = 0;
            }
            // getFavoriteVisible (id 35) sets mboundView5's visibility; a null field gives GONE.
            long deviceRadioFlags = dirtyFlags & 0x2800000001L;
            if (deviceRadioFlags != 0L) {
                ObservableBoolean visibleField;
                if (model != null) {
                    visibleField = model.getFavoriteVisible();
                } else {
                    visibleField = null;
                }
                updateRegistration(35, visibleField);
                boolean visible;
                if (visibleField != null) {
                    visible = visibleField.get();
                } else {
                    visible = false;
                }
                if (deviceRadioFlags != 0L) {
                    dirtyFlags |= visible ? 144115188075855872L : 72057594037927936L;
                }
                deviceRadioVisibility = visible ? 0 : 8;
            } else {
                deviceRadioVisibility = 0;
            }
        } else {
            radioButtonOneChecked = false;
            loopViewThreeIndex = 0;
            switchChecked = false;
            loopViewTwoIndex = 0;
            deviceCardVisibility = 0;
            loopViewOneIndex = 0;
            deviceRadioChecked = false;
            mainLayoutVisibility = 0;
            offsetCardVisibility = 0;
            radioButtonThreeChecked = false;
            seekBarOnePosition = 0;
            seekBarOneAltMode = false;
            loopViewsVisibility = 0;
            seekBarTwoProgress = 0;
            seekBarTwoPosition = 0;
            radioGroupVisibility = 0;
            seekBarOneEnabled = false;
            radioButtonTwoChecked = false;
            seekBarTwoOnly = false;
            deviceRadioVisibility = 0;
            seekBarOneStatusMode = 0;
            seekBarTwoStatusMode = 0;
            altLayoutVisibility = 0;
            seekBarOneVisibility = 0;
            timeOffset = 0;
            seekBarOneProgress = 0;
            seekBarOneSecondaryProgress = 0;
            loopViewOneItems = null;
            titleText = null;
            loopViewTwoItems = null;
            buttonClickListener = null;
            switchClickListener = null;
            loopViewThreeItems = null;
            offsetText = null;
            seekBarTwoChangeListener = null;
            deviceRadioClickListener = null;
            seekBarTwoLeftClickListener = null;
            seekBarTwoRightClickListener = null;
            radioButtonTwoCheckedField = null;
            seekBarOneCenterDrawable = null;
            seekBarOneLeftDrawable = null;
            seekBarOneRightDrawable = null;
            seekBarTwoRightDrawable = null;
            seekBarTwoLeftDrawable = null;
            seekBarOneClickListener = null;
            seekBarOneStatusClickListener = null;
            seekBarOneIconClickListener = null;
            seekBarOneLeftClickListener = null;
            seekBarOneRightClickListener = null;
            seekBarOneCenterClickListener = null;
            timeOffsetListener = null;
        }
        // Values the first stage could only mark as needed; each is filled in below only when its
        // derived bit was set.
        boolean seekBarTwoEnabled;
        DeviceSeekBar.OnProgressChangedListener seekBarOneChangeListener;
        DeviceSeekBar.OnProgressChangedListener seekBarOneAltListener;
        // Second stage: these values matter only for a branch picked above. Bit 52 means
        // openRadio is unchecked. Bit 44 means angleSeekBar is not the only bar. Bits 40 and 41
        // carry the deviceSeekBar listener choice.
        if ((dirtyFlags & 0x10130000000000L) != 0L) {
            // Bit 52 means openRadio was found unchecked, so pauseRadio's state decides
            // optionsVisibility and is read fresh even when bit 19 was clear.
            if ((dirtyFlags & 0x10000000000000L) != 0L) {
                // With a null model this falls back to the field object from the first stage,
                // which is then null as well; a null field keeps the earlier value, false by
                // default.
                ObservableBoolean checkedField = model != null ? model.getOpenVisible() : radioButtonTwoCheckedField;
                updateRegistration(19, checkedField);
                if (checkedField != null) {
                    radioButtonTwoChecked = checkedField.get();
                }
            }
            // Read only when angleSeekBar shares the screen, that is, when bit 44 is set.
            long seekBarTwoEnabledFlags = dirtyFlags & 0x100000000000L;
            if (seekBarTwoEnabledFlags != 0L) {
                ObservableBoolean enabledField;
                if (model != null) {
                    enabledField = model.getAngleEnabled();
                } else {
                    enabledField = null;
                }
                // Registered here rather than in the first stage, so id 21 is refreshed only on
                // passes where angleSeekBar shares the screen.
                updateRegistration(21, enabledField);
                if (enabledField != null) {
                    seekBarTwoEnabled = enabledField.get();
                } else {
                    seekBarTwoEnabled = false;
                }
                if (seekBarTwoEnabledFlags != 0L) {
                    // Bit 49 records that the bar is enabled and is what lets the hidden field be
                    // read next; when the bar is disabled the hidden field is not consulted.
                    dirtyFlags |= seekBarTwoEnabled ? 562949953421312L : 281474976710656L;
                }
            } else {
                seekBarTwoEnabled = false;
            }
            // Only the listener matching the alt-mode choice is fetched; the other stays null and
            // is not handed to the bar.
            if ((dirtyFlags & 0x20000000000L) != 0L && model != null) {
                seekBarOneAltListener = model.getOnTDBUSeekBarChange();
            } else {
                seekBarOneAltListener = null;
            }
            if ((dirtyFlags & 0x10000000000L) != 0L && model != null) {
                seekBarOneChangeListener = model.getOnSeekBarChange();
            } else {
                seekBarOneChangeListener = null;
            }
        } else {
            seekBarTwoEnabled = false;
            seekBarOneChangeListener = null;
            seekBarOneAltListener = null;
        }
        // Stays null unless a deviceSeekBar bit is set. Alt mode takes the alt listener and normal
        // mode the change listener; only that one was read from the model.
        DeviceSeekBar.OnProgressChangedListener seekBarOneListener = (dirtyFlags & 0x2044000225L) != 0L ? !seekBarOneAltMode ? seekBarOneChangeListener : seekBarOneAltListener : null;
        // hidden while neither of the first two radio buttons is checked
        int optionsVisibility = (dirtyFlags & 0x2000180001L) != 0L && (radioButtonOneChecked ? false : !radioButtonTwoChecked) ? 8 : 0;
        // Bit 49 is set only when angleSeekBar shares the screen and is enabled, so getTdbuVisible
        // (id 16) is read and registered only then.
        long seekBarTwoHiddenFlags = dirtyFlags & 0x2000000000000L;
        int seekBarTwoVisibility;
        if (seekBarTwoHiddenFlags != 0L) {
            ObservableBoolean hiddenField;
            if (model != null) {
                hiddenField = model.getTdbuVisible();
            } else {
                hiddenField = null;
            }
            updateRegistration(16, hiddenField);
            boolean hidden;
            if (hiddenField != null) {
                hidden = hiddenField.get();
            } else {
                hidden = false;
            }
            if (seekBarTwoHiddenFlags != 0L) {
                dirtyFlags |= hidden ? 2305843009213693952L : 1152921504606846976L;
            }
            // Hidden true gives GONE (8); false or a null field gives VISIBLE (0), which the
            // enabled check below may still override.
            if (hidden) {
                seekBarTwoVisibility = 8;
            } else {
                seekBarTwoVisibility = 0;
            }
        } else {
            seekBarTwoVisibility = 0;
        }
        // When angleSeekBar shares the screen (bit 44), a disabled bar is GONE whatever the hidden
        // field says, and an enabled bar is GONE only if hidden. Without bit 44 the value falls
        // back to VISIBLE.
        if ((dirtyFlags & 0x100000000000L) != 0L) {
            if (!seekBarTwoEnabled) {
                seekBarTwoVisibility = 8;
            }
        } else {
            seekBarTwoVisibility = 0;
        }
        // The same mask as the seekBarTwoOnly group, so this value and the write that uses it only
        // count on passes where that group ran.
        long seekBarTwoVisibilityFlags = 0x2400210001L & dirtyFlags;
        // When angleSeekBar is the only bar it is always VISIBLE. Examples: only=false,
        // enabled=true, hidden=true gives GONE (8); only=false, enabled=false gives GONE;
        // only=true gives VISIBLE (0).
        int seekBarTwoFinalVisibility = seekBarTwoVisibilityFlags != 0L && !seekBarTwoOnly ? seekBarTwoVisibility : 0;
        // The same title text feeds both saveText and mboundView9.
        if ((dirtyFlags & 0x2000400001L) != 0L) {
            TextViewBindingAdapter.setText(this.saveText, titleText);
            TextViewBindingAdapter.setText(this.mboundView9, titleText);
        }
        if ((dirtyFlags & 0x3000800001L) != 0L) {
            // Index and items reach the loopView adapter as a pair; the hour wheel is rewritten on
            // bit 0, 23, 36 or 37.
            ViewBindingAdapterKt.loopView(this.loopViewHour, loopViewOneIndex, loopViewOneItems);
        }
        if ((dirtyFlags & 0x2000000111L) != 0L) {
            // The minute wheel is rewritten on bit 0, 4, 8 or 37.
            ViewBindingAdapterKt.loopView(this.loopViewMinute, loopViewTwoIndex, loopViewTwoItems);
        }
        if ((0x2200004001L & dirtyFlags) != 0L) {
            // loopViewAmPm is rewritten on bit 0, 14, 33 or 37.
            ViewBindingAdapterKt.loopView(this.loopViewAmPm, loopViewThreeIndex, loopViewThreeItems);
        }
        if ((0x2000000401L & dirtyFlags) != 0L) {
            // Both views take one value, so they always show or hide together.
            this.mboundView1.setVisibility(deviceCardVisibility);
            this.mboundView2.setVisibility(deviceCardVisibility);
        }
        if ((dirtyFlags & 0x2000000009L) != 0L) {
            // setChecked only touches the view when its state differs, so a value that came from
            // the switch itself does not trigger the switch's listeners again.
            CompoundButtonBindingAdapter.setChecked(this.mboundView10, switchChecked);
        }
        if ((0x2000000001L & dirtyFlags) != 0L) {
            // With a null model all three views lose their click listeners, since the values were
            // set to null above.
            this.mboundView10.setOnClickListener(switchClickListener);
            this.mboundView23.setOnClickListener(buttonClickListener);
            this.mboundView5.setOnClickListener(deviceRadioClickListener);
        }
        // The two-way listeners are attached only on a full rebind (bit 37). Each one reads model
        // at the moment of the change, so it follows a model set later without being attached
        // again.
        if ((0x2000000000L & dirtyFlags) != 0L) {
            // The null change-listener argument means the only checked-change callback attached
            // here is the inverse listener.
            CompoundButtonBindingAdapter.setListeners(this.mboundView10, null, mboundView10androidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.openRadio, null, mboundView13androidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.pauseRadio, null, mboundView14androidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.closeRadio, null, mboundView12androidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x2000000081L) != 0L) {
            this.mboundView11.setVisibility(radioGroupVisibility);
        }
        if ((0x2008000001L & dirtyFlags) != 0L) {
            // The container and closeRadio both follow getSeekBarEnabled: checked shows the
            // container, unchecked or null hides it.
            this.mboundView15.setVisibility(loopViewsVisibility);
            CompoundButtonBindingAdapter.setChecked(this.closeRadio, radioButtonThreeChecked);
        }
        if ((dirtyFlags & 0x2000180001L) != 0L) {
            // Example: openRadio false and pauseRadio false give GONE (8); either one true gives
            // VISIBLE (0).
            this.mboundView19.setVisibility(optionsVisibility);
        }
        if ((0x2001000001L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView20, offsetText);
        }
        if ((dirtyFlags & 0x2000008001L) != 0L) {
            // The adapter receives the current offset, the model's listener and the fixed values
            // -120 and 120 as its last two arguments.
            ViewBindingAdapterKt.timeOffsetSeekBar(this.mboundView21, timeOffset, timeOffsetListener, -120, 120);
        }
        if ((0x2020000001L & dirtyFlags) != 0L) {
            this.mboundView22.setVisibility(offsetCardVisibility);
        }
        if ((0x2000020001L & dirtyFlags) != 0L) {
            this.mboundView3.setVisibility(mainLayoutVisibility);
            this.mboundView8.setVisibility(altLayoutVisibility);
        }
        if ((0x2000002001L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView5, deviceRadioChecked);
        }
        if ((0x2800000001L & dirtyFlags) != 0L) {
            // mboundView5's checked state and its visibility come from different fields and are
            // written under different masks.
            this.mboundView5.setVisibility(deviceRadioVisibility);
        }
        if ((dirtyFlags & 0x2400000001L) != 0L) {
            // Written only on bit 0, 34 or 37; seekBarOneVisibility is GONE only while
            // getFavoriteChecked is true.
            this.deviceSeekBar.setVisibility(seekBarOneVisibility);
        }
        if ((0x2100000001L & dirtyFlags) != 0L) {
            // Each status icon has its own field and mask, so changing one icon does not resend
            // the others.
            this.deviceSeekBar.setCenterStatusDrawable(seekBarOneCenterDrawable);
        }
        if ((0x2000000801L & dirtyFlags) != 0L) {
            this.deviceSeekBar.setLeftStatusDrawable(seekBarOneLeftDrawable);
        }
        if ((0x2000040001L & dirtyFlags) != 0L) {
            this.deviceSeekBar.setRightStatusDrawable(seekBarOneRightDrawable);
        }
        if ((0x2010000001L & dirtyFlags) != 0L) {
            // getOpenText's value is written on bit 0, 28 or 37.
            this.deviceSeekBar.setStatusMode(seekBarOneStatusMode);
        }
        if ((dirtyFlags & 0x2044000225L) != 0L) {
            // All the remaining deviceSeekBar values (progress, listener, position, enabled, click
            // listeners, secondary progress) go through one adapter call, so a change to any of
            // ids 2, 5, 9, 26 or 30 resends them all; the null arguments are slots this layout
            // does not bind.
            ViewBindingAdapterKt.deviceSeekBar(this.deviceSeekBar, seekBarOneProgress, seekBarOneListener, seekBarOnePosition, null, seekBarOneEnabled, null, seekBarOneClickListener, seekBarOneStatusClickListener, seekBarOneIconClickListener,
                    seekBarOneLeftClickListener, seekBarOneRightClickListener, seekBarOneCenterClickListener, seekBarOneSecondaryProgress, null, null);
        }
        // This mask includes the enabled (21) and hidden (16) bits, so a change to either rewrites
        // angleSeekBar's visibility.
        if (seekBarTwoVisibilityFlags != 0L) {
            // Final visibility: VISIBLE when angleSeekBar is the only bar, otherwise the result of
            // the enabled and hidden checks.
            this.angleSeekBar.setVisibility(seekBarTwoFinalVisibility);
        }
        if ((0x2080000001L & dirtyFlags) != 0L) {
            this.angleSeekBar.setLeftStatusDrawable(seekBarTwoLeftDrawable);
        }
        if ((0x2000001001L & dirtyFlags) != 0L) {
            this.angleSeekBar.setRightStatusDrawable(seekBarTwoRightDrawable);
        }
        if ((dirtyFlags & 0x2000000041L) != 0L) {
            // getSeekBarProgress's value is written as angleSeekBar's status mode on bit 0, 6 or
            // 37.
            this.angleSeekBar.setStatusMode(seekBarTwoStatusMode);
        }
        if ((dirtyFlags & 0x2002000003L) != 0L) {
            // angleSeekBar binds only progress, change listener, position and the left and right
            // click listeners. Every other slot gets null or 0.
            ViewBindingAdapterKt.deviceSeekBar(this.angleSeekBar, seekBarTwoProgress, seekBarTwoChangeListener, seekBarTwoPosition, null, null, null, null, null, null, seekBarTwoLeftClickListener, seekBarTwoRightClickListener,
                    null, 0, null, null);
        }
        if ((0x2000100001L & dirtyFlags) != 0L) {
            // openRadio is written under bits 0, 20 and 37 only; a pauseRadio-only change does not
            // rewrite it even though its group was recomputed.
            CompoundButtonBindingAdapter.setChecked(this.openRadio, radioButtonOneChecked);
        }
        if ((dirtyFlags & 0x2000080001L) != 0L) {
            // pauseRadio is written under bits 0, 19 and 37, and on each of those the first stage
            // has already read its field.
            CompoundButtonBindingAdapter.setChecked(this.pauseRadio, radioButtonTwoChecked);
        }
    }
}
