/*
 * Locates the dialog's views by resource id and hands them to the base type; the layout binds no
 * variables and observes nothing. Construction maps ids to slot indexes through sViewsWithIds,
 * stores the root, and calls invalidateAll. The only binding pass is executeBindings clearing the
 * dirty flag, after which hasPendingBindings reports false.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;

public class LayoutCustomDialogBindingImpl extends LayoutCustomDialogBinding {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is kept for the root layout.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.editLayout, 3);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.editText, 4);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.editTextNumber, 5);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.negative, 6);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.positive, 7);
    }
    public final android.widget.LinearLayout rootLayout;

    public LayoutCustomDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    public LayoutCustomDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, so onFieldChange is never given real work; each cast index must
        // match the id map above, e.g. slot 1 is the title.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there is nothing to bind; it only makes one pass
                // run.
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
        // Clearing the flag is the whole pass; with no variables there are no views to update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public long mDirtyFlags = 0xffffffffffffffffL;
}
