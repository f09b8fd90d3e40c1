/*
 * Binds an IntegrationLinkXmlModel to the integration link screen: the link state picks which of
 * three text views is visible, the field read through getLinkText supplies the image, and the
 * model's click listener goes on the action button. setModel and the field handlers set bits in
 * mDirtyFlags; executeBindings snapshots and clears them, re-reads only the inputs whose own bit,
 * the model bit 0x2 or the refresh bit 0x8 is set, and updates the matching views.
 */
package com.solmeno.id3.ui.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.integration.xmlmodel.IntegrationLinkXmlModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ImageViewBindingAdapter;

public class ActivityIntegrationLinkBindingImpl extends ActivityIntegrationLinkBinding  {

    public static final SparseIntArray sViewsWithIds = null;
    // one bit per observed field; 0x8 forces every binding to run
    public long mDirtyFlags = -1L;
    // views
    public final LayoutTitlebarBinding layoutTitlebar;
    public final LinearLayout mboundView0;
    public final ImageView mboundView1;

    /**
     * Maps seven binding slots (indexes 0 to 6) from the inflated root and hands them to the array
     * constructor.
     */
    public ActivityIntegrationLinkBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    public ActivityIntegrationLinkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves registration slots 0 to 2; indexes 5, 3, 2 and 4 go to the
        // base class as button, title, subtitle and hint.
        super(bindingComponent, root, 3
            , (Button) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            );
        this.buttonAction.setTag(null);
        // The included title bar gets its own binding; if index 6 is empty the field stays null.
        this.layoutTitlebar = bindings[6] != null ? LayoutTitlebarBinding.bind((View) bindings[6]) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.textTitle.setTag(null);
        this.textSubtitle.setTag(null);
        this.textHint.setTag(null);
        setRootTag(root);
        // invalidateAll runs after every view field is set, so the first pass binds everything.
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x8, which every mask in executeBindings contains, so all views
     * are rebound on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
            setModel((IntegrationLinkXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(IntegrationLinkXmlModel Model) {
        updateRegistration(1, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onStateChanged((ObservableInt) object, fieldId);
            case 1 :
                return onModelChanged((IntegrationLinkXmlModel) object, fieldId);
            case 2 :
                return onIconChanged((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }
    public final boolean onStateChanged(ObservableInt Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onModelChanged(IntegrationLinkXmlModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIconChanged(ObservableField<Drawable> Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        IntegrationLinkXmlModel model = mModel;
        Drawable modelIconGet = null;
        android.view.View.OnClickListener modelLinkClick = null;
        int subtitleVisibility = 0;
        int titleVisibility = 0;
        int hintVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                if ((dirtyFlags & 0xaL) != 0) {
                        if (model != null) {
                            modelLinkClick = model.getLinkClick();
                        }
                }
                // 0xb combines state 0x1, model 0x2 and refresh 0x8.
                if ((dirtyFlags & 0xbL) != 0) {
                        ObservableInt modelState = null;
                        if (model != null) {
                            modelState = model.getLinkState();
                        }
                        updateRegistration(0, modelState);

                        int modelStateGet = 0;
                        if (modelState != null) {
                            modelStateGet = modelState.get();
                        }
                        // each text view belongs to one link state (1, 2 or 3)
                        boolean stateIsThree = modelStateGet == 3;
                        boolean stateIsOne = modelStateGet == 1;
                        boolean stateIsTwo = modelStateGet == 2;
                    if ((dirtyFlags & 0xbL) != 0) {
                        // Bits from 0x10 upward are set only in the local copy to record the
                        // branch and are never stored.
                        dirtyFlags |= stateIsThree ? 0x80L : 0x40L;
                    }
                    if ((dirtyFlags & 0xbL) != 0) {
                        dirtyFlags |= stateIsOne ? 0x20L : 0x10L;
                    }
                    if ((dirtyFlags & 0xbL) != 0) {
                        dirtyFlags |= stateIsTwo ? 0x200L : 0x100L;
                    }
                        // Example: state 2 shows only the title; state 0, 4 or any value outside 1
                        // to 3 hides all three as GONE (8), and a null state field reads as 0.
                        hintVisibility = stateIsThree ? 0 : 8;
                        titleVisibility = stateIsTwo ? 0 : 8;
                        subtitleVisibility = stateIsOne ? 0 : 8;
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        ObservableField modelIcon = null;
                        if (model != null) {
                            // The getLinkText field is registered in slot 2, so its later changes
                            // set bit 0x4.
                            modelIcon = model.getLinkText();
                        }
                        updateRegistration(2, modelIcon);

                        if (modelIcon != null) {
                            // Only a Drawable value is used; null or any other type clears the
                            // image.
                            modelIconGet = modelIcon.get() instanceof Drawable ? (Drawable) modelIcon.get() : null;
                        }
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.buttonAction.setOnClickListener(modelLinkClick);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(mboundView1, modelIconGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.textTitle.setVisibility(titleVisibility);
            this.textSubtitle.setVisibility(subtitleVisibility);
            this.textHint.setVisibility(hintVisibility);
        }
    }
}
