/*
 * Concrete room info binding with nothing bound from data. Its constructor maps four slots, casts
 * the indicator and pager into the base fields, binds the included title bar when present and
 * calls invalidateAll. executeBindings then just clears the single rebind bit, so
 * hasPendingBindings turns false until another invalidateAll.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.solmeno.id3.ui.view.NoScrollViewPager;
import com.solmeno.id3.ui.view.indicator.MagicIndicator;

/**
 * Binding for the room info screen. It has no variables; the activity sets up the pager and the
 * indicator.
 */
public class ActivityRoomInfoBindingImpl extends ActivityRoomInfoBinding {

    /**
     * Views found by id rather than by binding tag, each mapped to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The tab layout id fills slot 2, cast to MagicIndicator in the constructor, and the pager
        // slot 3; slots 0 and 1 are the root and the title bar.
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.tabLayout, 2);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.viewpager, 3);
    }
    // views
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;
    // dirty flags: 0x1 rebind all
    public long mDirtyFlags = -1L;

    public ActivityRoomInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 covers slots 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    public ActivityRoomInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MagicIndicator) bindings[2]
            , (NoScrollViewPager) bindings[3]
            );
        // Slot 1 is the included title bar; it stays null when the slot is empty.
        this.titlebar = bindings[1] != null ? LayoutTitlebarBinding.bind((View) bindings[1]) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the mapping tag from the root layout; setRootTag then attaches this binding to
        // the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the -1 start value with 0x1 and requests the first pass.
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
        // No variable is stored, yet every id reports true.
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, with a field count of 0, so no field change leads to a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock makes hasPendingBindings report false afterwards; no view is
            // written from the flags.
            mDirtyFlags = 0;
        }
    }
}
