/*
 * Binds one shared-account row. setModel stores and observes the model, and changes to its title
 * and subtitle fields arrive through onFieldChange as bits 0x2 and 0x4. executeBindings clears the
 * bits and rewrites only the views those bits touch. The title goes to the avatar image loader,
 * the subtitle to the name text, and the model's delete click to the delete icon.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.location.xmlmodel.LocationAccountItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a LocationAccountItemXmlModel to one shared account: avatar, login name and the delete icon.
 */
public class ItemLocationAccountBindingImpl extends ItemLocationAccountBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout rootLayout;
    public final ImageView avatarImage;
    public final UITextView nameText;
    public final ImageView deleteImage;
    // dirty flags: 0x1 model, 0x2 title, 0x4 subtitle, 0x8 rebind all
    public long mDirtyFlags = -1L;

    public ItemLocationAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // All four views are found by binding tag; none are found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public ItemLocationAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots: 0 the model, 1 title, 2 subtitle; this matches the bound checked
        // in onFieldChange.
        super(bindingComponent, root, 3
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nameText = (UITextView) bindings[2];
        this.nameText.setTag(null);
        this.deleteImage = (ImageView) bindings[3];
        this.deleteImage.setTag(null);
        setRootTag(root);
        // setRootTag ties this binding to root; invalidateAll schedules the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone is enough, because every mask in executeBindings includes it.
            mDirtyFlags = 0x8L;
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
            // A variable of another type throws ClassCastException here.
            setModel((LocationAccountItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(LocationAccountItemXmlModel model) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, model);
        this.mModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding learn that variable 1 changed; requestRebind then schedules
        // the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                // Example: a subtitle change comes in as localFieldId 2 and sets 1 << 2 = 0x4.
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
            // Snapshot and clear under the lock, so bits set during the pass are kept for another
            // pass.
            mDirtyFlags = 0;
        }
        LocationAccountItemXmlModel model = this.mModel;
        Object titleValue = null;
        Object subtitleValue = null;
        View.OnClickListener deleteClick = null;
        // All values are read on any pass; a null model leaves them null, which clears the name
        // text and the delete listener.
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
            if (model != null) {
                deleteClick = model.getDeleteClick();
            }
        }
        // 0xb is rebind-all, title and model, so a subtitle-only pass (0x4) skips reloading the
        // avatar.
        if ((dirtyFlags & 0xbL) != 0) {
            // title holds the avatar address of the account.
            ViewBindingAdapterKt.imageUri(this.avatarImage, titleValue, null, Boolean.TRUE, null, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null subtitle sets null text; any other value is shown through toString.
            TextViewBindingAdapter.setText(this.nameText, subtitleValue == null ? null : subtitleValue.toString());
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // getDeleteClick is not observed, so a changed listener takes effect only through
            // setModel or invalidateAll.
            this.deleteImage.setOnClickListener(deleteClick);
        }
    }
}
