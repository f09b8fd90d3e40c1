/*
 * Finds the root layout, the included title bar and the recycler view for the hub list update
 * screen and keeps references to them, binding no data. Its single dirty bit only marks the first
 * pass as pending until executeBindings clears it.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.smarthome.app.gaviota.R;

import androidx.databinding.DataBindingComponent;

public class ActivityHubListUpdateBindingImpl extends ActivityHubListUpdateBinding   {

    public static final  SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot 2 is the recycler view, slot 0 the root layout and slot 1 the title bar.
        viewIdMap.put(R.id.recyclerView, 2);
    }

    public long dirtyFlags = -1L;
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;

    public ActivityHubListUpdateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3,
                null, viewIdMap));
    }
    public ActivityHubListUpdateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[2]
                );
        final Object tempTitlebar = bindings[1];
        // The title bar slot can be empty, which leaves titlebar null.
        this.titlebar = (tempTitlebar != null) ? LayoutTitlebarBinding.bind((View) tempTitlebar) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Accepts any id and stores nothing, because the class has no variable.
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
        // There is nothing to apply, so a pass only clears the pending flag.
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
