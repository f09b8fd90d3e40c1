/*
 * Binds a layout of thirteen views (a check box, an icon, a title, a radio button, a switch, an
 * arrow, a divider, several layouts and two DeviceSeekBar views) to a DeviceExistItemXmlModel.
 * setModel and invalidateAll mark dirty bits and request a rebind. Each observable read from the
 * model is watched under a local id from 0 to 26, and onFieldChange turns a change on id n into
 * dirty bit n. executeBindings takes and clears those bits, recomputes only the groups whose masks
 * are hit, re-registers their observables and then pushes the results into the views. Two inverse
 * listeners write check-box and switch toggles back into the model's online and show-pause
 * booleans, so those two views are bound both ways.
 */
package com.solmeno.id3.ui.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UITextView;
import com.smarthome.app.gaviota.R;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import unnamed.ColorUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

/**
 * Dirty bit n, for n from 0 to 26, means the observable registered under local id n changed. Bit 3
 * is also set when the model is replaced or reports a change, and bit 27 asks for a full rebind.
 * Every group mask in executeBindings contains bits 3 and 27, so either bit refreshes all values.
 * The listener step at the end tests bit 27 alone. Higher bits are added only to the local copy
 * inside executeBindings.
 */
public class ItemDeviceExistChildBindingImpl extends ItemDeviceExistChildBinding {

    /**
     * Passed as the id table to mapBindings; being null, only the views found through their
     * binding tags are mapped, thirteen in all.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }

    /**
     * Views are taken from the mapBindings array by index in the constructor; the check box (index
     * 5) and the bottom seek bar (index 9) are held instead by the inherited fields checkBox and
     * seekBar.
     */
    public final LinearLayout layoutTop;
    public final LinearLayout layoutCheck;
    public final LinearLayout layoutBottom;
    public final SwitchButton switchButton;
    public final View dividerView;
    public final ImageView iconImage;
    public final UITextView titleText;
    public final RadioButton radioButton;
    public final ImageView arrowImage;
    /**
     * Shown and hidden opposite to layoutBottom: when the model's getChecked flag is true,
     * layoutBottom is visible and this layout is gone, and the reverse when it is false or
     * missing.
     */
    public final LinearLayout layoutStatus;
    /**
     * Driven by the model's progress, mode, max-value and open/close/pause values, while the
     * inherited seekBar is driven by the position and angle getters; both receive their state
     * through ViewBindingAdapterKt.deviceSeekBar.
     */
    public final DeviceSeekBar seekBar2;
    /**
     * Two-way link between the check box and the model's getOnline boolean; executeBindings
     * attaches it through CompoundButtonBindingAdapter.setListeners, so it runs on every
     * checked-state change, whether from a tap or from setChecked.
     */
    public InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the state after the change has happened, so the model receives the new value
            // rather than the old one.
            boolean b = checkBox.isChecked();
            com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel model = ItemDeviceExistChildBindingImpl.this.model;
            androidx.databinding.ObservableBoolean modelOnline = null;
            // With no model, or no online field, the toggle is not stored anywhere, and the view
            // keeps a state the model does not reflect.
            if (model != null) {
                modelOnline = model.getOnline();
            }

