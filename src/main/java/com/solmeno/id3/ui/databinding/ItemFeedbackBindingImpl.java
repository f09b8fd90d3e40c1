/*
 * Keeps a feedback item view in step with its model. The item sits in listener slot 2, and its
 * imagePath, title and checked fields in slots 0, 1 and 3. Each change sets one dirty bit and
 * requests a rebind. executeBindings then clears the bits under the lock and reapplies only the
 * groups they select: it loads imageFirst through imageUri, swaps the two images' visibility and
 * sets the shared click handler. Because the item's bit is 0x4, every mask below includes 0x4 and
 * 0x10.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.smarthome.app.gaviota.R;

/**
 * Binds a FeedbackItemXmlModel: imageFirst gets the image from imagePath and title, checked shows
 * exactly one of the two images, and both images forward clicks to getItemClick().
 */
public class ItemFeedbackBindingImpl extends ItemFeedbackBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout layoutRoot;
    public final android.widget.ImageView imageSecond;
    public final android.widget.ImageView imageFirst;

    public ItemFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Collects three bound views, root first, into the array the other constructor casts by
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public ItemFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four listener slots, one for each case in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.layoutRoot = (android.widget.FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.imageFirst = (android.widget.ImageView) bindings[1];
        this.imageFirst.setTag(null);
        this.imageSecond = (android.widget.ImageView) bindings[2];
        this.imageSecond.setTag(null);
        setRootTag(root);
        // Replaces the initializer's all-ones flags with 0x10, which matches every mask, so the
        // first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // Only id 1 is accepted and routed to setItem; any other id returns false.
            if (1 == variableId) {
                setItem((com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setItem(com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel Item) {
        // The item is watched in slot 2, matching case 2 of onFieldChange, and a null item just
        // drops the old listener.
        updateRegistration(2, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 is in every mask, so a new item refreshes the image, visibility and click
            // handlers together.
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners of property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is imagePath, 1 title, 2 the item and 3 checked; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onStateChanged((androidx.databinding.ObservableField<?>) object, fieldId);
            case 1 :
                return onLabelChanged((androidx.databinding.ObservableField<?>) object, fieldId);
            case 2 :
                return onModelChanged((com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel) object, fieldId);
            case 3 :
                return onEnabledChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onStateChanged(androidx.databinding.ObservableField<?> model, int fieldId) {
        // Only field id 0 marks the bit; other ids return false and trigger no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onLabelChanged(androidx.databinding.ObservableField<?> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onModelChanged(com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onEnabledChanged(androidx.databinding.ObservableBoolean model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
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
            // Taking and clearing the flags in one lock lets a change made during this pass set
            // new bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable itemLabelGet = null;
        java.lang.Object itemStateGet = null;
        View.OnClickListener ItemGetOnItemTrigger = null;
        com.solmeno.id3.ui.module.feedback.xmlmodel.FeedbackItemXmlModel Item = mItem;
        androidx.databinding.ObservableField<?> itemStateObservableField = null;
        int itemEnabledBooleanViewVISIBLEViewGONE = 0;
        int itemEnabledBooleanViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField itemLabelObservableField = null;
        boolean itemEnabledGet = false;
        androidx.databinding.ObservableBoolean itemEnabledObservableField = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x17 combines all, item, title and imagePath. A change to either field rereads both,
            // since imageUri takes them together.
            if ((dirtyFlags & 0x17L) != 0) {
                    if (Item != null) {
                        // read item.imagePath
                        itemStateObservableField = Item.getImagePath();
                        // read item.title
                        itemLabelObservableField = Item.getTitle();
                    }
                    // Both are registered even when null, so fields of a previous item stop
                    // triggering rebinds.
                    updateRegistration(0, itemStateObservableField);
                    updateRegistration(1, itemLabelObservableField);
                if (itemStateObservableField != null) {
                    // read item.imagePath.get()
                    itemStateGet = itemStateObservableField.get();
                }
                if (itemLabelObservableField != null) {
                    // read item.title.get()
                    itemLabelGet = itemLabelObservableField.get() instanceof android.graphics.drawable.Drawable ? (android.graphics.drawable.Drawable) itemLabelObservableField.get() : null;
                }
            }
            if ((dirtyFlags & 0x14L) != 0) {



                    if (Item != null) {
                        // read item.getItemClick()
                        ItemGetOnItemTrigger = Item.getItemClick();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (Item != null) {
                        // read item.checked
                        itemEnabledObservableField = Item.getChecked();
                    }
                    updateRegistration(3, itemEnabledObservableField);
                if (itemEnabledObservableField != null) {
                    // read item.checked.get()
                    itemEnabledGet = itemEnabledObservableField.get();
                }
            if((dirtyFlags & 0x1cL) != 0) {
                if(itemEnabledGet) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
                // Example: checked true gives imageFirst GONE and imageSecond VISIBLE. False, or a
                // missing field, gives the reverse, so exactly one image shows.
                itemEnabledBooleanViewVISIBLEViewGONE = ((itemEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                itemEnabledBooleanViewGONEViewVISIBLE = ((itemEnabledGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {

            // Both images share one handler, and a null item clears both listeners.
            this.imageFirst.setOnClickListener(ItemGetOnItemTrigger);
            this.imageSecond.setOnClickListener(ItemGetOnItemTrigger);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.imageFirst.setVisibility(itemEnabledBooleanViewGONEViewVISIBLE);
            this.imageSecond.setVisibility(itemEnabledBooleanViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            // Passes imagePath and the Drawable title with the regular picture corner radius, read
            // from resources on each pass. A null item passes two nulls here.
            com.solmeno.id3.ui.app.ViewBindingAdapterKt.imageUri(this.imageFirst, itemStateGet, itemLabelGet, null, true, true, this.imageFirst.getResources().getDimension(R.dimen.corner_radius_pic));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.imagePath
        flag 1 (0x2L): item.title
        flag 2 (0x4L): item
        flag 3 (0x8L): item.checked
        flag 4 (0x10L): all
        flag 5 (0x20L): item.checked.get() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): item.checked.get() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): item.checked.get() ? View.GONE : View.VISIBLE
        flag 8 (0x100L): item.checked.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
