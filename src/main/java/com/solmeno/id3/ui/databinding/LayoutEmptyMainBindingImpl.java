/*
 * Locates the two views of the empty main layout by id and passes them to the base type. It has no
 * variables or observables, so invalidateAll sets one bit and executeBindings only clears it.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import com.smarthome.app.gaviota.R;

import androidx.databinding.DataBindingComponent;

public class LayoutEmptyMainBindingImpl extends LayoutEmptyMainBinding {

    /**
     * Maps the user view to slot 1 and the add-hub view to slot 2; slot 0 is the root.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user, 1);
        sViewsWithIds.put(R.id.addHub, 2);
    }
    public final android.widget.LinearLayout rootLayout;

    public LayoutEmptyMainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    public LayoutEmptyMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the button first, so slot 2 comes before slot 1 here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (com.solmeno.id3.ui.view.UITextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // Clearing the flag ends the pass; hasPendingBindings then returns false until
        // invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
