/*
 * Keeps one room-choice row in step with its RoomChooseItemXmlModel. setRoomChooseModel (or
 * setVariable with id 1) stores the model and sets bit 0x1. A change in one of the model's
 * observables reaches onFieldChange and sets that slot's bit. Both paths only mark mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears the flags under the lock, reads every
 * observable of the current model, and writes only the views whose mask meets a set bit.
 * mDirtyFlags is the only state shared between the setters and the binding pass, which is why
 * every access to it is synchronized.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.solmeno.id3.ui.app.ViewBindingAdapterKt;
import com.solmeno.id3.ui.module.room.xmlmodel.RoomChooseItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

/**
 * Binds a RoomChooseItemXmlModel to one room row: icon, name, the check mark of the chosen room and
 * the divider.
 */
public class ItemRoomChooseBindingImpl extends ItemRoomChooseBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    public final LinearLayout rowLayout;
    public final ImageView iconImage;
    public final UITextView titleText;
    public final ImageView checkImage;
    public final View divider;
    // dirty flags: 0x1 model, 0x2 icon, 0x4 title, 0x8 description, 0x10 visible, 0x20 rebind all
    public long mDirtyFlags = -1L;

    /**
     * mapBindings is asked for 6 views, which are the bindings[0] to bindings[5] that the next
     * constructor reads.
     */
    public ItemRoomChooseBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public ItemRoomChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots: 0 for the model, and 1 to 4 for icon, title,
        // description and visible. That matches the localFieldId < 5 check in onFieldChange.
        super(bindingComponent, root, 5
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Once mapBindings has located a view, its binding tag is no longer needed, so each tag is
        // cleared here.
        this.rootLayout.setTag(null);
        this.rowLayout = (LinearLayout) bindings[1];
        this.rowLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.titleText = (UITextView) bindings[3];
        this.titleText.setTag(null);
        this.checkImage = (ImageView) bindings[4];
        this.checkImage.setTag(null);
        this.divider = (View) bindings[5];
        this.divider.setTag(null);
        setRootTag(root);
        // Marking everything dirty at the end of construction means the first pass fills every
        // view even before a model is set. With a null model, the row shows no icon, no title, no
        // check mark and a hidden divider.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x20 rather than or-ing it in is enough, because every mask tested in
            // executeBindings includes 0x20. This one bit repaints all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until a pass clears the flags, and any setter or
            // field change makes it true again.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model. Any other id returns false.
        if (1 == variableId) {
            // An object of another type passed with id 1 fails at this cast with a
            // ClassCastException.
            setRoomChooseModel((RoomChooseItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRoomChooseModel(RoomChooseItemXmlModel roomChooseModel) {
        // Slot 0 watches the model itself, so a whole-model change sets bit 0x1.
        updateRegistration(0, roomChooseModel);
        this.mRoomChooseModel = roomChooseModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id setVariable accepts, so anyone observing this binding hears that the
        // model changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the slot's bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
                // Example: a title change arrives as localFieldId 2 and sets 1 << 2 = 0x4. Of the
                // masks in executeBindings, only 0x25 contains that bit, so only the title view is
                // rewritten.
                mDirtyFlags |= 1L << localFieldId;
            }
            // Returning true lets the base class schedule the rebind.
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a change that lands during
            // this pass sets fresh bits and is drawn by the next pass, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RoomChooseItemXmlModel model = this.mRoomChooseModel;
        Object iconValue = null;
        Object titleValue = null;
        Object descriptionValue = null;
        boolean visibleValue = false;
        View.OnClickListener itemClick = null;
        // Values are read only when some bit is set; with no bits set, every mask test below fails
        // anyway.
        if (dirtyFlags != 0) {
            // Every observable is re-registered on each pass, so the slots follow a replaced model.
            ObservableField iconField = model != null ? model.getIcon() : null;
            updateRegistration(1, iconField);
            if (iconField != null) {
                iconValue = iconField.get();
            }
            ObservableField titleField = model != null ? model.getTitle() : null;
            updateRegistration(2, titleField);
            if (titleField != null) {
                titleValue = titleField.get();
            }
            ObservableField descriptionField = model != null ? model.getDescription() : null;
            updateRegistration(3, descriptionField);
            if (descriptionField != null) {
                descriptionValue = descriptionField.get();
            }
            ObservableBoolean visibleField = model != null ? model.getVisible() : null;
            updateRegistration(4, visibleField);
            if (visibleField != null) {
                visibleValue = visibleField.get();
            }
            // The click listener is not observable. A new listener is therefore picked up only on
            // a pass that carries the model bit or rebind all.
            if (model != null) {
                itemClick = model.getItemClick();
            }
        }
        // 0x23 is rebind all (0x20), the icon slot (0x2) and the model bit (0x1). Every mask below
        // follows the same pattern: 0x20 | 0x1 plus the bit of the one observable it depends on.
        if ((dirtyFlags & 0x23L) != 0) {
            ViewBindingAdapterKt.imageUri(this.iconImage, iconValue, null, null, Boolean.TRUE, Boolean.TRUE, this.iconImage.getResources().getDimension(com.smarthome.app.gaviota.R.dimen.corner_radius_pic_small));
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleValue == null ? null : titleValue.toString());
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // description carries the check mark drawable of the chosen room, null for the others.
            ImageViewBindingAdapter.setImageDrawable(this.checkImage, descriptionValue instanceof Drawable ? (Drawable) descriptionValue : null);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // GONE rather than INVISIBLE, so a hidden divider takes no space. A null model or a
            // null visible field leaves visibleValue false, which hides it.
            this.divider.setVisibility(visibleValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // The listener is applied only under 0x21. A null model passes null, which clears the
            // row's listener.
            this.rowLayout.setOnClickListener(itemClick);
        }
    }
}
