/*
 * Binds a layout whose root LinearLayout holds a SuperRecyclerView found by id. There are no
 * variables or observed values, so executeBindings only clears the flag that invalidateAll set in
 * the constructor, after which hasPendingBindings turns false.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import com.smarthome.app.gaviota.R;

public class FragmentRecyclerviewBindingImpl extends FragmentRecyclerviewBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the recycler at slot 1, next to the root at slot 0, in the two-slot array that
        // mapBindings builds.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    public final android.widget.LinearLayout mboundView0;

    public FragmentRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    public FragmentRecyclerviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.libra.superrecyclerview.SuperRecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Any variable id is reported as set, though nothing is stored.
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
        // No observables are registered (count 0 in the constructor), so no field change triggers
        // a rebind.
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
