/*
 * Wraps the root and title bar of a location map screen for data binding, with no variables or
 * observed fields. Construction maps two slots and marks one dirty bit through invalidateAll, and
 * the first executeBindings clears that bit.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLocationMapBindingImpl extends ActivityLocationMapBinding {

	public static final android.util.SparseIntArray sViewsWithIds;
	static {
		// With no id table, mapBindings fills its two slots without any id lookup.
		sViewsWithIds = null;
	}

	public long mDirtyFlags = -1L;

	// views
	public final android.widget.LinearLayout rootLayout;
	public final LayoutTitlebarBinding titlebar;

	public ActivityLocationMapBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
	}
	public ActivityLocationMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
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
