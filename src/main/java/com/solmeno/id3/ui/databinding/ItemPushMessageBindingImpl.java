/*
 * Binds one push message row to a PushMsgItemXmlModel. The row container gets the model's click
 * listener, two UITextViews show its title and content, and a divider view is shown or hidden by
 * its showDivider flag. Setters and observable callbacks only set bits in mDirtyFlags.
 * executeBindings snapshots and clears those bits under the lock and updates each view only when
 * its mask overlaps the snapshot. Slot 0 watches the model itself and slots 1 to 3 watch title,
 * showDivider and content, so a change to any of them leads to a partial rebind.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.getui.xmlmodel.PushMsgItemXmlModel;
import com.solmeno.id3.ui.view.UITextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemPushMessageBindingImpl extends ItemPushMessageBinding  {

    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout mboundView0;
    /**
     * Row container carrying the model's item click listener.
     */
    public final LinearLayout mboundView1;
    public final UITextView mboundView2;
    public final UITextView mboundView3;
    /**
     * Divider view; VISIBLE only while showDivider holds true, and GONE otherwise, including for a
     * null model.
     */
    public final View mboundView4;

    public ItemPushMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The layout yields 5 indexed views, bindings[0..4].
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ItemPushMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.solmeno.id3.ui.view.UITextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.solmeno.id3.ui.view.UITextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every view mask (0x11, 0x13, 0x15, 0x19), so a full invalidation
                // refreshes all four views.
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
        // Only variable id 1 is accepted; any other id returns false and leaves the model
        // unchanged.
        if (1 == variableId) {
            setPushMsgModel((PushMsgItemXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPushMsgModel(PushMsgItemXmlModel PushMsgModel) {
        // Here the model uses slot 0 and bit 0x1, the same bit onChangePushMsgModel sets.
        updateRegistration(0, PushMsgModel);
        this.mPushMsgModel = PushMsgModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to bits 0x1, 0x2, 0x4 and 0x8 in that order; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePushMsgModel((PushMsgItemXmlModel) object, fieldId);
            case 1 :
                return onChangePushMsgModelTitle((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangePushMsgModelVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangePushMsgModelContent((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangePushMsgModel(PushMsgItemXmlModel PushMsgModel, int fieldId) {
        // Only fieldId 0 marks the bit; other property ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushMsgModelTitle(ObservableField PushMsgModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushMsgModelVisible(ObservableBoolean PushMsgModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePushMsgModelContent(ObservableField PushMsgModelContent, int fieldId) {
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
            // Snapshot and clear under the lock, so changes arriving during this pass set new bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, 0 or false, so a skipped branch still leaves a defined
        // value; a null model yields null texts, no listener and a GONE divider.
        java.lang.String pushMsgModelTitleGet = null;
        android.view.View.OnClickListener pushMsgModelItemClickAndroidViewViewOnClickListener = null;
        java.lang.String pushMsgModelContentGet = null;
        ObservableField pushMsgModelTitle = null;
        int viewViewBindingAdaptersVisibleViewVisibleViewGONE = 0;
        boolean pushMsgModelVisible = false;
        ObservableField pushMsgModelContent = null;
        PushMsgItemXmlModel pushMsgModel = mPushMsgModel;
        androidx.databinding.ObservableBoolean pushMsgModelVisible2 = null;

        // 0x1f covers all five source bits; the derived bits 0x20 and 0x40 are set only on the
        // local copy below.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Title mask 0x13 is model, title or invalidateAll. Example: a content change sets
            // only 0x8, which misses 0x13, 0x11 and 0x15 and passes 0x19, so only mboundView3 is
            // re-read and re-set.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (pushMsgModel != null) {
                        // read pushMsgModel.title
                        pushMsgModelTitle = pushMsgModel.getTitle();
                    }
                    // Re-registering here keeps slot 1 on the title observable of the current
                    // model.
                    updateRegistration(1, pushMsgModelTitle);


                    if (pushMsgModelTitle != null) {
                        // read pushMsgModel.title.get()
                        pushMsgModelTitleGet = (String) pushMsgModelTitle.get();
                    }
            }
            // The listener is not observable, so only a new model or invalidateAll (mask 0x11)
            // re-reads it.
            if ((dirtyFlags & 0x11L) != 0) {

                    if (pushMsgModel != null) {
                        // read pushMsgModel.getItemClick()
                        pushMsgModelItemClickAndroidViewViewOnClickListener = pushMsgModel.getItemClick();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (pushMsgModel != null) {
                        // read pushMsgModel.showDivider
                        pushMsgModelVisible2 = pushMsgModel.getShowDivider();
                    }
                    // Slot 2 follows the showDivider observable of the current model.
                    updateRegistration(2, pushMsgModelVisible2);


                    if (pushMsgModelVisible2 != null) {
                        // read pushMsgModel.showDivider.get()
                        pushMsgModelVisible = pushMsgModelVisible2.get();
                    }
                // Records which branch showDivider took, in the local dirtyFlags only; mDirtyFlags
                // never receives 0x20 or 0x40.
                if((dirtyFlags & 0x15L) != 0) {
                    if(pushMsgModelVisible) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // read (pushMsgModel.showDivider.get()) ? (View.VISIBLE) : (View.GONE)
                    viewViewBindingAdaptersVisibleViewVisibleViewGONE = ((pushMsgModelVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (pushMsgModel != null) {
                        // read pushMsgModel.content
                        pushMsgModelContent = pushMsgModel.getContent();
                    }
                    // Slot 3 follows the content observable of the current model.
                    updateRegistration(3, pushMsgModelContent);


                    if (pushMsgModelContent != null) {
                        // read pushMsgModel.content.get()
                        pushMsgModelContentGet = (String) pushMsgModelContent.get();
                    }
            }
        }
        // Writes use the same masks as the reads, so a view is touched only when its value was
        // computed in this pass.
        if ((dirtyFlags & 0x11L) != 0) {
            this.mboundView1.setOnClickListener(pushMsgModelItemClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, pushMsgModelTitleGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, pushMsgModelContentGet);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Example: showDivider set to false fires slot 2 and bit 0x4; 0x4 & 0x15 is nonzero,
            // the value reads false, and the divider becomes GONE.
            this.mboundView4.setVisibility(viewViewBindingAdaptersVisibleViewVisibleViewGONE);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pushMsgModel
        flag 1 (0x2L): pushMsgModel.title
        flag 2 (0x4L): pushMsgModel.showDivider
        flag 3 (0x8L): pushMsgModel.content
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): pushMsgModel.showDivider.get() is false
        flag 6 (0x40L): pushMsgModel.showDivider.get() is true
    flag mapping end*/
}
