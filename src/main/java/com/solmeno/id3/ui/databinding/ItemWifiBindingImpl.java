/*
 * Binds a WifiItemXmlModel to one row: text goes to nameText, the detail value to iconImage, the
 * enabled flag to statusView visibility, and itemClick to rowLayout's click listener. The item and
 * three of its observable fields each feed a dirty bit through onFieldChange. setWifiItem and
 * invalidateAll also set bits and request a rebind. executeBindings then reads the model once and
 * updates only the views whose mask matches.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.solmeno.id3.ui.module.hub.xmlmodel.WifiItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemWifiBindingImpl extends ItemWifiBinding {

    /**
     * No id map, so all five views are found by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout mboundView0;
    public final LinearLayout rowLayout;
    public final UITextView nameText;
    public final ImageView iconImage;
    public final View statusView;

    public ItemWifiBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root FrameLayout, 1 rowLayout, 2 nameText, 3 iconImage, 4 statusView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ItemWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots, matching onFieldChange: 0 item, 1 text, 2 detail, 3 enabled.
        super(bindingComponent, root, 4);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rowLayout = (LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.nameText = (UITextView) bindings[2];
        this.nameText.setTag(null);
        this.iconImage = (ImageView) bindings[3];
        this.iconImage.setTag(null);
        this.statusView = (View) bindings[4];
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x10, which every mask in executeBindings contains,
                // so all four view updates run.
                mDirtyFlags = 0x10L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setWifiItem((WifiItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWifiItem(WifiItemXmlModel WifiItem) {
        // Moves slot 0's listener to the new item so its whole-object notifications set 0x1.
        updateRegistration(0, WifiItem);
        this.mWifiItem = WifiItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((WifiItemXmlModel) object, fieldId);
            case 1 :
                return onChangeTitleField((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIconField((ObservableField<Drawable>) object, fieldId);
            case 3 :
                return onChangeConnectedObservable((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItem(WifiItemXmlModel Item, int fieldId) {
        // Only fieldId 0 sets the bit; notifications for other property ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleField(ObservableField<String> TitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeIconField(ObservableField<Drawable> IconField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConnectedObservable(ObservableBoolean ConnectedObservable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving mid-pass sets bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener itemItemClick = null;
        ObservableField<String> titleField = null;
        Drawable iconFieldGet = null;
        ObservableBoolean connectedObservable = null;
        String titleFieldGet = null;
        ObservableField iconField = null;
        boolean connectedObservableGet = false;
        int connectedObservableViewVISIBLEViewGONE = 0;
        WifiItemXmlModel wifiItem = mWifiItem;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x13 is item, text or all; a text change alone (0x2) reaches here without touching
            // the icon or visibility.
            if ((dirtyFlags & 0x13L) != 0) {
                if (wifiItem != null) {
                    // read wifiItem.text
                    titleField = wifiItem.getText();
                }
                // Registered even when null, which detaches the listener from a replaced item's
                // text field.
                updateRegistration(1, titleField);

                if (titleField != null) {
                    // read wifiItem.text.get()
                    titleFieldGet = titleField.get();
                }
            }
            // itemClick is read but never registered, so a new listener is picked up only on bit
            // 0x1 or 0x10, not on its own change.
            if ((dirtyFlags & 0x11L) != 0 && wifiItem != null) {
                    // read wifiItem.itemClick
                    itemItemClick = wifiItem.getItemClick();
            }
            if ((dirtyFlags & 0x15L) != 0) {
                if (wifiItem != null) {
                    // read wifiItem.detail
                    iconField = wifiItem.getDetail();
                }
                updateRegistration(2, iconField);

                if (iconField != null) {
                    // read wifiItem.detail.get()
                    iconFieldGet = iconField.get() instanceof Drawable ? (Drawable) iconField.get() : null;
                }
            }
            // Example: wifiItem.enabled.set(false) sets 0x8; 0x8 & 0x19 is non-zero, so visibility
            // becomes GONE, while 0x8 & 0x13 is 0 and the text is kept.
            if ((dirtyFlags & 0x19L) != 0) {
                if (wifiItem != null) {
                    // read wifiItem.enabled
                    connectedObservable = wifiItem.getEnabled();
                }
                updateRegistration(3, connectedObservable);

                if (connectedObservable != null) {
                    // read wifiItem.enabled.get()
                    connectedObservableGet = connectedObservable.get();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(connectedObservableGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read connectedObservable.get() ? View.VISIBLE : View.GONE
                    connectedObservableViewVISIBLEViewGONE = ((connectedObservableGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            this.rowLayout.setOnClickListener(itemItemClick);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, titleFieldGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconFieldGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.statusView.setVisibility(connectedObservableViewVISIBLEViewGONE);
        }
    }
    // dirty flags: 0x1 wifiItem, 0x2 wifiItem.text, 0x4 wifiItem.detail, 0x8 wifiItem.enabled, 0x10 all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
