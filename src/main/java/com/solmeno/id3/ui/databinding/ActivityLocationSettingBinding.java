/*
 * Declares the views and the model variable of the location settings screen, leaving setModel and
 * the binding pass to the concrete binding. The constructor passes the root and local field count
 * to the parent, then stores the six view references handed in by the subclass. getModel returns
 * whatever setModel last stored, and null until then.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.location.xmlmodel.LocationSettingXmlModel;
import com.solmeno.id3.ui.view.UIShadowLayout;

public abstract class ActivityLocationSettingBinding extends ViewDataBinding {
	// views
	public final android.widget.Button saveButton;
	public final UIShadowLayout saveShadowLayout;
	public final androidx.recyclerview.widget.RecyclerView hubRecyclerView;
	public final androidx.recyclerview.widget.RecyclerView accountRecyclerView;
	public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
	public final androidx.core.widget.NestedScrollView scrollView;

	// variables
	public abstract void setModel(LocationSettingXmlModel model);
	/**
	 * Written by the subclass's setModel, which is why it is protected.
	 */
	protected LocationSettingXmlModel model;

	/**
	 * The argument order differs from the field order: accountRecyclerView comes before hubRecyclerView,
	 * and callers must pass them in this order.
	 */
	public ActivityLocationSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.Button saveButton
		, com.solmeno.id3.ui.view.UIShadowLayout saveShadowLayout
		, androidx.recyclerview.widget.RecyclerView accountRecyclerView
		, androidx.recyclerview.widget.RecyclerView hubRecyclerView
		, androidx.core.widget.NestedScrollView scrollView
		, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout
		) {
		// Each parameter is stored in the field of the same name, so the differing order of the
		// two lists needs no extra mapping.
		super(_bindingComponent, _root, _localFieldCount);
		this.saveButton = saveButton;
		this.saveShadowLayout = saveShadowLayout;
		this.hubRecyclerView = hubRecyclerView;
		this.accountRecyclerView = accountRecyclerView;
		this.refreshLayout = refreshLayout;
		this.scrollView = scrollView;
	}

	public LocationSettingXmlModel getModel() {
		return model;
	}
}
