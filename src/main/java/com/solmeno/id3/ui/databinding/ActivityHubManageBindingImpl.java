/*
 * Locates the hub management screen's views and holds them, without binding any data. The
 * one-argument constructor builds the seven-slot view array through mapBindings and passes it to
 * the second constructor. That constructor hands the id-mapped views to the superclass and keeps
 * the root layout and title bar itself.
 */
package com.solmeno.id3.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.view.UIShadowLayout;
import com.solmeno.id3.ui.view.UITextView;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;

public class ActivityHubManageBindingImpl extends ActivityHubManageBinding   {

    /**
     * Slots 2 to 6 hold the scroll view, card, tips, recycler view and add button. Slot 0 is the
     * root and slot 1 is the title bar.
     */
    public static final  SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.scrollView, 2);
        viewIdMap.put(com.smarthome.app.gaviota.R.id.cardView, 3);
        viewIdMap.put(com.smarthome.app.gaviota.R.id.tips, 4);
        viewIdMap.put(com.smarthome.app.gaviota.R.id.recyclerView, 5);
        viewIdMap.put(com.smarthome.app.gaviota.R.id.addBtn, 6);
    }

    public long dirtyFlags = -1L;
    public final LayoutTitlebarBinding titlebar;
    public final LinearLayout rootLayout;

    public ActivityHubManageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7,
                null, viewIdMap));
    }
    public ActivityHubManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no local fields, because none of these views is driven by an observable.
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (UIShadowLayout) bindings[3]
                , (RecyclerView) bindings[5]
                , (NestedScrollView) bindings[2]
                , (UITextView) bindings[4]
                );
        final Object tempTitlebar = bindings[1];
        this.titlebar = (tempTitlebar != null) ? LayoutTitlebarBinding.bind((View) tempTitlebar) : null;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
            // Every id is reported as handled, but nothing is stored.
            return true;
    }

    public void invalidateAll() {
        synchronized(this) {
                // Sets the only dirty bit, so hasPendingBindings stays true until the next
                // executeBindings clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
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
