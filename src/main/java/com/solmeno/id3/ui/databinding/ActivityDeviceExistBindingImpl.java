/*
 * Binds the device picker layout with no model. The constructor maps three slots into the title
 * bar, the root layout and the list, and each rebind only clears the single dirty bit.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.libra.superrecyclerview.SuperRecyclerView;

/**
 * Binding for the device picker. It has no variables; the activity fills the list itself.
 */
public class ActivityDeviceExistBindingImpl extends ActivityDeviceExistBinding {

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 must match the cast of bindings[2] to the list view in the constructor.
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 2);
    }
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    // dirty flags: 0x1 rebind all
    public long mDirtyFlags = -1L;

    public ActivityDeviceExistBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root layout, 1 the included title bar, and 2 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public ActivityDeviceExistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (SuperRecyclerView) bindings[2]
            );
        // Slot 1 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[1] != null ? LayoutTitlebarBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only flag this binding has.
            mDirtyFlags = 0x1L;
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
        // Returns true for any id without storing the value, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing the flags is the whole pass. No view is written, and hasPendingBindings
            // becomes false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
