/*
 * Base type for a list screen binding. It exposes the SuperRecyclerView found by id and holds a
 * BaseXmlModel variable, and the subclass decides how setting that variable is handled.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.base.BaseXmlModel;
import com.libra.superrecyclerview.SuperRecyclerView;

public abstract class ActivityRecyclerviewBinding extends ViewDataBinding {
	// variables
	public BaseXmlModel mModel;
	// views
	public final SuperRecyclerView recyclerView;

	public ActivityRecyclerviewBinding(Object bindingComponent, View root, int localFieldCount
        , SuperRecyclerView recyclerView) {
		super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
	}
}
