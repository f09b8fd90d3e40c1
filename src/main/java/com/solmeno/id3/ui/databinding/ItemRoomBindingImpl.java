package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.home.xmlmodel.RoomItemXmlModel;
import com.solmeno.id3.ui.view.DeviceSeekBar;
import com.solmeno.id3.ui.view.UITextView;
import com.solmeno.id3.ui.view.flodingcell.FoldingCell;

/**
 * Binds a RoomItemXmlModel to one folding row. Folded, the title shows icon, name and title text;
 * unfolded, the content shows the position slider, the angle slider when expanded, the position
 * text and the favourite button.
 */
public class ItemRoomBindingImpl extends ItemRoomBinding {

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.content_layout, 14);
    }
    // views
    public final LinearLayout foldTitleLayout;
    public final UITextView detailNameText;
    public final ImageView settingImage;
    public final UITextView subtitleText;
    public final Button favoriteButton;
    public final LinearLayout titleLayout;
    public final ImageView iconImage;
    public final UITextView nameText;
    public final UITextView titleText;
    // dirty flags: 0x1 model, 0x2 name, 0x4 icon, 0x8 title, 0x10 subtitle, 0x20 progress, 0x40 angle, 0x80 expanded, 0x100 pinned, 0x200 rebind all
    public long mDirtyFlags = -1L;

    public ItemRoomBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    public ItemRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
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
        this.rootLayout.setTag(null);
        this.foldingCell.setTag(null);
        this.arrowImage.setTag(null);
        this.firstSeekBar.setTag(null);
        this.secondSeekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L;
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
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 9) {
            synchronized(this) {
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
        View.OnClickListener itemClick = null;
        View.OnClickListener settingClick = null;
        View.OnClickListener foldClick = null;
        View.OnClickListener unFoldClick = null;
        View.OnClickListener favoriteClick = null;
        DeviceSeekBar.OnProgressChangedListener onSeekBarChange = null;
        DeviceSeekBar.OnProgressChangedListener onAngleSeekBarChange = null;
        View.OnClickListener openClick = null;
        View.OnClickListener pauseClick = null;
        View.OnClickListener closeClick = null;
        View.OnClickListener onLeftStatusClick = null;
        View.OnClickListener onRightStatusClick = null;
        View.OnClickListener onCenterStatusClick = null;
        View.OnClickListener onAngleLeftStatusClick = null;
        View.OnClickListener onAngleRightStatusClick = null;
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
            if (model != null) {
                itemClick = model.getItemClick();
                settingClick = model.getSettingClick();
                foldClick = model.getFoldClick();
                unFoldClick = model.getUnFoldClick();
                favoriteClick = model.getFavoriteClick();
                onSeekBarChange = model.getOnSeekBarChange();
                onAngleSeekBarChange = model.getOnAngleSeekBarChange();
                openClick = model.getOpenClick();
                pauseClick = model.getPauseClick();
                closeClick = model.getCloseClick();
                onLeftStatusClick = model.getOnLeftStatusClick();
                onRightStatusClick = model.getOnRightStatusClick();
                onCenterStatusClick = model.getOnCenterStatusClick();
                onAngleLeftStatusClick = model.getOnAngleLeftStatusClick();
                onAngleRightStatusClick = model.getOnAngleRightStatusClick();
            }
        }
        if ((dirtyFlags & 0x203L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, nameValue == null ? null : nameValue.toString());
            TextViewBindingAdapter.setText(this.detailNameText, nameValue == null ? null : nameValue.toString());
        }
        if ((dirtyFlags & 0x205L) != 0) {
            ViewBindingAdapterKt.imageUri(this.iconImage, iconValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x209L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue == null ? null : titleValue.toString());
        }
        if ((dirtyFlags & 0x211L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleValue == null ? null : subtitleValue.toString());
        }
        if ((dirtyFlags & 0x221L) != 0) {
            ViewBindingAdapterKt.deviceSeekBar(this.firstSeekBar, progressValue, onSeekBarChange, null, null, null, null,
                    openClick, closeClick, pauseClick, onLeftStatusClick, onRightStatusClick, onCenterStatusClick, 0, null, null);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            ViewBindingAdapterKt.deviceSeekBar(this.secondSeekBar, angleValue, onAngleSeekBarChange, null, null, null, null,
                    null, null, null, onAngleLeftStatusClick, onAngleRightStatusClick, null, 0, null, null);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.secondSeekBar.setVisibility(expandedValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.favoriteButton.setVisibility(pinnedValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.titleLayout.setOnClickListener(itemClick);
            this.settingImage.setOnClickListener(settingClick);
            this.foldTitleLayout.setOnClickListener(foldClick);
            this.arrowImage.setOnClickListener(unFoldClick);
            this.favoriteButton.setOnClickListener(favoriteClick);
        }
    }
}
