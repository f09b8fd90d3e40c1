/*
 * Binds one folding room row to a RoomItemXmlModel. setRoomModel stores and observes the model,
 * and each of its 25 observable fields is registered in its own slot from 1 to 25, where a change
 * sets bit 1 << slot. executeBindings snapshots and clears the bits, reads every value, and writes
 * a view only when that view's mask shares a bit with the snapshot. Listener getters are read on
 * every pass but mostly applied only with the model or rebind-all bit. The switch is two-way: its
 * checked-change listener writes into the model's on field, which returns as bit 0x1000000.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.SwitchButton;
import com.solmeno.id3.ui.view.UITextView;
import com.solmeno.id3.ui.view.flodingcell.FoldingCell;

/**
 * Binds a RoomItemXmlModel to one folding row. Folded, the title shows icon, name and title text;
 * unfolded, the content shows the position slider, the angle slider when expanded, the position
 * text and the favourite button. The title row also carries the status, battery, timer and rssi
 * icons and, for switch devices, the switch; the content the up/down point buttons.
 */
public class ItemRoomBindingImpl extends ItemRoomBinding {

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        // content_layout is found by its view id and stored in slot 14, then handed to the
        // superclass; it has no binding tag, so the constructor does not clear one for it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.content_layout, 14);
    }
    // views
    public final LinearLayout foldTitleLayout;
    /**
     * Shows the same name value as nameText.
     */
    public final UITextView detailNameText;
    public final ImageView settingImage;
    public final UITextView subtitleText;
    /**
     * Visible only while the model supplies a favourite click listener.
     */
    public final Button favoriteButton;
    public final LinearLayout titleLayout;
    public final ImageView iconImage;
    public final UITextView nameText;
    public final UITextView titleText;
    public final ImageView statusImage;
    public final ImageView batteryImage;
    public final ImageView timerImage;
    public final ImageView rssiImage;
    /**
     * Visible only while pointVisible is true.
     */
    public final LinearLayout pointLayout;
    public final Button upPointButton;
    public final Button downPointButton;
    /**
     * Visibility follows switchVisible and the checked state follows on.
     */
    public final SwitchButton switchButton;
    // dirty flags: 0x1 model, 0x2 name, 0x4 icon, 0x8 title, 0x10 subtitle, 0x20 progress, 0x40 angle, 0x80 expanded, 0x100 pinned,
    // 0x200 secondProgress, 0x400 statusMode, 0x800 openIcon, 0x1000 closeIcon, 0x2000 stopIcon, 0x4000 angleStatusMode,
    // 0x8000 angleLeftIcon, 0x10000 angleRightIcon, 0x20000 settingIcon, 0x40000 statusIcon, 0x80000 batteryIcon,
    // 0x100000 timerIcon, 0x200000 rssiDescription, 0x400000 pointVisible, 0x800000 switchVisible, 0x1000000 on,
    // 0x2000000 enabled, 0x4000000 rebind all
    public long mDirtyFlags = -1L;

    public ItemRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 23 binding slots: 22 views found by tag, plus content_layout found by id through
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, null, sViewsWithIds));
    }
    public ItemRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 26 observable slots: 0 is the model and 1 to 25 are its fields, in the order of the
        // dirty-flag list; the six views passed here belong to the superclass.
        super(bindingComponent, root, 26
            , (LinearLayout) bindings[0]
            , (FoldingCell) bindings[1]
            , (ImageView) bindings[13]
            , (DeviceSeekBar) bindings[5]
            , (DeviceSeekBar) bindings[6]
            , (LinearLayout) bindings[14]
            );
        this.foldTitleLayout = (LinearLayout) bindings[2];
        this.foldTitleLayout.setTag(null);
        this.detailNameText = (UITextView) bindings[3];
        this.detailNameText.setTag(null);
        this.settingImage = (ImageView) bindings[4];
        this.settingImage.setTag(null);
        this.subtitleText = (UITextView) bindings[7];
        this.subtitleText.setTag(null);
        this.favoriteButton = (Button) bindings[8];
        this.favoriteButton.setTag(null);
        this.titleLayout = (LinearLayout) bindings[9];
        this.titleLayout.setTag(null);
        this.iconImage = (ImageView) bindings[10];
        this.iconImage.setTag(null);
        this.nameText = (UITextView) bindings[11];
        this.nameText.setTag(null);
        this.titleText = (UITextView) bindings[12];
        this.titleText.setTag(null);
        this.statusImage = (ImageView) bindings[15];
        this.statusImage.setTag(null);
        this.batteryImage = (ImageView) bindings[16];
        this.batteryImage.setTag(null);
        this.timerImage = (ImageView) bindings[17];
        this.timerImage.setTag(null);
        this.rssiImage = (ImageView) bindings[18];
        this.rssiImage.setTag(null);
        this.pointLayout = (LinearLayout) bindings[19];
        this.pointLayout.setTag(null);
        this.upPointButton = (Button) bindings[20];
        this.upPointButton.setTag(null);
        this.downPointButton = (Button) bindings[21];
        this.downPointButton.setTag(null);
        this.switchButton = (SwitchButton) bindings[22];
        this.switchButton.setTag(null);
        // Two-way: a toggle writes the new state back to on before the switch's click listener runs.
        this.switchButton.setOnCheckedChangeListener((button, checked) -> {
            RoomItemXmlModel current = mRoomModel;
            if (current != null) {
                // Setting on fires onFieldChange for slot 24, bit 0x1000000, so the next pass
                // calls setChecked with the value the switch already has.
                current.getOn().set(checked);
            }
        });
        this.rootLayout.setTag(null);
        this.foldingCell.setTag(null);
        this.arrowImage.setTag(null);
        this.firstSeekBar.setTag(null);
        this.secondSeekBar.setTag(null);
        setRootTag(root);
        // setRootTag ties this binding to root; invalidateAll schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4000000 alone is enough, because every mask in executeBindings includes it.
            mDirtyFlags = 0x4000000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after setRoomModel or any
            // field change.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            // A variable of another type throws ClassCastException here.
            setRoomModel((RoomItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoomModel(RoomItemXmlModel roomModel) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, roomModel);
        this.mRoomModel = roomModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding learn that variable 1 changed; requestRebind then schedules
        // the pass instead of binding at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 26) {
            synchronized(this) {
                // Example: a pinned change arrives as localFieldId 8 and sets 1L << 8 = 0x100.
                // Shifting a long keeps slots up to 25 in range.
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a bit set during the pass survives and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        RoomItemXmlModel model = this.mRoomModel;
        Object nameValue = null;
        Object iconValue = null;
        Object titleValue = null;
        Object subtitleValue = null;
        int progressValue = 0;
        int angleValue = 0;
        boolean expandedValue = false;
        boolean pinnedValue = false;
        int secondProgressValue = 0;
        int statusModeValue = 0;
        Drawable openIconValue = null;
        Drawable closeIconValue = null;
        Drawable stopIconValue = null;
        int angleStatusModeValue = 0;
        Drawable angleLeftIconValue = null;
        Drawable angleRightIconValue = null;
        Drawable settingIconValue = null;
        Drawable statusIconValue = null;
        Drawable batteryIconValue = null;
        Drawable timerIconValue = null;
        int rssiDescriptionValue = 0;
        boolean pointVisibleValue = false;
        boolean switchVisibleValue = false;
        boolean onValue = false;
        boolean enabledValue = false;
        View.OnClickListener itemClick = null;
        View.OnClickListener settingClick = null;
        View.OnClickListener foldClick = null;
        View.OnClickListener unFoldClick = null;
        View.OnClickListener favoriteClick = null;
        DeviceSeekBar.OnProgressChangedListener onSeekBarChange = null;
        DeviceSeekBar.OnProgressChangedListener onAngleSeekBarChange = null;
        DeviceSeekBar.OnProgressChangedListener onTDBUSeekBarChange = null;
        View.OnClickListener openClick = null;
        View.OnClickListener pauseClick = null;
        View.OnClickListener closeClick = null;
        View.OnClickListener onLeftStatusClick = null;
        View.OnClickListener onRightStatusClick = null;
        View.OnClickListener onCenterStatusClick = null;
        View.OnClickListener onAngleLeftStatusClick = null;
        View.OnClickListener onAngleRightStatusClick = null;
        View.OnClickListener upPointClick = null;
        View.OnClickListener downPointClick = null;
        View.OnClickListener switchClick = null;
        // Every field and listener is read whenever any bit is set. A null model leaves the
        // defaults, so texts, drawables and listeners are null, the rssi resource is 0, and the
        // angle bar, points, switch and favourite button are GONE.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField nameField = model != null ? model.getName() : null;
            updateRegistration(1, nameField);
            if (nameField != null) {
                nameValue = nameField.get();
            }
            ObservableField iconField = model != null ? model.getIcon() : null;
            updateRegistration(2, iconField);
            if (iconField != null) {
                iconValue = iconField.get();
            }
            ObservableField titleField = model != null ? model.getTitle() : null;
            updateRegistration(3, titleField);
            if (titleField != null) {
                titleValue = titleField.get();
            }
            ObservableField subtitleField = model != null ? model.getSubtitle() : null;
            updateRegistration(4, subtitleField);
            if (subtitleField != null) {
                subtitleValue = subtitleField.get();
            }
            ObservableInt progressField = model != null ? model.getProgress() : null;
            updateRegistration(5, progressField);
            if (progressField != null) {
                progressValue = progressField.get();
            }
            ObservableInt angleField = model != null ? model.getAngle() : null;
            updateRegistration(6, angleField);
            if (angleField != null) {
                angleValue = angleField.get();
            }
            ObservableBoolean expandedField = model != null ? model.getExpanded() : null;
            updateRegistration(7, expandedField);
            if (expandedField != null) {
                expandedValue = expandedField.get();
            }
            ObservableBoolean pinnedField = model != null ? model.getPinned() : null;
            updateRegistration(8, pinnedField);
            if (pinnedField != null) {
                pinnedValue = pinnedField.get();
            }
            ObservableInt secondProgressField = model != null ? model.getSecondProgress() : null;
            updateRegistration(9, secondProgressField);
            if (secondProgressField != null) {
                secondProgressValue = secondProgressField.get();
            }
            ObservableInt statusModeField = model != null ? model.getStatusMode() : null;
            updateRegistration(10, statusModeField);
            if (statusModeField != null) {
                statusModeValue = statusModeField.get();
            }
            ObservableField<Drawable> openIconField = model != null ? model.getOpenIcon() : null;
            updateRegistration(11, openIconField);
            if (openIconField != null) {
                openIconValue = openIconField.get();
            }
            ObservableField<Drawable> closeIconField = model != null ? model.getCloseIcon() : null;
            updateRegistration(12, closeIconField);
            if (closeIconField != null) {
                closeIconValue = closeIconField.get();
            }
            ObservableField<Drawable> stopIconField = model != null ? model.getStopIcon() : null;
            updateRegistration(13, stopIconField);
            if (stopIconField != null) {
                stopIconValue = stopIconField.get();
            }
            ObservableInt angleStatusModeField = model != null ? model.getAngleStatusMode() : null;
            updateRegistration(14, angleStatusModeField);
            if (angleStatusModeField != null) {
                angleStatusModeValue = angleStatusModeField.get();
            }
            ObservableField<Drawable> angleLeftIconField = model != null ? model.getAngleLeftIcon() : null;
            updateRegistration(15, angleLeftIconField);
            if (angleLeftIconField != null) {
                angleLeftIconValue = angleLeftIconField.get();
            }
            ObservableField<Drawable> angleRightIconField = model != null ? model.getAngleRightIcon() : null;
            updateRegistration(16, angleRightIconField);
            if (angleRightIconField != null) {
                angleRightIconValue = angleRightIconField.get();
            }
            ObservableField<Drawable> settingIconField = model != null ? model.getSettingIcon() : null;
            updateRegistration(17, settingIconField);
            if (settingIconField != null) {
                settingIconValue = settingIconField.get();
            }
            ObservableField<Drawable> statusIconField = model != null ? model.getStatusIcon() : null;
            updateRegistration(18, statusIconField);
            if (statusIconField != null) {
                statusIconValue = statusIconField.get();
            }
            ObservableField<Drawable> batteryIconField = model != null ? model.getBatteryIcon() : null;
            updateRegistration(19, batteryIconField);
            if (batteryIconField != null) {
                batteryIconValue = batteryIconField.get();
            }
            ObservableField<Drawable> timerIconField = model != null ? model.getTimerIcon() : null;
            updateRegistration(20, timerIconField);
            if (timerIconField != null) {
                timerIconValue = timerIconField.get();
            }
            ObservableInt rssiDescriptionField = model != null ? model.getRssiDescription() : null;
            updateRegistration(21, rssiDescriptionField);
            if (rssiDescriptionField != null) {
                rssiDescriptionValue = rssiDescriptionField.get();
            }
            ObservableBoolean pointVisibleField = model != null ? model.getPointVisible() : null;
            updateRegistration(22, pointVisibleField);
            if (pointVisibleField != null) {
                pointVisibleValue = pointVisibleField.get();
            }
            ObservableBoolean switchVisibleField = model != null ? model.getSwitchVisible() : null;
            updateRegistration(23, switchVisibleField);
            if (switchVisibleField != null) {
                switchVisibleValue = switchVisibleField.get();
            }
            ObservableBoolean onField = model != null ? model.getOn() : null;
            updateRegistration(24, onField);
            if (onField != null) {
                onValue = onField.get();
            }
            ObservableBoolean enabledField = model != null ? model.getEnabled() : null;
            updateRegistration(25, enabledField);
            if (enabledField != null) {
                enabledValue = enabledField.get();
            }
            // These getters are not observed, so changing one on the model schedules no pass; the
            // new value is applied only when a later pass's mask covers its view.
            if (model != null) {
                itemClick = model.getItemClick();
                settingClick = model.getSettingClick();
                foldClick = model.getFoldClick();
                unFoldClick = model.getUnFoldClick();
                favoriteClick = model.getFavoriteClick();
                onSeekBarChange = model.getOnSeekBarChange();
                onAngleSeekBarChange = model.getOnAngleSeekBarChange();
                onTDBUSeekBarChange = model.getOnTDBUSeekBarChange();
                openClick = model.getOpenClick();
                pauseClick = model.getPauseClick();
                closeClick = model.getCloseClick();
                onLeftStatusClick = model.getOnLeftStatusClick();
                onRightStatusClick = model.getOnRightStatusClick();
                onCenterStatusClick = model.getOnCenterStatusClick();
                onAngleLeftStatusClick = model.getOnAngleLeftStatusClick();
                onAngleRightStatusClick = model.getOnAngleRightStatusClick();
                upPointClick = model.getUpPointClick();
                downPointClick = model.getDownPointClick();
                switchClick = model.getSwitchClick();
            }
        }
        // One name value feeds both the folded nameText and the unfolded detailNameText.
        if ((dirtyFlags & 0x4000003L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameValue == null ? null : nameValue.toString());
            TextViewBindingAdapter.setText(this.detailNameText, nameValue == null ? null : nameValue.toString());
        }
        if ((dirtyFlags & 0x4000005L) != 0) {
            // The corner radius is read from resources on every pass that touches the icon.
            ViewBindingAdapterKt.imageUri(this.iconImage, iconValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x4000009L) != 0) {
            // The title field goes to titleText and the subtitle field to subtitleText.
            TextViewBindingAdapter.setText(this.titleText, titleValue == null ? null : titleValue.toString());
        }
        if ((dirtyFlags & 0x4000011L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue == null ? null : subtitleValue.toString());
        }
        // 0x6000321 is rebind-all, enabled, secondProgress, pinned, progress and model, so a
        // change to any of them re-applies the whole first bar.
        if ((dirtyFlags & 0x6000321L) != 0) {
            // Pinned rows with a TDBU listener ("10000001") carry two rails on this bar; a row
            // that is not enabled gets the open/pause/close buttons instead.
            boolean dual = pinnedValue && onTDBUSeekBarChange != null;
            // Example: pinned true with a TDBU listener gives MODE_DUAL and that listener. Pinned
            // true without one, or pinned false, gives mode 0 and onSeekBarChange. secondProgress
            // is passed either way.
            ViewBindingAdapterKt.deviceSeekBar(this.firstSeekBar, progressValue, dual ? onTDBUSeekBarChange : onSeekBarChange,
                    dual ? DeviceSeekBar.MODE_DUAL : 0, null, enabledValue, null,
                    openClick, closeClick, pauseClick, onLeftStatusClick, onRightStatusClick, onCenterStatusClick, secondProgressValue, null, null);
        }
        // 0x4003C01 covers statusMode and the open, close and stop icons: open goes to the left
        // drawable, stop to the centre and close to the right.
        if ((dirtyFlags & 0x4003C01L) != 0) {
            this.firstSeekBar.setStatusMode(statusModeValue);
            this.firstSeekBar.setLeftStatusDrawable(openIconValue);
            this.firstSeekBar.setCenterStatusDrawable(stopIconValue);
            this.firstSeekBar.setRightStatusDrawable(closeIconValue);
        }
        if ((dirtyFlags & 0x4000041L) != 0) {
            // The angle bar gets only its value, its listener and its two side clicks; its mode is
            // null and its second progress is 0.
            ViewBindingAdapterKt.deviceSeekBar(this.secondSeekBar, angleValue, onAngleSeekBarChange, null, null, null, null,
                    null, null, null, onAngleLeftStatusClick, onAngleRightStatusClick, null, 0, null, null);
        }
        // 0x401C001 covers angleStatusMode and both angle icons; the angle bar has no centre
        // drawable.
        if ((dirtyFlags & 0x401C001L) != 0) {
            this.secondSeekBar.setStatusMode(angleStatusModeValue);
            this.secondSeekBar.setLeftStatusDrawable(angleLeftIconValue);
            this.secondSeekBar.setRightStatusDrawable(angleRightIconValue);
        }
        if ((dirtyFlags & 0x4000081L) != 0) {
            // The angle bar shows only while expanded is true.
            this.secondSeekBar.setVisibility(expandedValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4020001L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.settingImage, settingIconValue);
        }
        // One mask serves three icons, so a change to any of status, battery or timer rewrites all
        // three.
        if ((dirtyFlags & 0x41C0001L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.statusImage, statusIconValue);
            ImageViewBindingAdapter.setImageDrawable(this.batteryImage, batteryIconValue);
            ImageViewBindingAdapter.setImageDrawable(this.timerImage, timerIconValue);
        }
        if ((dirtyFlags & 0x4200001L) != 0) {
            // rssiDescription holds the rssi icon resource; 0 clears the icon.
            this.rssiImage.setImageResource(rssiDescriptionValue);
        }
        if ((dirtyFlags & 0x4400001L) != 0) {
            this.pointLayout.setVisibility(pointVisibleValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x4800001L) != 0) {
            this.switchButton.setVisibility(switchVisibleValue ? View.VISIBLE : View.GONE);
        }
        // 0x5000001 is on, model or rebind-all; a switchVisible change (0x800000) alters only
        // visibility.
        if ((dirtyFlags & 0x5000001L) != 0) {
            this.switchButton.setChecked(onValue);
        }
        // Only the model bit or rebind-all re-applies these listeners, so a listener swapped on
        // the same model reaches the views only through setRoomModel or invalidateAll.
        if ((dirtyFlags & 0x4000001L) != 0) {
            this.titleLayout.setOnClickListener(itemClick);
            this.settingImage.setOnClickListener(settingClick);
            this.foldTitleLayout.setOnClickListener(foldClick);
            this.arrowImage.setOnClickListener(unFoldClick);
            this.favoriteButton.setOnClickListener(favoriteClick);
            // The favourite button is visible exactly when its listener is non-null.
            this.favoriteButton.setVisibility(favoriteClick != null ? View.VISIBLE : View.GONE);
            this.upPointButton.setOnClickListener(upPointClick);
            this.downPointButton.setOnClickListener(downPointClick);
            // Only the click listener is set here; the checked-change listener from the
            // constructor stays on the switch.
            this.switchButton.setOnClickListener(switchClick);
        }
    }
}
