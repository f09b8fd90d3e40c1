/*
 * Binds a DeviceAddXmlModel to a device-add screen with a step label, title, icon, info and value
 * text, a hint and a next button. Each observable the model exposes is watched in its own slot,
 * and the matching change handler turns a change into one bit of mDirtyFlags; setModel and
 * invalidateAll set broader bits. executeBindings takes and clears those bits under the lock,
 * reads only the values whose masks match, and writes them to the views. The model bit 0x2 and the
 * bind-everything bit 0x100 are in every mask, so a new model or invalidateAll refreshes every
 * view.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import unnamed.ColorUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class ActivityDeviceAddRemoteBindingImpl extends ActivityDeviceAddRemoteBinding  {

    /**
     * Maps the ids of views that have no bound expressions to their slots in the bindings array,
     * so mapBindings can find them; slots 10 and 11 go to the superclass constructor as the scroll
     * view and the progress image.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.more_progress, 11);
    }
    // views
    public final LayoutTitlebarBinding titlebarBinding;
    public final LinearLayout mboundView0;
    public final UITextView stepText;
    public final UITextView titleText;
    public final ImageView iconView;
    public final LinearLayout bottomLayout;
    public final TextView infoText;
    public final UITextView valueText;
    public final UITextView hintText;
    public final Button nextButton;

    public ActivityDeviceAddRemoteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots are allocated: 0 to 8 hold bound views, 9 the included title bar, and 10
        // and 11 the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    public ActivityDeviceAddRemoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 8 is the number of observable slots that updateRegistration may use, 0 through 7.
        super(bindingComponent, root, 8
            , (ImageView) bindings[11]
            , (NestedScrollView) bindings[10]
            );
        // the included title bar may be absent from the layout
        Object titlebarView = bindings[9];
        this.titlebarBinding = titlebarView != null ? LayoutTitlebarBinding.bind((View) titlebarView) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each bound view's tag is cleared once its reference is stored, so the tag is no longer
        // needed to find the view.
        this.mboundView0.setTag(null);
        this.stepText = (UITextView) bindings[1];
        this.stepText.setTag(null);
        this.titleText = (UITextView) bindings[2];
        this.titleText.setTag(null);
        this.iconView = (ImageView) bindings[3];
        this.iconView.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[4];
        this.bottomLayout.setTag(null);
        this.infoText = (TextView) bindings[5];
        this.infoText.setTag(null);
        this.valueText = (UITextView) bindings[6];
        this.valueText.setTag(null);
        this.hintText = (UITextView) bindings[7];
        this.hintText.setTag(null);
        this.nextButton = (Button) bindings[8];
        this.nextButton.setTag(null);
        // Links the root view to this binding before the first bind is scheduled.
        setRootTag(root);
        // Replaces the all-ones initial flags with the single bind-everything bit and asks for a
        // rebind, so the first executeBindings fills every view.
        invalidateAll();
    }

    /**
     * Any set bit, including ones from changes not yet bound, counts as pending.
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

    public void invalidateAll() {
        synchronized(this) {
            // 0x100 sits in every mask used by executeBindings, so it alone forces every value to
            // be re-read.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the model, is accepted; any other id returns false so the caller
        // knows it was not handled.
        if (1 == variableId) {
            setModel((com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel Model) {
        // Registers this binding as a listener on the model itself in slot 1, so later property
        // changes on the model reach onModelChanged.
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 makes executeBindings re-read every model-derived value and re-register the
            // observable fields of the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 subtitle, 1 model, 2 errorMessage, 3
        // connecting, 4 name, 5 hint, 6 scanning, 7 step.
        switch (localFieldId) {
            case 0 :
                return onValueChanged((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onModelChanged((com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel) object, fieldId);
            case 2 :
                return onInfoChanged((androidx.databinding.ObservableField) object, fieldId);
            case 3 :
                return onNextStateChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onTitleChanged((androidx.databinding.ObservableField) object, fieldId);
            case 5 :
                return onIconChanged((androidx.databinding.ObservableField) object, fieldId);
            case 6 :
                return onVisibilityChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onStepChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Every handler below follows one rule: only a change reported with field id 0 sets its bit
     * and returns true; any other id returns false and nothing is marked dirty.
     */
    private boolean onValueChanged(androidx.databinding.ObservableField Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-model change sets 0x2, which, unlike the per-field bits, re-reads every field, the
     * click listener included.
     */
    private boolean onModelChanged(com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onInfoChanged(androidx.databinding.ObservableField Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onNextStateChanged(androidx.databinding.ObservableBoolean Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onIconChanged(androidx.databinding.ObservableField Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onVisibilityChanged(androidx.databinding.ObservableBoolean Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onStepChanged(androidx.databinding.ObservableInt Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs the pending binding pass; values are computed first, then written to views, each step
     * guarded by the mask of the bits it depends on.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and reset inside the lock, so a change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelString = null;
        java.lang.String valueUIStringModelGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet = 0;
        java.lang.String valueUIStringModelError = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet1 = false;
        java.lang.String valueUIStringModelButtonText = null;
        android.view.View.OnClickListener modelOnNext = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelVisibilityGet = 0;
        java.lang.String valueUIStringModelTitle = null;
        android.graphics.drawable.Drawable valueUIDrawableModelIcon = null;
        android.graphics.drawable.Drawable colorBgBlue = null;

        com.solmeno.id3.ui.module.device.xmlmodel.DeviceAddXmlModel model = mModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelScanning = false;
        androidx.databinding.ObservableField Value = null;
        androidx.databinding.ObservableField Error = null;
        androidx.databinding.ObservableField Icon = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxModelNext = false;
        int androidxDatabindingViewDataBindingSafeUnboxModelStep = 0;
        androidx.databinding.ObservableBoolean NextState = null;
        androidx.databinding.ObservableInt Step = null;
        androidx.databinding.ObservableField Title = null;
        androidx.databinding.ObservableBoolean Scanning = null;
        int androidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet = 0;

        // 0x1ff covers the eight field bits and the full bit, so with no relevant flag every
        // computation is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // Each block runs on its own field bit, the model bit 0x2 or the bind-everything
                // bit 0x100; for the subtitle field that is 0x1 | 0x2 | 0x100 = 0x103.
                if ((dirtyFlags & 0x103L) != 0) {
                        // With a null model each getter path yields null, and the text views
                        // receive null text.
                        Value = model != null ? model.getSubtitle() : null;
                        updateRegistration(0, Value);
                        if(Value != null) {
                                valueUIStringModelGetValue = (String) Value.get();
                        }
                }
                // For example, a new error message sets only 0x4; 0x4 & 0x106 is nonzero so this
                // block runs, while 0x4 & 0x103 is zero and the subtitle is not re-read.
                if ((dirtyFlags & 0x106L) != 0) {
                        Error = model != null ? model.getErrorMessage() : null;
                        updateRegistration(2, Error);
                        if(Error != null) {
                                valueUIStringModelError = (String) Error.get();
                        }
                }
                if ((dirtyFlags & 0x10aL) != 0) {
                        NextState = model != null ? model.getConnecting() : null;
                        updateRegistration(3, NextState);
                        // A null connecting field counts as false, which picks the blue background
                        // and the next text.
                        androidxDatabindingViewDataBindingSafeUnboxModelNext = NextState != null ? NextState.get() : false;

                        if((dirtyFlags & 0x10aL) != 0) {
                                if(androidxDatabindingViewDataBindingSafeUnboxModelNext) {
                                        dirtyFlags |= 0x40400L;
                                }
                                else {
                                        dirtyFlags |= 0x20200L;
                                }
                        }
                }
                if ((dirtyFlags & 0x112L) != 0) {
                        Title = model != null ? model.getName() : null;
                        updateRegistration(4, Title);
                        if(Title != null) {
                                valueUIStringModelTitle = (String) Title.get();
                        }
                }
                if ((dirtyFlags & 0x122L) != 0) {
                        Icon = model != null ? model.getHint() : null;
                        updateRegistration(5, Icon);
                        if(Icon != null) {
                                // A value that is not a Drawable, or is null, leaves the icon
                                // drawable null, so the image is cleared.
                                valueUIDrawableModelIcon = Icon.get() instanceof Drawable ? (Drawable) Icon.get() : null;
                        }
                }
                if ((dirtyFlags & 0x142L) != 0) {
                        Scanning = model != null ? model.getScanning() : null;
                        updateRegistration(6, Scanning);
                        androidxDatabindingViewDataBindingSafeUnboxModelScanning = Scanning != null ? Scanning.get() : false;
                        if((dirtyFlags & 0x142L) != 0) {
                                if(androidxDatabindingViewDataBindingSafeUnboxModelScanning) {
                                        dirtyFlags |= 0x115000L;
                                }
                                else {
                                        dirtyFlags |= 0x8a800L;
                                }
                        }
                                // The next button is enabled only while scanning is false.
                                androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet1 = !androidxDatabindingViewDataBindingSafeUnboxModelScanning;
                        // While scanning, the bottom layout is shown and the icon is hidden;
                        // otherwise the reverse. The hint and the next button become INVISIBLE,
                        // keeping their space.
                        androidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet = androidxDatabindingViewDataBindingSafeUnboxModelScanning ? android.view.View.VISIBLE : android.view.View.GONE;
                        androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet = androidxDatabindingViewDataBindingSafeUnboxModelScanning ? android.view.View.GONE : android.view.View.VISIBLE;
                        androidxDatabindingViewDataBindingSafeUnboxModelVisibilityGet = androidxDatabindingViewDataBindingSafeUnboxModelScanning ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        Step = model != null ? model.getStep() : null;
                        updateRegistration(7, Step);
                        // A null step field binds as 0, which is then formatted into the
                        // stepFormat string.
                        androidxDatabindingViewDataBindingSafeUnboxModelStep = Step != null ? Step.get() : 0;

                        modelString = stepText.getResources().getString(com.smarthome.app.gaviota.R.string.stepFormat, androidxDatabindingViewDataBindingSafeUnboxModelStep);
                }
                // The click listener is not observable, so it is re-read only on a model change or
                // a full rebind, never on a field bit.
                if ((dirtyFlags & 0x102L) != 0) {
                        modelOnNext = (model) != null ? model.getNextClick() : null;
                }
                if ((dirtyFlags & 0x10aL) != 0) {
                                // A true connecting picks the red background and the "exit" text;
                                // false picks blue and "next".
                                colorBgBlue = ColorUtils.INSTANCE.getDrawable(nextButton.getContext(), androidxDatabindingViewDataBindingSafeUnboxModelNext ? com.smarthome.app.gaviota.R.drawable.selector_bg_bt_red : com.smarthome.app.gaviota.R.drawable.selector_bg_bt_blue);
                        valueUIStringModelButtonText = androidxDatabindingViewDataBindingSafeUnboxModelNext ? nextButton.getResources().getString(com.smarthome.app.gaviota.R.string.exit) : nextButton.getResources().getString(com.smarthome.app.gaviota.R.string.next);
                }
        }
        if ((dirtyFlags & 0x182L) != 0) {

                TextViewBindingAdapter.setText(this.stepText, modelString);
        }
        if ((dirtyFlags & 0x112L) != 0) {

                TextViewBindingAdapter.setText(this.titleText, valueUIStringModelTitle);
        }
        if ((dirtyFlags & 0x122L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.iconView, valueUIDrawableModelIcon);
        }
        // One scanning flag drives the icon, the bottom layout, the hint and the button, so these
        // views always switch together.
        if ((dirtyFlags & 0x142L) != 0) {

                this.iconView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet);
                this.bottomLayout.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet);
                this.hintText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelVisibilityGet);
                this.nextButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxAndroidxDatabindingViewDataBindingSafeUnboxModelScanningVisibilityGet1);
                this.nextButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxModelVisibilityGet);
        }
        if ((dirtyFlags & 0x106L) != 0) {

                TextViewBindingAdapter.setText(this.infoText, valueUIStringModelError);
        }
        if ((dirtyFlags & 0x103L) != 0) {

                TextViewBindingAdapter.setText(this.valueText, valueUIStringModelGetValue);
                // The hint shows the same text as the subtitle field.
                TextViewBindingAdapter.setText(this.hintText, valueUIStringModelGetValue);
        }
        if ((dirtyFlags & 0x10aL) != 0) {

                ViewBindingAdapter.setBackground(this.nextButton, colorBgBlue);
                TextViewBindingAdapter.setText(this.nextButton, valueUIStringModelButtonText);
        }
        if ((dirtyFlags & 0x102L) != 0) {

                this.nextButton.setOnClickListener(modelOnNext);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
