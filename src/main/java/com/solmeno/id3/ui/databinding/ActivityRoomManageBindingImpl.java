/*
 * Concrete binding for the room management layout, carrying no data. The constructor maps five
 * slots, casts the button, list and title into the base fields, binds the title bar if its slot is
 * filled, and requests a first pass. That pass only clears the rebind bit; nothing afterwards sets
 * it again except invalidateAll.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the room management screen. It has no variables; the activity drives the views.
 */
public class ActivityRoomManageBindingImpl extends ActivityRoomManageBinding {

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 2);
        // Slot order differs from the constructor's argument order: the button is slot 3 yet is
        // passed first.
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.addBtn, 3);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.tvTitle, 4);
    }
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    // dirty flags: 0x1 rebind all
    public long mDirtyFlags = -1L;

    public ActivityRoomManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5 holds slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ActivityRoomManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (RecyclerView) bindings[2]
            , (com.solmeno.id3.ui.view.UITextView) bindings[4]
            );
        // Slot 1 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[1] != null ? LayoutTitlebarBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        // The root layout's mapping tag is cleared, then setRootTag stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets only the 0x1 bit, replacing the initial -1, and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // Stores nothing; returns true for every id.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observables registered, field changes never ask for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and reset under the lock; since no views depend on them, this only
            // ends the pending state.
            mDirtyFlags = 0;
        }
    }
}
