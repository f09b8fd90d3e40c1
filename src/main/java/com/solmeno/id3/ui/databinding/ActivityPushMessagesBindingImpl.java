/*
 * Gives field access to the push message list layout: the root, included title bar, scroll view,
 * card layout and recycler view. No variable or observable is bound. The constructor maps the
 * views, invalidateAll marks one dirty bit, and executeBindings clears it.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.view.UIShadowLayout;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;

public class ActivityPushMessagesBindingImpl extends ActivityPushMessagesBinding {

    /**
     * Slots 2, 3 and 4 receive the scroll view, card layout and recycler view, and the constructor
     * casts each slot to its matching type.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.cardView, 3);
        sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 4);
    }
    // views
    public final LayoutTitlebarBinding mboundView1;
    public final LinearLayout mboundView0;
    public long mDirtyFlags = -1L;


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    public ActivityPushMessagesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root in 0, the title bar in 1, then the three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public ActivityPushMessagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable is ever registered, so onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (UIShadowLayout) bindings[3]
            , (RecyclerView) bindings[4]
            , (NestedScrollView) bindings[2]
            );
        Object titlebar = bindings[1];
        // Null when slot 1 holds no title bar view.
        this.mboundView1 = (titlebar != null) ? LayoutTitlebarBinding.bind((View) titlebar) : null;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This bit only keeps hasPendingBindings true until the bind pass clears it.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
	/* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
