/*
 * Binds a HubUpdateXmlModel to the hub update screen: the model's observable fields drive progress
 * bars, rate texts, icons, the update button and the visibility of the progress and rate layouts.
 * setXmlModel and the per-field handlers only set bits in mDirtyFlags. executeBindings later
 * snapshots and clears those bits, re-reads each field whose own bit, the model bit 0x4 or the
 * refresh bit 0x1000 is set, re-registers listeners on what it read, and pushes values only to the
 * views tied to those bits.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.hub.xmlmodel.HubUpdateXmlModel;
import com.solmeno.id3.ui.view.UITextView;
import com.solmeno.id3.ui.view.UpdateProgressBar;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ActivityHubUpdateBindingImpl extends ActivityHubUpdateBinding  {

    public static final SparseIntArray sViewsWithIds = null;
    // one bit per observed field; 0x1000 forces every binding to run
    public long mDirtyFlags = -1L;
    // views
    public final LayoutTitlebarBinding layoutTitlebar;
    /**
     * Each view below is cast from a fixed index of the array built by mapBindings, so an index
     * that holds another view type fails with ClassCastException at construction.
     */
    public final LinearLayout mboundView0;
    public final UITextView textTitle;
    public final UpdateProgressBar progressBarMain;
    public final LinearLayout layoutProgress;
    public final ImageView imageSuccess;
    public final UITextView textDescription;
    public final UITextView textSubtitle;
    public final LinearLayout layoutRate;
    public final UpdateProgressBar progressBarFirst;
    public final UITextView textRateFirst;
    public final UpdateProgressBar progressBarSecond;
    public final UITextView textSecondRate;

    /**
     * Builds the 18-entry bindings array (indexes 0 to 17) from the inflated root and hands it to
     * the array constructor.
     */
    public ActivityHubUpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    public ActivityHubUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 12 reserves registration slots 0 to 11, one per observed model field;
        // the views at indexes 16, 13, 11, 8 and 5 go to the base class constructor.
        super(bindingComponent, root, 12
            , (Button) bindings[16]
            , (ImageView) bindings[13]
            , (UITextView) bindings[11]
            , (UITextView) bindings[8]
            , (UITextView) bindings[5]
            );
        this.buttonUpdate.setTag(null);
        // The title bar is an included layout with its own binding; if index 17 is empty the field
        // stays null instead of failing.
        this.layoutTitlebar = bindings[17] != null ? LayoutTitlebarBinding.bind((View) bindings[17]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textTitle = (UITextView) bindings[1];
        this.textTitle.setTag(null);
        this.progressBarMain = (UpdateProgressBar) bindings[10];
        this.progressBarMain.setTag(null);
        this.layoutProgress = (LinearLayout) bindings[12];
        this.layoutProgress.setTag(null);
        this.imageSuccess = (ImageView) bindings[14];
        this.imageSuccess.setTag(null);
        this.textDescription = (UITextView) bindings[15];
        this.textDescription.setTag(null);
        this.textSubtitle = (UITextView) bindings[2];
        this.textSubtitle.setTag(null);
        this.layoutRate = (LinearLayout) bindings[3];
        this.layoutRate.setTag(null);
        this.progressBarFirst = (UpdateProgressBar) bindings[4];
        this.progressBarFirst.setTag(null);
        this.textRateFirst = (UITextView) bindings[6];
        this.textRateFirst.setTag(null);
        this.progressBarSecond = (UpdateProgressBar) bindings[7];
        this.progressBarSecond.setTag(null);
        this.textSecondRate = (UITextView) bindings[9];
        this.textSecondRate.setTag(null);
        this.imageFail.setTag(null);
        this.textMainRate.setTag(null);
        this.textFirstLabel.setTag(null);
        this.textFirstValue.setTag(null);
        // invalidateAll comes last so that every view field is assigned before the first binding
        // pass is scheduled.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x1000 rather than ORing into them; every per-field mask in
     * executeBindings contains 0x1000, so the next pass recomputes and reapplies every view.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * Only this object's own bits are checked; the included title bar binding is not consulted.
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

    /**
     * Only variable id 1 is accepted and routed to setXmlModel; any other id returns false so the
     * caller knows it was not handled, and a value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setXmlModel((HubUpdateXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setXmlModel(HubUpdateXmlModel Model) {
        updateRegistration(2, Model);
        this.xmlModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTitleChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onSubtitleChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onModelChanged((HubUpdateXmlModel) object, fieldId);
            case 3 :
                return onProgressChanged((ObservableInt) object, fieldId);
            case 4 :
                return onSecondProgressChanged((ObservableInt) object, fieldId);
            case 5 :
                return onUpdatingChanged((ObservableBoolean) object, fieldId);
            case 6 :
                return onRateChanged((ObservableInt) object, fieldId);
            case 7 :
                return onDescriptionChanged((ObservableField<String>) object, fieldId);
            case 8 :
                return onConnectingChanged((ObservableBoolean) object, fieldId);
            case 9 :
                return onProgressVisibleChanged((ObservableBoolean) object, fieldId);
            case 10 :
                return onEnabledChanged((ObservableBoolean) object, fieldId);
            case 11 :
                return onStatusChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, the id used for a whole-value change, and sets one
     * dirty bit; other ids return false. This one serves slot 0, the icon field, with bit 0x1.
     */
    private boolean onTitleChanged(ObservableField<String> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the description field, bit 0x2.
     */
    private boolean onSubtitleChanged(ObservableField<String> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onModelChanged(HubUpdateXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, the failed flag, bit 0x20.
     */
    private boolean onUpdatingChanged(ObservableBoolean Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, the working flag, bit 0x100.
     */
    private boolean onConnectingChanged(ObservableBoolean Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, the title field, bit 0x800.
     */
    private boolean onStatusChanged(ObservableField<String> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, the done flag, bit 0x400.
     */
    public final boolean onEnabledChanged(ObservableBoolean Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, the step count, bit 0x40.
     */
    public final boolean onRateChanged(ObservableInt Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, the reconnecting flag, bit 0x200.
     */
    public final boolean onProgressVisibleChanged(ObservableBoolean Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, the button text field, bit 0x80.
     */
    public final boolean onDescriptionChanged(ObservableField<String> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the step value, bit 0x8.
     */
    public final boolean onProgressChanged(ObservableInt Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the overall progress, bit 0x10.
     */
    public final boolean onSecondProgressChanged(ObservableInt Model, int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HubUpdateXmlModel model = xmlModel;
        // These defaults are what reach the views when the model or a field is null; a null step
        // field, for example, sets progress 0.
        String modelTitleGet = null;
        ObservableBoolean modelFailed = null;
        int modelProgressGet = 0;
        Drawable modelFailedIcon = null;
        int secondRateColor = 0;
        Drawable buttonBackground = null;
        int modelStepGet = 0;
        String stepCountRateText = null;
        int buttonVisibility = 0;
        int modelStepCountGet = 0;
        String stepRateText = null;
        int rateLayoutVisibility = 0;
        boolean modelReconnectingGet = false;
        int firstLabelVisibility = 0;
        String modelButtonTextGet = null;
        int firstRateColor = 0;
        Drawable modelSuccessIcon = null;
        View.OnClickListener modelUpdateClick = null;
        int mainRateVisibility = 0;
        String progressRateText = null;
        String modelIconGet = null;
        String modelDescriptionGet = null;
        boolean modelFailedGet = false;

        // 0x1fff covers all thirteen input bits: the twelve slots plus 0x1000.
        if ((dirtyFlags & 0x1fffL) != 0) {
                // Each block's mask is its field bit plus 0x4 and 0x1000; for example 0x1005 is
                // icon 0x1, model 0x4 and refresh 0x1000.
                if ((dirtyFlags & 0x1005L) != 0) {
                        ObservableField modelIcon = null;
                        if (model != null) {
                            modelIcon = model.getIcon();
                        }
                        // Re-pointing slot 0 at the field the model returns now keeps the listener
                        // on the current object.
                        updateRegistration(0, modelIcon);
                        if (modelIcon != null) {
                            // The raw ObservableField needs the String cast; a value of another
                            // type would throw ClassCastException here.
                            modelIconGet = (String) modelIcon.get();
                        }
                }
                if ((dirtyFlags & 0x1006L) != 0) {
                        ObservableField<String> modelDescription = null;
                        if (model != null) {
                            modelDescription = model.getDescription();
                        }
                        updateRegistration(1, modelDescription);
                        if (modelDescription != null) {
                            modelDescriptionGet = modelDescription.get();
                        }
                }
                if ((dirtyFlags & 0x1004L) != 0) {
                        if (model != null) {
                            // The click listener is not observable, so it is refreshed only when
                            // the model is replaced or everything is invalidated.
                            modelUpdateClick = model.getUpdateClick();
                        }
                }
                if ((dirtyFlags & 0x100cL) != 0) {
                        ObservableInt modelStep = null;
                        if (model != null) {
                            modelStep = model.getStep();
                        }
                        updateRegistration(3, modelStep);
                        if (modelStep != null) {
                            modelStepGet = modelStep.get();
                        }
                        // Done means exactly 100: step 100 gives black rate text and a visible
                        // label, while 99 gives gray text and an invisible (4) label.
                        boolean modelStepDone = modelStepGet == 100;
                        // The step text is the progressRate string resource formatted with the
                        // step value, so step 42 fills that format with 42.
                        stepRateText = textFirstValue.getResources()
                                .getString(com.smarthome.app.gaviota.R.string.progressRate, Integer.valueOf(modelStepGet));
                    if ((dirtyFlags & 0x100cL) != 0) {
                        // These higher bits only record the branch taken in the local copy; they
                        // are never written back to mDirtyFlags.
                        dirtyFlags |= modelStepDone ? 0x140000L : 0xa0000L;
                    }
                        if (modelStepDone) {
                            firstRateColor = ViewDataBinding.getColorFromResource(textRateFirst, com.smarthome.app.gaviota.R.color.textBlackColor);
                        } else {
                            firstRateColor = ViewDataBinding.getColorFromResource(textRateFirst, com.smarthome.app.gaviota.R.color.textGrayColor);
                        }
                        firstLabelVisibility = modelStepDone ? 0 : 4;
                }
                if ((dirtyFlags & 0x1014L) != 0) {
                        ObservableInt modelProgress = null;
                        if (model != null) {
                            modelProgress = model.getProgress();
                        }
                        updateRegistration(4, modelProgress);
                        if (modelProgress != null) {
                            modelProgressGet = modelProgress.get();
                        }
                        // The same progressRate format, filled with the overall progress for the
                        // main rate text.
                        progressRateText = textMainRate.getResources()
                                .getString(com.smarthome.app.gaviota.R.string.progressRate, Integer.valueOf(modelProgressGet));
                }
                if ((dirtyFlags & 0x1024L) != 0) {
                        if (model != null) {
                            modelFailed = model.getFailed();
                        }
                        updateRegistration(5, modelFailed);
                        if (modelFailed != null) {
                            modelFailedGet = modelFailed.get();
                        }
                    if ((dirtyFlags & 0x1024L) != 0) {
                        if (modelFailedGet) {
                                dirtyFlags |= 0x4400000L;
                        }
                        else {
                                dirtyFlags |= 0x2200000L;
                        }
                    }
                        // The failure icon is set only when failed; otherwise null clears the
                        // image.
                        modelFailedIcon = modelFailedGet ? AppCompatResources.getDrawable(imageFail.getContext(), com.smarthome.app.gaviota.R.drawable.ic_connect_fail) : null;
                        if (modelFailedGet) {
                            // The button background switches between the red and blue selector
                            // drawables on the failed flag.
                            buttonBackground = AppCompatResources.getDrawable(this.buttonUpdate.getContext(), com.smarthome.app.gaviota.R.drawable.selector_bg_bt_red);
                        } else {
                            buttonBackground = AppCompatResources.getDrawable(this.buttonUpdate.getContext(), com.smarthome.app.gaviota.R.drawable.selector_bg_bt_blue);
                        }
                }
                if ((dirtyFlags & 0x1044L) != 0) {
                        ObservableInt modelStepCount = null;
                        if (model != null) {
                            modelStepCount = model.getStepCount();
                        }
                        updateRegistration(6, modelStepCount);
                        if (modelStepCount != null) {
                            modelStepCountGet = modelStepCount.get();
                        }
                        stepCountRateText = textFirstLabel.getResources()
                                .getString(com.smarthome.app.gaviota.R.string.progressRate, Integer.valueOf(modelStepCountGet));
                        // Step count also counts as done only at exactly 100; this toggles the
                        // main rate text between visible and invisible and the second rate color
                        // between black and gray.
                        boolean modelStepCountDone = modelStepCountGet == 100;
                    if ((dirtyFlags & 0x1044L) != 0) {
                        dirtyFlags |= modelStepCountDone ? 0x10010000L : 0x8008000L;
                    }
                        mainRateVisibility = modelStepCountDone ? 0 : 4;
                        if (modelStepCountDone) {
                            secondRateColor = ViewDataBinding.getColorFromResource(textSecondRate, com.smarthome.app.gaviota.R.color.textBlackColor);
                        } else {
                            secondRateColor = ViewDataBinding.getColorFromResource(textSecondRate, com.smarthome.app.gaviota.R.color.textGrayColor);
                        }
                }
                if ((dirtyFlags & 0x1084L) != 0) {
                        ObservableField<String> modelButtonText = null;
                        if (model != null) {
                            modelButtonText = model.getButtonText();
                        }
                        updateRegistration(7, modelButtonText);
                        if (modelButtonText != null) {
                            modelButtonTextGet = modelButtonText.get();
                        }
                }
                if ((dirtyFlags & 0x1104L) != 0) {
                        ObservableBoolean modelWorking = null;
                        if (model != null) {
                            modelWorking = model.getWorking();
                        }
                        updateRegistration(8, modelWorking);
                        boolean modelWorkingGet = false;
                        if (modelWorking != null) {
                            modelWorkingGet = modelWorking.get();
                        }
                    if ((dirtyFlags & 0x1104L) != 0) {
                        dirtyFlags |= modelWorkingGet ? 0x40000000L : 0x20000000L;
                    }
                        // Working shows the rate layout; otherwise it is GONE (8) and takes no
                        // space.
                        rateLayoutVisibility = modelWorkingGet ? 0 : 8;
                }
                // Mask 0x1224 adds the failed bit 0x20 because the progress layout depends on both
                // flags, so reconnecting is re-read even when only failed changed.
                if ((dirtyFlags & 0x1224L) != 0) {
                        ObservableBoolean modelReconnecting = null;
                        if (model != null) {
                            modelReconnecting = model.getReconnecting();
                        }
                        updateRegistration(9, modelReconnecting);
                        if (modelReconnecting != null) {
                            modelReconnectingGet = modelReconnecting.get();
                        }
                    // The narrower 0x1204 covers only the success icon, which depends on
                    // reconnecting alone.
                    if ((dirtyFlags & 0x1204L) != 0) {
                        dirtyFlags |= modelReconnectingGet ? 0x4000L : 0x2000L;
                    }
                    if ((dirtyFlags & 0x1224L) != 0) {
                        // Bit 0x200000000 marks the not-reconnecting case and drives the re-read
                        // of failed below.
                        dirtyFlags |= modelReconnectingGet ? 0x400000000L : 0x200000000L;
                    }
                    if ((dirtyFlags & 0x1204L) != 0) {
                        // The success icon appears only while reconnecting is true.
                        modelSuccessIcon = modelReconnectingGet ? AppCompatResources.getDrawable(imageSuccess.getContext(), com.smarthome.app.gaviota.R.drawable.ic_connect_success) : null;
                    }
                }
                if ((dirtyFlags & 0x1404L) != 0) {
                        ObservableBoolean modelDone = null;
                        if (model != null) {
                            modelDone = model.getDone();
                        }
                        updateRegistration(10, modelDone);
                        boolean modelDoneGet = false;
                        if (modelDone != null) {
                            modelDoneGet = modelDone.get();
                        }
                    if ((dirtyFlags & 0x1404L) != 0) {
                        dirtyFlags |= modelDoneGet ? 0x100000000L : 0x80000000L;
                    }
                        // Done shows the update button; otherwise it is INVISIBLE (4) but keeps
                        // its space.
                        buttonVisibility = modelDoneGet ? 0 : 4;
                }
                if ((dirtyFlags & 0x1804L) != 0) {
                        ObservableField<String> modelTitle = null;
                        if (model != null) {
                            modelTitle = model.getTitle();
                        }
                        updateRegistration(11, modelTitle);
                        if (modelTitle != null) {
                            modelTitleGet = modelTitle.get();
                        }
                }
        }
        // when not reconnecting, the failed state decides the progress layout and must be read
        if ((dirtyFlags & 0x200000000L) != 0) {
                        // When the failed block above did not run, for example when only
                        // reconnecting (0x200) changed, modelFailedGet would still be false, so
                        // the field is read here from the model. With a null model the field stays
                        // null and failed reads as false.
                        ObservableBoolean modelFailedField = model != null ? model.getFailed() : modelFailed;
                        // Re-registering slot 5 keeps failed changes observed on this path as
                        // well.
                        updateRegistration(5, modelFailedField);
                        if (modelFailedField != null) {
                            modelFailedGet = modelFailedField.get();
                        }
                if ((dirtyFlags & 0x1024L) != 0) {
                        if (modelFailedGet) {
                                dirtyFlags |= 0x4400000L;
                        }
                        else {
                                dirtyFlags |= 0x2200000L;
                        }
                }
        }
        int progressLayoutVisibility = 0;
        if ((dirtyFlags & 0x1224L) != 0) {
                        // shown while reconnecting or after a failure
                        if (modelReconnectingGet) {
                            // This overwrite comes after the failure icon and button background
                            // were computed, so those still follow the field's real value.
                            modelFailedGet = true;
                        }
                if ((dirtyFlags & 0x1224L) != 0) {
                        dirtyFlags |= modelFailedGet ? 0x1000000L : 0x800000L;
                }
                        // Example: not reconnecting and not failed gives GONE (8); reconnecting
                        // shows the layout whatever failed holds.
                        progressLayoutVisibility = modelFailedGet ? 0 : 8;
        }
        // Each apply block reuses its compute block's mask, so a view is written only when one of
        // its inputs, the model or the refresh bit changed.
        if ((dirtyFlags & 0x1024L) != 0) {
            ViewBindingAdapter.setBackground(this.buttonUpdate, buttonBackground);
            ImageViewBindingAdapter.setImageDrawable(imageFail, modelFailedIcon);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            this.buttonUpdate.setOnClickListener(modelUpdateClick);
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            // The update button's text is the string read from the model's icon field in slot 0.
            TextViewBindingAdapter.setText(this.buttonUpdate, modelIconGet);
        }
        if ((dirtyFlags & 0x1404L) != 0) {
            this.buttonUpdate.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0x1804L) != 0) {
            TextViewBindingAdapter.setText(textTitle, modelTitleGet);
        }
        if ((dirtyFlags & 0x1014L) != 0) {
            this.progressBarMain.setProgress(modelProgressGet);
            // textMainRate's text follows overall progress, while its visibility is set further
            // down from the step count.
            TextViewBindingAdapter.setText(textMainRate, progressRateText);
        }
        if ((dirtyFlags & 0x1224L) != 0) {
            this.layoutProgress.setVisibility(progressLayoutVisibility);
        }
        if ((dirtyFlags & 0x1204L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(imageSuccess, modelSuccessIcon);
        }
        if ((dirtyFlags & 0x1084L) != 0) {
            // The text read from the model's button text field goes to textDescription.
            TextViewBindingAdapter.setText(textDescription, modelButtonTextGet);
        }
        if ((dirtyFlags & 0x1006L) != 0) {
            // The model's description field feeds textSubtitle.
            TextViewBindingAdapter.setText(textSubtitle, modelDescriptionGet);
        }
        if ((dirtyFlags & 0x1104L) != 0) {
            this.layoutRate.setVisibility(rateLayoutVisibility);
        }
        if ((dirtyFlags & 0x100cL) != 0) {
            this.progressBarFirst.setProgress(modelStepGet);
            textRateFirst.setTextColor(firstRateColor);
            // textFirstLabel takes its visibility from the step here and its text from the step
            // count below, so both groups write to it.
            textFirstLabel.setVisibility(firstLabelVisibility);
            TextViewBindingAdapter.setText(textFirstValue, stepRateText);
        }
        if ((dirtyFlags & 0x1044L) != 0) {
            this.progressBarSecond.setProgress(modelStepCountGet);
            textSecondRate.setTextColor(secondRateColor);
            // Step count at 100 shows textMainRate; any other value hides it as INVISIBLE.
            textMainRate.setVisibility(mainRateVisibility);
            TextViewBindingAdapter.setText(textFirstLabel, stepCountRateText);
        }
    }
}
