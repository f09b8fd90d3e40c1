/*
 * Maps a list layout's root, included title bar and SuperRecyclerView to fields, and holds a
 * BaseXmlModel variable. The model is stored but never read while binding: executeBindings only
 * clears the dirty bits, so no view takes a value from it. One observer slot exists for the model,
 * which onFieldChange routes to onChangeModel.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.base.BaseXmlModel;
import com.libra.superrecyclerview.SuperRecyclerView;
import com.smarthome.app.gaviota.R;

import androidx.databinding.DataBindingComponent;

public class ActivityRecyclerviewBindingImpl extends ActivityRecyclerviewBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The recycler view is the only id-mapped view, in slot 2.
        sViewsWithIds.put(R.id.recyclerView, 2);
    }
    // views
    public final LayoutTitlebarBinding mboundView1;
    public final LinearLayout mboundView0;
    public long mDirtyFlags = -1L;


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 1 goes to setModel; other ids return false.
        if (1 == variableId) {
            setModel((BaseXmlModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public ActivityRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public ActivityRecyclerviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is reserved for the model.
        super(bindingComponent, root, 1
            , (SuperRecyclerView) bindings[2]
            );
        Object titlebar = bindings[1];
        // Null when the title bar slot is empty.
        this.mboundView1 = (titlebar != null) ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit in the flag mapping; 0x1 is kept for model
                // changes.
                mDirtyFlags = 0x2L;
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

    public void setModel(BaseXmlModel Model) {
        // Only assigns the field. No observer is registered, no bit is set and no rebind is
        // requested.
        this.mModel = Model;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((BaseXmlModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeModel(BaseXmlModel Model, int fieldId) {
        // Only the whole-object notice (fieldId 0) sets 0x1, and executeBindings then clears it
        // without touching the views.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
	/* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
