/*
 * Concrete binding for a layout whose only mapped view is the root FrameLayout. The constructor
 * maps one slot, clears its tag, attaches itself to the root and calls invalidateAll.
 * executeBindings just clears the rebind bit, and only invalidateAll sets it again.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for the scene shortcut screen, which runs the scene and closes; nothing is bound.
 */
public class ActivitySceneExecuteBindingImpl extends ActivitySceneExecuteBinding {

    /**
     * Null, so views are located only by their binding tags.
     */
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    // dirty flags: 0x1 rebind all
    public long mDirtyFlags = -1L;

    public ActivitySceneExecuteBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 1 is just the root slot; with a null id table every slot is found by its tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    public ActivitySceneExecuteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces -1 with 0x1 and requests the first pass, which writes nothing.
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
        // Stores nothing and returns true for any id.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist, so no change is reported.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock makes hasPendingBindings false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
}
