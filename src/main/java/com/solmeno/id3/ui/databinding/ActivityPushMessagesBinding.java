/*
 * Base type for the push message list screen. It exposes the card layout, recycler view and scroll
 * view found by id in the inflated layout. Subclasses find the three views and pass them to this
 * constructor, which stores them in final fields.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solmeno.id3.ui.view.UIShadowLayout;

public abstract class ActivityPushMessagesBinding extends ViewDataBinding {
	// views
	public final UIShadowLayout cardView;
	public final RecyclerView recyclerView;
	public final NestedScrollView scrollView;

	public ActivityPushMessagesBinding(Object bindingComponent, View root, int localFieldCount
        , UIShadowLayout cardView
        , RecyclerView recyclerView
        , NestedScrollView scrollView) {
		super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
	}
}
