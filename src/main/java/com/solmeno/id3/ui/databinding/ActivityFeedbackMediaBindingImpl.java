/*
 * Locates the media screen's views and keeps references to them, with nothing bound from data. Its
 * dirty flag exists only so that hasPendingBindings reports the first, empty pass as pending until
 * executeBindings clears it.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;

public class ActivityFeedbackMediaBindingImpl extends ActivityFeedbackMediaBinding   {

    /**
     * Puts the image, video and placeholder views in slots 2, 3 and 4. Slot 0 is the root layout
     * and slot 1 is the included title bar.
     */
    public static final  SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.image, 2);
        viewIdMap.put(com.smarthome.app.gaviota.R.id.video, 3);
        viewIdMap.put(com.smarthome.app.gaviota.R.id.placeholder, 4);
    }

    public long dirtyFlags = -1L;
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;

    public ActivityFeedbackMediaBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                null, viewIdMap));
    }
    public ActivityFeedbackMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local fields, since no observable is watched.
        super(bindingComponent, root, 0
                , (SubsamplingScaleImageView) bindings[2]
                , (ImageView) bindings[4]
                , (VideoView) bindings[3]
                );
        final Object tempTitlebar = bindings[1];
        this.titlebar = (tempTitlebar != null) ? LayoutTitlebarBinding.bind((View) tempTitlebar) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Reports any variable id as handled and stores nothing, as the class has no variable
            // field.
            return true;
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // This only clears the flags, because no view depends on data.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
