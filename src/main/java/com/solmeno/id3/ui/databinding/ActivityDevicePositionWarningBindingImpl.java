/*
 * Connects a DevicePositionWarningXmlModel to a single button's click listener. The model is the
 * only observable, in slot 0: setModel or a change reported on it sets bit 0, and invalidateAll
 * sets bit 1. executeBindings snapshots and clears those bits under the object lock before reading
 * nextClick and assigning it to buttonDetail.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.device.xmlmodel.DevicePositionWarningXmlModel;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;

public class ActivityDevicePositionWarningBindingImpl extends ActivityDevicePositionWarningBinding {

    /**
     * scrollView has no binding expression, so it is found by id and stored at index 3.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 3);
    }
    public final LayoutTitlebarBinding layoutTitlebar;
    public final LinearLayout layoutRoot;
    public final Button buttonDetail;

    public ActivityDevicePositionWarningBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 and 1 are tagged views, 2 is the title bar and 3 is the scroll view from
        // the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public ActivityDevicePositionWarningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (NestedScrollView) bindings[3]
            );
        Object titlebar = bindings[2];
        // Null when the title bar is absent from the mapped array, so callers must check it before
        // use.
        this.layoutTitlebar = titlebar != null ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.buttonDetail = (Button) bindings[1];
        this.buttonDetail.setTag(null);
        setRootTag(root);
        // Runs last so the requested rebind sees all the assigned views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone, within the 0x3 mask, forces the listener to be reread.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setModel((DevicePositionWarningXmlModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(DevicePositionWarningXmlModel Model) {
        // Moves slot 0 to the new model; null just unregisters it.
        updateRegistration(0, Model);
        this.model = Model;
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
                return onChangeModel((DevicePositionWarningXmlModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(DevicePositionWarningXmlModel Model, int fieldId) {
        // Only field id 0 schedules a rebind; any such change on the model then rereads nextClick.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clear under the lock so that bits set during this pass schedule another one.
            mDirtyFlags = 0;
        }
        DevicePositionWarningXmlModel model = this.model;
        View.OnClickListener modelNextClick = null;

        // With a null model the listener stays null, so buttonDetail's earlier listener is
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.nextClick
                    modelNextClick = model.getNextClick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonDetail.setOnClickListener(modelNextClick);
        }
    }
    // bit 0: model, bit 1: full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
}
