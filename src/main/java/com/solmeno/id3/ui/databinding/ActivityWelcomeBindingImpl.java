/*
 * Binding for a layout with no variables and no observed values: the root FrameLayout is its only
 * bound view, and a rebind only clears the dirty flag. The constructor sets flag 0x1 through
 * invalidateAll, so hasPendingBindings reports true until the first executeBindings runs.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    public final android.widget.FrameLayout mboundView0;

    public ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot, for the root at index 0; no id map is needed, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }
    public ActivityWelcomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the count passed to the base class is 0), so no field
        // change asks for a rebind.
        return false;
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