            // ObservableBoolean notifies only when the value actually differs; when it does, the
            // notice returns through id 11, sets bit 11 and leads to a rebind in which setChecked
            // finds the box already in that state.
            if (modelOnline != null) { modelOnline.set(b);}
        }
    };
    /**
     * Same pattern as checkBoxListener, but for the switch and the model's getShowPause boolean,
     * which executeBindings also reads back into the switch under id 7.
     */
    public InverseBindingListener switchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Goes through the static accessor, which returns this binding's switchButton field,
            // so the result is the same as reading the field directly.
            boolean b = getSwitchButton(ItemDeviceExistChildBindingImpl.this).isChecked();
            com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel model = ItemDeviceExistChildBindingImpl.this.model;
            androidx.databinding.ObservableBoolean modelShowPause = null;
            if (model != null) {
                modelShowPause = model.getShowPause();
            }

            // A real change notifies id 7 and sets bit 7 (0x80), so the rebind re-applies the same
            // checked state to the switch.
            if (modelShowPause != null) { modelShowPause.set(b);}
        }
    };
    /**
     * Starts with every bit set, but the constructor ends in invalidateAll, which replaces this
     * with bit 27 alone. Every read and write in this class happens inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    /**
     * Maps the thirteen tagged views of root into an array, then hands it to the three-argument
     * constructor, which casts each entry by index.
     */
    public ItemDeviceExistChildBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    public ItemDeviceExistChildBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 27 passed up is the number of local observable ids, matching the cases 0 to 26 that
        // onFieldChange dispatches; the check box and bottom seek bar entries go to the base
        // class.
        super(bindingComponent, root, 27
            , (android.widget.CheckBox) bindings[5]
            , (com.solmeno.id3.ui.view.DeviceSeekBar) bindings[9]
            );
        // Each mapped view has its tag cleared once it has been found, leaving the tag free for
        // other uses; the root is then tagged with this binding instead.
        this.checkBox.setTag(null);
        this.layoutTop = (android.widget.LinearLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutCheck = (android.widget.LinearLayout) bindings[1];
        this.layoutCheck.setTag(null);
        this.layoutBottom = (android.widget.LinearLayout) bindings[10];
        this.layoutBottom.setTag(null);
        this.switchButton = (com.solmeno.id3.ui.view.SwitchButton) bindings[11];
        this.switchButton.setTag(null);
        this.dividerView = (android.view.View) bindings[12];
        this.dividerView.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.titleText = (com.solmeno.id3.ui.view.UITextView) bindings[3];
        this.titleText.setTag(null);
        this.radioButton = (android.widget.RadioButton) bindings[4];
        this.radioButton.setTag(null);
        this.arrowImage = (android.widget.ImageView) bindings[6];
        this.arrowImage.setTag(null);
        this.layoutStatus = (android.widget.LinearLayout) bindings[7];
        this.layoutStatus.setTag(null);
        this.seekBar2 = (com.solmeno.id3.ui.view.DeviceSeekBar) bindings[8];
        this.seekBar2.setTag(null);
        this.seekBar.setTag(null);
        // Tags root with this binding, so the binding can later be found from its root view.
        setRootTag(root);
        // Sets bit 27 so that the first executeBindings computes every value and also attaches the
        // two inverse listeners, which are only attached when that bit is set.
        invalidateAll();
    }

    /**
     * Used by switchListener to reach the switch of the enclosing binding; it returns the field as
     * it stands, with no checks.
     */
    public static SwitchButton getSwitchButton(ItemDeviceExistChildBindingImpl impl) {
        return impl.switchButton;
    }

    /**
     * Reports pending work whenever any dirty bit is set, including a lone bit 27 from
     * invalidateAll; the flags are read under the same lock that executeBindings uses to clear
     * them.
     */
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
            setModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel Model) {
        // Watches the model object itself under local id 3, replacing whatever was watched under
        // that id before; a null model leaves nothing watched there. For example, after
        // setModel(m), a change that m reports with field id 0 reaches onChangeModel and sets bit
        // 3.
        updateRegistration(3, Model);
        this.model = Model;
        synchronized(this) {
            // Bit 3 (0x8) is part of every value group in executeBindings, so a new model
            // refreshes all views and re-registers every field under the new model's observables.
            // The inverse listeners stay attached, and they read the model field when they run.
            mDirtyFlags |= 0x8L;
        }
        // Tells anyone observing this binding that variable 1, the model, has changed.
        notifyPropertyChanged(1);
        // Schedules executeBindings rather than running it here, so several changes made in a row
        // can be applied in one pass.
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8000000L;
        }
        requestRebind();
    }

    /**
     * Reached through onFieldChange for id 3. Only field id 0 sets bit 3 and returns true; any
     * other field id from the model returns false and leaves the views as they are.
     */
    public final boolean onChangeModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Every onChange method below follows this pattern: field id 0 sets the bit whose position
     * equals the local id it is dispatched for. This one handles id 5, where executeBindings
     * registers getDetail, so a change sets 0x20 and re-applies the check-box text.
     */
    public final boolean onChangeStatusField(androidx.databinding.ObservableField ModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 4, where getPosition is registered; a change sets bit 4 (0x10), which only the
     * bottom seek-bar group (mask 0x8002018) tests.
     */
    private boolean onChangeIntField(androidx.databinding.ObservableInt ModelCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 11, getOnline; bit 11 (0x800) re-applies the check box's checked state, closing
     * the loop that checkBoxListener opens in the other direction.
     */
    public final boolean onChangeOnlineFlag(androidx.databinding.ObservableBoolean ModelOnline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 21, getInfo; bit 21 (0x200000) reloads the icon image through imageUri.
     */
    public final boolean onChangeImageField(androidx.databinding.ObservableField ModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 6, getMode; bit 6 (0x40) is one of the bits in the top seek-bar mask 0x8085248,
     * so the whole deviceSeekBar call for seekBar2 is redone.
     */
    private boolean onChangeProgressField(androidx.databinding.ObservableInt ModelProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 22, getStatus; bit 22 (0x400000) re-applies the title text.
     */
    public final boolean onChangeSubtitleField(androidx.databinding.ObservableField ModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 15, getSeekPosition; bit 15 (0x8000) re-applies seekBar2's status mode.
     */
    private boolean onChangeModeField(androidx.databinding.ObservableInt ModelMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 0, getSelected; bit 0 (0x1) recomputes the check-box background and the arrow's
     * visibility.
     */
    public final boolean onChangeCheckedState(androidx.databinding.ObservableBoolean ModelChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 1, getCloseText; bit 1 (0x2) re-applies seekBar2's right status drawable.
     */
    private boolean onChangeNameField(androidx.databinding.ObservableField ModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 8, getVisible; bit 8 (0x100) re-applies the divider's visibility.
     */
    public final boolean onChangeFocusFlag(androidx.databinding.ObservableBoolean ModelFocus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 16, getOpenText; bit 16 (0x10000) re-applies seekBar2's left status drawable.
     */
    private boolean onChangeStateField(androidx.databinding.ObservableField ModelState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 9, getProgress; bit 9 (0x200) is in the top seek-bar mask 0x8085248.
     */
    private boolean onChangeLevelField(androidx.databinding.ObservableInt ModelLevel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 2, getExpanded as read by the expanded group; bit 2 (0x4) re-applies the
     * visibility of the switch and seekBar2 and the arrow drawable.
     */
    public final boolean onChangeStatusFlag(androidx.databinding.ObservableBoolean ModelStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 13, the getMaxValue field registered by the bottom seek-bar group; bit 13
     * (0x2000) reruns that group.
     */
    private boolean onChangeIndexField(androidx.databinding.ObservableInt ModelIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 14, the getExpanded field as registered by the top seek-bar group, where it
     * chooses which progress listener is passed; bit 14 (0x4000) reruns that group.
     */
    private boolean onChangeSelectedFlag(androidx.databinding.ObservableBoolean ModelSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 10, getAngle; bit 10 (0x400) re-applies the bottom seek bar's status mode.
     */
    private boolean onChangeCountField(androidx.databinding.ObservableInt ModelAngle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 12, the getMaxValue field registered by the top seek-bar group; bit 12 (0x1000)
     * reruns that group.
     */
    private boolean onChangeOrderField(androidx.databinding.ObservableInt ModelOrder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 7, getShowPause; bit 7 (0x80) re-applies the switch's checked state.
     */
    private boolean onChangeActiveFlag(androidx.databinding.ObservableBoolean ModelShowPause, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 25, getChecked; bit 25 (0x2000000) swaps which of layoutBottom and layoutStatus
     * is shown.
     */
    private boolean onChangeExpandFlag(androidx.databinding.ObservableBoolean ModelExpanded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 19, getShowOpenClose; bit 19 (0x80000) is in the top seek-bar mask.
     */
    private boolean onChangeEnabledFlag(androidx.databinding.ObservableBoolean ModelShowSeekBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 24, getShowFavorite; bit 24 (0x1000000) re-applies the radio button's visibility.
     */
    private boolean onChangeFlagBoolean(androidx.databinding.ObservableBoolean ModelShowOpenClose, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 18, getShowAngle; bit 18 (0x40000) re-applies the radio button's checked state.
     */
    private boolean onChangeCheckedFlag(androidx.databinding.ObservableBoolean ModelShowAngle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 23, getPauseText; bit 23 (0x800000) re-applies seekBar2's center status drawable.
     */
    private boolean onChangeLabelField(androidx.databinding.ObservableField ModelTip, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 20, getIcon; bit 20 (0x100000) re-applies the bottom seek bar's left status
     * drawable.
     */
    private boolean onChangeTitleField(androidx.databinding.ObservableField ModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 17, getTip; bit 17 (0x20000) re-applies the bottom seek bar's right status
     * drawable.
     */
    private boolean onChangeIconField(androidx.databinding.ObservableField ModelIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Handles id 26, getShowSeekBar; bit 26 (0x4000000) re-applies the bottom seek bar's
     * visibility.
     */
    private boolean onChangeVisibleFlag(androidx.databinding.ObservableBoolean ModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCheckedState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeNameField((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeStatusFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceExistItemXmlModel) object, fieldId);
            case 4 :
                return onChangeIntField((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeStatusField((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onChangeProgressField((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeActiveFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeFocusFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeLevelField((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeCountField((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onChangeOnlineFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeOrderField((androidx.databinding.ObservableInt) object, fieldId);
            case 13 :
                return onChangeIndexField((androidx.databinding.ObservableInt) object, fieldId);
            case 14 :
                return onChangeSelectedFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeModeField((androidx.databinding.ObservableInt) object, fieldId);
            case 16 :
                return onChangeStateField((androidx.databinding.ObservableField) object, fieldId);
            case 17 :
                return onChangeIconField((androidx.databinding.ObservableField) object, fieldId);
            case 18 :
                return onChangeCheckedFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 19 :
                return onChangeEnabledFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 20 :
                return onChangeTitleField((androidx.databinding.ObservableField) object, fieldId);
            case 21 :
                return onChangeImageField((androidx.databinding.ObservableField) object, fieldId);
            case 22 :
                return onChangeSubtitleField((androidx.databinding.ObservableField) object, fieldId);
            case 23 :
                return onChangeLabelField((androidx.databinding.ObservableField) object, fieldId);
            case 24 :
                return onChangeFlagBoolean((androidx.databinding.ObservableBoolean) object, fieldId);
            case 25 :
                return onChangeExpandFlag((androidx.databinding.ObservableBoolean) object, fieldId);
            case 26 :
                return onChangeVisibleFlag((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing the flags under the lock means a change that arrives while this
        // method runs sets fresh bits and requests another pass, instead of being wiped out at the
        // end.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read once, so a setModel call during this pass is left to the pass it
        // schedules.
        DeviceExistItemXmlModel model = ItemDeviceExistChildBindingImpl.this.model;
        int bottomSeekBarVisibility;
        View.OnClickListener closeClick;
        View.OnClickListener switchClick;
        Drawable arrowDrawable;
        String checkBoxText;
        int statusMode;
        boolean radioChecked;
        String title;
        int bottomStatusMode;
        int radioVisibility;
        boolean showOpenClose;
        Drawable checkBoxBackground;
        boolean useAltProgressListener;
        View.OnClickListener openClick;
        View.OnClickListener centerStatusClick;
        View.OnClickListener itemClick;
        View.OnClickListener bottomLeftStatusClick;
        boolean switchChecked;
        Object image;
        int secondaryProgress;
        View.OnClickListener pauseClick;
        int bottomSecondaryProgress;
        DeviceSeekBar.OnProgressChangedListener bottomProgressListener;
        int bottomProgress;
        Drawable centerStatusDrawable;
        int progress;
        int arrowVisibility;
        View.OnClickListener radioClick;
        View.OnClickListener bottomRightStatusClick;
        int expandedVisibility;
        int dividerVisibility;
        View.OnClickListener leftStatusClick;
        int bottomLayoutVisibility;
        int seekBarType;
        boolean checkBoxChecked;
        View.OnClickListener rightStatusClick;
        Drawable leftStatusDrawable;
        int statusLayoutVisibility;
        Drawable bottomRightStatusDrawable;
        Drawable bottomLeftStatusDrawable;
        Drawable rightStatusDrawable;
        // Masks bits 0 to 27, the only bits the methods of this class put into mDirtyFlags; if
        // none of them is set, every value falls back to its default and no write step below runs.
        if ((0xfffffffL & dirtyFlags) != 0L) {
            // Covers bits 3, 6, 9, 12, 14, 19 and 27: the model, getMode, getProgress,
            // getMaxValue, getExpanded and getShowOpenClose. All of them feed the single
            // deviceSeekBar call for seekBar2.
            long seekBarDirty = dirtyFlags & 0x8085248L;
            if (seekBarDirty != 0L) {
                ObservableInt seekBarTypeField;
                ObservableInt progressField;
                ObservableInt secondaryProgressField;
                ObservableBoolean useAltProgressListenerField;
                ObservableBoolean showOpenCloseField;
                if (model != null) {
                    // The click handlers are plain values, not observables, so a change to one
                    // inside a live model is only picked up on the next setModel or full rebind.
                    openClick = model.getOpenClick();
                    seekBarTypeField = model.getMode();
                    progressField = model.getProgress();
                    leftStatusClick = model.getOnLeftStatusClick();
                    centerStatusClick = model.getOnCenterStatusClick();
                    secondaryProgressField = model.getMaxValue();
                    useAltProgressListenerField = model.getExpanded();
                    closeClick = model.getCloseClick();
                    rightStatusClick = model.getOnRightStatusClick();
                    pauseClick = model.getPauseClick();
                    showOpenCloseField = model.getShowOpenClose();
                } else {
                    seekBarTypeField = null;
                    progressField = null;
                    leftStatusClick = null;
                    secondaryProgressField = null;
                    useAltProgressListenerField = null;
                    showOpenCloseField = null;
                    openClick = null;
                    centerStatusClick = null;
                    closeClick = null;
                    rightStatusClick = null;
                    pauseClick = null;
                }
                // Each updateRegistration moves the watcher for that id to the field just read, or
                // drops it when the field is null, so later changes on the new fields reach
                // onFieldChange.
                updateRegistration(6, seekBarTypeField);
                updateRegistration(9, progressField);
                updateRegistration(12, secondaryProgressField);
                updateRegistration(14, useAltProgressListenerField);
                updateRegistration(19, showOpenCloseField);
                // A missing model or field yields 0 for the numbers and false for the flags, which
                // seekBar2 then receives as its mode, progress and secondary progress.
                seekBarType = seekBarTypeField != null ? seekBarTypeField.get() : 0;
                if (progressField != null) {
                    progress = progressField.get();
                } else {
                    progress = 0;
                }
                if (secondaryProgressField != null) {
                    secondaryProgress = secondaryProgressField.get();
                } else {
                    secondaryProgress = 0;
                }
                if (useAltProgressListenerField != null) {
                    useAltProgressListener = useAltProgressListenerField.get();
                } else {
                    useAltProgressListener = false;
                }
                if (seekBarDirty != 0L) {
                    if (useAltProgressListener) {
                        dirtyFlags |= 0x8000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if (showOpenCloseField != null) {
                    showOpenClose = showOpenCloseField.get();
                } else {
                    showOpenClose = false;
                }
            } else {
                // Defaults for a pass in which this group is clean; the deviceSeekBar call below
                // tests the same mask, so these values are never written to seekBar2.
                showOpenClose = false;
                seekBarType = 0;
                progress = 0;
                secondaryProgress = 0;
                useAltProgressListener = false;
                leftStatusClick = null;
                openClick = null;
                centerStatusClick = null;
                closeClick = null;
                rightStatusClick = null;
                pauseClick = null;
            }
            // Covers bits 0, 3 and 27: getSelected, registered under id 0, picks the check-box
            // background and the arrow's visibility.
            long expandableDirty = dirtyFlags & 0x8000009L;
            if (expandableDirty != 0L) {
                ObservableBoolean expandableField;
                if (model != null) {
                    expandableField = model.getSelected();
                } else {
                    expandableField = null;
                }
                updateRegistration(0, expandableField);
                boolean expandable;
                if (expandableField != null) {
                    expandable = expandableField.get();
                } else {
                    expandable = false;
                }
                if (expandableDirty != 0L) {
                    dirtyFlags |= expandable ? 140874927308800L : 70437463654400L;
                }
                // A true value gives the check box the selector_checkbox_trans background, and
                // false or a missing field gives selector_checkbox; ColorUtils.getDrawable
                // resolves it against the check box's own context.
                if (expandable) {
                    checkBoxBackground = ColorUtils.INSTANCE.getDrawable(this.checkBox.getContext(), R.drawable.selector_checkbox_trans);
                } else {
                    checkBoxBackground = ColorUtils.INSTANCE.getDrawable(this.checkBox.getContext(), R.drawable.selector_checkbox);
                }
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the arrow only takes up
                // space while the getSelected flag is true.
                if (!expandable) {
                    arrowVisibility = 8;
                } else {
                    arrowVisibility = 0;
                }
            } else {
                checkBoxBackground = null;
                arrowVisibility = 0;
            }
            // Runs on bits 3 or 27 only: the favorite, child-item and switch click handlers are
            // read directly from the model and are not observed, and a null model clears all
            // three.
            if ((dirtyFlags & 0x8000008L) != 0L && model != null) {
                radioClick = model.getFavoriteClick();
                itemClick = model.getChildItemClick();
                switchClick = model.getSwitchClick();
            } else {
                radioClick = null;
                itemClick = null;
                switchClick = null;
            }
            // Bit 1 (getCloseText, id 1). The field's value is cast to Drawable for seekBar2's
            // right status slot, so it must hold a Drawable or null; any other type throws
            // ClassCastException.
            if ((dirtyFlags & 0x800000aL) != 0L) {
                ObservableField rightStatusDrawableField;
                if (model != null) {
                    rightStatusDrawableField = model.getCloseText();
                } else {
                    rightStatusDrawableField = null;
                }
                updateRegistration(1, rightStatusDrawableField);
                if (rightStatusDrawableField != null) {
                    rightStatusDrawable = (Drawable) rightStatusDrawableField.get();
                } else {
                    rightStatusDrawable = null;
                }
            } else {
                rightStatusDrawable = null;
            }
            // Covers bits 2, 3 and 27: getExpanded, registered under id 2, drives two visibilities
            // and the arrow image. The top seek-bar group reads the same getter again and
            // registers it under id 14.
            long expandedDirty = dirtyFlags & 0x800000cL;
            if (expandedDirty != 0L) {
                ObservableBoolean expandedField;
                if (model != null) {
                    expandedField = model.getExpanded();
                } else {
                    expandedField = null;
                }
                updateRegistration(2, expandedField);
                boolean expanded;
                if (expandedField != null) {
                    expanded = expandedField.get();
                } else {
                    expanded = false;
                }
                if (expandedDirty != 0L) {
                    dirtyFlags |= expanded ? 34896609280L : 17448304640L;
                }
                // The switch and seekBar2 share this one visibility: both are visible when
                // expanded is true and gone when it is false or missing.
                if (expanded) {
                    expandedVisibility = 0;
                } else {
                    expandedVisibility = 8;
                }
                Context arrowContext;
                int arrowRes;
                // Only the resource differs between the branches: ic_arrow_up when expanded and
                // ic_arrow_down otherwise, both loaded with the arrow view's context.
                if (expanded) {
                    arrowContext = arrowImage.getContext();
                    arrowRes = R.drawable.ic_arrow_up;
                } else {
                    arrowContext = arrowImage.getContext();
                    arrowRes = R.drawable.ic_arrow_down;
                }
                arrowDrawable = ColorUtils.INSTANCE.getDrawable(arrowContext, arrowRes);
            } else {
                arrowDrawable = null;
                expandedVisibility = 0;
            }
            // Covers bits 3, 4, 13 and 27: getPosition (id 4) and getMaxValue (id 13), together
            // with the angle-related listeners, all feed the deviceSeekBar call for the bottom
            // seek bar.
            if ((dirtyFlags & 0x8002018L) != 0L) {
                ObservableInt bottomSecondaryProgressField;
                ObservableInt bottomProgressField;
                if (model != null) {
                    // getPosition ends up as bottomSecondaryProgress and getMaxValue as
                    // bottomProgress, and the call at the end passes them in those two slots.
                    // getMaxValue is also read by the top seek-bar group under id 12.
                    bottomSecondaryProgressField = model.getPosition();
                    bottomProgressListener = model.getOnAngleSeekBarChange();
                    bottomLeftStatusClick = model.getOnAngleLeftStatusClick();
                    bottomRightStatusClick = model.getOnAngleRightStatusClick();
                    bottomProgressField = model.getMaxValue();
                } else {
                    bottomProgressField = null;
                    bottomSecondaryProgressField = null;
                    bottomProgressListener = null;
                    bottomLeftStatusClick = null;
                    bottomRightStatusClick = null;
                }
                updateRegistration(4, bottomSecondaryProgressField);
                updateRegistration(13, bottomProgressField);
                if (bottomSecondaryProgressField != null) {
                    bottomSecondaryProgress = bottomSecondaryProgressField.get();
                } else {
                    bottomSecondaryProgress = 0;
                }
                if (bottomProgressField != null) {
                    bottomProgress = bottomProgressField.get();
                } else {
                    bottomProgress = 0;
                }
            } else {
                bottomProgress = 0;
                bottomSecondaryProgress = 0;
                bottomProgressListener = null;
                bottomLeftStatusClick = null;
                bottomRightStatusClick = null;
            }
            // Bit 5 (getDetail, id 5). The value is cast to String and becomes the check box's
            // text; a missing field yields null text.
            if ((dirtyFlags & 0x8000028L) != 0L) {
                ObservableField checkBoxTextField;
                if (model != null) {
                    checkBoxTextField = model.getDetail();
                } else {
                    checkBoxTextField = null;
                }
                updateRegistration(5, checkBoxTextField);
                if (checkBoxTextField != null) {
                    checkBoxText = (String) checkBoxTextField.get();
                } else {
                    checkBoxText = null;
                }
            } else {
                checkBoxText = null;
            }
            // Bit 7 (getShowPause, id 7) sets the switch's checked state, the direction opposite
            // to switchListener; missing values give an unchecked switch.
            if ((dirtyFlags & 0x8000088L) != 0L) {
                ObservableBoolean switchCheckedField;
                if (model != null) {
                    switchCheckedField = model.getShowPause();
                } else {
                    switchCheckedField = null;
                }
                updateRegistration(7, switchCheckedField);
                if (switchCheckedField != null) {
                    switchChecked = switchCheckedField.get();
                } else {
                    switchChecked = false;
                }
            } else {
                switchChecked = false;
            }
            // Bit 8 (getVisible, id 8): true shows the divider and false or missing hides it with
            // GONE.
            long dividerDirty = dirtyFlags & 0x8000108L;
            if (dividerDirty != 0L) {
                ObservableBoolean showDividerField;
                if (model != null) {
                    showDividerField = model.getVisible();
                } else {
                    showDividerField = null;
                }
                updateRegistration(8, showDividerField);
                boolean showDivider;
                if (showDividerField != null) {
                    showDivider = showDividerField.get();
                } else {
                    showDivider = false;
                }
                if (dividerDirty != 0L) {
                    dirtyFlags |= showDivider ? 8589934592L : 4294967296L;
                }
                if (!showDivider) {
                    dividerVisibility = 8;
                } else {
                    dividerVisibility = 0;
                }
            } else {
                dividerVisibility = 0;
            }
            // Bit 10 (getAngle, id 10) becomes the bottom seek bar's status mode, with 0 when the
            // model or field is missing.
            if ((dirtyFlags & 0x8000408L) != 0L) {
                ObservableInt bottomStatusModeField;
                if (model != null) {
                    bottomStatusModeField = model.getAngle();
                } else {
                    bottomStatusModeField = null;
                }
                updateRegistration(10, bottomStatusModeField);
                if (bottomStatusModeField != null) {
                    bottomStatusMode = bottomStatusModeField.get();
                } else {
                    bottomStatusMode = 0;
                }
            } else {
                bottomStatusMode = 0;
            }
            // Bit 11 (getOnline, id 11) becomes the check box's checked state, the counterpart of
            // checkBoxListener.
            if ((dirtyFlags & 0x8000808L) != 0L) {
                ObservableBoolean checkBoxCheckedField;
                if (model != null) {
                    checkBoxCheckedField = model.getOnline();
                } else {
                    checkBoxCheckedField = null;
                }
                updateRegistration(11, checkBoxCheckedField);
                if (checkBoxCheckedField != null) {
                    checkBoxChecked = checkBoxCheckedField.get();
                } else {
                    checkBoxChecked = false;
                }
            } else {
                checkBoxChecked = false;
            }
            // Bit 15 (getSeekPosition, id 15) becomes seekBar2's status mode, with 0 when it is
            // missing.
            if ((dirtyFlags & 0x8008008L) != 0L) {
                ObservableInt statusModeField;
                if (model != null) {
                    statusModeField = model.getSeekPosition();
                } else {
                    statusModeField = null;
                }
                updateRegistration(15, statusModeField);
                if (statusModeField != null) {
                    statusMode = statusModeField.get();
                } else {
                    statusMode = 0;
                }
            } else {
                statusMode = 0;
            }
            // Bit 16 (getOpenText, id 16). The value is cast to Drawable for seekBar2's left
            // status slot.
            if ((dirtyFlags & 0x8010008L) != 0L) {
                ObservableField leftStatusDrawableField;
                if (model != null) {
                    leftStatusDrawableField = model.getOpenText();
                } else {
                    leftStatusDrawableField = null;
                }
                updateRegistration(16, leftStatusDrawableField);
                if (leftStatusDrawableField != null) {
                    leftStatusDrawable = (Drawable) leftStatusDrawableField.get();
                } else {
                    leftStatusDrawable = null;
                }
            } else {
                leftStatusDrawable = null;
            }
            // Bit 17 (getTip, id 17). The value is cast to Drawable for the bottom seek bar's
            // right status slot.
            if ((dirtyFlags & 0x8020008L) != 0L) {
                ObservableField bottomRightStatusDrawableField;
                if (model != null) {
                    bottomRightStatusDrawableField = model.getTip();
                } else {
                    bottomRightStatusDrawableField = null;
                }
                updateRegistration(17, bottomRightStatusDrawableField);
                if (bottomRightStatusDrawableField != null) {
                    bottomRightStatusDrawable = (Drawable) bottomRightStatusDrawableField.get();
                } else {
                    bottomRightStatusDrawable = null;
                }
            } else {
                bottomRightStatusDrawable = null;
            }
            // Bit 18 (getShowAngle, id 18) becomes the radio button's checked state.
            if ((dirtyFlags & 0x8040008L) != 0L) {
                ObservableBoolean radioCheckedField;
                if (model != null) {
                    radioCheckedField = model.getShowAngle();
                } else {
                    radioCheckedField = null;
                }
                updateRegistration(18, radioCheckedField);
                if (radioCheckedField != null) {
                    radioChecked = radioCheckedField.get();
                } else {
                    radioChecked = false;
                }
            } else {
                radioChecked = false;
            }
            // Bit 20 (getIcon, id 20). The value is cast to Drawable for the bottom seek bar's
            // left status slot.
            if ((dirtyFlags & 0x8100008L) != 0L) {
                ObservableField bottomLeftStatusDrawableField;
                if (model != null) {
                    bottomLeftStatusDrawableField = model.getIcon();
                } else {
                    bottomLeftStatusDrawableField = null;
                }
                updateRegistration(20, bottomLeftStatusDrawableField);
                if (bottomLeftStatusDrawableField != null) {
                    bottomLeftStatusDrawable = (Drawable) bottomLeftStatusDrawableField.get();
                } else {
                    bottomLeftStatusDrawable = null;
                }
            } else {
                bottomLeftStatusDrawable = null;
            }
            // Bit 21 (getInfo, id 21). The value stays an Object and is passed as is to imageUri,
            // which decides how to load it.
            if ((dirtyFlags & 0x8200008L) != 0L) {
                ObservableField imageField;
                if (model != null) {
                    imageField = model.getInfo();
                } else {
                    imageField = null;
                }
                updateRegistration(21, imageField);
                if (imageField != null) {
                    image = imageField.get();
                } else {
                    image = null;
                }
            } else {
                image = null;
            }
            // Bit 22 (getStatus, id 22). The value is cast to String and becomes the title text.
            if ((dirtyFlags & 0x8400008L) != 0L) {
                ObservableField titleField;
                if (model != null) {
                    titleField = model.getStatus();
                } else {
                    titleField = null;
                }
                updateRegistration(22, titleField);
                if (titleField != null) {
                    title = (String) titleField.get();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // Bit 23 (getPauseText, id 23). The value is cast to Drawable for seekBar2's center
            // status slot.
            if ((dirtyFlags & 0x8800008L) != 0L) {
                ObservableField centerStatusDrawableField;
                if (model != null) {
                    centerStatusDrawableField = model.getPauseText();
                } else {
                    centerStatusDrawableField = null;
                }
                updateRegistration(23, centerStatusDrawableField);
                if (centerStatusDrawableField != null) {
                    centerStatusDrawable = (Drawable) centerStatusDrawableField.get();
                } else {
                    centerStatusDrawable = null;
                }
            } else {
                centerStatusDrawable = null;
            }
            // Bit 24 (getShowFavorite, id 24). For example, when that flag turns true, only bit 24
            // is set, so only this block and the write step at the radio button's setVisibility
            // run, making it visible with 0; every other view is left untouched.
            long radioDirty = dirtyFlags & 0x9000008L;
            if (radioDirty != 0L) {
                ObservableBoolean showRadioField;
                if (model != null) {
                    showRadioField = model.getShowFavorite();
                } else {
                    showRadioField = null;
                }
                updateRegistration(24, showRadioField);
                boolean showRadio;
                if (showRadioField != null) {
                    showRadio = showRadioField.get();
                } else {
                    showRadio = false;
                }
                if (radioDirty != 0L) {
                    dirtyFlags |= showRadio ? 2199023255552L : 1099511627776L;
                }
                if (!showRadio) {
                    radioVisibility = 8;
                } else {
                    radioVisibility = 0;
                }
            } else {
                radioVisibility = 0;
            }
            // Bit 25 (getChecked, id 25) sets two visibilities that are always opposite: true
            // gives layoutBottom 0 and layoutStatus 8, and false or missing gives the reverse.
            long bottomLayoutDirty = dirtyFlags & 0xa000008L;
            if (bottomLayoutDirty != 0L) {
                ObservableBoolean showBottomLayoutField;
                if (model != null) {
                    showBottomLayoutField = model.getChecked();
                } else {
                    showBottomLayoutField = null;
                }
                updateRegistration(25, showBottomLayoutField);
                boolean showBottomLayout;
                if (showBottomLayoutField != null) {
                    showBottomLayout = showBottomLayoutField.get();
                } else {
                    showBottomLayout = false;
                }
                if (bottomLayoutDirty != 0L) {
                    dirtyFlags |= showBottomLayout ? 35186519572480L : 17593259786240L;
                }
                if (showBottomLayout) {
                    bottomLayoutVisibility = 0;
                } else {
                    bottomLayoutVisibility = 8;
                }
                if (showBottomLayout) {
                    statusLayoutVisibility = 8;
                } else {
                    statusLayoutVisibility = 0;
                }
            } else {
                statusLayoutVisibility = 0;
                bottomLayoutVisibility = 0;
            }
            // Bit 26 (getShowSeekBar, id 26): true shows the bottom seek bar and false or missing
            // hides it with GONE.
            long bottomSeekBarDirty = dirtyFlags & 0xc000008L;
            if (bottomSeekBarDirty != 0L) {
                ObservableBoolean showBottomSeekBarField;
                if (model != null) {
                    showBottomSeekBarField = model.getShowSeekBar();
                } else {
                    showBottomSeekBarField = null;
                }
                updateRegistration(26, showBottomSeekBarField);
                boolean showBottomSeekBar;
                if (showBottomSeekBarField != null) {
                    showBottomSeekBar = showBottomSeekBarField.get();
                } else {
                    showBottomSeekBar = false;
                }
                if (bottomSeekBarDirty != 0L) {
                    dirtyFlags |= showBottomSeekBar ? 8796093022208L : 4398046511104L;
                }
                bottomSeekBarVisibility = showBottomSeekBar ? 0 : 8;
            } else {
                bottomSeekBarVisibility = 0;
            }
        } else {
            // Reached only when no bit from 0 to 27 is set. These defaults exist just to give each
            // local a value, since each write step below also needs one of those bits.
            checkBoxText = null;
            arrowDrawable = null;
            checkBoxBackground = null;
            itemClick = null;
            checkBoxChecked = false;
            arrowVisibility = 0;
            bottomLayoutVisibility = 0;
            statusLayoutVisibility = 0;
            switchChecked = false;
            radioClick = null;
            switchClick = null;
            expandedVisibility = 0;
            useAltProgressListener = false;
            bottomRightStatusDrawable = null;
            bottomLeftStatusDrawable = null;
            rightStatusDrawable = null;
            leftStatusDrawable = null;
            centerStatusDrawable = null;
            secondaryProgress = 0;
            showOpenClose = false;
            bottomProgress = 0;
            title = null;
            progress = 0;
            image = null;
            dividerVisibility = 0;
            openClick = null;
            pauseClick = null;
            closeClick = null;
            leftStatusClick = null;
            rightStatusClick = null;
            centerStatusClick = null;
            seekBarType = 0;
            bottomSecondaryProgress = 0;
            bottomProgressListener = null;
            bottomLeftStatusClick = null;
            bottomRightStatusClick = null;
            radioChecked = false;
            radioVisibility = 0;
            statusMode = 0;
            bottomSeekBarVisibility = 0;
            bottomStatusMode = 0;
        }
        // Bits 38 and 39 exist only in this local copy of the flags. The seek-bar block above sets
        // exactly one of them from useAltProgressListener, so only the matching getter is called.
        // For example, a true flag sets bit 39 and fetches getOnTDBUSeekBarChange, while false or
        // missing sets bit 38 and fetches getOnSeekBarChange.
        DeviceSeekBar.OnProgressChangedListener altProgressListener = (dirtyFlags & 0x8000000000L) != 0L && model != null ? model.getOnTDBUSeekBarChange() : null;
        DeviceSeekBar.OnProgressChangedListener progressListener = (dirtyFlags & 0x4000000000L) != 0L && model != null ? model.getOnSeekBarChange() : null;
        // Same mask as the top seek-bar group; the bits 38 and 39 that were added to dirtyFlags
        // lie outside it, so the result matches the earlier test.
        long seekBarDirty = dirtyFlags & 0x8085248L;
        if (seekBarDirty != 0L) {
            // When the flag is false, altProgressListener is null at this point, because bit 39
            // was not set; copying makes the plain listener the one passed to seekBar2.
            if (!useAltProgressListener) {
                altProgressListener = progressListener;
            }
        } else {
            // Cleared when the group is clean; the deviceSeekBar call for seekBar2 tests the same
            // mask, so this null is never passed on.
            altProgressListener = null;
        }
        if ((dirtyFlags & 0x8000009L) != 0L) {
            // The background and the arrow's visibility both come from getSelected, so they are
            // written together under its mask.
            ViewBindingAdapter.setBackground(this.checkBox, checkBoxBackground);
            arrowImage.setVisibility(arrowVisibility);
        }
        if ((dirtyFlags & 0x8000808L) != 0L) {
            // CompoundButtonBindingAdapter.setChecked only calls setChecked when the state
            // differs. A real change fires checkBoxListener, which writes the same value back to
            // getOnline, and ObservableBoolean ignores that write.
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checkBoxChecked);
        }
        if ((dirtyFlags & 0x8000028L) != 0L) {
            // The check box shows the model's detail text, next to its checked state and its
            // background.
            TextViewBindingAdapter.setText(this.checkBox, checkBoxText);
        }
        if ((0x8000000L & dirtyFlags) != 0L) {
            // These are attached only on a full rebind (bit 27), not when the model is replaced.
            // The listener objects stay the same and read model at event time, so they always act
            // on the current model.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxListener);
            CompoundButtonBindingAdapter.setListeners(switchButton, null, switchListener);
        }
        if ((dirtyFlags & 0x8000008L) != 0L) {
            // These plain click handlers run alongside the inverse listeners: the switch gets both
            // its click handler and switchListener, through separate listener slots.
            layoutCheck.setOnClickListener(itemClick);
            switchButton.setOnClickListener(switchClick);
            radioButton.setOnClickListener(radioClick);
        }
        if ((0xa000008L & dirtyFlags) != 0L) {
            // Written as a pair under one mask, so the two layouts never drift out of their
            // opposite visibilities.
            layoutBottom.setVisibility(bottomLayoutVisibility);
            layoutStatus.setVisibility(statusLayoutVisibility);
        }
        if ((dirtyFlags & 0x8000088L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(switchButton, switchChecked);
        }
        if ((dirtyFlags & 0x800000cL) != 0L) {
            // The switch, the arrow image and seekBar2 all follow getExpanded, so one flag change
            // updates all three.
            switchButton.setVisibility(expandedVisibility);
            ImageViewBindingAdapter.setImageDrawable(arrowImage, arrowDrawable);
            seekBar2.setVisibility(expandedVisibility);
        }
        if ((dirtyFlags & 0x8000108L) != 0L) {
            dividerView.setVisibility(dividerVisibility);
        }
        if ((0x8200008L & dirtyFlags) != 0L) {
            ImageView imageView = iconImage;
            Boolean trueValue = Boolean.TRUE;
            // Loads the image into iconImage with the two boolean options both set to TRUE. The
            // corner radius is the corner_radius_pic_small dimension, which getDimension returns
            // in pixels.
            ViewBindingAdapterKt.imageUri(imageView, image, null, null, trueValue, trueValue,
                    imageView.getResources().getDimension(R.dimen.corner_radius_pic_small));
        }
        if ((0x8400008L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleText, title);
        }
        if ((0x8040008L & dirtyFlags) != 0L) {
            CompoundButtonBindingAdapter.setChecked(radioButton, radioChecked);
        }
        if ((0x9000008L & dirtyFlags) != 0L) {
            radioButton.setVisibility(radioVisibility);
        }
        if ((0x8800008L & dirtyFlags) != 0L) {
            seekBar2.setCenterStatusDrawable(centerStatusDrawable);
        }
        if ((0x8010008L & dirtyFlags) != 0L) {
            seekBar2.setLeftStatusDrawable(leftStatusDrawable);
        }
        if ((dirtyFlags & 0x800000aL) != 0L) {
            seekBar2.setRightStatusDrawable(rightStatusDrawable);
        }
        if ((0x8008008L & dirtyFlags) != 0L) {
            seekBar2.setStatusMode(statusMode);
        }
        if (seekBarDirty != 0L) {
            // seekBar2 receives the progress, the chosen listener, the mode as type, the
            // show-open-close flag, the six click handlers and the max value; the other slots are
            // null.
            ViewBindingAdapterKt.deviceSeekBar(seekBar2, progress, altProgressListener, seekBarType, null, showOpenClose, null,
                    openClick, closeClick, pauseClick, leftStatusClick, rightStatusClick, centerStatusClick, secondaryProgress, null, null);
        }
        if ((0xc000008L & dirtyFlags) != 0L) {
            // The bottom seek bar's visibility follows getShowSeekBar only, independently of the
            // layout swap driven by getChecked.
            seekBar.setVisibility(bottomSeekBarVisibility);
        }
        if ((0x8100008L & dirtyFlags) != 0L) {
            seekBar.setLeftStatusDrawable(bottomLeftStatusDrawable);
        }
        if ((0x8020008L & dirtyFlags) != 0L) {
            seekBar.setRightStatusDrawable(bottomRightStatusDrawable);
        }
        if ((dirtyFlags & 0x8000408L) != 0L) {
            seekBar.setStatusMode(bottomStatusMode);
        }
        if ((dirtyFlags & 0x8002018L) != 0L) {
            // The bottom seek bar always gets type 0 and null for the show-open-close flag and for
            // the open, close, pause and center handlers; only its left and right status clicks,
            // the listener and the two progress values come from the model.
            ViewBindingAdapterKt.deviceSeekBar(seekBar, bottomProgress, bottomProgressListener, 0, null, null, null,
                    null, null, null, bottomLeftStatusClick, bottomRightStatusClick, null, bottomSecondaryProgress, null, null);
        }
    }
}
