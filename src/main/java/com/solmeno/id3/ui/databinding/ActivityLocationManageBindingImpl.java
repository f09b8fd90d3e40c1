/*
 * Holds the view references for a location list screen and meets the data-binding contract with no
 * variables to bind. The short constructor lets mapBindings fill six slots, and the long one hands
 * four of them to the parent while keeping the root and title bar itself. invalidateAll sets a
 * single dirty bit and requests a rebind, and executeBindings only clears that bit, so
 * hasPendingBindings reports true from construction until the first pass runs.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import qiu.niorgai.R;

import androidx.databinding.DataBindingComponent;

public class ActivityLocationManageBindingImpl extends ActivityLocationManageBinding {

	public static final android.util.SparseIntArray sViewsWithIds;
	static {
		// Maps view ids to their slots 2 to 5 in the array that mapBindings returns.
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.scrollView, 2);
		sViewsWithIds.put(com.smarthome.app.gaviota.R.id.cardView, 3);
		sViewsWithIds.put(com.smarthome.app.gaviota.R.id.recyclerView, 4);
		sViewsWithIds.put(com.smarthome.app.gaviota.R.id.addLocationBtn, 5);
	}

	/**
	 * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to
	 * 0x1.
	 */
	public long mDirtyFlags = -1L;

	// views
	public final android.widget.LinearLayout rootLayout;
	public final LayoutTitlebarBinding titlebar;

	public ActivityLocationManageBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
	}
	public ActivityLocationManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.Button) bindings[5]
			, (com.solmeno.id3.ui.view.UIShadowLayout) bindings[3]
			, (androidx.recyclerview.widget.RecyclerView) bindings[4]
			, (androidx.core.widget.NestedScrollView) bindings[2]
			);
		// The title bar binding is made only when slot 1 holds a view; otherwise titlebar stays
		// null.
		this.titlebar = bindings[1] != null ? LayoutTitlebarBinding.bind((android.view.View) bindings[1]) : null;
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
			if (mDirtyFlags == 0) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)  {
		// Returns true for any id, since there is no variable to store.
		boolean variableSet = true;
		return variableSet;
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
}
