/*
 * Declares the seven view references and the model variable of the main screen layout, leaving
 * setModel and the binding pass to a concrete subclass. The constructor passes the root and local
 * field count to ViewDataBinding, then stores each view argument in the field of the same name.
 * getModel returns whatever the subclass last stored, and null until a model is assigned.
 */
package com.solmeno.id3.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.solmeno.id3.ui.module.home.xmlmodel.MainXmlModel;
import com.solmeno.id3.ui.view.UITextView;

public abstract class ActivityMainBinding extends ViewDataBinding {
	// views
	public final UITextView titleView;
	public final androidx.viewpager.widget.ViewPager viewPager;
	public final UITextView subtitleView;
	public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
	public final com.google.android.material.tabs.TabLayout tabLayout;
	public final ScrollView scrollView;
	public final FrameLayout frameLayout;

	// variables
	public abstract void setModel(MainXmlModel model);
	/**
	 * Assigned by the subclass's setModel, which is why it is protected.
	 */
	protected MainXmlModel model;

	public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.drawerlayout.widget.DrawerLayout drawerLayout
		, UITextView titleView
		, ScrollView scrollView
		, UITextView subtitleView
		, FrameLayout frameLayout
		, com.google.android.material.tabs.TabLayout tabLayout
		, androidx.viewpager.widget.ViewPager viewPager
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.drawerLayout = drawerLayout;
		this.titleView = titleView;
		this.scrollView = scrollView;
		this.subtitleView = subtitleView;
		this.frameLayout = frameLayout;
		this.tabLayout = tabLayout;
		this.viewPager = viewPager;
	}

	public MainXmlModel getModel() {
		return model;
	}
}
