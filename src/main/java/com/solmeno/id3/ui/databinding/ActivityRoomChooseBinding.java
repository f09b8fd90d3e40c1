/*
 * Base type for the room selection screen binding. It holds the recycler view and scroll view
 * found by id in the inflated layout, which subclasses find and pass to this constructor.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityRoomChooseBinding extends ViewDataBinding {
	// views
	public final RecyclerView recyclerView;
	public final NestedScrollView scrollView;

	public ActivityRoomChooseBinding(Object bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , NestedScrollView scrollView) {
		super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
	}
}
