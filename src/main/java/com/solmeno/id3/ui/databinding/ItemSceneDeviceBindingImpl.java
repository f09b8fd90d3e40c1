/*
 * Keeps one scene-settings row in step with a SceneSettingItemXmlModel that exposes nineteen
 * observables. setModel (or setVariable with id 1) sets bit 0x1, and each observable change sets
 * its slot bit through onFieldChange. Slot 12's bit, 0x1000, stands for rebind all.
 * executeBindings takes and clears mDirtyFlags under the lock and re-reads every observable. It
 * then updates each view only when its mask, always 0x1000 | 0x1 plus that view's own bits, meets
 * a set bit. The first slider gets its value, mode and most listeners through one deviceSeekBar
 * call. The second slider is configured property by property.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.scene.xmlmodel.SceneSettingItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a SceneSettingItemXmlModel to one row of the scene settings, a device or a timer: icon,
 * name, status text, the position slider and, for angle devices, the angle slider.
 */
public class ItemSceneDeviceBindingImpl extends ItemSceneDeviceBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final UITextView statusText;
    public final ImageView deleteImage;
    public final LinearLayout sliderLayout;
    public final View divider;
    // dirty flags: 0x1 model, 0x2 title, 0x4 subtitle, 0x8 status, 0x10 enabled, 0x20 selected, 0x40 position, 0x80 step, 0x100 powerOn, 0x200 busy, 0x400 label, 0x800 detail, 0x1000 rebind all,
    // 0x2000 angle, 0x4000 layoutLevel, 0x8000 progressLevel, 0x10000 image, 0x20000 text, 0x40000 hint, 0x80000 animating
    public long mDirtyFlags = -1L;

    public ItemSceneDeviceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten views are mapped, matching bindings[0] to bindings[9].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    public ItemSceneDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 20 observable slots, numbered 0 to 19, each owning the bit 1 << slot. Views 0, 7, 8 and
        // 3 are handed to the superclass constructor instead of being stored in this class's
        // fields.
        super(bindingComponent, root, 20
            , (LinearLayout) bindings[0]
            , (DeviceSeekBar) bindings[7]
            , (DeviceSeekBar) bindings[8]
            , (UITextView) bindings[3]
            );
        this.rowLayout = (LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.statusText = (UITextView) bindings[4];
        this.statusText.setTag(null);
        this.deleteImage = (ImageView) bindings[5];
        this.deleteImage.setTag(null);
        this.sliderLayout = (LinearLayout) bindings[6];
        this.sliderLayout.setTag(null);
        this.divider = (View) bindings[9];
        this.divider.setTag(null);
        // root, sliderFirst, sliderSecond and nameText are inherited, not declared here. Their
        // tags are cleared like those of the views above.
        this.root.setTag(null);
        this.sliderFirst.setTag(null);
        this.sliderSecond.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask in executeBindings includes 0x1000, so this single bit repaints all views
            // and reattaches all listeners.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            // An object of another type passed with id 1 fails here with a ClassCastException.
            setModel((SceneSettingItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(SceneSettingItemXmlModel model) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit. Slot 12 is unused:
        // its bit is rebind all.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 20 && localFieldId != 12) {
            synchronized(this) {
                // Example: an angle change arrives as localFieldId 13 and sets 1L << 13 = 0x2000.
                // Only the 0x3001 mask contains it, so the next pass just calls setProgress on the
                // second slider. Shifting 1L keeps bits up to 19 inside the long.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a change that arrives mid-pass
            // stays set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SceneSettingItemXmlModel model = this.model;
        Object titleValue = null;
        Object subtitleValue = null;
        Object statusValue = null;
        boolean enabledValue = false;
        boolean selectedValue = false;
        int positionValue = 0;
        int stepValue = 0;
        boolean powerOnValue = false;
        boolean busyValue = false;
        Object labelValue = null;
        Object detailValue = null;
        int angleValue = 0;
        int layoutLevelValue = 0;
        int progressLevelValue = 0;
        Object imageValue = null;
        Object textValue = null;
        Object hintValue = null;
        boolean animatingValue = false;
        View.OnClickListener settingClick = null;
        View.OnClickListener cancelClick = null;
        DeviceSeekBar.OnProgressChangedListener onSeekBarChange = null;
        DeviceSeekBar.OnProgressChangedListener onAngleSeekBarChange = null;
        View.OnClickListener openClick = null;
        View.OnClickListener closeClick = null;
        View.OnClickListener pauseClick = null;
        View.OnClickListener onLeftStatusClick = null;
        View.OnClickListener onRightStatusClick = null;
        View.OnClickListener onCenterStatusClick = null;
        View.OnClickListener onAngleLeftStatusClick = null;
        View.OnClickListener onAngleRightStatusClick = null;
        // All nineteen observables are read whenever any bit is set, even if only one view will
        // change. The masks below decide what is actually written.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField titleField = model != null ? model.getTitle() : null;
            updateRegistration(1, titleField);
            if (titleField != null) {
                titleValue = titleField.get();
            }
            ObservableField subtitleField = model != null ? model.getSubtitle() : null;
            updateRegistration(2, subtitleField);
            if (subtitleField != null) {
                subtitleValue = subtitleField.get();
            }
            ObservableField statusField = model != null ? model.getStatus() : null;
            updateRegistration(3, statusField);
            if (statusField != null) {
                statusValue = statusField.get();
            }
            ObservableBoolean enabledField = model != null ? model.getEnabled() : null;
            updateRegistration(4, enabledField);
            if (enabledField != null) {
                enabledValue = enabledField.get();
            }
            ObservableBoolean selectedField = model != null ? model.getSelected() : null;
            updateRegistration(5, selectedField);
            if (selectedField != null) {
                selectedValue = selectedField.get();
            }
            ObservableInt positionField = model != null ? model.getPosition() : null;
            updateRegistration(6, positionField);
            if (positionField != null) {
                positionValue = positionField.get();
            }
            ObservableInt stepField = model != null ? model.getStep() : null;
            updateRegistration(7, stepField);
            if (stepField != null) {
                stepValue = stepField.get();
            }
            ObservableBoolean powerOnField = model != null ? model.getPowerOn() : null;
            updateRegistration(8, powerOnField);
            if (powerOnField != null) {
                powerOnValue = powerOnField.get();
            }
            ObservableBoolean busyField = model != null ? model.getBusy() : null;
            updateRegistration(9, busyField);
            if (busyField != null) {
                busyValue = busyField.get();
            }
            ObservableField labelField = model != null ? model.getLabel() : null;
            updateRegistration(10, labelField);
            if (labelField != null) {
                labelValue = labelField.get();
            }
            ObservableField detailField = model != null ? model.getDetail() : null;
            updateRegistration(11, detailField);
            if (detailField != null) {
                detailValue = detailField.get();
            }
            ObservableInt angleField = model != null ? model.getAngle() : null;
            // Angle uses slot 13, so its dirty bit is 0x2000.
            updateRegistration(13, angleField);
            if (angleField != null) {
                angleValue = angleField.get();
            }
            ObservableInt layoutLevelField = model != null ? model.getLayoutLevel() : null;
            updateRegistration(14, layoutLevelField);
            if (layoutLevelField != null) {
                layoutLevelValue = layoutLevelField.get();
            }
            ObservableInt progressLevelField = model != null ? model.getProgressLevel() : null;
            updateRegistration(15, progressLevelField);
            if (progressLevelField != null) {
                progressLevelValue = progressLevelField.get();
            }
            ObservableField imageField = model != null ? model.getImage() : null;
            updateRegistration(16, imageField);
            if (imageField != null) {
                imageValue = imageField.get();
            }
            ObservableField textField = model != null ? model.getText() : null;
            updateRegistration(17, textField);
            if (textField != null) {
                textValue = textField.get();
            }
            ObservableField hintField = model != null ? model.getHint() : null;
            updateRegistration(18, hintField);
            if (hintField != null) {
                hintValue = hintField.get();
            }
            ObservableBoolean animatingField = model != null ? model.getAnimating() : null;
            updateRegistration(19, animatingField);
            if (animatingField != null) {
                animatingValue = animatingField.get();
            }
            // None of these listeners is observable. Those reattached under 0x1001 change only on
            // a model or rebind-all pass. The first slider's listeners also go out whenever its
            // 0x11c1 mask is hit.
            if (model != null) {
                settingClick = model.getSettingClick();
                cancelClick = model.getCancelClick();
                onSeekBarChange = model.getOnSeekBarChange();
                onAngleSeekBarChange = model.getOnAngleSeekBarChange();
                openClick = model.getOpenClick();
                closeClick = model.getCloseClick();
                pauseClick = model.getPauseClick();
                onLeftStatusClick = model.getOnLeftStatusClick();
                onRightStatusClick = model.getOnRightStatusClick();
                onCenterStatusClick = model.getOnCenterStatusClick();
                onAngleLeftStatusClick = model.getOnAngleLeftStatusClick();
                onAngleRightStatusClick = model.getOnAngleRightStatusClick();
            }
        }
        if ((dirtyFlags & 0x1003L) != 0) {
            // The title value feeds the icon, and the subtitle feeds the name below. 0x1003 is
            // rebind all, the title bit 0x2 and the model bit.
            ViewBindingAdapterKt.imageUri(this.iconImage, titleValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x1005L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, subtitleValue == null ? null : subtitleValue.toString());
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // A null model or a null status passes null, which empties the status text.
            TextViewBindingAdapter.setText(this.statusText, statusValue == null ? null : statusValue.toString());
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            // The enabled value drives only the divider here; false or a null model hides it.
            this.divider.setVisibility(enabledValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            // settingClick toggles selected, which opens the row's sliders.
            this.sliderLayout.setVisibility(selectedValue ? View.VISIBLE : View.GONE);
        }
        // 0x11c1 joins position (0x40), step (0x80) and powerOn (0x100) with rebind all and the
        // model bit. A change to any one of them re-sends all sixteen arguments, including every
        // listener.
        if ((dirtyFlags & 0x11c1L) != 0) {
            // powerOn selects the point slider; otherwise it offers open, close and pause.
            ViewBindingAdapterKt.deviceSeekBar(this.sliderFirst, positionValue, onSeekBarChange, null, null, powerOnValue, null,
                    openClick, closeClick, pauseClick, onLeftStatusClick, onRightStatusClick, onCenterStatusClick, stepValue, null, null);
        }
        if ((dirtyFlags & 0x1c01L) != 0) {
            // Only a Drawable is shown; null or a value of another type clears that side. 0x1c01
            // joins label (0x400) and detail (0x800), so a change to either resets both sides.
            this.sliderFirst.setLeftStatusDrawable(labelValue instanceof Drawable ? (Drawable) labelValue : null);
            this.sliderFirst.setRightStatusDrawable(detailValue instanceof Drawable ? (Drawable) detailValue : null);
        }
        if ((dirtyFlags & 0x11001L) != 0) {
            // The image bit is 0x10000. As above, a non-Drawable value clears the center status
            // image.
            this.sliderFirst.setCenterStatusDrawable(imageValue instanceof Drawable ? (Drawable) imageValue : null);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            // The layoutLevel bit 0x4000 sets the first slider's mode, and the progressLevel bit
            // 0x8000 sets the second's below. A null model passes 0 to each.
            this.sliderFirst.setStatusMode(layoutLevelValue);
        }
        if ((dirtyFlags & 0x81201L) != 0) {
            // busy marks an angle device and animating an angle-only one; the second slider sets
            // the angle.
            this.sliderSecond.setVisibility(busyValue || animatingValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // 0x2000 is the angle bit. A null model passes 0.
            this.sliderSecond.setProgress(angleValue);
        }
        if ((dirtyFlags & 0x9001L) != 0) {
            this.sliderSecond.setStatusMode(progressLevelValue);
        }
        if ((dirtyFlags & 0x61001L) != 0) {
            this.sliderSecond.setLeftStatusDrawable(textValue instanceof Drawable ? (Drawable) textValue : null);
            // Text (0x20000) and hint (0x40000) share one mask, so either change resets both
            // status images. A non-Drawable value clears its side.
            this.sliderSecond.setRightStatusDrawable(hintValue instanceof Drawable ? (Drawable) hintValue : null);
        }
        if ((dirtyFlags & 0x1001L) != 0) {
            // These listeners are reattached only on a model or rebind-all pass. A null model
            // passes null to all five, clearing them.
            this.rowLayout.setOnClickListener(settingClick);
            this.deleteImage.setOnClickListener(cancelClick);
            this.sliderSecond.setOnProgressChangedListener(onAngleSeekBarChange);
            this.sliderSecond.setOnLeftStatusListener(onAngleLeftStatusClick);
            this.sliderSecond.setOnRightStatusListener(onAngleRightStatusClick);
        }
    }
}
