/*
 * Links the crop layout's root, included title bar and crop view to fields; no variables or
 * observable values are bound. The constructor maps the views, then invalidateAll marks one flag
 * and asks for a bind. executeBindings answers by only clearing that flag.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.smarthome.app.gaviota.R;
import com.steelkiwi.cropiwa.CropIwaView;

import androidx.databinding.DataBindingComponent;

public class ActivityPictureCropBindingImpl extends ActivityPictureCropBinding {

    /**
     * Only the crop view is found by id, in slot 2; slots 0 and 1 hold the root and title bar.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.crop_view, 2);
    }
    // views
    public final LayoutTitlebarBinding mboundView1;
    public final LinearLayout mboundView0;
    public long mDirtyFlags = -1L;


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    public ActivityPictureCropBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots are enough: root, title bar and crop view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public ActivityPictureCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is ever observed and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (CropIwaView) bindings[2]
            );
        Object titlebar = bindings[1];
        // Left null when slot 1 holds no title bar view.
        this.mboundView1 = (titlebar != null) ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings true until the next executeBindings.
                mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
